package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep
import java.io.Serializable

/** One picture of a wallpaper's image group (WallPaperBean.imageGroup). */
@Keep
class BigImageBean : Serializable {
    var imgUrl: String? = null
}
