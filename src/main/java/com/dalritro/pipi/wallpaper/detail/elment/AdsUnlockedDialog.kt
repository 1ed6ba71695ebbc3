/*
 * Bottom popup for unlocking by ad. The close and set buttons each report an event and dismiss the
 * popup, and onDismiss turns the stored resultCode into one callback. Any dismissal that does not
 * come from the set button leaves resultCode at 0 and ends in onClose. Every event includes the
 * object id, the entry source and the scene name taken from params.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.annotation.SuppressLint
import android.content.Context
import android.widget.ImageView
import android.widget.LinearLayout
import com.brimelor.wallpaper.base.dialog.BaseBottomPopupView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.MakeEffectsExtParams
import unnamed.AppSessionManager
import unnamed.EventParamBuilder
import unnamed.EventTracker5
import unnamed.StringDecoder

/**
 * 广告解锁弹窗
 *
 * @describe: 包含关闭和设置按钮
 */
@SuppressLint("ViewConstructor")
class AdsUnlockedDialog(
    context: Context,
    private val params: MakeEffectsExtParams,
    private val callback: DialogCallback
) : BaseBottomPopupView(context) {

    interface DialogCallback {
        fun onUnlocked()
        fun onClose()
    }

    /** 结果码: 0=取消, 1=确认设置 */
    private var resultCode = 0

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_ads_unlocked
    }

    override fun onCreate() {
        super.onCreate()

        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            reportEvent(StringDecoder.decode(""))
            dismiss()
        }

        findViewById<LinearLayout>(R.id.llSet).setOnClickListener {
            reportEvent(StringDecoder.decode(""))
            // resultCode has to be set before dismiss because onDismiss reads it to decide whether
            // to call onUnlocked.
            resultCode = 1
            dismiss()
        }
    }

    override fun onShow() {
        super.onShow()
        // The show event is sent with an empty event name and the default pressArea.
        reportEvent(eventName = "", status = StringDecoder.decode(""))
    }

    override fun onDismiss() {
        super.onDismiss()
        // Only 0 and 1 are ever assigned, so each dismissal calls exactly one of the two
        // callbacks.
        when (resultCode) {
            0 -> {
                callback.onClose()
            }
            1 -> {
                callback.onUnlocked()
            }
        }
    }

    /**
     * 上报埋点
     */
    private fun reportEvent(
        eventName: String,
        pressArea: String = StringDecoder.decode(""),
        status: String = StringDecoder.decode("")
    ) {
        EventTracker5.trackEvent(
            StringDecoder.decode(""),
            EventTracker5.buildEventJson(
                pageName = StringDecoder.decode(""),
                pressArea = pressArea,
                eventName = eventName,
                status = status,
                pageId = params.objectId,
                vipExpire = AppSessionManager.isGender.code,
                pageSource = params.activityEnter,
                function = EventParamBuilder.eventSceneName(params.scene)
            )
        )
    }
}
