/*
 * Non-cancellable popup that shows one or two check results as pass or fail rows and closes
 * through its known button. onViewCreated logs an exposure event and fills the rows from results.
 * onBeforeShow binds the button, whose handler logs a click event and then dismisses. show builds
 * a fresh instance on each call and requires a dismiss listener, so the caller always learns when
 * the popup closes.
 */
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
import razerdp.util.animation.ScaleConfig
import unnamed.HintTracker
import razerdp.util.animation.AnimationHelper
import unnamed.StringDecoder

class I2VInvalidDialog(
    context: Context,
    val results: List<Boolean>,
) : BasePopupWindow(context) {

    init {
        setPopupGravity(Gravity.CENTER)
        setOutSideDismiss(false)
        setBackPressEnable(false)
        setContentView(R.layout.dialog_i2v_invalid)
    }

    companion object {
        /**
         * These are format templates chosen per row by its result, and each receives the row
         * number, 1 or 2, as its only argument.
         */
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
            listener: BasePopupWindow.OnDismissListener,
        ) {
            val windows = I2VInvalidDialog(context, list)
            windows.setOnDismissListener(listener)
            windows.showPopupWindow()
        }
    }

    /**
     * The button is bound before each show, and returning super's result leaves the decision to
     * show with the library.
     */
    override fun onBeforeShow(): Boolean {
        val contentView = getContentView()
        val view = contentView.findViewById<View>(R.id.tv_btn_known)
        view.setOnClickListener { onOkClick() }
        return super.onBeforeShow()
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)

        HintTracker.track("", StringDecoder.decode(""), StringDecoder.decode(""))

        // An empty list dismisses at once and leaves both rows unfilled.
        if (results.isEmpty()) {
            dismiss()
            return
        }

        val ivCheckResult1 = contentView.findViewById<ImageView>(R.id.iv_check_result_1)
        // isSelected is true when the first check passed, so the icon's selected state stands for
        // pass.
        ivCheckResult1.isSelected = results.first()
        val tvCheckResult1 = contentView.findViewById<TextView>(R.id.tv_check_result_1)
        // For example, results [true, false] gives row 1 passText formatted with 1 and row 2
        // failText formatted with 2. Locale.CHINA fixes how the number is formatted.
        tvCheckResult1.text = String.format(Locale.CHINA, if (results.first()) passText else failText, 1)

        // With exactly one result the whole second row is hidden. Entries after index 1 are never
        // shown.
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

    /**
     * Logs the click before dismissing, so the dismiss listener passed to show runs after the
     * event is recorded.
     */
    private fun onOkClick() {
        HintTracker.track(
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
        )
        dismiss()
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
