/*
 * Hands out a new coroutine scope on each call, on the IO dispatcher, where one failed child job
 * does not cancel the others.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

object I2VAsyncScopeProvider : () -> CoroutineScope {

    // 使用 SupervisorJob 和 IO 调度器
    override fun invoke() = CoroutineScope(SupervisorJob() + Dispatchers.IO)

}
