// Stand-in for the Baidu ad SDK (com.baidu.mobads.sdk.api), not served: called members only; an ad request reports no fill
// through the listener the code registers.
package com.baidu.mobads.sdk.api;

/** only its bidding report is called */
public class SplashAd implements Biddable {
}
