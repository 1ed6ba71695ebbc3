/*
 * Runs a video face-change job in three stages: it uploads the local media to OSS, submits a task
 * with the uploaded URL and any selected face box, then polls the task status every two seconds
 * until it completes, fails or runs out of retries. The singleton keeps three pieces of shared
 * state. pendingTask is the task being polled, cancelled is the stop flag, and retryCount is the
 * poll budget. The submit response sets pendingTask and resets retryCount before the first status
 * query, because that query checks both values. Callers go through submit and cancel, and submit
 * wraps the caller's callback so that nothing is delivered after a cancel.
 */
package com.dalritro.pipi.wallpaper.core

import android.content.Context
import com.blankj.utilcode.util.GsonUtils
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.oss.OssParameters
import com.brimelor.wallpaper.base.constants.Tag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.brimelor.wallpaper.base.expand.runOnCachedThread
import com.brimelor.wallpaper.base.expand.runOnMain
import com.dalritro.pipi.wallpaper.base.TaskError
import org.json.JSONArray
import org.json.JSONObject
import unnamed.HttpRequest
import unnamed.NetRequest
import unnamed.OssUploadCallback
import unnamed.OssUploader
import unnamed.StringDecoder
import unnamed.SubmitTaskCallback
import unnamed.TaskFailure

/**
 * Because this is an object, every submit shares one set of state, so a newer successful
 * submission replaces the tracked task and the older task's polling stops at its identity check.
 */
object VideoChangeFaceHelper {
    /**
     * Compared by reference (!==) in the poll path, so responses belonging to any other task
     * instance are dropped.
     */
    private var pendingTask: SubmitTaskBean? = null
    /**
     * Set by cancel and cleared by submit; it stops polling and blocks the wrapped callbacks.
     */
    private var cancelled: Boolean = false

    private fun queryTaskStatus(
        context: Context,
        scene: FunctionScene,
        task: SubmitTaskBean,
        callback: SubmitTaskCallback
    ) {
        // Stops when the job was cancelled, or when pendingTask was cleared or replaced by
        // cancelRemoteTask, a finished callback or a newer submission.
        if (cancelled || task !== pendingTask) return
        // With the budget of 15 set at submission, queries run at counts 15 down to 1 and each
        // recheck decrements the count first, so the call after the 15th two-second wait (about 30
        // seconds) reports a timeout without sending a request.
        if (retryCount == 0) {
            Tag.logTag(message = StringDecoder.decode(""))
            callback.onTaskFailed(TaskFailure(reason = TaskError.TASK_TIME_OUT))
        } else {
            val queryParams = JSONObject()
            queryParams.put(StringDecoder.decode(""), task.jobId)
            queryParams.put(StringDecoder.decode(""), task.processId)
            val driverRequest = HttpRequest()
            driverRequest.queryStatus(queryParams, object : NetRequest.JsonCallback {
                override fun onSuccess(resp: JSONObject?) {
                    // A reply can arrive after the task was cancelled or replaced, so it is
                    // ignored.
                    if (task !== pendingTask) return
                    resp?.let {
                        val data = GsonUtils.fromJson(
                            it.optString(StringDecoder.decode("")),
                            FaceTaskResultBean::class.java
                        )
                        data?.let {
                            Tag.logTag(message =
                                StringDecoder.decode(
                                    ""
                                ) + it.jobStatusCode +
                                        StringDecoder.decode("") +
                                        it.videoInfo
                            )
                            // Status 2 counts as done only when video info is present; status 2
                            // without it falls through to another poll, as does any code other
                            // than 2 or 3.
                            if (it.jobStatusCode == 2 && (it.videoInfo != null)) {
                                callback.onTaskCompleted(it.videoInfo!!)
                            } else if (it.jobStatusCode == 3) {
                                Tag.logTag(message = StringDecoder.decode("") + it.jobStatus)
                                callback.onTaskFailed(TaskFailure(TaskError.TASK_EXECUTE_FAILED))
                            } else {
                                scheduleRecheck(context, scene, task, callback)
                            }
                        }
                    }
                }

                // A failed request consumes one retry just like an unfinished status.
                override fun onFailure(resp: JSONObject?) {
                    if (task !== pendingTask) return
                    scheduleRecheck(context, scene, task, callback)
                }
            })
        }
    }

    // Waits two seconds off the main thread, then polls the task status again on the main thread.
    private fun scheduleRecheck(
        context: Context,
        scene: FunctionScene,
        task: SubmitTaskBean,
        callback: SubmitTaskCallback
    ) {
        // Decrementing before the wait means the next query sees the remaining budget, and it
        // reaches the timeout branch at zero.
        retryCount--
        runOnCachedThread {
            Thread.sleep(2000)
            runOnMain {
                Tag.logTag(message = StringDecoder.decode(""))
                queryTaskStatus(context, scene, task, callback)
            }
        }
    }

    /**
     * Asks the server to stop the job; the outcome is only logged either way.
     */
    private fun cancelRemoteTask(task: SubmitTaskBean) {
        val cancelParams = JSONObject()
        cancelParams.put(StringDecoder.decode(""), task.jobId)
        cancelParams.put(StringDecoder.decode(""), task.processId)
        val driverRequest = HttpRequest()
        driverRequest.cancelTask(cancelParams, object : NetRequest.JsonCallback {
            override fun onSuccess(resp: JSONObject?) {
                Tag.logTag(message = StringDecoder.decode("") + task.jobId + StringDecoder.decode(""))
            }

            override fun onFailure(resp: JSONObject?) {
                Tag.logTag(message = StringDecoder.decode("") + task.jobId + StringDecoder.decode(""))
            }
        })
        // Cleared at once rather than on reply, so any status responses still in flight fail the
        // identity check.
        pendingTask = null
    }

