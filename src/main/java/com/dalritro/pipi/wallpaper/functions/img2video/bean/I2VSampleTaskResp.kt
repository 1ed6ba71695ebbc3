/*
 * Holds a serializable response carrying one video URL, which defaults to empty when the field is
 * absent during decoding.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.bean

/**
 * 样例任务返回体
 */
@kotlinx.serialization.Serializable
data class I2VSampleTaskResp(
    /**
     * 图生视频地址
     */
    var graphVideoUrl: String = ""
) {
    companion object
}
