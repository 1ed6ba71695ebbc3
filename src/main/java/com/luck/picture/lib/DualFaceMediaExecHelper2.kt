/*
 * Adapts a compression listener to a suspended coroutine by storing the compressed file's path on
 * the media item and resuming with true, or by showing a toast and resuming with false on error.
 */
package com.luck.picture.lib

import com.blankj.utilcode.util.ToastUtils
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.wallpaper.base.constants.Tag
import unnamed.StringDecoder
import top.zibin.luban.OnCompressListener
import java.io.File
import kotlin.Result
import kotlin.coroutines.Continuation

internal class DualFaceMediaExecHelper2(private val media: LocalMedia, private val continuation: Continuation<Boolean>) : OnCompressListener {
    override fun onStart() {

    }

    override fun onSuccess(index: Int, file: File?) {
        Tag.logWithDefaultTag(StringDecoder.decode(""))
        // A null file leaves an empty cache path but still reports success.
        media.cacheFileName = file?.absolutePath ?: ""
        continuation.resumeWith(Result.success(true))
    }

    override fun onError(index: Int, e: Throwable) {
        ToastUtils.showShort(StringDecoder.decode(""))
        continuation.resumeWith(Result.success(false))
    }

}
