/*
 * Holds one hair-change result as five mutable strings that default to empty, so the class can be
 * built without arguments; @Keep keeps it from being stripped or renamed by code shrinking.
 */
package com.dalritro.pipi.wallpaper.functions.hair_change

import androidx.annotation.Keep
import unnamed.StringDecoder

@Keep
data class HairResultBean(
    var activityId: String = "",
    var materialId: String = "",
    var resultUrl: String = "",
    var videoNo: String = "",
    var name: String = ""
) {

    /**
     * Each field's value follows a decoded label, and the text ends with a closing parenthesis.
     */
    override fun toString(): String {
        return "${StringDecoder.decode("")}${activityId}" +
                "${StringDecoder.decode("")}${materialId}" +
                "${StringDecoder.decode("")}${resultUrl}" +
                "${StringDecoder.decode("")}${videoNo}" +
                "${StringDecoder.decode("")}${name}" +
                ")"
    }

}
