/*
 * Shows an about screen with a title, a version line and the app name, and wires four rows to
 * actions. initListener fills the text views and initData attaches the click handlers. Each
 * handler delegates to a private companion function that receives the activity. The back row
 * finishes the activity, and the disclaimer, user-agreement and policy rows hand off to
 * PushMessageHandler or AppReporter.
 */
package com.dalritro.pipi.wallpaper.mine

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.blankj.utilcode.util.AppUtils
import com.brimelor.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.R
import unnamed.AppReporter
import unnamed.AppSessionManager
import unnamed.PushMessageHandler
import unnamed.StringDecoder

//关于页面
class AboutAct : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_about
    }

    override fun initListener() {
        super.initListener()
        findViewById<TextView>(R.id.tvTitle).text = StringDecoder.decode("")
        // The version label is a decoded prefix followed by the installed app's version name.
        findViewById<TextView>(R.id.tvAboutVersion).text = StringDecoder.decode("") + AppUtils.getAppVersionName()
        findViewById<TextView>(R.id.tvAboutName).text = getString(R.string.app_name)
    }

    override fun initData() {
        super.initData()
        findViewById<LinearLayout>(R.id.llBackTitle).setOnClickListener { onBackClick(this, it) }
        findViewById<RelativeLayout>(R.id.rlAboutDisclaimer).setOnClickListener { onDisclaimerClick(this, it) }
        findViewById<RelativeLayout>(R.id.rlAboutUserAgreement).setOnClickListener { onUserAgreementClick(this, it) }
        findViewById<RelativeLayout>(R.id.rlAboutPolicy).setOnClickListener { onPolicyClick(this, it) }
    }

    companion object {
        fun start(context: Context) {
            // Builds an explicit Intent for this activity with no extras.
            context.startActivity(Intent(context, AboutAct::class.java))
        }

        private fun onDisclaimerClick(act: AboutAct, view: View) {
            // Passes the activity and one string that joins decoded segments around the privacy
            // policy text from AppSessionManager.
            PushMessageHandler.dispatchMessage(
                act,
                StringDecoder.decode("") + AppSessionManager.getPrivacyPolicyText() + StringDecoder.decode("") + StringDecoder.decode("") + StringDecoder.decode("")
            )
        }

        private fun onUserAgreementClick(act: AboutAct, view: View) {
            AppReporter.reportPreferredInfo(act)
        }

        private fun onPolicyClick(act: AboutAct, view: View) {
            AppReporter.reportDeviceInfo(act)
        }

        private fun onBackClick(act: AboutAct, view: View) {
            // Finishing returns the user to whichever screen started this one.
            act.finish()
        }
    }
}
