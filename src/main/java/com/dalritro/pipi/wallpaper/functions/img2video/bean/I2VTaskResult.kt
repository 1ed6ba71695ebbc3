/*
 * Holds one task's result fields, encodable both by kotlinx.serialization and by Java object
 * serialization.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.bean

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so kotlinx decoding still succeeds when a field is missing from
 * input.
 */
@Serializable
data class I2VTaskResult (
    var id: String = "",
    var model: String = "",
    var requestId: String = "",
    var taskStatus: String = "",
    var taskStatusMsg: String = "",
    var videoResult: List<I2VTaskResultVideo> = emptyList()
) : java.io.Serializable
