package com.brimelor.wallpaper.base.bean

import androidx.annotation.Keep

import unnamed.BannerItem
import unnamed.StringDecoder

@Keep
data class EmptyMultiItemBean(
    override val itemType: Int
) : BannerItem {
    override fun toString(): String = StringDecoder.decode("") +
            itemType + ")"
}
