/*
 * Returns listN21Ad_sm from the app config, or 7 when the config or that value is null.
 */
package com.brimelor.base.helper

import unnamed.AppSessionManager

object N21AdPosDefault : Function0<Int> {

    override fun invoke(): Int {
        return (AppSessionManager.getAppConfig()?.listN21Ad_sm ?: 7)
    }

}
