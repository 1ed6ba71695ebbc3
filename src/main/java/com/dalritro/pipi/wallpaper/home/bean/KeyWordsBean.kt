/*
 * Holds one keyword entry: a numeric id and its wd text, serializable through
 * java.io.Serializable.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep
import java.io.Serializable

@Keep
class KeyWordsBean : Serializable {
    var id: Int = 0
    var wd: String = ""
}
