/*
 * Posts a query for the user's video-generation quota, parses the reply through ResponseConverter
 * into I2VUserMakeTimesResp, and stores the total and remaining counts on I2VHelper before logging
 * both. The separate error handler only logs the exception message and leaves the stored counts as
 * they were.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

import com.drake.net.Post
import com.drake.net.scope.AndroidScope
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VUserMakeTimesResp
import kotlinx.coroutines.CoroutineScope
import unnamed.ResponseConverter
import unnamed.SafeLog
import unnamed.StringDecoder

/**
 * ========================================
 * 描述： 查询 视频生成次数
 * ========================================
 */
suspend fun CoroutineScope.queryUserMakeTimesRequest() {
    val resp = Post<I2VUserMakeTimesResp>(StringDecoder.decode("")) {
        converter = ResponseConverter()
    }.await()
    // Both counters are overwritten from the same reply, so makeLimit and remainingTimes always
    // come from one server response.
    I2VHelper.makeLimit = resp.totalNum
    I2VHelper.remainingTimes = resp.remainNum
    SafeLog.i(
        StringDecoder.decode(""),
        StringDecoder.decode("") + I2VHelper.remainingTimes + StringDecoder.decode("") + I2VHelper.makeLimit
    )
}

// Error handler for the make-times query: logs the failure message
fun AndroidScope.onQueryUserMakeTimesError(e: Throwable) {
    SafeLog.w(
        StringDecoder.decode(""),
        StringDecoder.decode("") + e.message
    )
}
