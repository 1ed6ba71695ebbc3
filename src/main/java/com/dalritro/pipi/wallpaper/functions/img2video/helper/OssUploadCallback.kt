package com.dalritro.pipi.wallpaper.functions.img2video.helper

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/** Resumes an upload's continuation with the uploaded file's URL, or "" when the upload failed. */
internal class OssUploadCallback(private val cont: Continuation<String>) : unnamed.OssUploadCallback {

    override fun onFailure() = cont.resume("")

    override fun onSuccess(uri: String) = cont.resume(uri)
}
