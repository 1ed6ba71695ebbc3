/*
 * Serializable home banner record kept under code shrinking; only redirectInfo and tapType may
 * hold null.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class HomeBannerBean(
    var categoryCode: String,
    var modelCode: String,
    var name: String,
    var redirectInfo: List<RedirectInfo>? ,
    var tapId: String,
    var tapType: Int? = 0,
    var thumbUrl: String,
    var detailUrl: String,
    var type: Int
)
