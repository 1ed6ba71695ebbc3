/*
 * Builds an error handler for a Net scope that swallows any Throwable and resumes the waiting
 * continuation with an empty string.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

import com.drake.net.scope.AndroidScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * The capitalised, constructor-like name is why the naming warning is suppressed.
 */
@Suppress("FunctionName")
internal fun MaterialNameErrorHandler(cont: Continuation<String>): AndroidScope.(Throwable) -> Unit =
    {
        cont.resume("")
    }
