/*
 * Hosts PortraitDriverFragment in the flContainer slot of activity_portrait_driver. Callers open
 * it through the companion's start, which works from any Context.
 */
package com.dalritro.pipi.wallpaper.functions.portrait_driver

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.brimelor.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.R

/**
 * 形象驱动页：承载 PortraitDriverFragment
 */
class PortraitDriverAct : BaseActivity() {

    companion object {
        /**
         * Returns the companion object itself, so launcher.start(context) and start(context) are
         * the same call.
         */
        val launcher: Companion
            get() = this

        fun start(context: Context) {
            val intent = Intent(context, PortraitDriverAct::class.java)
            // Android requires FLAG_ACTIVITY_NEW_TASK when startActivity is called from a Context
            // that is not an Activity, such as the application or a service.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_portrait_driver

    override fun initView() {
        super.initView()
        // After a configuration change the fragment manager restores the fragment already in
        // flContainer; without this check a second PortraitDriverFragment would be placed over it.
        if (supportFragmentManager.findFragmentById(R.id.flContainer) == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.flContainer, PortraitDriverFragment())
                .commit()
        }
    }
}
