/*
 * Shows a centered popup after a payment succeeds, with a finish button and a close icon. Both
 * buttons log a tracking event with the request's source, extName and requestCode, then dismiss;
 * onShow logs a fuller exposure event. No state is kept, so every dismissal ends in the same
 * close() callback. The caller cannot tell from the callback which button was used.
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
 * Takes the completed PayRequest, whose activity hosts the popup and whose fields fill the
 * tracking events.
 */
class PaySuccessfulDialog(
    var payTask: PayRequest,
    var callback: PaySuccessfulCallback
) : BaseCenterPopupView(payTask.activity) {

    override fun getImplLayoutId() = R.layout.dialog_pay_successful

    /**
     * Uses the same width rule as the failure dialog: the screen width minus 64dp in total, split
     * evenly across both sides.
     */
    override fun getMaxWidth() = ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(64f)

    override fun onCreate() {
        super.onCreate()
        // Finish has no callback of its own. After logging, it ends the same way as the close
        // icon, through onDismiss.
        contentView.findViewById<TextView>(R.id.tvFinish).setOnClickListener {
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
        // The close icon builds the same parameter set as the finish button. Neither event
        // includes pay type, user type or goods name.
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
     * close() runs after the base class's own dismiss handling, whatever triggered the dismissal.
     */
    override fun onDismiss() {
        super.onDismiss()
        callback.close()
    }

    override fun onShow() {
        super.onShow()
        // The pay type is sent under payWay here, while the failure dialog sends it as payType. A
        // missing baseBean or goods name becomes an empty string.
        EventTracker5.track(
            StringDecoder.decode(""),
            EventTracker5.buildParams(
                activityEntrance = StringDecoder.decode(""),
                activityState = StringDecoder.decode(""),
                popupName = StringDecoder.decode(""),
                userType = AppSessionManager.getUserType().code,
                execId = payTask.baseBean?.execId ?: "",
                source = payTask.source,
                payWay = payTask.payType.des,
                extName = payTask.baseBean?.extName ?: "",
                goodsName = payTask.product.showGoodsName ?: "",
                requestCode = payTask.requestCode
            )
        )
    }

    /**
     * Has a single method because a successful payment needs no retry path.
     */
    interface PaySuccessfulCallback {
        fun close()
    }
}
