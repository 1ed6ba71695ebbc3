package com.brimelor.base.helper

import unnamed.AppSessionManager
import unnamed.Initializer

object N21AdPosDefault : Initializer<Int> {

    override fun invoke(): Int {
        return (AppSessionManager.getAppConfig()?.listN21Ad_sm ?: 7)
    }

}
