/*
 * Posts to a URL from inside a coroutine scope and suspends until the body is parsed as
 * I2VTaskResult.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

import com.drake.net.Post
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VTaskResult
import kotlinx.coroutines.CoroutineScope
import com.drake.net.request.BodyRequest

suspend fun CoroutineScope.postSpecifyTask(
    url: String,
    tag: Any? = null,
    block: (BodyRequest.() -> Unit)? = null
): I2VTaskResult {
    // The tag and the request builder block are passed to Post unchanged.
    return Post<I2VTaskResult>(url, tag, block).await()
}
