/*
 * Drives the making of one video from a chosen material and the user's images, and reports the
 * outcome through LiveData. submitTask picks a path by the material type. The sample path asks
 * I2VHelper for a video URL, waits five seconds, and wraps the URL as a task result. The normal
 * path prepares and uploads the user image, then hands I2VHelper a callback that receives the
 * result. Both paths end in reportSuccess or reportFailure, which clear isSubmitting and post to
 * videoResult or statusMessage. rawMaterial must be set before submitTask, and the callback is
 * unregistered in onCleared.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.vm

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.drake.net.Get
import com.luck.picture.lib.entity.LocalMedia
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VListItem
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VSubmitTaskResp
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VTaskResult
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VTaskResultVideo
import com.dalritro.pipi.wallpaper.functions.img2video.bean.business.I2VMakeRawMaterial
import com.dalritro.pipi.wallpaper.functions.img2video.helper.I2VHelper
import com.dalritro.pipi.wallpaper.functions.img2video.helper.ImgCombiner
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.io.IOException
import unnamed.SafeLog
import unnamed.StringDecoder
import unnamed.formatDuration

/**
 * 视频制作Vm
 */
class I2VMakingVM : ViewModel() {

    companion object {
        private val TAG: String = StringDecoder.decode("")
    }

    var listItem: I2VListItem? = null

    /**
     * Read with !! on every submit path, so it must be non-null once submitTask has passed its
     * null check.
     */
    var rawMaterial: I2VMakeRawMaterial? = null

    val logTag: String = StringDecoder.decode("")

    /**
     * 正在提交
     */
    var isSubmitting = false

    val progressText: String = StringDecoder.decode("")

    fun getItemLabel(): String {
        return listItem?.materialName ?: ""
    }

    /**
     * Set only when a sample task starts, and used to log elapsed time in reportSuccess and
     * elapsedTimeText.
     */
    private var startTime = 0L

    /**
     * Updated with postValue, so the helper callbacks can report from any thread.
     */
    private val _statusMessage = MutableLiveData<String>()
    val statusMessage: LiveData<String> = _statusMessage

    private val _videoResult = MutableLiveData<I2VTaskResultVideo>()
    val videoResult: LiveData<I2VTaskResultVideo> = _videoResult

    private fun submitSampleTask() {
        viewModelScope.launch {
            val material = rawMaterial!!.listItem
            val userImg = rawMaterial!!.userImg
            val videoUrl = I2VHelper.submitSampleTask(material, userImg)
            //模拟假装处理进度
            delay(5000L)
            // An empty URL from the helper counts as a failure.
            if (videoUrl.isNotEmpty()) {
                val videoResultVideo = I2VTaskResultVideo(url = videoUrl)
                val videoResult = I2VTaskResult(videoResult = listOf(videoResultVideo))
                reportSuccess(videoResult)
            } else {
                reportFailure(null, StringDecoder.decode(""))
            }
        }
    }

    /**
     * The given msg and the model, which is null when result is null, go only to the log, while
     * observers receive a message that does not depend on the failure details.
     */
    private fun reportFailure(result: I2VTaskResult?, msg: String) {
        isSubmitting = false
        SafeLog.e(TAG, StringDecoder.decode("") + rawMaterial!!.listItem.id + StringDecoder.decode("") + result?.model + StringDecoder.decode("") + msg)
        _statusMessage.postValue(StringDecoder.decode(""))
    }

    /**
     * Only the first video of the result is logged and posted, and first() throws
     * NoSuchElementException if videoResult is empty.
     */
    private fun reportSuccess(result: I2VTaskResult) {
        isSubmitting = false
        SafeLog.i(
            TAG,
            StringDecoder.decode("") + rawMaterial!!.listItem.id + StringDecoder.decode("") + (System.currentTimeMillis() - startTime).formatDuration() + StringDecoder.decode("") + result.id + StringDecoder.decode("") + result.videoResult.first().url
        )
        _videoResult.postValue(result.videoResult.first())
    }

