/*
 * Submits an image-to-video task for a list item and a user image URL, then records the returned
 * task in I2VHelper's shared state and starts status polling.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

import com.drake.net.Post
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VListItem
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VSubmitTaskResp
import kotlinx.coroutines.CoroutineScope
import unnamed.SafeLog
import unnamed.StringDecoder

internal suspend fun CoroutineScope.submitTaskInScope(
    listener: I2VHelper.TaskCallback,
    item: I2VListItem,
    userImgUrl: String
) {
    // 提交图生视频任务
    val submitResp = Post<I2VSubmitTaskResp>(StringDecoder.decode("")) {
        json(
            StringDecoder.decode("") to item.id,
            StringDecoder.decode("") to userImgUrl
        )
    }.await()
    SafeLog.i(
        StringDecoder.decode(""),
        "${StringDecoder.decode("")}${submitResp.id}${StringDecoder.decode("")}${submitResp.requestId}"
    )
    // These lines run only if await returns; a thrown request error skips every update below.
    I2VHelper.taskInQueue = true
    I2VHelper.currentTaskId = submitResp.id
    I2VHelper.callbackMap[submitResp.id] = listener
    I2VHelper.taskIndexMap[submitResp.id] = item.id
    // The name is cached under the item id as a string, the same form the tracking functions use
    // to look names up.
    I2VHelper.cacheMaterialName(item.id.toString(), item.materialName)
    I2VHelper.startPollingTaskStatus()
}
