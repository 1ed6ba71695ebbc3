/*
 * A full-screen popup that previews a chosen image at screen width and lets the user confirm it,
 * swap it or close. onCreate loads the preview and wires the three buttons. Each click logs a
 * tracking event tagged with the scene, calls one Callback2 method and then dismisses the popup.
 * In the dual-face scene, confirming is blocked with a toast until the preview view reports a
 * selected face.
 */
package com.dalritro.pipi.wallpaper.dialog

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import com.blankj.utilcode.util.ScreenUtils
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.wallpaper.base.dialog.BaseFullScreenPopupView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import kotlinx.android.synthetic.main.dialog_image_face_select.view.*
import com.bumptech.glide.request.target.CustomTarget
import unnamed.EventParamBuilder
import unnamed.EventTracker5
import com.bumptech.glide.Glide
import com.lxj.xpopup.XPopup
import unnamed.StringDecoder
import unnamed.ToastUtils2
import com.bumptech.glide.request.transition.Transition

/**
 * 图片人脸选择
 */
class ImgFaceSelectDialog(
    activity: Activity,
    var params: Params,
    var callback: Callback2,
) : BaseFullScreenPopupView(activity) {

    /**
     * Lazy, so the screen width is read once, on first use inside the image-load callback.
     */
    val screenWidth by lazy { ScreenUtils.getScreenWidth() }

    /**
     * Kept for Glide.with, which ties the image load to this activity's lifecycle.
     */
    var mActivity: Activity = activity

    override fun onCreate() {
        super.onCreate()

        //加载预览图
        loadPreview(params.media)

        imgClose.setOnClickListener { onCloseClick(it) }
        clSure.setOnClickListener { onSureClick(it) }
        clChange.setOnClickListener { onChangeClick(it) }
    }

    override fun onShow() {
        super.onShow()
        //埋点
        EventTracker5.track(
            StringDecoder.decode(""),
            EventTracker5.buildParams(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                type = StringDecoder.decode(""),
                scene = EventParamBuilder.buildSceneParam(params.scene)
            )
        )
    }

    /**
     * 关闭按钮
     */
    private fun onCloseClick(view: View) {
        //埋点
        EventTracker5.track(
            StringDecoder.decode(""),
            EventTracker5.buildParams(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                scene = EventParamBuilder.buildSceneParam(params.scene)
            )
        )
        // The callback runs before dismiss, so the caller is notified while the popup is still
        // attached.
        callback.onClose()
        dismiss()
    }

    /**
     * 确认按钮
     */
    private fun onSureClick(view: View) {
        //埋点
        EventTracker5.track(
            StringDecoder.decode(""),
            EventTracker5.buildParams(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                scene = EventParamBuilder.buildSceneParam(params.scene)
            )
        )

        // Only DUAL_FACE_IMG requires a selected face; every other scene treats the check as
        // passed.
        val hasFace = if (params.scene == FunctionScene.DUAL_FACE_IMG) {
            imgPreView.hasSelectedFace()
        } else {
            //其他场景不判断是否选中人脸
            true
        }

        if (!hasFace) {
            ToastUtils2.showToast(this@ImgFaceSelectDialog.context, StringDecoder.decode(""))
            // Returning here keeps the popup open and skips onSure, so the user can still select a
            // face and confirm again.
            return
        }

        callback.onSure()
        dismiss()
    }

    /**
     * 更换图片
     */
    private fun onChangeClick(view: View) {
        //埋点
        EventTracker5.track(
            StringDecoder.decode(""),
            EventTracker5.buildParams(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                scene = EventParamBuilder.buildSceneParam(params.scene)
            )
        )
        callback.onChange()
        dismiss()
    }

    /**
     * 加载预览图
     */
    private fun loadPreview(localMedia: LocalMedia) {
        // Detection data reaches the view before the load starts and again after it is resized, so
        // the view holds it both before and after its size changes.
        imgPreView.setDetectResponse(localMedia.detectResponse)
        Glide.with(mActivity).asBitmap().load(localMedia.path).into(object : CustomTarget<Bitmap>() {

            override fun onResourceReady(bitmap: Bitmap, transition: Transition<in Bitmap>?) {

                val width = bitmap.width
                val height = bitmap.height
                //调整view高度
                val viewHeight = screenWidth * height / width
                // Reassigning the modified params through setLayoutParams makes the view relayout
                // at the new size.
                imgPreView.layoutParams.apply {
                    this.width = screenWidth
                    this.height = viewHeight
                }.also { params ->
                    imgPreView.setLayoutParams(params)
                }

                imgPreView.setDetectResponse(localMedia.detectResponse)

                imgPreView.setImageBitmap(bitmap)
            }

            override fun onLoadCleared(placeholder: Drawable?) {

            }

        })

    }

    /**
     * This layout supplies imgPreView, imgClose, clSure and clChange, which are reached through
     * synthetic view accessors.
     */
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_image_face_select
    }


    /**
     * media is the image to preview along with its detection result. scene decides whether
     * confirming needs a face, and it is attached to every tracking event.
     */
    data class Params(
        var media: LocalMedia,
        val scene: FunctionScene,
    )

    /**
     * Each button click calls exactly one of these methods, and the popup then dismisses itself.
     */
    interface Callback2 {
        /**
         * 图片更换
         */
        fun onChange()

        /**
         * 关闭弹窗
         */
        fun onClose()

        /**
         * 确认
         */
        fun onSure()

    }

    companion object {
        /**
         * Builds the popup and displays it through XPopup in one call.
         */
        fun show(activity: Activity, params: Params, callback: Callback2) {
            XPopup.Builder(activity)
                .asCustom(ImgFaceSelectDialog(activity, params, callback))
                .show()
        }
    }
}
