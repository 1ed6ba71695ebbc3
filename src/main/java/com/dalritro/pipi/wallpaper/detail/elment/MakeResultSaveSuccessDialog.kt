/*
 * Shows a centered popup after a made result is saved, loads an ad into its ad frame when it is
 * created, and sends analytics events when the user taps the acknowledge button and when the popup
 * is dismissed. Event fields come from the static payload held on MakeResultAct. trackSaveSuccess
 * checks whether that payload is a material or one of the user's works and passes the call to
 * trackMaterial or trackMineWork. Each of those casts the payload item and builds the event JSON.
 * When the payload is null or neither flag is set, no event is sent.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.widget.FrameLayout
import android.widget.TextView

import com.brimelor.base.ad.AdTag
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.activity.EffectsDetailAct
import com.dalritro.pipi.wallpaper.detail.activity.MakeResultAct
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.dalritro.pipi.wallpaper.mine.bean.MineWorkBean

import unnamed.AdContainer
import unnamed.AdLoader2
import unnamed.AppSessionManager
import unnamed.EventParamBuilder
import unnamed.EventTracker5
import unnamed.StringDecoder

/**
 * scene is sent with every event through EventParamBuilder.getSceneName; onKnowClick, when given,
 * runs after the tap is tracked and before the popup closes.
 */
@SuppressLint("ViewConstructor")
class MakeResultSaveSuccessDialog(context: Context, var scene: FunctionScene, private val onKnowClick: (() -> Unit)? = null) :
    BaseCenterPopupView(
        context
    ) {
    override fun getImplLayoutId() = R.layout.dialog_make_result_save_success

    override fun onCreate() {
        super.onCreate()
        // The order is tracking first, then the caller's callback, then dismiss.
        findViewById<TextView>(R.id.tvKnow).setOnClickListener {
            trackSaveSuccess(StringDecoder.decode(""))
            onKnowClick?.invoke()
            dismiss()
        }
        loadAd()
    }

    override fun onDismiss() {
        super.onDismiss()
        // Sends the dismissal event with a second argument, which becomes the source passed on to
        // the tracking methods.
        trackSaveSuccess(StringDecoder.decode(""), StringDecoder.decode(""))
    }

    // 广告
    private fun loadAd() {
        // Loading an ad needs an Activity; when the popup's context is not one, nothing is loaded
        // and the ad frame stays empty.
        val activity = context as? Activity ?: return
        val builder = AdLoader2.AdBuilder(AdTag.AD_33004).showOnLoad()
        val adContainer = AdContainer()
        // The container is bound to the flAd frame before the builder is built, so the loaded ad
        // is placed inside that frame.
        adContainer.bindView(findViewById<FrameLayout>(R.id.flAd))
        builder.container(adContainer).build().loadAd(activity)
    }


    /**
     * Tracks the event for the current result, as a material or as one of the user's works.
     */
    private fun trackSaveSuccess(
        action: String,
        source: String = StringDecoder.decode(""),
        from: String = "",
        extra1: String = "",
        extra2: String = "",
        tag: String = ""
    ) {
        // isMaterial is checked first, so a payload flagged both ways is tracked only as a
        // material. Each argument moves one position when passed on: this method's source goes in
        // as from, from as extra1, extra1 as extra2 and extra2 as tag.
        if (MakeResultAct.sPayload?.isMaterial == true) {
            trackMaterial(action, from = source, extra1 = from, extra2 = extra1, tag = extra2)
        } else if (MakeResultAct.sPayload?.isMineWork == true) {
            trackMineWork(action, from = source, extra1 = from, extra2 = extra1, tag = extra2)
        }
    }

    /**
     * Tracks the event for a result that is one of the user's works.
     */
    private fun trackMineWork(
        action: String,
        source: String = StringDecoder.decode(""),
        from: String = StringDecoder.decode(""),
        extra1: String = "",
        extra2: String = "",
        tag: String = ""
    ) {
        // Returns without tracking when the payload item is not a MineWorkBean; the work's
        // materialId, or an empty string when it is null, is sent as visualId.
        val item = (MakeResultAct.sPayload?.item as? MineWorkBean) ?: return
        EventTracker5.trackEvent(
            StringDecoder.decode(""),
            EventTracker5.buildEventJson(
                popup = StringDecoder.decode(""),
                from = source,
                action = action,
                source = from,
                visualId = item.materialId.orEmpty(),
                sence = EventParamBuilder.getSceneName(scene),
                tag = tag
            )
        )
    }


    /**
     * Tracks the event for a result that is a material.
     */
    private fun trackMaterial(
        action: String,
        source: String = StringDecoder.decode(""),
        from: String = StringDecoder.decode(""),
        extra1: String = "",
        extra2: String = "",
        tag: String = ""
    ) {
        // Returns without tracking unless the payload item is a MaterialBean.
        val item = (MakeResultAct.sPayload?.item as? MaterialBean) ?: return
        // The category comes from the material list held on EffectsDetailAct, not from the item,
        // and is empty when that list or its category is missing; the toggle field comes from the
        // session's gender code.
        val category = EffectsDetailAct.materialList?.category?.categoryName.orEmpty()
        EventTracker5.trackEvent(
            StringDecoder.decode(""),
            EventTracker5.buildEventJson(
                popup = StringDecoder.decode(""),
                from = source,
                action = action,
                source = from,
                category = category,
                lockstate = item.unlockType().des,
                toggle = AppSessionManager.gender.code,
                visualId = item.videoNo.orEmpty(),
                sence = EventParamBuilder.getSceneName(scene),
                tag = tag,
                visualName = item.name.orEmpty()
            )
        )
    }


}