    private fun elapsedTimeText(): String {
        return StringDecoder.decode("") + (System.currentTimeMillis() - startTime).formatDuration()
    }

    private var submitResp: I2VSubmitTaskResp? = null
    /**
     * Kept in a field so that onCleared can remove it from I2VHelper after the ViewModel ends.
     */
    private var helperCallback: I2VHelper.TaskCallback? = null

    override fun onCleared() {
        super.onCleared()
        if (helperCallback != null) {
            I2VHelper.removeCallback(helperCallback!!)
        }
    }

    fun submitTask(context: Context) {
        isSubmitting = true
        // With no material, nothing is launched.
        if (rawMaterial == null) return
        viewModelScope.launch {
            if (rawMaterial!!.type == I2VMakeRawMaterial.Type.SAMPLE) {
                startTime = System.currentTimeMillis()
                SafeLog.d(StringDecoder.decode(""), StringDecoder.decode(""))
                submitSampleTask()
            } else {
                submitNormalTask(context)
            }
        }
    }

    /**
     * Returns the uploaded URL of one image. With three images, only the first two are combined by
     * ImgCombiner and the third is ignored. With one image, it is uploaded as is, and an empty
     * list makes first() throw.
     */
    private suspend fun preProcessUserImg(context: Context): String {
        val userImg = rawMaterial!!.mediaList
        val tarFile = if (userImg.size > 1) {
            val one = userImg.first()
            val two = userImg[1]
            // An image with no cached file is first downloaded from its path into the cache
            // directory.
            val firstPath = one.cacheFileName.let {
                if (it.isNullOrEmpty()) {
                    downloadImg(context, one.path)
                } else it
            }
            val secondPath = two.cacheFileName.let {
                if (it.isNullOrEmpty()) {
                    downloadImg(context, two.path)
                } else it
            }
            val tarFilePath = ImgCombiner.combineBitmaps(context, firstPath, secondPath)
            // Wraps the combined file as a LocalMedia, so the upload below reads fileName and
            // cacheFileName the same way for both cases.
            val localMedia = LocalMedia()
            localMedia.fileName = tarFilePath.name
            localMedia.cacheFileName = tarFilePath.absolutePath
            localMedia
        } else {
            userImg.first()
        }

        return I2VHelper.uploadFile(context, tarFile.fileName, tarFile.cacheFileName)
    }

    private fun submitNormalTask(context: Context) {
        SafeLog.d(TAG, StringDecoder.decode(""))
        viewModelScope.launch {
            // Only IOException becomes a reported failure, and other exceptions propagate out of
            // the coroutine.
            val imgUrl = try {
                preProcessUserImg(context)
            } catch (e: IOException) {
                reportFailure(null, e.message.orEmpty())
                return@launch
            }
            helperCallback = object : I2VHelper.TaskCallback {
                override fun onFailed(code: String, msg: String) {
                    reportFailure(null, msg)
                    SafeLog.i(StringDecoder.decode(""), StringDecoder.decode("") + code + StringDecoder.decode("") + msg)
                }

                override fun onSuccess(result: I2VTaskResult) {
                    reportSuccess(result)
                    SafeLog.i(StringDecoder.decode(""), StringDecoder.decode("") + result.id + StringDecoder.decode("") + result.videoResult.first().url)
                }
            }

            // The task is submitted only after the callback is stored, so onCleared can always
            // find it.
            helperCallback?.let {
                I2VHelper.submitTask(rawMaterial!!.listItem, imgUrl, it)
            }
        }

    }

    /**
     * Runs the Net download on the IO dispatcher into context.cacheDir, and await suspends until
     * the File is available.
     */
    private suspend fun downloadImg(context: Context, imgUrl: String): String {

        return withContext(Dispatchers.IO) {
            val file = Get<File>(imgUrl) {
                setDownloadDir(context.cacheDir)
            }.await()
            file.absolutePath
        }
    }
}
