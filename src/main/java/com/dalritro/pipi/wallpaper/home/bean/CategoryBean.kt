package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep
import java.io.Serializable

/** A material category of a home tab: its code, shown name and the module it belongs to. */
@Keep
class CategoryBean : Serializable {
    var categoryCode: String = ""
    var categoryName: String = ""
    var modelCode: String = ""
}
