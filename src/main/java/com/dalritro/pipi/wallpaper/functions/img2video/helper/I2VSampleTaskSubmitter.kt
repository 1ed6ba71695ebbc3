/*
 * Runs the sample-task request in a background IO coroutine and waits for its reply. It logs the
 * reply's graphVideoUrl, then resumes cont with that URL.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

import com.drake.net.internal.NetDeferred
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VListItem
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VSampleTaskResp
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import unnamed.SafeLog
import unnamed.StringDecoder

/**
 * 网络请求：提交一个采样任务，并以结果 URL 恢复 cont。
 */
 suspend fun CoroutineScope.submitSampleTaskForUrl(
    cont: Continuation<String>,
    combinedId: String,
    item: I2VListItem
) {
    val path = StringDecoder.decode("")
    val block = I2VSampleResultBlock(combinedId, item)
    val deferred: Deferred<I2VSampleTaskResp> = NetDeferred(
        async(Dispatchers.IO + SupervisorJob()) {
            postI2VSampleTask(path, null, block)
        }
    )
    val tr = deferred.await()
    SafeLog.i(StringDecoder.decode(""), StringDecoder.decode("") + tr.graphVideoUrl)
    cont.resume(tr.graphVideoUrl)
}
