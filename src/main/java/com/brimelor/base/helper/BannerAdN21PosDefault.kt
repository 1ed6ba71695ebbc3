/*
 * Supplies a constant -1 each time it is invoked.
 */
package com.brimelor.base.helper


object BannerAdN21PosDefault : Function0<Int> {

    override fun invoke(): Int {
        return -1
    }

}
