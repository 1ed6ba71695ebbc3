/*
 * Shows a centered popup after a save, with shortcuts that open three other apps and a text button
 * that closes it. The static show builds it with XPopup's default settings. onCreate wires views
 * in the dialog_save_success layout to handlers: the three icons hand off to AppLinkHelper, and
 * the text button dismisses.
 */
package com.dalritro.pipi.wallpaper.dialog

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.brimelor.wallpaper.utils.AppLinkHelper
import com.dalritro.pipi.wallpaper.R
import com.lxj.xpopup.XPopup

class SaveSuccessDialog(context: Context) : BaseCenterPopupView(context) {

    /**
     * The unused View parameter lets this::openWechat act as a View.OnClickListener. None of the
     * app-opening handlers dismiss the popup.
     */
    private fun openWechat(view: View) {
        AppLinkHelper.openApp(context, AppLinkHelper.AppInfo.Wechat)
    }

    private fun openDouyin(view: View) {
        AppLinkHelper.openApp(context, AppLinkHelper.AppInfo.DouYin)
    }

    private fun openKuaishou(view: View) {
        AppLinkHelper.openApp(context, AppLinkHelper.AppInfo.KS)
    }

    private fun onKnowClicked(view: View) {
        dismiss()
    }

    /**
     * Called once from onCreate, after the base setup. Each listener is a bound method reference
     * to one of the handlers above.
     */
    private fun setupClickListeners() {
        // 使用findViewById获取View并设置点击事件
        findViewById<ImageView>(R.id.ivWxShared).setOnClickListener(this::openWechat)
        findViewById<ImageView>(R.id.ivDyShared).setOnClickListener(this::openDouyin)
        findViewById<ImageView>(R.id.ivKsShared).setOnClickListener(this::openKuaishou)
        findViewById<TextView>(R.id.tvKnow).setOnClickListener(this::onKnowClicked)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_save_success
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onCreate() {
        super.onCreate()
        setupClickListeners()
    }

    companion object {
        fun show(
            context: Context,
        ) {
            // Unlike OpenScreenAdDialog, no dismiss options are set here, so XPopup's defaults
            // apply.
            XPopup.Builder(context)
                .asCustom(SaveSuccessDialog(context))
                .show()
        }
    }
}
