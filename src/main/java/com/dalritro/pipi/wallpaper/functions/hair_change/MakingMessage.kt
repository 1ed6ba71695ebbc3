/*
 * Carries an integer state and a free flag, both defaulted, with a toString that puts decoded
 * labels before each value.
 */
package com.dalritro.pipi.wallpaper.functions.hair_change

import androidx.annotation.Keep
import unnamed.StringDecoder

@Keep
data class MakingMessage(var state: Int = 0, var isFree: Boolean = false) {

    override fun toString(): String {
        return "${StringDecoder.decode("")}${state}" +
                "${StringDecoder.decode("")}${isFree}" +
                ")"

    }

}
