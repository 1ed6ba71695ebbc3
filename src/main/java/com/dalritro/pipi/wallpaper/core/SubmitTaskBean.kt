package com.dalritro.pipi.wallpaper.core

import androidx.annotation.Keep

/**
 *  提交任务后 返回 任务的id
 */
@Keep
data class SubmitTaskBean(
    var jobId: String = "", // 任务 id
    var processTime: Long = 0L, // 处理时间
    var processId: String = "", // 处理 id
)
