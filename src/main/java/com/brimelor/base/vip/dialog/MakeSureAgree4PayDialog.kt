/*
 * Shows a centered popup asking the user to agree before paying, and reports each action through
 * EventTracker5 using decoded names. The companion show builds it for an activity through XPopup.
 * onCreate then wires the four text views, and onShow records a display event. Cancel records an
 * event and closes the popup. Agree records an event, closes the popup, then runs the caller's
 * callback. Each agreement link builds a message from decoded pieces around text from
 * AppSessionManager and passes it to PushMessageHandler.
 */
package com.brimelor.base.vip.dialog

import android.app.Activity
import android.content.Context
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.base.R
import kotlinx.android.synthetic.main.dialog_make_sure_agree_for_pay_dialog.view.*
import unnamed.AppSessionManager
import unnamed.EventTracker5
import com.lxj.xpopup.XPopup
import unnamed.StringDecoder
import unnamed.PushMessageHandler

/**
 * 确认同意支付弹框
 */
class MakeSureAgree4PayDialog(
    context: Context,
    var agreeCallback: Function0<Unit>
) : BaseCenterPopupView(context) {

    override fun getImplLayoutId(): Int = R.layout.dialog_make_sure_agree_for_pay_dialog

    /**
     * Caps the popup width at the screen width minus 64dp. For example, a 1080px screen at density
     * 3 gives 1080 − 192 = 888px.
     */
    override fun getMaxWidth(): Int = ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(64f)

    override fun onDismiss() {
        super.onDismiss()
    }

    override fun onShow() {
        super.onShow()
        // the third event field keeps its default here
        EventTracker5.track(
            StringDecoder.decode(""),
            EventTracker5.buildEventJson(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                action = StringDecoder.decode("")
            )
        )
    }

    /**
     * Listeners are attached after super.onCreate so the layout's synthetic views exist when they
     * are looked up.
     */
    override fun onCreate() {
        super.onCreate()
        initView()
        initListener()
    }

    private fun initView() {}

    private fun initListener() {
        tvCancel.setOnClickListener {
            EventTracker5.track(
                StringDecoder.decode(""),
                EventTracker5.buildEventJson(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode("")
                )
            )
            dismiss()
        }

        tvAgree.setOnClickListener {
            EventTracker5.track(
                StringDecoder.decode(""),
                EventTracker5.buildEventJson(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode("")
                )
            )
            dismiss()
            // The callback runs only from the agree button and only after dismiss, so the caller
            // continues once this popup is closing.
            agreeCallback.invoke()
        }

        tvAgreeVip.setOnClickListener {
            val title = StringDecoder.decode("")
            // The message joins, in this order, a decoded prefix, the service terms text, a
            // decoded separator, the title and a decoded suffix.
            val website = AppSessionManager.getServiceTermsText()
            PushMessageHandler.dispatchMessage(
                context,
                StringDecoder.decode("") + website
                        + StringDecoder.decode("") + title + StringDecoder.decode("")
            )
        }

        tvAgreeAuto.setOnClickListener {
            val title = StringDecoder.decode("")
            // Uses the same message layout as the link above, but with the user agreement text.
            val website = AppSessionManager.getUserAgreementText()
            PushMessageHandler.dispatchMessage(
                context,
                StringDecoder.decode("") + website
                        + StringDecoder.decode("") + title + StringDecoder.decode("")
            )
        }
    }

    companion object {
        fun show(
            activity: Activity,
            callback: Function0<Unit>
        ) {
            // Each call creates a new popup bound to the given activity and passes the callback
            // through unchanged.
            XPopup.Builder(activity)
                .asCustom(MakeSureAgree4PayDialog(activity, callback))
                .show()
        }
    }
}
