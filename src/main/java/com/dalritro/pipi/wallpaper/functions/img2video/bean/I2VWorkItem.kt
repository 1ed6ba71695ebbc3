/*
 * Holds one image-to-video work item as a serializable record whose mutable fields all default to
 * zero or an empty string.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.bean

import kotlinx.serialization.Serializable

/**
 * Because every property has a default, kotlinx.serialization fills in any field that is absent
 * from the decoded input.
 */
@Serializable
data class I2VWorkItem(
    var id: Int= 0,

    /**
     * 素材 ID
     */
    var materialId: String = "",
    var modelCode: String = "",
    /**
     * 任务 ID
     */
    var processId: String = "",
    /**
     * 任务状态
     */
    var status: Int = 0,
    var thumbUrl: String = "",
    var worksUrl: String = "",
)
