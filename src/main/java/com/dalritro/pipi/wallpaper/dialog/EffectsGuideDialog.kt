/*
 * Shows a full-screen effects guide for one material with an animated finger. It records in
 * SPUtils that the guide has been shown. It sends tracking events when shown, when set is tapped,
 * and when closed any other way. Tapping tvSet sets closeState to 1, dismisses, and passes the
 * bean to the listener. Tapping the root view only dismisses. onDestroy sends the close event only
 * while closeState is still 0, so the set path is not also counted as a close.
 */
package com.dalritro.pipi.wallpaper.dialog

import android.content.Context
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.SPUtils
import com.brimelor.wallpaper.base.dialog.BaseFullScreenPopupView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import unnamed.EventTracker5
import unnamed.StringDecoder

class EffectsGuideDialog(context: Context, var bean: MaterialBean, private val listener: OnSetListener) :
    BaseFullScreenPopupView(context) {

    /**
     * 0 means the guide was closed without tapping set, and 1 means set was tapped; onDestroy
     * checks it.
     */
    var closeState = 0

    companion object {
        private val DEFAULT_TEXT = StringDecoder.decode("")

        /**
         * Returns false when the flag has never been stored.
         */
        fun isShown(): Boolean {
            return SPUtils.getInstance().getBoolean(StringDecoder.decode(""), false)
        }

        fun markShown() {
            SPUtils.getInstance().put(StringDecoder.decode(""), true)
        }

    }

    /**
     * Sends the close event only when the set button did not close the guide.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (closeState == 0) {
            EventTracker5.trackEvent(
                StringDecoder.decode(""),
                EventTracker5.buildEventJson(
                    eventKey = StringDecoder.decode(""),
                    eventActionType = StringDecoder.decode(""),
                    action = StringDecoder.decode(""),
                    from = StringDecoder.decode(""),
                    id2 = bean.materialId.toString(),
                    id3 = bean.name.toString(),
                    faceType = bean.faceType
                )
            )
        }
    }

    override fun onShow() {
        super.onShow()
        EventTracker5.trackEvent(
            StringDecoder.decode(""),
            EventTracker5.buildEventJson(
                eventKey = StringDecoder.decode(""),
                eventActionType = StringDecoder.decode(""),
                from = StringDecoder.decode(""),
                id2 = bean.materialId.toString(),
                id3 = bean.name.toString(),
                faceType = bean.faceType
            )
        )
        // The flag is stored on every show, so isShown returns true afterwards even if the user
        // never tapped set.
        markShown()
    }

    override fun onCreate() {
        super.onCreate()
        // 加载动画并应用于ImageView
        val animation = AnimationUtils.loadAnimation(context, R.anim.anim_effects_guide_dialog_finger)
        val imgFinger = findViewById<ImageView>(R.id.imgFinger)
        imgFinger.startAnimation(animation)
        findViewById<TextView>(R.id.tvSet).setOnClickListener {
            EventTracker5.trackEvent(
                StringDecoder.decode(""),
                EventTracker5.buildEventJson(
                    eventKey = StringDecoder.decode(""),
                    eventActionType = StringDecoder.decode(""),
                    action = StringDecoder.decode(""),
                    from = StringDecoder.decode(""),
                    id2 = bean.materialId.toString(),
                    id3 = bean.name.toString(),
                    faceType = bean.faceType
                )
            )
            // Set before dismiss so that onDestroy skips the close event.
            closeState = 1
            dismiss()
            // The listener is notified after dismiss has been requested.
            listener.onSet(bean)
        }
        // A tap on the root leaves closeState at 0, so destruction records a close event.
        findViewById<View>(R.id.vRoot).setOnClickListener {
            dismiss()
        }
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_effects_guide

    /**
     * Receives the bean shown in the guide when the user taps tvSet.
     */
    interface OnSetListener {
        fun onSet(bean: MaterialBean)
    }
}
