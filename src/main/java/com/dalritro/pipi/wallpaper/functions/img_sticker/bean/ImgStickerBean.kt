package com.dalritro.pipi.wallpaper.functions.img_sticker.bean

import androidx.annotation.Keep
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean

/** One sticker of the image-sticker lists: a material whose [layoutInfos] are its picture layers. */
@Keep
class ImgStickerBean : MaterialBean()
