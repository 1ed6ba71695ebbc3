package com.dalritro.pipi.wallpaper.functions.img2video.bean

import kotlinx.serialization.Serializable

/**
 * 图生视频用户制作次数
 */
@Serializable
data class I2VUserMakeTimesResp(
    var remainNum: Int = 0,
    var totalNum: Int = 0,
)
