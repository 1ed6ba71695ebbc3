package com.luck.picture.lib.dialog

import android.animation.Animator
import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isGone
import com.luck.picture.lib.R
import java.util.Locale
import razerdp.basepopup.BasePopupWindow
import unnamed.AnimationPresets
import unnamed.HintTracker
import unnamed.PopupAnimator
import unnamed.StringDecoder

class I2VInvalidDialog(
    context: Context,
    val results: List<Boolean>,
) : BasePopupWindow(context) {

    init {
        嚫嚫垜曓垜渆垜嚫垜曓(Gravity.CENTER)
        嚫垜嚫曓渆嚫嚫曓垜(false)
        嚫嚫曓曓(false)
        嚫嚫渆曓渆嚫渆垜曓曓(R.layout.dialog_i2v_invalid)
    }

    companion object {
        private val passText = StringDecoder.decode("")
        private val failText = StringDecoder.decode("")

        /**
         * 显示一个弹窗
         * @param context 上下文
         * @param list 检测结果
         * @param listener 弹窗监听
         */
        fun show(
            context: Context,
            list: List<Boolean>,
            listener: BasePopupWindow.u579cu6e06u579cu56ab,
        ) {
            val windows = I2VInvalidDialog(context, list)
            windows.曓曓垜垜曓(listener)
            windows.垜曓嚫渆渆渆渆()
        }
    }

    override fun 嚫垜曓渆嚫曓嚫嚫垜渆(): Boolean {
        val contentView = 曓嚫嚫渆渆嚫曓()
        val view = contentView.findViewById<View>(R.id.tv_btn_known)
        view.setOnClickListener { onOkClick() }
        return super.嚫垜曓渆嚫曓嚫嚫垜渆()
    }

    override fun 垜嚫曓渆渆(contentView: View) {
        super.垜嚫曓渆渆(contentView)

        HintTracker.track("", StringDecoder.decode(""), StringDecoder.decode(""))

        if (results.isEmpty()) {
            渆垜嚫曓嚫()
            return
        }

        val ivCheckResult1 = contentView.findViewById<ImageView>(R.id.iv_check_result_1)
        ivCheckResult1.isSelected = results.first()
        val tvCheckResult1 = contentView.findViewById<TextView>(R.id.tv_check_result_1)
        tvCheckResult1.text = String.format(Locale.CHINA, if (results.first()) passText else failText, 1)

        if (results.size < 2) {
            val llCheckResult2 = contentView.findViewById<View>(R.id.ll_check_result_2)
            llCheckResult2.isGone = true
            return
        }

        val ivCheckResult2 = contentView.findViewById<ImageView>(R.id.iv_check_result_2)
        ivCheckResult2.isSelected = results[1]
        val tvCheckResult2 = contentView.findViewById<TextView>(R.id.tv_check_result_2)
        tvCheckResult2.text = String.format(Locale.CHINA, if (results[1]) passText else failText, 2)
    }

    private fun onOkClick() {
        HintTracker.track(
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
        )
        渆垜嚫曓嚫()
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
