/*
 * Shows a centered popup after a save succeeds, loads an ad into its frame and reports back
 * through an integer callback. Tapping tvKnow reports 1 and then asks the popup to close. Every
 * call to onDismiss reports 0. The ad request starts from onCreate, so it goes out when the
 * popup's view is created, not when the object is constructed.
 */
package com.dalritro.pipi.wallpaper.functions

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.brimelor.base.ad.AdTag
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.R
import unnamed.AdContainer2
import unnamed.AdLoader2
import unnamed.ResultCallback2

@SuppressLint("ViewConstructor")
class MakeResultSaveSuccessDialog(
    context: Context, private val callback: ResultCallback2<Int>,
) : BaseCenterPopupView(context) {

    companion object {

        /**
         * Reports 1 before dismissal is requested, so the caller hears about the tap ahead of the
         * 0 sent from onDismiss.
         */
        private fun onKnowClick(make:MakeResultSaveSuccessDialog,view: View?) {
            make.callback.call(1)
            make.dismiss()
        }

    }

    override fun onDismiss() {
        super.onDismiss()
        // Runs after the base dismissal handling, so 0 is reported on every close that reaches
        // this override, whether or not the button was tapped.
        callback.call(0)
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tvKnow).setOnClickListener { onKnowClick(this, it) }
        loadAd()
    }

    private fun loadAd() {
        (context as? Activity)?.let {
            AdLoader2
                .AdBuilder(AdTag.AD_33004)
                .showOnLoad()
                .container(
                    AdContainer2().apply {
                        setContainer(
                            findViewById<FrameLayout>(
                                R.id.flAd
                            )
                        )
                    }
                )
                .build()
                .loadAd(it)
        }
    }

    override fun getImplLayoutId() = R.layout.dialog_make_result_save_success
}
