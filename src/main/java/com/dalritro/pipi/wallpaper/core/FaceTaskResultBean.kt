package com.dalritro.pipi.wallpaper.core

import androidx.annotation.Keep

/**
 *  创建 特效处理任务后  获取任务状态并查询的bean
 */
@Keep
class FaceTaskResultBean {
    var jobStatus = "" // 任务状态
    var jobStatusCode = 0 // 任务状态code
    var videoInfo: FaceTaskVideoInfo? = null // 任务处理的结果
}
