/*
 * Popup shown during image-to-video identification, centered and opened and closed with the same
 * center scale animation. Touching outside and pressing back are both disabled, so the user cannot
 * close it. The show helper builds a fresh instance on each call, attaches the optional dismiss
 * listener and shows it.
 */
package com.luck.picture.lib.dialog

import android.animation.Animator
import android.content.Context
import android.view.Gravity
import com.luck.picture.lib.R
import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.ScaleConfig
import razerdp.util.animation.AnimationHelper

class I2VIdentifyingDialog(context: Context) : BasePopupWindow(context) {
    init {
        setPopupGravity(Gravity.CENTER)
        setOutSideDismiss(false)
        setBackPressEnable(false)
        setContentView(R.layout.dialog_i2v_identifying)
    }

    companion object {
        
        /**
         * 显示一个弹窗
         * @param context 上下文
         * @param listener 弹窗监听
         */
        fun show(
            context: Context,
            listener: BasePopupWindow.OnDismissListener? = null,
        ) {
            val windows = I2VIdentifyingDialog(context)
            // With no listener, the popup keeps the library's default dismiss handling.
            if (listener != null) {
                windows.setOnDismissListener(listener)
            }
            windows.showPopupWindow()
        }
    }

    override fun onCreateShowAnimator(w: Int, h: Int): Animator {
        return AnimationHelper.asAnimator()
            .withScale(ScaleConfig.CENTER)
            .toShow()
    }

    override fun onCreateDismissAnimator(): Animator {
        return AnimationHelper.asAnimator()
            .withScale(ScaleConfig.CENTER)
            .toDismiss()
    }
}
