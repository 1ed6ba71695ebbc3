/*
 * Runs dual-face detection on one selected image. It checks that the fragment still has a context,
 * caches the media locally, uploads it, and sends the returned URL to detection. On success it
 * builds a DetectResponse from the image width and the detections, then stores it on the media.
 * Every exit path calls EventTracker4.finish() and sends a HintTracker report before the callback
 * fires once.
 */
package com.luck.picture.lib

import androidx.fragment.app.Fragment
import com.luck.picture.lib.DualFaceMediaExecHelper.Callback2
import com.luck.picture.lib.DualFaceMediaExecHelper.DetectResult
import com.luck.picture.lib.DualFaceMediaExecHelper.DualFaceParams
import com.brimelor.base.tc.DetectResponse
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineScope
import unnamed.EventParamBuilder
import unnamed.EventTracker4
import unnamed.HintTracker

// 获取媒体检测结果


internal suspend fun DualFaceMediaExecHelper.execMediaCheck(
    fragment: Fragment,
    param: DualFaceParams,
    callback: Callback2,
    holder: CoroutineScope
) {
    // Opens the tracking span. Each return path below closes it with finish(), so any new exit
    // should do the same.
    EventTracker4.start(props = "")
    val ctx = fragment.context
    // With a detached fragment there is no context, so the flow fails before it touches the cache
    // or the network.
    if(fragment.context == null){
        EventTracker4.finish()
        HintTracker.report(
            functionName = "",
            toastType = "",
            photoMode = param.getPhotoMode,
            functionScene = EventParamBuilder.buildParam(FunctionScene.DUAL_FACE_IMG),
            hintContent = "",
            eventTracking = EventParamBuilder.buildExtra(FunctionScene.DUAL_FACE_IMG),
        )
        callback.onFail("")
        return
    }
    // 检测媒体缓存状态
    val media = param.localMedia
    // A false result from prepareMediaCache stops the flow before any upload.
    if (!prepareMediaCache(ctx!!, media)) {
        EventTracker4.finish()
        HintTracker.report(
            functionName = "",
            toastType = "",
            photoMode = param.getPhotoMode,
            functionScene = EventParamBuilder.buildParam(FunctionScene.DUAL_FACE_IMG),
            hintContent = "",
            eventTracking = EventParamBuilder.buildExtra(FunctionScene.DUAL_FACE_IMG),
        )
        callback.onFail("")
        return
    }
    // 上传图片
    val url = uploadToOss(ctx, media, holder)
    // An empty string from uploadToOss means the upload failed. Otherwise this URL goes to
    // detection and is also stored in the response.
    if (url.isEmpty()) {
        EventTracker4.finish()
        HintTracker.report(
            functionName = "",
            toastType = "",
            photoMode = param.getPhotoMode,
            functionScene = EventParamBuilder.buildParam(FunctionScene.DUAL_FACE_IMG),
            hintContent = "",
            eventTracking = EventParamBuilder.buildExtra(FunctionScene.DUAL_FACE_IMG),
        )
        callback.onFail("")
        return
    }
    // 执行检测并获取结果
    val res = execBigDataDetect(holder, url)

    // 处理检测结果
    when (res) {
        is DetectResult.Success -> {
            // The success work runs in a new coroutine on holder, so onSuccess may fire after
            // execMediaCheck has already returned.
            holder.launch {
                val cacheFileName = media.cacheFileName
                // -1 marks a failed read, and then the width recorded on the media is used
                // instead. For example, -1 falls back to media.width, while 1080 is kept.
                val realWidth = getImageWidth(cacheFileName).let {
                    if (it == -1) {
                        media.width
                    } else {
                        it
                    }
                }
                val response = DetectResponse.create(realWidth, res.detections, url)
                // The response is stored on the media before the callback, so onSuccess receives
                // the stored instance.
                media.detectResponse = response
                EventTracker4.finish()
                HintTracker.report(
                    functionName = "",
                    toastType = "",
                    photoMode = param.getPhotoMode,
                    functionScene = EventParamBuilder.buildParam(FunctionScene.DUAL_FACE_IMG),
                    hintContent = "",
                    eventTracking = EventParamBuilder.buildExtra(FunctionScene.DUAL_FACE_IMG),
                )
                callback.onSuccess(media.detectResponse)
            }
        }

        is DetectResult.Failure -> {
            EventTracker4.finish()
            HintTracker.report(
                functionName = "",
                toastType = "",
                photoMode = param.getPhotoMode,
                functionScene = EventParamBuilder.buildParam(FunctionScene.DUAL_FACE_IMG),
                hintContent = "",
                eventTracking = EventParamBuilder.buildExtra(FunctionScene.DUAL_FACE_IMG),
            )
            callback.onFail("" + res.message)
        }

        else -> {
            EventTracker4.finish()
            HintTracker.report(
                functionName = "",
                toastType = "",
                photoMode = param.getPhotoMode,
                functionScene = EventParamBuilder.buildParam(FunctionScene.DUAL_FACE_IMG),
                hintContent = "",
                eventTracking = EventParamBuilder.buildExtra(FunctionScene.DUAL_FACE_IMG),
            )
            callback.onFail("")
        }
    }
}
