// Stand-in for the Baidu ad SDK (com.baidu.mobads.sdk.api), not served: called members only; an ad request reports no fill
// through the listener the code registers.
package com.baidu.mobads.sdk.api;

import java.util.HashMap;

/** the bidding report every ad object takes (nothing is sent) */
interface Biddable {
    default void biddingSuccess(String price, HashMap<String, Object> params) {
    }

    default void biddingFail(String price, HashMap<String, Object> params) {
    }
}
