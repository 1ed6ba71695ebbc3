/*
 * Runs image and video picking through PictureSelector after a storage or camera permission check,
 * then hands the picked media to caller callbacks. selectMedia chooses which permission to ask for
 * from SelectorParams.selectorOpenType and opens a single-image cropping picker. In face-swap
 * scenes it checks the detected faces before returning the media, and several faces lead to a
 * confirmation dialog that can reopen the picker. requestVideoSelector asks for storage permission
 * and opens a multi-select picker whose whole list goes to ListCallback. Each picker's fragment
 * callback starts a FaceSelectorBuilder screen that loads thumbnails with Glide.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.ToastUtils
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.ad.AdTag
import com.brimelor.base.helper.PermissionHelper
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.dialog.ImgFaceSelectDialog
import com.luck.picture.lib.basic.FaceSelectorBuilder
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.PreviewConfig
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectionConfig
import com.luck.picture.lib.config.UiConfig
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.luck.picture.lib.style.ImageSelectorStyles
import com.bumptech.glide.Glide
import unnamed.GraphParam as SelectedMedia

/**
 * 图片或视频选择
 */
object ImageSelectorHelper {


    /**
     * The scene is always IMG_TO_VIDEO, whatever the caller is doing. selectedList is passed
     * through so earlier picks show as already chosen.
     */
    fun requestVideoSelector(
        activity: Activity,
        maxCount: Int,
        multiSelect: Boolean,
        selectedList: List<SelectedMedia> = listOf(),
        listCallback: ListCallback,
    ) {
        val params = SelectorParams(FunctionScene.IMG_TO_VIDEO, PageTag(""))
        PermissionHelper.requestPermission4RW(activity,
            PermissionHelper.Params(params.openScene, params.fromPage),
            object : PermissionHelper.PermissionCallback {
                override fun onGranted() {
                    openVideoSelector(activity,
                        params,
                        maxCount,
                        multiSelect,
                        selectedList,
                        listCallback)
                }

                // On denial listCallback gets neither onSelected nor cancel, so callers waiting on
                // it are not notified.
                override fun onDenied() {
                }
            })
    }


    /**
     * On success callback.onResult receives one LocalMedia, and backing out of the picker calls
     * callback.cancel.
     */
    fun selectMedia(
        activity: Activity, params: SelectorParams, callback: OnResultCallback,
    ) {
        val selectorOpenType = getSelectorOpenType(params)
        // Camera permission is requested only when the open type equals this decoded constant, and
        // any other value asks for read/write storage. Both branches open the same picker and pass
        // the open type on as its title.
        if (selectorOpenType == StringDecoder.decode(String())) {
            PermissionHelper.requestPermission4Camera(activity,
                PermissionHelper.Params(params.openScene, params.fromPage),
                object : PermissionHelper.PermissionCallback {
                    override fun onGranted() {
                        openPictureSelector(activity, params, callback, selectorOpenType)
                    }

                    override fun onDenied() {
                        // A refused permission calls neither onResult nor cancel on callback. It
                        // starts the ad chain in showRewardAd instead.
                        showRewardAd(activity)
                    }
                })
        } else {
            PermissionHelper.requestPermission4RW(activity,
                PermissionHelper.Params(params.openScene, params.fromPage),
                object : PermissionHelper.PermissionCallback {
                    override fun onGranted() {
                        openPictureSelector(activity, params, callback, selectorOpenType)
                    }

                    override fun onDenied() {
                        showRewardAd(activity)
                    }
                })
        }
    }

    private fun getSelectorOpenType(params: SelectorParams): String {
        return params.selectorOpenType
    }

