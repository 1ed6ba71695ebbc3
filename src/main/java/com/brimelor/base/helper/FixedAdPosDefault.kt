package com.brimelor.base.helper

import unnamed.AppConfig3
import unnamed.Initializer

object FixedAdPosDefault : Initializer<Int> {

    override fun invoke(): Int {
        return (AppConfig3.getAppConfig()?.listFixedAd_sm ?: 3)
    }

}
