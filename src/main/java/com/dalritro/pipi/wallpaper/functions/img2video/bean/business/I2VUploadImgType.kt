package com.dalritro.pipi.wallpaper.functions.img2video.bean.business

/** How an image-to-video material takes the user's pictures ([type] as I2VListItem.imgType gives it; 0 is one picture). */
enum class I2VUploadImgType(val type: Int) {
    GROUP(1)
}
