package com.dalritro.pipi.wallpaper.core

import androidx.annotation.Keep

/**
 *  任务处理结果的视频信息
 */
@Keep
data class FaceTaskVideoInfo(
    var frame: Long = 0L, // 帧
    var height: Long = 0L, // 高度
    var width: Long = 0L, // 宽度
    var videoUrl: String = "", // 处理后的 视频地址
)
