/*
 * ViewModel for the image-to-video result screen, holding the result video, the source used as the
 * tracking scene, and the auto-play setting. saveVideo drives the save state, a LiveData of a
 * state and an extra value that holds the error message when the state is FAILED. A save in
 * progress ignores new taps, and a finished save answers with SAVED instead of saving again.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.vm

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.brimelor.wallpaper.utils.MediaSaveError
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VTaskResultVideo
import unnamed.EventTracker3
import unnamed.MediaSaver
import unnamed.SaveCallback

/**
 * 功能：
 * 图生视频结果页：结果视频、来源、是否自动播放；保存视频到相册。
 *
 * 交互：
 * 保存状态通过 getSaveState() 通知页面：SAVING 保存中、SUCCESS 保存成功、SAVED 已保存过、FAILED 失败（附原因）。
 */
class I2VResultVM : ViewModel() {

    enum class SaveState {
        IDLE,
        SAVING,
        SUCCESS,
        SAVED,
        FAILED
    }

    /**
     * Null until setResultVideo runs; until then saveVideo does nothing and getTrackParams returns
     * an empty string.
     */
    private var resultVideo: I2VTaskResultVideo? = null
    private var source: String = ""
    private var autoPlay: Boolean = true
    /**
     * Starts at IDLE, so the first saveVideo call begins a save.
     */
    private val saveState = MutableLiveData<Pair<SaveState, Any?>>(SaveState.IDLE to null)

    fun setResultVideo(video: I2VTaskResultVideo) {
        resultVideo = video
    }

    fun getResultVideo(): I2VTaskResultVideo? = resultVideo

    fun setSource(source: String) {
        this.source = source
    }

    fun setAutoPlay(autoPlay: Boolean) {
        this.autoPlay = autoPlay
    }

    fun isAutoPlay(): Boolean = autoPlay

    fun getSaveState(): LiveData<Pair<SaveState, Any?>> = saveState

    /** 埋点场景：进入结果页的来源 */
    fun getTrackScene(): String = source

    /** 埋点参数：结果视频地址 */
    fun getTrackParams(): String = resultVideo?.url ?: ""

    fun trackEvent(action: String, extra: String) {
        // The source set by the page is used as the tracking scene.
        EventTracker3.trackWithCode(getTrackScene(), action, extra)
    }

    /**
     * 保存结果视频到相册，已保存过时不再重复保存
     */
    fun saveVideo(context: Context) {
        // Without a result video the state does not change.
        val url = resultVideo?.url ?: return
        when (saveState.value?.first) {
            // Repeated taps during a save are ignored. After a success, each later tap emits SAVED
            // without saving again. IDLE and FAILED fall through, so a failed save can be retried.
            SaveState.SAVING -> return
            SaveState.SUCCESS, SaveState.SAVED -> {
                saveState.value = SaveState.SAVED to null
                return
            }
            else -> {}
        }
        saveState.value = SaveState.SAVING to null
        MediaSaver.saveVideo(context, url, object : SaveCallback {
            override fun onSuccess() {
                // setValue is used here, and LiveData allows that only on the main thread.
                saveState.value = SaveState.SUCCESS to null
            }

            override fun onFailure(error: MediaSaveError) {
                saveState.value = SaveState.FAILED to error.message
            }
        })
    }
}
