/*
 * Manages image-to-video jobs: it uploads source files, submits tasks, polls their status and
 * routes each result to a registered callback. Shared mutable state links the parts: callbackMap,
 * taskIndexMap, currentTaskId and taskInQueue are all read and written by the polling flow, the
 * queue query and the result handlers. queryTaskInQueue refreshes taskIndexMap and taskInQueue,
 * then starts polling. The polling loop picks a task from the map, asks for its state and reports
 * Success or Failure through handleTaskSuccess or handleTaskFailure. Those handlers remove the
 * finished task so the next poll moves on to another.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

import android.content.Context
import com.drake.net.scope.NetCoroutineScope
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.oss.OssParameters
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VListItem
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VTaskResult
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VWorkItem
import com.dalritro.pipi.wallpaper.functions.img2video.bean.business.I2VMakeRawMaterial
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import unnamed.AppSessionManager
import unnamed.OssUploader
import unnamed.SafeLog
import unnamed.StringDecoder
import unnamed.TaskState

object I2VHelper {
    private val netScope: NetCoroutineScope by lazy { ScopeNetProvider() }
    private val asyncScope: CoroutineScope by lazy { I2VAsyncScopeProvider() }
    private val logTag = StringDecoder.decode("")
    /**
     * Maps a task id to the callback that must hear its result; handleTaskSuccess and
     * handleTaskFailure read it, and clearCurrentTask or removeCallback remove entries.
     */
    internal var callbackMap = HashMap<String, TaskCallback>()
    /**
     * Maps a processId to its materialId parsed as Int, or -1 when the id is not numeric. Its keys
     * are the tasks the poll loop still walks through.
     */
    internal var taskIndexMap = HashMap<String, Int>()
    private var materialNames = hashMapOf<String, String>()
    /**
     * The task the poll loop is working on. It stays on that task until the task leaves
     * taskIndexMap, and then moves to the map's first key.
     */
    internal var currentTaskId = ""
    /**
     * 10 * 1000 = 10,000 ms, which is both the wait before the first poll and the wait between
     * polls.
     */
    const val pollIntervalMillis = 10 * 1000L
    internal var remainingTimes = 0
    /**
     * True at zero or below, so a negative count also counts as no quota left.
     */
    val isQuotaExhausted get() = remainingTimes <= 0
    /**
     * The local view of whether the server holds queued tasks. taskResultFlow and hasTaskInQueue
     * skip the network entirely when it is false.
     */
    internal var taskInQueue = false
    /**
     * Invoked on every success or failure report, even when the task id is empty and no callback
     * is found.
     */
    var completionCallback: (() -> Unit)? = null

    var makeLimit = 0
        internal set

    /**
     * Does nothing for verified accounts. Otherwise it loads the remaining make count and the
     * helper state in background network work.
     */
    fun init() {
        if (AppSessionManager.isAccountVerified()) {
            return
        }
        SafeLog.d(logTag, StringDecoder.decode(""))
        queryUserMakeTimes()
        netScope.launch {
            initI2VHelper()
        }
    }

    private fun queryUserMakeTimes() {
        SafeLog.d(logTag, StringDecoder.decode(""))
        netScope.launch {
            // Failures of the launched request go to the catch handler, not to the caller of
            // queryUserMakeTimes.
            queryUserMakeTimesRequest()
        }.catch { onQueryUserMakeTimesError(it) }
    }

    /**
     * The type is SAMPLE only when every media item has a non-empty sample origin URL, so an empty
     * list also gives SAMPLE. sampleId joins the i2VSampleId of only those sample items, with a
     * separator between them. For example, with items [sample 3, custom, sample 7], the type is
     * CUSTOM and sampleId is 3 and 7 joined.
     */
    fun buildRawMaterial(
        mediaList: List<LocalMedia>,
        materialData: I2VListItem,
    ) = I2VMakeRawMaterial(type = run {
        var isSample = true
        val stringBuilder = StringBuilder()
        mediaList.forEach {
            when (it.i2VSampleOriginUrl.isNullOrEmpty()) {
                true -> {
                    isSample = false
                }

                else -> {
                    if (stringBuilder.isNotEmpty()) {
                        stringBuilder.append(StringDecoder.decode(""))
                    }
                    stringBuilder.append(it.i2VSampleId)
                }
            }
        }
        when (isSample) {
            true -> I2VMakeRawMaterial.Type.SAMPLE
            else -> I2VMakeRawMaterial.Type.CUSTOM
        }
    }, sampleId = run {
        val stringBuilder = StringBuilder()
        mediaList.forEach {
            when (it.i2VSampleOriginUrl.isNullOrEmpty()) {
                true -> {
                }

                else -> {
                    if (stringBuilder.isNotEmpty()) {
                        stringBuilder.append(StringDecoder.decode(""))
                    }
                    stringBuilder.append(it.i2VSampleId)
                }
            }
        }
        stringBuilder.toString()
    }, mediaList, materialData)

    /**
     * Suspends until OssUploadCallback resumes cont. The remote object path is the upload target's
     * path followed by fileName, so "dir/" plus "a.jpg" gives "dir/a.jpg".
     */
    suspend fun uploadFile(
        context: Context, fileName: String, path: String,
    ) = suspendCoroutine<String> { cont ->
        SafeLog.d(logTag, StringDecoder.decode(""))
        OssParameters().apply {
            OssUploader.Target.let {
                ossFilePath = buildString {
                    append(it.path)
                    append(fileName)
                }
                contentType = it.contentType
            }
            this.path = path
        }.let {
            OssUploader.upload(context, it, OssUploadCallback(cont))
        }
    }

    fun submitTask(
        materialData: I2VListItem,
        resourcePath: String,
        callback: TaskCallback,
    ) {
        SafeLog.d(logTag, StringDecoder.decode(""))
        netScope.launch {
            submitTaskInScope(callback, materialData, resourcePath)
        }.catch(submitTaskErrorHandler(callback))
    }

    /**
     * Suspends until either submitSampleTaskForUrl or the error handler, both handed cont, resumes
     * it with a string.
     */
    suspend fun submitSampleTask(
        materialData: I2VListItem,
        resourcePath: String,
    ) = suspendCoroutine<String> { cont ->
        SafeLog.d(logTag, StringDecoder.decode(""))
        netScope.launch {
            submitSampleTaskForUrl(cont, resourcePath, materialData)
        }.catch(I2VSampleErrorHandler(cont))
    }

    /**
     * A cached non-empty name is returned at once. Otherwise the name is fetched over the network,
     * and the fetch or its error handler resumes cont.
     */
    suspend fun getMaterialNameById(
        materialId: String,
    ) = suspendCoroutine<String> { cont ->
        val name = materialNames[materialId]
        if (name.isNullOrEmpty()) netScope.launch {
            fetchMaterialName(materialId, cont)
        }.catch(MaterialNameErrorHandler(cont))
        else cont.resume(name)
    }

    /**
     * A cold flow, so each collect runs the loop anew. It ends at once when no task is queued.
     * Each pass polls one task, emits its state and, once that state is terminal, re-queries the
     * queue to decide whether to continue. Any exception becomes a failure report for
     * currentTaskId.
     */
    internal val taskResultFlow: Flow<TaskState<I2VTaskResult>> = flow<TaskState<I2VTaskResult>> {
        if (!taskInQueue)
            return@flow
        delay(pollIntervalMillis)
        while (true) {
            // Keeps the current task while it is still tracked; otherwise it falls back to any
            // remaining key, or to an empty id when the map is empty.
            currentTaskId = if (taskIndexMap.containsKey(currentTaskId)) currentTaskId else taskIndexMap.keys.firstOrNull() ?: ""
            if (currentTaskId.isEmpty()) {
                SafeLog.e(StringDecoder.decode(""), StringDecoder.decode(""))
                taskInQueue = false
                break
            }
            val index = taskIndexMap[currentTaskId] ?: run {
                SafeLog.e(StringDecoder.decode(""), StringDecoder.decode(""))
                taskInQueue = false
                return@flow
            }
            val specifyTaskResult = querySpecifyTask(index, currentTaskId)
            SafeLog.d(StringDecoder.decode(""), StringDecoder.decode(""))
            emit(specifyTaskResult)
            when (specifyTaskResult) {
                is TaskState.Success, is TaskState.Failure -> {
                    // A finished task changes the server queue, so the queue is re-read. This
                    // updates taskInQueue, which the check below uses to stop the loop.
                    queryTaskInQueue()
                }

                is TaskState.Running -> {}
            }
            if (!taskInQueue) {
                break
            }
            delay(pollIntervalMillis)
        }
    }.flowOn(Dispatchers.Default).catch {
        SafeLog.e(
            StringDecoder.decode(""),
            StringDecoder.decode("") + currentTaskId + StringDecoder.decode("") + it.message
        )
        handleTaskFailure(currentTaskId, it.message ?: StringDecoder.decode(""))
    }

    /**
     * The active-job check keeps a second collector from starting. This matters because
     * queryTaskInQueue calls this method again from inside the running flow.
     */
    internal fun startPollingTaskStatus() {
        if (pollingJob?.isActive == true) {
            return
        }
        SafeLog.d(logTag, StringDecoder.decode(""))
        pollingJob = asyncScope.launch {
            taskResultFlow.collect { result ->
                SafeLog.d(logTag, StringDecoder.decode("") + result)
                when (result) {
                    is TaskState.Success -> {
                        handleTaskSuccess(currentTaskId, result.data)
                    }

                    is TaskState.Failure -> {
                        handleTaskFailure(currentTaskId, result.message)
                    }

                    else -> {}
                }
            }
        }
    }

    /**
     * Suspends until the network call or querySpecifyTaskError, both given cont, resumes it with
     * Running, Success or Failure.
     */
    private suspend fun querySpecifyTask(
        index: Int, taskId: String,
    ) = suspendCoroutine<TaskState<I2VTaskResult>> { cont ->
        SafeLog.d(logTag, StringDecoder.decode("") + index + StringDecoder.decode("") + taskId)
        netScope.launch {
            querySpecifyTask(index, taskId, cont)
        }.catch { querySpecifyTaskError(index, taskId, cont) }
    }

    /**
     * Returns true only when the server list is non-empty and no exception occurred. On an
     * exception it returns false and leaves taskInQueue unchanged.
     */
    internal suspend fun queryTaskInQueue(): Boolean {
        var isTaskInQueue = false
        try {
            val hasTask = coroutineScope { queryTaskInQueueResult() }.apply {
                cacheTaskPositions(this)
            }.isNotEmpty()
            // A change from queued to empty means a task just finished, so the remaining make
            // count is fetched again.
            if (taskInQueue && !hasTask) {
                queryUserMakeTimes()
            }
            SafeLog.i(logTag, StringDecoder.decode("") + hasTask)
            taskInQueue = hasTask
            // 如果有任务进行轮询
            if (hasTask) startPollingTaskStatus()
            isTaskInQueue = taskInQueue
        } catch (e: Exception) {
            SafeLog.e(logTag, StringDecoder.decode("") + e.message)
        }
        return isTaskInQueue
    }

    /**
     * Trusts a false local flag without asking the server. Only a true flag is confirmed by a
     * fresh queue query.
     */
    suspend fun hasTaskInQueue(): Boolean {
        SafeLog.d(logTag, StringDecoder.decode(""))
        if (!taskInQueue) {
            SafeLog.i(logTag, StringDecoder.decode(""))
            return false
        }
        SafeLog.d(logTag, StringDecoder.decode(""))
        return queryTaskInQueue()
    }

    internal fun cacheMaterialName(
        id: String, name: String,
    ) {
        materialNames[id] = name
    }

    /**
     * Only adds or overwrites entries and never removes stale ones; removal happens only in
     * clearCurrentTask.
     */
    private fun cacheTaskPositions(list: List<I2VWorkItem>) {
        if (list.isEmpty()) return
        list.forEach {
            taskIndexMap[it.processId] = it.materialId.toIntOrNull() ?: -1
        }
    }

    private fun findCallback(taskId: String) = callbackMap[taskId]

    /**
     * trackSuccess reads taskIndexMap before clearCurrentTask removes the entry, so the tracked
     * material id survives. Swapping the two steps would make the tracker see null.
     */
    internal fun handleTaskSuccess(
        taskId: String,
        result: I2VTaskResult,
    ) {
        completionCallback?.invoke()
        trackSuccess()
        SafeLog.d(logTag, StringDecoder.decode("") + taskId + StringDecoder.decode("") + findCallback(taskId))
        if (taskId.isEmpty()) return
        findCallback(taskId)?.let {
            SafeLog.d(logTag, StringDecoder.decode(""))
            it.onSuccess(result)
            clearCurrentTask()
        }
    }

    /**
     * Mirrors handleTaskSuccess: completion and tracking run first, then the callback and cleanup
     * happen only for a non-empty id that has a callback.
     */
    internal fun handleTaskFailure(
        taskId: String,
        message: String,
    ) {
        completionCallback?.invoke()
        trackFailed(message)
        SafeLog.d(logTag, StringDecoder.decode("") + taskId + StringDecoder.decode("") + findCallback(taskId))
        if (taskId.isEmpty()) return
        findCallback(taskId)?.let {
            SafeLog.d(logTag, StringDecoder.decode(""))
            it.onFailed(taskId, message)
            clearCurrentTask()
        }
    }

    /**
     * Clears the entries for currentTaskId, which the polling callers also pass as taskId, so the
     * next poll picks another task.
     */
    private fun clearCurrentTask() {
        taskIndexMap.remove(currentTaskId)
        callbackMap.remove(currentTaskId)
    }

    private var pollingJob: Job? = null

    /**
     * Cancelling stops the collect in startPollingTaskStatus, and clearing the field lets that
     * method launch a new job.
     */
    private fun cancelPolling() {
        pollingJob?.cancel()
        pollingJob = null
    }

    private fun trackSuccess() {
        val materialId = taskIndexMap[currentTaskId]
        asyncScope.launch { trackSuccessTask(materialId) }
    }

    private fun trackFailed(message: String) {
        val materialId = taskIndexMap[currentTaskId]
        asyncScope.launch { trackFailedTask(materialId, message) }
    }

    /**
     * Removes every task id bound to an equal callback, so one callback registered for several
     * tasks is dropped from all of them.
     */
    fun removeCallback(callback: TaskCallback) {
        val keys = callbackMap.filter { it.value == callback }.keys
        if (keys.isEmpty()) return
        callbackMap.keys.removeAll(keys)
    }

    /**
     * Receives the final outcome of one submitted task: onSuccess with the result or onFailed with
     * the task id and a message.
     */
    interface TaskCallback {
        fun onSuccess(result: I2VTaskResult)

        fun onFailed(
            taskId: String,
            message: String,
        )
    }
}
