package com.dalritro.pipi.wallpaper.core

import androidx.annotation.Keep

// 创建任务的参数
@Keep
data class RequestTaskParams(
    var activityId: String, // 活动id
    var materialId: String, // 素材id
    var innerMaterialId: String, // 内部素材id
    var modelCode: String, // 模型code
)
