package com.luck.picture.lib.dialog

import android.animation.Animator
import android.content.Context
import android.view.Gravity
import com.luck.picture.lib.R
import razerdp.basepopup.BasePopupWindow
import unnamed.AnimationPresets
import unnamed.PopupAnimator

class I2VIdentifyingDialog(context: Context) : BasePopupWindow(context) {
    init {
        嚫嚫垜曓垜渆垜嚫垜曓(Gravity.CENTER)
        嚫垜嚫曓渆嚫嚫曓垜(false)
        嚫嚫曓曓(false)
        嚫嚫渆曓渆嚫渆垜曓曓(R.layout.dialog_i2v_identifying)
    }

    companion object {
        
        /**
         * 显示一个弹窗
         * @param context 上下文
         * @param listener 弹窗监听
         */
        fun show(
            context: Context,
            listener: BasePopupWindow.u579cu6e06u579cu56ab? = null,
        ) {
            val windows = I2VIdentifyingDialog(context)
            if (listener != null) {
                windows.曓曓垜垜曓(listener)
            }
            windows.垜曓嚫渆渆渆渆()
        }
    }

    override fun 垜曓垜曓嚫渆渆垜(w: Int, h: Int): Animator {
        return PopupAnimator.builder()
            .with(AnimationPresets.DEFAULT)
            .toShow()
    }

    override fun 曓垜垜曓垜曓嚫渆垜(): Animator {
        return PopupAnimator.builder()
            .with(AnimationPresets.DEFAULT)
            .toDismiss()
    }
}
