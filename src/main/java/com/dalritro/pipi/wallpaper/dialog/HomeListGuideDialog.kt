/*
 * Shows a full-screen guide with one MaterialBean's thumbnail and an animated finger that prompts
 * a tap. onCreate sizes the card and the preview, loads thumbUrl, starts the animation and sets up
 * the two click targets. A tap on the preview sets closeState to 1, dismisses the guide and calls
 * callback.onClosed(); a tap on the root only dismisses it. onDismiss logs a skip event while
 * closeState is still 0. onShow logs a show event and calls markShown(), so hasShown() returns
 * true from then on.
 */
package com.dalritro.pipi.wallpaper.dialog

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.cardview.widget.CardView
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ScreenUtils
import com.brimelor.wallpaper.base.dialog.BaseFullScreenPopupView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import unnamed.EventTracker5
import unnamed.StringDecoder
import unnamed.dp2pxInt
import unnamed.loadResized
import android.view.animation.AnimationUtils

/**
 * 列表引导弹窗
 */
class HomeListGuideDialog(
    context: Context,
    var bean: MaterialBean,
    private val callback: GuideCallback,
) : BaseFullScreenPopupView(context) {
    companion object {
        private val KEY_HOME_LIST_GUIDE_SHOWN = StringDecoder.decode("")
        /**
         * Defaults to false until markShown() has stored true at least once.
         */
        fun hasShown(): Boolean = SPUtils.getInstance().getBoolean(StringDecoder.decode(""), false)
        fun markShown() {
            SPUtils.getInstance().put(StringDecoder.decode(""), true)
        }
    }

    /**
     * Called only from the preview tap, never on a root-tap dismissal.
     */
    interface GuideCallback {
        fun onClosed()
    }

    // 0：未点击预览图就关闭；1：点击预览图关闭
    var closeState = 0

    override fun getImplLayoutId() = R.layout.dialog_home_list_guide

    override fun onCreate() {
        super.onCreate()

        // Takes the screen width minus 40dp and then halves it. For example, a 1080px screen at 3x
        // density gives (1080 − 120) / 2 = 480px.
        val wTemp = ScreenUtils.getScreenWidth()
            .minus(40.dp2pxInt(context))
            .div(2)
        // The card and the preview both get the same computed width, so they line up.
        findViewById<CardView>(R.id.cdView).let {
            val lp = it.layoutParams
            lp.width = wTemp
            it.layoutParams = lp
        }

        findViewById<ImageView>(R.id.imgPreView).let {
            val lp = it.layoutParams
            lp.width = wTemp
            it.layoutParams = lp
        }

        // A null thumbUrl is passed as an empty string. The same placeholder is used both while
        // loading and on error.
        findViewById<ImageView>(R.id.imgPreView).loadResized(
            url = bean.thumbUrl ?: "",
            placeHolderId = R.mipmap.img_defalut_item_placeholder,
            errorId = R.mipmap.img_defalut_item_placeholder,
        )

        val anim = AnimationUtils.loadAnimation(context, R.anim.anim_home_list_guide_dialog_finger)
        findViewById<ImageView>(R.id.imgFinger).startAnimation(anim)

        findViewById<ImageView>(R.id.imgPreView).setOnClickListener {
            EventTracker5.trackEvent(
                StringDecoder.decode(""),
                EventTracker5.buildEventJson(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    materialId = bean.materialId.toString(),
                    materialName = bean.name.toString(),
                    materialFaceType = bean.faceType,
                )
            )

            // Set before dismiss() so that onDismiss does not also log the skip event for this
            // close.
            closeState = 1
            dismiss()
            // Called after dismiss(), and only on this path.
            callback.onClosed()
        }

        // closeState stays 0 here, so onDismiss logs the skip event and the callback is not
        // called.
        findViewById<View>(R.id.vRoot).setOnClickListener {
            dismiss()
        }
    }

    override fun onDismiss() {
        super.onDismiss()
        // Reads bean again, so the logged material fields are those of the bean at dismissal time.
        if (closeState == 0) {
            EventTracker5.trackEvent(
                StringDecoder.decode(""),
                EventTracker5.buildEventJson(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    materialId = bean.materialId.toString(),
                    materialName = bean.name.toString(),
                    materialFaceType = bean.faceType,
                )
            )
        }
    }

    override fun onShow() {
        super.onShow()

        EventTracker5.trackEvent(
            StringDecoder.decode(""),
            EventTracker5.buildEventJson(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                action = StringDecoder.decode(""),
                materialId = bean.materialId.toString(),
                materialName = bean.name.toString(),
                materialFaceType = bean.faceType,
            )
        )

        // Written on show rather than on a tap, so a guide dismissed through the root still counts
        // as shown.
        markShown()
    }
}
