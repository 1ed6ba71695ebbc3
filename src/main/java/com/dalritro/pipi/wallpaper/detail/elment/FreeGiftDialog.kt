/*
 * Shows a centred gift popup as wide as the screen and turns the user's choice into one
 * GiftListener call after it closes. The close icon and the llSet row each report a tracked event
 * and dismiss the dialog. Only the llSet row sets action to 1 first. onDismiss then calls close()
 * for 0 and onConfirm() for 1. Events carry objectId, activityEnter and scene from params, plus
 * the session's gender code.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.blankj.utilcode.util.ScreenUtils
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.MakeEffectsExtParams
import unnamed.AppSessionManager
import unnamed.EventParamBuilder
import unnamed.EventTracker5
import unnamed.StringDecoder

/**
 * 领取礼物弹窗
 */
@SuppressLint("ViewConstructor")
class FreeGiftDialog(
    context: Context,
    private val params: MakeEffectsExtParams,
    private val listener: GiftListener
) : BaseCenterPopupView(context) {
    companion object {

        private fun onCloseClicked(
            dialog: FreeGiftDialog,
            view: View
        ) {
            dialog.reportGift(StringDecoder.decode(""))
            dialog.dismiss()
        }


        private fun onSetClicked(
            dialog: FreeGiftDialog,
            view: View
        ) {
            dialog.reportGift(StringDecoder.decode(""))
            // Must be set before dismiss, because onDismiss reads action to choose the listener
            // method.
            dialog.action = 1
            dialog.dismiss()
        }

    }

    /**
     * Starts at 0, so any dismissal that does not come from the llSet row ends in
     * listener.close().
     */
    private var action = 0

    /**
     * Lets the popup grow to the full screen width.
     */
    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth()
    }

    override fun getImplLayoutId(): Int  = R.layout.dialog_free_gift


    /**
     * 取消 0，确定 1
     */
    interface GiftListener {
        fun close()
        fun onConfirm()
    }

    override fun onCreate() {
        super.onCreate()
        val dialog = this
        findViewById<ImageView>(R.id.ivClose).setOnClickListener { view: View ->
            onCloseClicked(
                dialog,
                view
            )
        }
        findViewById<LinearLayout>(R.id.llSet)
            .setOnClickListener { view: View -> onSetClicked(dialog, view) }
    }

    override fun onDismiss() {
        super.onDismiss()
        // Any value other than 0 or 1 would call neither listener method.
        when (action) {
            0 -> listener.close()
            1 -> listener.onConfirm()
        }
    }


    /**
     * Builds the event from params and AppSessionManager.gender.code. Callers usually vary only
     * the event argument and leave page and element at their defaults.
     */
    private fun reportGift(
        event: String,
        page: String = StringDecoder.decode(""),
        element: String = StringDecoder.decode("")
    ) {
        EventTracker5.trackEvent(
            eventName = StringDecoder.decode(""),
            jsonObject = EventTracker5.buildEventJson(
                StringDecoder.decode(""), page, event, element, params.objectId,
                isMember = AppSessionManager.gender.code,
                activityEnter = params.activityEnter,
                activityEnterScene = EventParamBuilder.getSceneName(params.scene)
            )
        )
    }

    override fun onShow() {
        super.onShow()
        reportGift("", element = StringDecoder.decode(""))
    }
}
