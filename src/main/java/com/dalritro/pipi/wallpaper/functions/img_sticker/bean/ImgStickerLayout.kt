package com.dalritro.pipi.wallpaper.functions.img_sticker.bean

import android.graphics.Bitmap
import androidx.annotation.Keep

/** One picture layer of a sticker: [type] 1 background, 2 matting foreground; [bitmap] is filled once loaded. */
@Keep
class ImgStickerLayout(
    val type: Int = 0,
    val url: String? = "",
) {
    @Transient
    var bitmap: Bitmap? = null
}
