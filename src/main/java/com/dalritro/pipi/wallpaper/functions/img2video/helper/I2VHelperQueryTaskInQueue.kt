/*
 * Fetches queued image-to-video work items with one POST of two fixed parameters and returns the
 * decoded list.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

import com.drake.net.Post
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VWorkItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import unnamed.Params
import unnamed.StringDecoder

/**查询队列中的任务*/
suspend fun CoroutineScope.queryTaskInQueueResult(): List<I2VWorkItem> {
    // Suspends until the response is decoded, so request errors propagate to the caller.
    val result = coroutineScope {
        Post<List<I2VWorkItem>>(StringDecoder.曓嚫曓嚫曓("")) {
            setParams(
                Params(
                    StringDecoder.曓嚫曓嚫曓("") to StringDecoder.曓嚫曓嚫曓(""),
                    StringDecoder.曓嚫曓嚫曓("") to 0
                )
            )
        }.await()
    }
    return result
}
