/*
 * Turns a job id callback into a value for a suspended coroutine: success resumes with the job id
 * and logs it, and failure resumes with an empty string.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

import unnamed.StringDecoder
import unnamed.SafeLog
import unnamed.JobIdCallback
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class I2VHelperCallback(private val cont: Continuation<String>): JobIdCallback {

    /**
     * Failure has no job id, so the waiting caller gets an empty string instead of an exception.
     */
    override fun onFailure() = cont.resume("")

    override fun onSuccess(jobId: String) {
        SafeLog.i(StringDecoder.decode(""), StringDecoder.decode("") + jobId)
        cont.resume(jobId)
    }

}
