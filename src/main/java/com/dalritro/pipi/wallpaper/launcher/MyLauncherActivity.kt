/*
 * Shows a reward video once the launcher screen loads its data, then routes the outcome. Success
 * records the launch and hands off to LauncherPresenter. A failure reported with code 2 finishes
 * the activity, and any other failure code produces no callback, so the screen stays open.
 */
package com.dalritro.pipi.wallpaper.launcher

import com.brimelor.wallpaper.base.BaseOldActivity
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.launcher.elment.LaunchProgressBar
import unnamed.AppSessionManager
import unnamed.SdkFacade
import unnamed.StringDecoder

class MyLauncherActivity : BaseOldActivity() {

    companion object {
        @JvmField
        val TAG: String = StringDecoder.decode("")
    }

    /**
     * Built lazily, so no presenter exists until goNext first runs.
     */
    private val presenter: LauncherPresenter by lazy { LauncherPresenter(this) }

    /**
     * 通过 [LaunchPolicyCallback] 把结果（200/500）回调给 [callBack]。
     */
    private fun rewardVideo(callBack: (Int) -> Unit) {
        SdkFacade.showRewardVideo(this, LaunchPolicyCallback(callBack))
    }

    private fun closePage() {
        finish()
    }

    fun goNext() {
        AppSessionManager.recordLaunch()
        presenter.start()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_launcher
    }

    override fun isSwipeBackEnabled(): Boolean {
        return false
    }

    override fun initData() {
        // Only 200 and 500 are handled, matching the two codes LaunchPolicyCallback can emit.
        rewardVideo {
            when (it) {
                200 -> {
                    goNext()
                }

                500 -> {
                    closePage()
                }

            }
        }
    }

    override fun initView() {
        super.initView()
        // The progress animation starts here whatever the later ad outcome.
        findViewById<LaunchProgressBar>(R.id.progressLaunch).startProgress()
    }

}
