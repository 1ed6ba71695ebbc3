/*
 * Queries the state of one image-to-video task and reports it by resuming the caller's
 * continuation instead of returning it. querySpecifyTask posts id and taskId, logs the reply,
 * fills a blank result id from taskId, and maps the status string to Running, Success or Failure.
 * A thrown error is caught and also resumes with Failure. querySpecifyTaskError resumes with
 * Failure without sending a request.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

import com.drake.net.Post
import com.drake.net.scope.AndroidScope
import com.drake.net.utils.scopeNet
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VTaskResult
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import unnamed.Params
import unnamed.TaskState
import unnamed.SafeLog
import unnamed.StringDecoder

/**
 * 查询单个任务的状态，结果通过 cont 返回
 */
suspend fun CoroutineScope.querySpecifyTask(
    id: Int,
    taskId: String,
    cont: Continuation<TaskState<I2VTaskResult>>
) {
    // The request runs in the scope built by scopeNet, and the catch handler below turns any
    // thrown error into a Failure.
    scopeNet {
        val i2vTaskResult = Post<I2VTaskResult>(StringDecoder.曓嚫曓嚫曓("")) {
            setParams(
                Params(
                    StringDecoder.曓嚫曓嚫曓("") to id,
                    StringDecoder.曓嚫曓嚫曓("") to taskId
                )
            )
        }.await()
        SafeLog.i(
            StringDecoder.曓嚫曓嚫曓(""),
            StringDecoder.曓嚫曓嚫曓("") + id + StringDecoder.曓嚫曓嚫曓("") + taskId + StringDecoder.曓嚫曓嚫曓("") +
                i2vTaskResult.taskStatus + StringDecoder.曓嚫曓嚫曓("") + i2vTaskResult.model +
                StringDecoder.曓嚫曓嚫曓("") + i2vTaskResult.requestId
        )
        // 结果未带id时，用taskId补上
        if (i2vTaskResult.id.isEmpty()) {
            i2vTaskResult.id = taskId
        }
        when (i2vTaskResult.taskStatus) {
            StringDecoder.曓嚫曓嚫曓("") -> {
                cont.resume(TaskState.Running(i2vTaskResult))
            }
            StringDecoder.曓嚫曓嚫曓("") -> {
                cont.resume(TaskState.Success(i2vTaskResult))
            }
            StringDecoder.曓嚫曓嚫曓("") -> {
                // After the blank-id fill above, this id equals taskId whenever the server sent
                // none.
                cont.resume(TaskState.Failure(taskId = i2vTaskResult.id, message = i2vTaskResult.taskStatusMsg))
            }
            else -> {
                // A status that matches none of the three strings is also reported as a failure,
                // carrying the server's status message.
                cont.resume(TaskState.Failure(taskId = i2vTaskResult.id, message = i2vTaskResult.taskStatusMsg))
            }
        }
    }.catch { e ->
        SafeLog.e(
            StringDecoder.曓嚫曓嚫曓(""),
            StringDecoder.曓嚫曓嚫曓("") + id + StringDecoder.曓嚫曓嚫曓("") + taskId + StringDecoder.曓嚫曓嚫曓("") + e.message
        )
        // Unlike the other failure paths, this uses the numeric id as text. A null exception
        // message falls back to a decoded default.
        cont.resume(TaskState.Failure(id.toString(), e.message ?: StringDecoder.曓嚫曓嚫曓("")))
    }
}

/**
 * 查询请求本身出错时，以失败结果恢复 cont
 */
fun AndroidScope.querySpecifyTaskError(
    id: Int,
    taskId: String,
    cont: Continuation<TaskState<I2VTaskResult>>
) {
    SafeLog.e(StringDecoder.曓嚫曓嚫曓(""), StringDecoder.曓嚫曓嚫曓("") + id + StringDecoder.曓嚫曓嚫曓("") + taskId)
    cont.resume(TaskState.Failure(taskId, StringDecoder.曓嚫曓嚫曓("")))
}
