/*
 * Returns listFixedAd_sm from the app config, or 3 when the config or that value is null.
 */
package com.brimelor.base.helper

import unnamed.AppSessionManager

object FixedAdPosDefault : Function0<Int> {

    override fun invoke(): Int {
        return (AppSessionManager.getAppConfig()?.listFixedAd_sm ?: 3)
    }

}