    /**
     * Sends the four task parameters plus a one-element video array holding the uploaded URL. On
     * success it records the task, resets the poll budget to 15, notifies the caller and starts
     * polling.
     */
    private fun submitFaceTask(
        context: Context,
        params: RequestTaskParams,
        videoUrl: String,
        media: LocalMedia,
        scene: FunctionScene,
        callback: SubmitTaskCallback
    ) {
        val submitParams = JSONObject()
        submitParams.put(StringDecoder.decode(""), params.activityId)
        submitParams.put(StringDecoder.decode(""), params.materialId)
        submitParams.put(StringDecoder.decode(""), params.innerMaterialId)
        submitParams.put(StringDecoder.decode(""), params.modelCode)
        val videos = JSONArray()
        val video = JSONObject()
        video.put(StringDecoder.decode(""), videoUrl)
        video.put(StringDecoder.decode(""), StringDecoder.decode(""))
        // When detection selected no face, the location object is left out of the request
        // entirely.
        val face = media.detectResponse?.selectFaceInfo
        if (face != null) {
            Tag.logTag(message = StringDecoder.decode("") + face)
            val location = JSONObject()
            location.put(StringDecoder.decode(""), face.Height)
            location.put(StringDecoder.decode(""), face.Width)
            location.put(StringDecoder.decode(""), face.X)
            location.put(StringDecoder.decode(""), face.Y)
            video.put(
                StringDecoder.decode(""),
                location
            )
        }
        videos.put(video)
        submitParams.put(StringDecoder.decode(""), videos)
        val driverRequest = HttpRequest()
        driverRequest.submitTask(submitParams, object : NetRequest.JsonCallback {
            override fun onSuccess(resp: JSONObject?) {
                resp?.let {
                    val data = GsonUtils.fromJson(
                        it.optString(StringDecoder.decode("")),
                        SubmitTaskBean::class.java
                    )
                    data?.let {
                        Tag.logTag(message = StringDecoder.decode(""))
                        // These two setters must run before queryTaskStatus, which would otherwise
                        // return at once on the identity check or report a timeout from a spent
                        // count.
                        setPendingTask(it)
                        setRetryCount(15)
                        callback.onTaskSubmitted(it)
                        queryTaskStatus(context, scene, it, callback)
                    }
                }
            }

            override fun onFailure(resp: JSONObject?) {
                // Only the portrait driver scene passes a message from the failure response on to
                // the caller.
                if (scene == FunctionScene.PORTRAIT_DRIVER) {
                    callback.onTaskFailed(
                        TaskFailure(
                            TaskError.TASK_SUBMIT_FAILED,
                            resp?.optString(StringDecoder.decode(""))
                        )
                    )
                } else {
                    callback.onTaskFailed(TaskFailure(TaskError.TASK_SUBMIT_FAILED))
                }
            }
        })
    }

    /**
     * Uploads the cached local file under the configured path prefix plus the media's file name,
     * then hands the returned URL to submitFaceTask.
     */
    private fun uploadMedia(
        context: Context,
        params: RequestTaskParams,
        media: LocalMedia,
        scene: FunctionScene,
        callback: SubmitTaskCallback
    ) {
        val ossUploader = OssUploader
        val ossParams = OssParameters().apply {
            this.ossFilePath = OssUploader.OssPathConfig.filePathPrefix + media.fileName
            this.contentType = OssUploader.OssPathConfig.contentType
            path = media.cacheFileName
        }
        ossUploader.upload(
            context,
            ossParams,
            object : OssUploadCallback {
                override fun onSuccess(url: String) {
                    Tag.logTag(message = StringDecoder.decode("") + url)
                    submitFaceTask(context, params, url, media, scene, callback)
                }

                override fun onFailure() {
                    callback.onTaskFailed(TaskFailure(TaskError.OSS_UPLOAD_ERROR))
                }
            })
    }

    fun getRetryCount() = retryCount

    fun setRetryCount(count: Int) {
        retryCount = count
    }

    fun setPendingTask(task: SubmitTaskBean?) {
        pendingTask = task
    }

    fun getPendingTask() = pendingTask

    /**
     * If this is called while the upload is still running, no remote task exists yet, so only the
     * flag takes effect. It suppresses the wrapped callbacks and makes queryTaskStatus return once
     * a task is submitted.
     */
    fun cancel() {
        cancelled = true
        pendingTask?.let {
            cancelRemoteTask(it)
        }
    }

    fun submit(
        context: Context,
        params: RequestTaskParams,
        media: LocalMedia,
        scene: FunctionScene,
        callback: SubmitTaskCallback
    ) {
        // Resetting the flag here lets a new job run after an earlier cancel.
        cancelled = false
        uploadMedia(
            context,
            params,
            media,
            scene,
            object : SubmitTaskCallback {
                override fun onTaskSubmitted(task: SubmitTaskBean) {
                    if (!cancelled) {
                        callback.onTaskSubmitted(task)
                    }
                }

                override fun onTaskCompleted(info: FaceTaskVideoInfo) {
                    // The pending task is cleared before forwarding, even when the job was
                    // cancelled, so getPendingTask already returns null inside the caller's
                    // completion or failure handler.
                    setPendingTask(null)
                    if (!cancelled) {
                        callback.onTaskCompleted(info)
                    }
                }

                override fun onTaskFailed(failure: TaskFailure) {
                    setPendingTask(null)
                    if (!cancelled) {
                        callback.onTaskFailed(failure)
                    }
                }
            })
    }

    // Remaining status polls before the task is reported as timed out.
    private var retryCount = 15

}
