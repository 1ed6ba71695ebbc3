/*
 * Bridges a callback-style file operation into a suspended coroutine, resuming with true on
 * success and false on error instead of throwing.
 */
package com.luck.picture.lib

import com.blankj.utilcode.util.ToastUtils
import com.luck.picture.lib.entity.LocalMedia
import unnamed.StringDecoder
import unnamed.Callback
import java.io.File
import kotlin.Result
import kotlin.coroutines.Continuation

internal class DualFaceMediaExecHelper1(private val media: LocalMedia, private val file: File, private val continuation: Continuation<Boolean>) : Callback<File, Any> {
    override fun onError(error: Any?) {
        ToastUtils.showShort(StringDecoder.decode(""))
        continuation.resumeWith(Result.success(false))
    }

    override fun onSuccess(result: File) {
        // Records the file passed at construction, not the callback's result, as the media's cache
        // path.
        media.cacheFileName = file.absolutePath
        continuation.resumeWith(Result.success(true))
    }

}
