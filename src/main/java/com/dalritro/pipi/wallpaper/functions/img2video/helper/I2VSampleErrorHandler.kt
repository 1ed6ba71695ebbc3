/*
 * Logs a failed request's message under a decoded tag, then resumes the waiting continuation so
 * its caller stops suspending.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

import com.drake.net.scope.AndroidScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import unnamed.SafeLog
import unnamed.StringDecoder

/**
 * 请求失败时记录错误, 并以空字符串恢复 cont.
 */
internal class I2VSampleErrorHandler(
    private val cont: Continuation<String>
) : (AndroidScope, Throwable) -> Unit {
    override fun invoke(scope: AndroidScope, e: Throwable) {
        SafeLog.e(StringDecoder.decode(""), StringDecoder.decode("") + e.message)
        // A continuation can be resumed only once, so a second resume on cont throws.
        cont.resume("")
    }
}
