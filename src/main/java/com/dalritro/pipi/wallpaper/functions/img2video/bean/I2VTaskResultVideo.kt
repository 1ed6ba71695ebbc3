package com.dalritro.pipi.wallpaper.functions.img2video.bean

import kotlinx.serialization.Serializable

/**
 * 图生视频.任务结果里的视频对象
 */
@Serializable
data class I2VTaskResultVideo(
    var coverImageUrl: String = "",
    var url: String = "",
) : java.io.Serializable
