package com.brimelor.base.helper

import unnamed.Initializer

object BannerAdFixedPosDefault : Initializer<Int> {

    override fun invoke(): Int {
        return -1
    }

}
