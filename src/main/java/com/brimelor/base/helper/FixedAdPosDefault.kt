package com.brimelor.base.helper

import unnamed.AppSessionManager
import unnamed.Initializer

object FixedAdPosDefault : Initializer<Int> {

    override fun invoke(): Int {
        return (AppSessionManager.getAppConfig()?.listFixedAd_sm ?: 3)
    }

}
