package com.dalritro.pipi.wallpaper.functions.img2video.helper

import com.drake.net.scope.AndroidScope
import unnamed.SafeLog
import unnamed.StringDecoder

// 提交失败时记录日志并通知回调
internal fun submitTaskErrorHandler(listener: I2VHelper.TaskCallback): AndroidScope.(Throwable) -> Unit = { exception: Throwable ->
    SafeLog.e(
        StringDecoder.decode(""),
        "${StringDecoder.decode("")}${exception.message}"
    )
    listener.onFailed(
        StringDecoder.decode(""),
        "${StringDecoder.decode("")}${exception.message}"
    )
}
