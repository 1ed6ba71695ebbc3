/*
 * Creates a new Net coroutine scope on each call, with its work run on the IO dispatcher.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

import com.drake.net.scope.NetCoroutineScope
import kotlinx.coroutines.Dispatchers

object ScopeNetProvider : () -> NetCoroutineScope {

    override fun invoke() = NetCoroutineScope(
        dispatcher = Dispatchers.IO
    )

}
