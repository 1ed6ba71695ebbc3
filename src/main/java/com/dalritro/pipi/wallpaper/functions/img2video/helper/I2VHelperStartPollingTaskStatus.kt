/*
 * Suspends while collecting I2VHelper.taskResultFlow and passes each task state on to I2VHelper's
 * success or failure handler, logging the task id for Running, Success and Failure states. A
 * Success whose videoResult is empty goes to the failure handler instead. Any other state is
 * ignored.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VTaskResult
import unnamed.SafeLog
import unnamed.StringDecoder
import unnamed.TaskState

/**
 * ========================================
 * 描述： 启动任务监听： 包含 开始合成、成功、失败的 回调监听
 * ========================================
 */
suspend fun startPollingTaskStatus() {
    I2VHelper.taskResultFlow.collect { status ->
        handleTaskStatus(status)
    }
}

private fun handleTaskStatus(status: TaskState<I2VTaskResult>) {
    when (status) {
        is TaskState.Running -> {
            // Running states only log the id; no I2VHelper callback fires until a Success or
            // Failure state arrives.
            val execId = status.data.id
            SafeLog.d(
                StringDecoder.decode(""),
                StringDecoder.decode("") + execId + StringDecoder.decode("")
            )
        }

        is TaskState.Success -> {
            val execId = status.data.id
            SafeLog.i(
                StringDecoder.decode(""),
                StringDecoder.decode("") + execId + StringDecoder.decode("")
            )
            // This check means handleTaskSuccess is never called with an empty videoResult.
            if (status.data.videoResult.isEmpty()) {
                //结果为空，走失败回调
                I2VHelper.handleTaskFailure(execId, StringDecoder.decode(""))
            } else {
                I2VHelper.handleTaskSuccess(execId, status.data)
            }
        }

        is TaskState.Failure -> {
            val execId = status.taskId
            SafeLog.w(
                StringDecoder.decode(""),
                StringDecoder.decode("") + execId + StringDecoder.decode("") + status.message
            )
            // A null taskId is passed on as an empty string.
            I2VHelper.handleTaskFailure(execId ?: "", status.message)
        }

        else -> {}
    }
}
