/*
 * Shows a centered popup after a save succeeds, with an ad slot, a dismiss button and three share
 * icons. show() builds the popup through XPopup, and onCreate then wires the click listeners and
 * starts the ad load. Each tap reports an event built from eventHelper, and so does each
 * dismissal. Tapping tvKnow therefore records its own event and then the dismissal event from
 * onDismiss.
 */
package com.dalritro.pipi.wallpaper.functions.age_change

import android.app.Activity
import android.content.Context
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.brimelor.base.ad.AdTag
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.brimelor.wallpaper.base.event_helper.SaveSuccessEventHelper
import com.brimelor.wallpaper.utils.AppLinkHelper
import com.dalritro.pipi.wallpaper.R
import unnamed.AdContainer2
import unnamed.AdLoader2
import unnamed.EventTracker5
import com.lxj.xpopup.XPopup
import unnamed.StringDecoder

class SaveSuccessDialog(
    private var mContext: Context, eventHelper: SaveSuccessEventHelper
) : BaseCenterPopupView(mContext) {

    /**
     * Supplies the page, unlock scene and ageId to every tracked event. When fromPage is null,
     * pageInfo falls back to an empty value.
     */
    var eventHelper: SaveSuccessEventHelper = eventHelper

    companion object {
        fun show(context: Context, helper: SaveSuccessEventHelper) {
            XPopup.Builder(context)
                .asCustom(SaveSuccessDialog(context, helper))
                .show()
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_save_success
    }

    private fun loadAd() {
        // Ad loading needs an Activity. With any other context the popup still shows, just without
        // an ad.
        val activity = context as? Activity ?: return
        // showOnLoad renders the ad into the flAd frame as soon as it loads, so flAd must already
        // be in the inflated layout.
        AdLoader2.AdBuilder(AdTag.AD_33005).showOnLoad().container(
            AdContainer2().apply { setContainerView(findViewById<FrameLayout>(R.id.flAd)) }
        )
            .build().loadAd(activity)
    }

    private fun bindClickListeners() {

        findViewById<TextView>(R.id.tvKnow).setOnClickListener {
            EventTracker5.trackEvent(
                StringDecoder.decode(""), EventTracker5.buildEventJson(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    pageInfo = eventHelper.fromPage?.info ?: "",
                    unlockWay = eventHelper.unlockScene
                )
            )
            // Dismissing here also triggers onDismiss, which tracks a second event for the same
            // tap.
            dismiss()
        }

        findViewById<ImageView>(R.id.ivWxShared).setOnClickListener {
            openApp(AppLinkHelper.AppInfo.Wechat)
        }

        findViewById<ImageView>(R.id.ivDyShared).setOnClickListener {
            openApp(AppLinkHelper.AppInfo.DouYin)
        }

        findViewById<ImageView>(R.id.ivKsShared).setOnClickListener {
            openApp(AppLinkHelper.AppInfo.KS)
        }
    }

    /**
     * Tracks a share event that names the target app and ageId, then launches that app through
     * AppLinkHelper. The popup stays open afterwards.
     */
    private fun openApp(info: AppLinkHelper.AppInfo) {
        EventTracker5.trackEvent(
            StringDecoder.decode(""), EventTracker5.buildEventJson(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                pageInfo = eventHelper.fromPage?.info ?: "",
                unlockWay = eventHelper.unlockScene,
                ageId = eventHelper.ageId,
                appName = info.appName
            )
        )

        AppLinkHelper.openApp(mContext, info)
    }

    /**
     * Runs on every dismissal path, whether through tvKnow or any other way the popup closes, so
     * the close event is logged each time.
     */
    override fun onDismiss() {
        super.onDismiss()

        EventTracker5.trackEvent(
            StringDecoder.decode(""), EventTracker5.buildEventJson(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                "",
                StringDecoder.decode(""),
                pageInfo = eventHelper.fromPage?.info ?: "",
                unlockWay = eventHelper.unlockScene,
                ageId = eventHelper.ageId
            )
        )
    }

    /**
     * The base setup runs first, so the views looked up by ID exist when the listeners and the ad
     * container attach to them.
     */
    override fun onCreate() {
        super.onCreate()
        bindClickListeners()
        loadAd()
    }

}
