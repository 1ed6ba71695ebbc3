/*
 * Centered XPopup dialog built from dialog_save_success that is shown after a result is saved.
 * When it is created, it wires its four click targets and then loads an ad into flAd. Three share
 * icons open an external app through AppLinkHelper, and tvKnow closes the dialog. The companion
 * show() builds and shows the dialog from any Context, but the ad only loads when that context is
 * an Activity.
 */
package com.dalritro.pipi.wallpaper.functions.cartoon_change

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.brimelor.base.ad.AdTag
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.brimelor.wallpaper.utils.AppLinkHelper
import com.dalritro.pipi.wallpaper.R
import unnamed.AdContainer
import unnamed.AdLoader2
import com.lxj.xpopup.XPopup

class SaveSuccessDialog(private val mContext: Context) : BaseCenterPopupView(mContext) {

    override fun onCreate() {
        super.onCreate()
        setupClickListeners()
        loadAd()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_save_success
    }

    private fun loadAd() {
        // Ad loading needs an Activity; any other context skips the ad quietly while the rest of
        // the dialog still works.
        val activity = context as? Activity ?: return
        AdLoader2
            .AdBuilder(AdTag.AD_33005)
            .showOnLoad()
            .container(AdContainer().apply{
                // The ad is placed in the flAd view from this dialog's own layout.
                bindContainer(findViewById(R.id.flAd))
            })
            .build()
            .loadAd(activity)
    }

    private fun setupClickListeners() {
        findViewById<TextView>(R.id.tvKnow).setOnClickListener { onKnowClick(it) }
        findViewById<ImageView>(R.id.ivWxShared).setOnClickListener { onWechatClick(it) }
        findViewById<ImageView>(R.id.ivDyShared).setOnClickListener { onDouYinClick(it) }
        findViewById<ImageView>(R.id.ivKsShared).setOnClickListener { onKsClick(it) }
    }

    /**
     * All three share buttons route through here, using the constructor's context rather than the
     * view's.
     */
    private fun openApp(info: AppLinkHelper.AppInfo) {
        AppLinkHelper.launch(mContext, info)
    }

    private fun onDouYinClick(view: View) {
        openApp(AppLinkHelper.AppInfo.DouYin)
    }

    private fun onWechatClick(view: View) {
        openApp(AppLinkHelper.AppInfo.Wechat)
    }

    private fun onKsClick(view: View) {
        openApp(AppLinkHelper.AppInfo.KS)
    }

    private fun onKnowClick(view: View) {
        // Closing is the only action of tvKnow; the share buttons leave the dialog open.
        dismiss()
    }

    companion object {
        fun show(context: Context) {
            XPopup.Builder(context)
                .asCustom(SaveSuccessDialog(context))
                .show()
        }
    }
}
