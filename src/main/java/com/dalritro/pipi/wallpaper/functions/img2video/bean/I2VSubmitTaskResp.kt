/*
 * Holds a serializable task-submit response with task and request ids, each defaulting to empty
 * when missing from input.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.bean

@kotlinx.serialization.Serializable
data class I2VSubmitTaskResp(
    // 任务id
    var id: String = "",
    // 请求id
    var requestId: String = ""
) {
    companion object
}
