/*
 * Runs a two-face fusion job from selected photos and a material. submitTask validates the input,
 * posts each photo's upload URL, face box and key points, then stores the returned process id and
 * starts polling. Polling runs in viewModelScope, queries every two seconds and stops on the first
 * image URL, a status code of 3, a failed request or the retry limit. The UI only sees outcomes
 * through taskState, as Success or Error, and sees the scaled processing time through progress.
 */
package com.dalritro.pipi.wallpaper.functions.dual_face_change.making

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.scopeLife
import androidx.lifecycle.viewModelScope
import com.drake.net.Post
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.functions.dual_face_change.making.bean.BigDataQueryFusionResp
import com.dalritro.pipi.wallpaper.functions.dual_face_change.making.bean.BigDataSubmitFusionReq
import com.dalritro.pipi.wallpaper.functions.dual_face_change.making.bean.BigDataSubmitFusionResp
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.AppSessionManager
import unnamed.BigDataQueryFusionReq
import unnamed.EventParamBuilder
import unnamed.EventTracker5
import unnamed.SafeLog
import unnamed.StringDecoder
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class DualFaceMakingVM : ViewModel() {
    /**
     * The two terminal outcomes; every path that stops submitting or polling posts exactly one of
     * them.
     */
    sealed class TaskState {
        data class Success(val imgUrl: String) : TaskState()
        data class Error(val failMsg: String) : TaskState()
    }

    private val taskStateData = MutableLiveData<TaskState>()
    val taskState: LiveData<TaskState> get() = taskStateData

    private val progressData = MutableLiveData<Long>()
    val progress: LiveData<Long> get() = progressData

    private var taskId: String = "" // 任务id
    private var pollJob: Job? = null // 轮询任务
    /**
     * Counts polls in the field, not per loop, so every loop this instance starts draws on the
     * same MAX_RETRY budget.
     */
    private var retryCount = 0 // 重试次数


    // 选中的媒体列表
    var mediaList = ArrayList<LocalMedia>()

    // 选中的素材
    var material: MaterialBean? = null

    // 上次提交时间
    var lastSubmitTime = 0L

    //region 埋点
    private fun emitResult(url: String) {
        // Tracks the result event with the material's unlock type, video number and name, then
        // publishes Success so observers are notified only after tracking.
        EventTracker5.trackEvent(
            StringDecoder.decode(""),
            EventTracker5.buildEventJson(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                actionName = StringDecoder.decode(""),
                actionDes = "",
                unlockType = material?.unlockType()?.des ?: "",
                gender = AppSessionManager.getGender().code,
                videoNo = material?.videoNo ?: "",
                sceneParam = EventParamBuilder.getSceneParam(FunctionScene.DUAL_FACE_IMG),
                materialName = material?.name ?: "",
                screenSizeDes = "",
                scene = EventParamBuilder.getSceneType(FunctionScene.DUAL_FACE_IMG)
            )
        )
        taskStateData.postValue(TaskState.Success(url))
    }
    //endregion

    companion object {
        private val TAG = StringDecoder.decode("")
        private const val MAX_RETRY = 15 // 最大重试次数
        /**
         * With MAX_RETRY 15 this gives at most 15 queries about two seconds apart, roughly 30
         * seconds of waiting.
         */
        private const val POLL_INTERVAL_MS = 2000L // 轮询间隔 2 秒
    }

    //region 发起任务
    private fun canSubmit(): Boolean {
        // All three checks must pass: a material id, a material videoNo and at least one selected
        // media.
        if (material?.materialId.isNullOrEmpty()) {
            return false
        }
        if (material?.videoNo.isNullOrEmpty()) {
            return false
        }
        if (mediaList.isEmpty()) {
            return false
        }
        return true
    }

    fun submitTask() {
        if (!canSubmit()) {
            postError(StringDecoder.decode(""))
            return
        }
        // Any failure in the request or its parsing lands in catch and becomes an Error, so no
        // exception escapes to the caller.
        scopeLife {
            val response =
                Post<BigDataSubmitFusionResp>(StringDecoder.decode("")) {
                    json(
                        BigDataSubmitFusionReq(
                            ossUrls(),
                            faceRects(),
                            faceKeyPoints(),
                            material?.materialId ?: "",
                            material?.videoNo ?: "",
                        )
                    )
                }.await()
            // Without a process id there is nothing to poll, so the flow ends here as an Error.
            if (response.visionProcessId.isEmpty()) {
                postError(StringDecoder.decode(""))
                return@scopeLife
            }

            // 上传成功后，设置进度
            progressData.postValue(response.processTime * 1000L)
            lastSubmitTime = System.currentTimeMillis()

            taskId = response.visionProcessId
            startTaskCheckLoop()
        }.catch {
            postError(StringDecoder.decode(""))
        }
    }
    //endregion

    //region 发送结果
    private fun postError(reason: String) {
        // postValue is used because callers run inside coroutines, not only on the main thread.
        taskStateData.postValue(TaskState.Error(reason))
    }
    //endregion

    /**
     * 轮询结果
     */
    private fun startTaskCheckLoop() {
        pollJob = viewModelScope.launch {
            // Checked before the first delay, so a used-up retry budget fails at once without
            // querying.
            if (retryCount >= MAX_RETRY) {
                postError(StringDecoder.decode(""))
                return@launch
            }
            retryCount++
            delay(POLL_INTERVAL_MS)
            var response: BigDataQueryFusionResp? = requestTaskResult()
            while (true) {
                if (response == null) {
                    postError(StringDecoder.decode(""))
                    break
                }
                // A status code of 3 ends polling as an Error, even if retries remain.
                if (response.jobStatusCode == 3) {
                    postError(StringDecoder.decode(""))
                    break
                }
                // A non-empty imageUrl counts as success whatever the status code.
                if (response.imageUrl.isNullOrEmpty().not()) {
                    emitResult(response.imageUrl!!)
                    break
                }
                if (retryCount >= MAX_RETRY) {
                    postError(StringDecoder.decode(""))
                    break
                }
                retryCount++
                delay(POLL_INTERVAL_MS)
                response = requestTaskResult()
            }
        }
    }

    /**
     * 停止轮询
     */
    fun cancelTaskCheckLoop() {
        // Cancelling takes effect at the next delay, so no further query is started; it does not
        // post any TaskState.
        pollJob?.cancel()
    }

    /**
     * 请求任务结果
     */
    private suspend fun requestTaskResult(): BigDataQueryFusionResp? =
        suspendCoroutine { cont ->
            scopeLife {
                val response =
                    Post<BigDataQueryFusionResp>(StringDecoder.decode("")) {
                        json(
                            BigDataQueryFusionReq(StringDecoder.decode("") to taskId)
                        )
                    }.await()
                SafeLog.d(TAG, response.toString())
                cont.resume(response)
            }.catch {
                cont.resume(null)
            }
        }

    private fun ossUrls(): List<String> {
        // An entry with an empty path maps to "" rather than being dropped, so this list stays as
        // long as mediaList.
        val urls = mediaList.map {
            if (it.path.isNullOrEmpty()) {
                return@map ""
            }
            return@map it.detectResponse.bigDataOssUrl
        }
        return urls
    }

    private fun faceRects(): List<List<Int>> {
        // Unlike ossUrls, entries with no path or no face are dropped, so this list can be shorter
        // than the URL list.
        val rects = mediaList.mapNotNull {
            if (it.path.isNullOrEmpty()) {
                return@mapNotNull null
            }
            // The selected face is preferred; if none is set, the first detected face is used.
            val face = it.detectResponse.selectFaceInfo
                ?: it.detectResponse.FaceInfos?.firstOrNull()
                ?: return@mapNotNull null
            val x = face.X
            val y = face.Y
            // Turns position and size into corners: X=10, Y=20, Width=100, Height=50 gives [10,
            // 20, 110, 70].
            val r = face.X + face.Width
            val b = face.Y + face.Height
            listOf(x, y, r, b)
        }
        return rects
    }

    private fun faceKeyPoints(): List<List<List<Double>>> {
        // Uses the same skip rules and face choice as faceRects, so key points stay matched to
        // their boxes entry by entry.
        val rects = mediaList.mapNotNull {
            if (it.path.isNullOrEmpty()) {
                return@mapNotNull null
            }
            val face = it.detectResponse.selectFaceInfo
                ?: it.detectResponse.FaceInfos?.firstOrNull()
                ?: return@mapNotNull null
            face.keyPoints
        }
        return rects
    }
}
