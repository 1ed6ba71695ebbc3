package com.dalritro.pipi.wallpaper.mine.bean

import androidx.annotation.Keep

/**
 * 文件描述：FeedbackConfig
 *
 */
@Keep
data class FeedbackConfig(
    val badIdeas: List<String> = emptyList(),
    val goodIdeas: List<String> = emptyList()
)