    /**
     * The face dialog reopens the picker without the fourth argument, so on a reopen the title
     * comes from this default rather than from params.selectorOpenType.
     */
    private fun openPictureSelector(
        activity: Activity,
        params: SelectorParams,
        callback: OnResultCallback,
        selectorOpenType: String = StringDecoder.decode(String()),
    ) {
        // The picker is limited to one image, with cropping, a three-column grid and a camera
        // entry.
        PictureSelector.create(activity)
            .chooseMode(SelectMimeType.ofImage())
            .setPictureStyle(ImageSelectorStyles.defaultStyle())
            .setConfig(SelectionConfig(params.openScene, params.fromPage))
            .setFunctionScene(params.openScene)
            .setMaxSelectNum(1)
            .setEnableCrop(true)
            .setSpanCount(3)
            .setCameraEnabled(true)
            .setTitle(selectorOpenType)
            .setFragmentCallback { selector, mode, requestCode ->
                configureImageSelector(params, selector, mode, requestCode)
            }
            .forResult(object :
                OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>?) {
                    // A null result returns without calling either callback method, and an empty
                    // list likewise does nothing.
                    result ?: return
                    if (result.size > 0) {
                        // Only the first item is used, which matches the one-item limit set above.
                        val media = result[0]
                        handleFaceDetection(activity, media, params, callback)
                    }
                }

                override fun onCancel() {
                    callback.cancel()
                }
            })
    }

    /**
     * mode is not read here. The face-selector screen is started from the picker fragment's
     * activity with the fragment and the same requestCode passed in, so its result returns to that
     * fragment.
     */
    private fun configureImageSelector(
        params: SelectorParams,
        selector: Fragment,
        mode: Int,
        requestCode: Int,
    ) {
        FaceSelectorBuilder.create().apply {
            setShowCamera(true)
            setMaxSelectNum(1)
            setEnableCrop(true)
            setConfig(SelectionConfig(params.openScene, params.fromPage))
            setImageLoader { context, url, imageView ->
                loadImage(context, url, imageView)
            }
        }.start(selector.requireActivity(), selector, requestCode)
    }


    /**
     * Glide binds the load to the given context's lifecycle.
     */
    private fun loadImage(context: Context, url: String, imageView: ImageView) {
        Glide.with(context)
            .load(url)
            .into(imageView)
    }

    /**
     * This matches configureImageSelector except that setShowCamera is not called, and it is the
     * hook the video picker uses.
     */
    private fun configureFaceSelector(
        params: SelectorParams,
        selector: Fragment,
        mode: Int,
        requestCode: Int,
    ) {
        FaceSelectorBuilder.create().apply {
            setMaxSelectNum(1)
            setEnableCrop(true)
            setConfig(SelectionConfig(params.openScene, params.fromPage))
            setImageLoader { context, url, imageView ->
                loadFaceImage(context, url, imageView)
            }
        }.start(selector.requireActivity(), selector, requestCode)
    }

    private fun loadFaceImage(context: Context, url: String, imageView: ImageView) {
        Glide.with(context)
            .load(url)
            .into(imageView)
    }

    /**
     * Face checks run only for VIDEO_FACE_CHANGE and DUAL_FACE_IMG. Every other scene hands the
     * media straight to callback.onResult.
     */
    private fun handleFaceDetection(
        activity: Activity,
        media: LocalMedia,
        params: SelectorParams,
        callback: OnResultCallback,
    ) {
        if (params.openScene == FunctionScene.VIDEO_FACE_CHANGE ||
            params.openScene == FunctionScene.DUAL_FACE_IMG
        ) {
            val faceInfos = media.detectResponse.FaceInfos
            // 没有人脸信息时按单张人脸处理
            when {
                // For example, a null list or one face returns the media at once, and three faces
                // open the dialog. A non-null empty list fails both conditions and falls through
                // to the toast, so callback then receives nothing.
                faceInfos == null || faceInfos.size == 1 -> {
                    callback.onResult(media)
                }

                faceInfos.size > 1 -> {
                    // onSure confirms this media. onClose and onChange both reopen the picker with
                    // the same callback, so the caller keeps waiting until a later pick or a
                    // cancel.
                    ImgFaceSelectDialog.show(activity,
                        ImgFaceSelectDialog.Params(media, params.openScene),
                        object : ImgFaceSelectDialog.Callback2 {
                            override fun onSure() {
                                callback.onResult(media)
                            }

                            override fun onClose() {
                                openPictureSelector(activity, params, callback)
                            }

                            override fun onChange() {
                                openPictureSelector(activity, params, callback)
                            }
                        })
                }

                else -> {
                    ToastUtils.showShort(StringDecoder.decode(String()))
                }
            }
        } else {
            callback.onResult(media)
        }
    }


    /**
     * The total selection is fixed at 2 while maxCount caps only the video count. Preview is
     * turned on through UiConfig.
     */
    private fun openVideoSelector(
        activity: Activity,
        params: SelectorParams,
        maxCount: Int,
        multiSelect: Boolean,
        selectedList: List<SelectedMedia> = listOf(),
        listCallback: ListCallback,
    ) {
        PictureSelector.create(activity)
            .chooseMode(SelectMimeType.ofImage())
            .setPictureStyle(ImageSelectorStyles.defaultStyle())
            .setConfig(SelectionConfig(params.openScene, params.fromPage))
            .setFunctionScene(FunctionScene.IMG_TO_VIDEO)
            .setMultiSelect(multiSelect)
            .setSelectedList(selectedList)
            .setMaxSelectNum(2)
            .setEnableCrop(true)
            .setSpanCount(3)
            .setMaxVideoCount(maxCount)
            .setVideoEnabled(true)
            .setUiConfig(UiConfig().apply {
                setPreviewConfig(PreviewConfig().apply { setAllowPreview(true) })
            })
            .setTitle(StringDecoder.decode(String()))
            .setFragmentCallback { selector, mode, requestCode ->
                configureFaceSelector(params, selector, mode, requestCode)
            }
            .forResult(object :
                OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>?) {
                    // A null result is reported as cancel, unlike the single-image path. The
                    // return expression just evaluates listCallback.cancel() and then leaves.
                    result ?: return (listCallback.cancel())
                    // Null entries are dropped, so the list may be shorter than the raw result.
                    listCallback.onSelected(result.filterNotNull().toList())
                }

                override fun onCancel() {
                    listCallback.cancel()
                }
            })
    }

    /**
     * Ad AD_44002 is shown as soon as it loads, and closing it calls showAd. Ads therefore run
     * back to back, with AD_44002 always first.
     */
    private fun showRewardAd(activity: Activity) {
        AdLoader2.AdBuilder(AdTag.AD_44002).showOnLoad()
            .listener(object : AdListener() {
                override fun onAdClosed(adLoader: AdLoader2) {
                    super.onAdClosed(adLoader)
                    showAd(activity)
                }
            })
            .build().loadAd(activity)
    }

    /**
     * AD_22004 gets no listener, so nothing further happens after it closes.
     */
    private fun showAd(activity: Activity) {
        AdLoader2.AdBuilder(AdTag.AD_22004).showOnLoad()
            .build().loadAd(activity)
    }

    /**
     * selectorOpenType decides both the permission asked for and the picker title. openScene
     * defaults to UNKNOWN, which skips the face check in handleFaceDetection.
     */
    class SelectorParams(var openScene: FunctionScene = FunctionScene.UNKNOWN, val fromPage: PageTag,var selectorOpenType:String= StringDecoder.decode(String()))
}
