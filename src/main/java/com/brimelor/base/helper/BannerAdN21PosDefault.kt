package com.brimelor.base.helper

import unnamed.Initializer

object BannerAdN21PosDefault : Initializer<Int> {

    override fun invoke(): Int {
        return -1
    }

}
