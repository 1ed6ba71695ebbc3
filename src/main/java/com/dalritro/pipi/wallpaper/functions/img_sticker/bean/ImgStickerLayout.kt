package com.dalritro.pipi.wallpaper.functions.img_sticker.bean

import android.graphics.Bitmap
import androidx.annotation.Keep
import java.io.Serializable

/** One layer of a sticker/mix layout: type 1 background (video), 2 foreground image; the bitmap is filled after download. */
@Keep
class ImgStickerLayout(
    val type: Int = 0,
    val url: String = ""
) : Serializable {
    @Transient
    var bitmap: Bitmap? = null
}
