/*
 * Shows a centered, blocking tip popup that scales in and out, and the only dismissal in this
 * class comes from its confirm button. show builds it, attaches the caller's dismiss listener and
 * opens it in one call, and onViewCreated binds the inflated layout and reports to EventTracker3
 * both when the view is built and when confirm is pressed.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.dialog

import android.animation.Animator
import android.content.Context
import android.view.Gravity
import android.view.View
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.databinding.DialogI2vUnfinishTipBinding
import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.ScaleConfig
import unnamed.EventTracker3
import unnamed.StringDecoder

class I2VUnFinishTipDialog(context: Context) : BasePopupWindow(context) {

    companion object {
        fun show(context: Context, callback: BasePopupWindow.OnDismissListener) {
            val popupWindow = I2VUnFinishTipDialog(context)
            // The listener is attached before showing, so it is already in place when confirm
            // closes the popup.
            popupWindow.setOnDismissListener(callback)
            popupWindow.showPopupWindow()
        }
    }

    init {
        // Outside taps and back presses are both ignored, so the user has to press the confirm
        // button to close it.
        setOutSideDismiss(false)
        setBackPressEnable(false)
        setPopupGravity(Gravity.CENTER)
        setContentView(R.layout.dialog_i2v_unfinish_tip)
    }

    /**
     * The translation offsets are ignored; show and dismiss share the center scale config, so the
     * popup grows from and shrinks to its middle.
     */
    override fun onCreateShowAnimator(translationX: Int, translationY: Int): Animator {
        return AnimationHelper.asAnimator()
            .withScale(ScaleConfig.CENTER)
            .toShow()
    }

    override fun onCreateDismissAnimator(): Animator {
        return AnimationHelper.asAnimator()
            .withScale(ScaleConfig.CENTER)
            .toDismiss()
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        EventTracker3.trackStatus(StringDecoder.decode(""), StringDecoder.decode(""))
        // bind attaches to the already inflated content view instead of inflating a second copy.
        DialogI2vUnfinishTipBinding.bind(contentView).apply {
            confirmButton.setOnClickListener {
                EventTracker3.trackEvent(StringDecoder.decode(""), StringDecoder.decode(""))
                dismiss()
            }
        }
    }

}
