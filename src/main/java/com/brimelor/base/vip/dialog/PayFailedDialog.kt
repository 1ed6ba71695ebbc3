/*
 * Shows a centered popup after a payment fails, with a retry button and a close icon. Each button
 * logs a tracking event built from the PayRequest and then dismisses the popup, and onShow logs an
 * exposure event. The retainClicked flag is set only by the retry button, just before it
 * dismisses. onDismiss reads that flag to decide whether the caller hears onRetain or close, so
 * one callback method runs per dismissal.
 */
package com.brimelor.base.vip.dialog

import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.base.R
import unnamed.AppSessionManager
import unnamed.EventTracker5
import unnamed.PayRequest
import unnamed.StringDecoder

/**
 * Takes the failed PayRequest. Its activity hosts the popup, and its fields fill every tracking
 * event this dialog sends.
 */
class PayFailedDialog(
    var payTask: PayRequest,
    var callback: PayFailedCallback
) :
    BaseCenterPopupView(payTask.activity) {

    // Set when the user taps the retry button, decides which callback runs on dismiss
    private var retainClicked = false

    override fun getImplLayoutId() = R.layout.dialog_pay_failed

    /**
     * Leaves a 32dp margin on each side. For example, a 1080px-wide screen at density 3 gives 1080
     * - 192 = 888px.
     */
    override fun getMaxWidth() = ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(64f)

    override fun onCreate() {
        super.onCreate()
        // The retry event carries pay type, user type, execId and goods name. A missing baseBean
        // or goods name is sent as an empty string instead of null.
        contentView.findViewById<TextView>(R.id.tvRetain).setOnClickListener {
            EventTracker5.track(
                StringDecoder.decode(""),
                EventTracker5.buildParams(
                    activityEntrance = StringDecoder.decode(""),
                    activityState = StringDecoder.decode(""),
                    ckModule = StringDecoder.decode(""),
                    popupName = StringDecoder.decode(""),
                    payType = payTask.payType.des,
                    userType = AppSessionManager.getUserType().code,
                    execId = payTask.baseBean?.execId ?: "",
                    source = payTask.source,
                    extName = payTask.baseBean?.extName ?: "",
                    goodsName = payTask.product.showGoodsName ?: "",
                    requestCode = payTask.requestCode
                )
            )
            // Must be set before dismiss() so that onDismiss sees it and routes to onRetain
            // instead of close.
            retainClicked = true
            dismiss()
        }
        // The close event omits the pay, user and goods fields. It leaves retainClicked false, so
        // onDismiss reports close.
        contentView.findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            EventTracker5.track(
                StringDecoder.decode(""),
                EventTracker5.buildParams(
                    activityEntrance = StringDecoder.decode(""),
                    activityState = StringDecoder.decode(""),
                    ckModule = StringDecoder.decode(""),
                    popupName = StringDecoder.decode(""),
                    source = payTask.source,
                    extName = payTask.baseBean?.extName ?: "",
                    requestCode = payTask.requestCode
                )
            )
            dismiss()
        }
    }

    /**
     * Any dismissal that does not come from the retry button falls through to close(), not only
     * taps on the close icon.
     */
    override fun onDismiss() {
        super.onDismiss()
        if (retainClicked) {
            callback.onRetain()
        } else {
            callback.close()
        }
    }

    override fun onShow() {
        super.onShow()
        // Logged on each show. Unlike the click events, it sends no ckModule field.
        EventTracker5.track(
            StringDecoder.decode(""),
            EventTracker5.buildParams(
                activityEntrance = StringDecoder.decode(""),
                activityState = StringDecoder.decode(""),
                popupName = StringDecoder.decode(""),
                payType = payTask.payType.des,
                userType = AppSessionManager.getUserType().code,
                execId = payTask.baseBean?.execId ?: "",
                source = payTask.source,
                extName = payTask.baseBean?.extName ?: "",
                goodsName = payTask.product.showGoodsName ?: "",
                requestCode = payTask.requestCode
            )
        )
    }

    /**
     * Implemented by the caller. onDismiss calls exactly one of these two methods each time the
     * popup is dismissed.
     */
    interface PayFailedCallback {
        fun close()
        fun onRetain()
    }
}
