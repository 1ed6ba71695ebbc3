package com.brimelor.base.helper

import unnamed.AppConfig3
import unnamed.Initializer

object N21AdPosDefault : Initializer<Int> {

    override fun invoke(): Int {
        return (AppConfig3.getAppConfig()?.listN21Ad_sm ?: 7)
    }

}
