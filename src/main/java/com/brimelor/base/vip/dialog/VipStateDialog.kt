/*
 * A full-screen popup that shows the user's VIP state over a looping background video and reports
 * tracking events when it opens and when the back button is tapped. onCreate fills sceneTag from
 * the grant scene, and onShow and the back-click listener read it, so it must be set before either
 * runs. One MyVideoPlayer drives the shared playerView and is released on dismiss. StorageUtils2
 * is opened and marked in onShow and flushed in onDestroy.
 */
package com.brimelor.base.vip.dialog

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.google.android.exoplayer2.ui.StyledPlayerView
import com.brimelor.base.video_player.MyVideoPlayer
import com.brimelor.base.vip.VipViewCommon
import com.brimelor.wallpaper.base.dialog.BaseFullScreenPopupView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.base.R

import unnamed.AppSessionManager
import unnamed.EventTracker5
import unnamed.InitializableDialog
import com.lxj.xpopup.XPopup
import unnamed.StorageUtils2
import unnamed.StringDecoder

/**
 * The constructor is private, so the companion's show() is the only way to build this dialog.
 */
open class VipStateDialog private constructor(
    var mActivity: Activity,
    var params: VipViewCommon.Params,
) : BaseFullScreenPopupView(mActivity), InitializableDialog {

    companion object {
        fun show(activity: Activity, params: VipViewCommon.Params) {
            // The dialog is handed to XPopup and not kept, so callers have no reference to dismiss
            // it themselves.
            XPopup.Builder(activity).asCustom(VipStateDialog(activity, params)).show()
        }
    }

    private fun getBgVideoResId(): Int = params.bgVideoResId

    /**
     * One player per dialog instance. playBackground and startPlayerDelayed both use it, and
     * onDismiss releases it.
     */
    private var videoPlayer: MyVideoPlayer = MyVideoPlayer(mActivity)

    // Page name reported with the tracking events, derived from the grant scene
    private var sceneTag = ""

    override fun getImplLayoutId(): Int = R.layout.dialog_vip_state

    /**
     * The date label is filled only when the login callback fires. If there is no user info or no
     * vipDate, the decoded fallback text is shown instead.
     */
    override fun bindVipDate() {
        AppSessionManager.addLoginCallback(object : AppSessionManager.LoginCallback {
            override fun onLoginResult(code: Int) {
                findViewById<TextView>(R.id.tvVipDate).apply {
                    text = AppSessionManager.loadUserInfo()?.vipDate ?: StringDecoder.decode("")
                }
            }
        })
    }

    override fun presentContent() {
        // The click event carries sceneTag and the info's extName, or an empty name when info is
        // null. It is sent before the dialog dismisses itself.
        findViewById<ImageView>(R.id.imgBack).setOnClickListener {
            EventTracker5.trackEvent(
                StringDecoder.decode(""), EventTracker5.buildEventJson(
                    categoryCode = StringDecoder.decode(""),
                    sourceCode = StringDecoder.decode(""),
                    clickName = StringDecoder.decode(""),
                    reasonTag = StringDecoder.decode(""),
                    userType = AppSessionManager.getGender().code,
                    pageName = sceneTag,
                    functionName = params.info?.extName ?: "",
                )
            )
            dismiss()
        }
    }

    override fun startPlayerDelayed() {
        // A zero delay still posts the block to the view's message queue, so the cover swap and
        // playback run after the current pass finishes, not inline.
        findViewById<FrameLayout>(R.id.flCover).postDelayed({
            findViewById<View>(R.id.flCover).visibility = View.GONE
            findViewById<StyledPlayerView>(R.id.playerView).visibility = View.VISIBLE
            videoPlayer.playCachedOrDefault(mActivity, findViewById(R.id.playerView))
        }, 0)
    }

    override fun onDismiss() {
        super.onDismiss()
        // The player is released after the base dismiss handling.
        videoPlayer.release2()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The flush here pairs with the open and mark done in onShow.
        StorageUtils2.flush()
    }

    override fun onShow() {
        super.onShow()
        StorageUtils2.open()
        StorageUtils2.mark()
        // Unlike the back-click event, the show event adds serviceCode from the info's execId and
        // has no clickName.
        EventTracker5.trackEvent(
            StringDecoder.decode(""), EventTracker5.buildEventJson(
                categoryCode = StringDecoder.decode(""),
                sourceCode = StringDecoder.decode(""),
                reasonTag = StringDecoder.decode(""),
                userType = AppSessionManager.getGender().code,
                serviceCode = params.info?.execId ?: "",
                pageName = sceneTag,
                functionName = params.info?.extName ?: "",
            )
        )
    }

    override fun onCreate() {
        super.onCreate()
        // execute() runs before sceneTag is assigned, so anything it triggers sees the initial
        // empty tag.
        execute()
        // FUNCTION_UNLOCK picks its tag from functionScene. Any scene or function scene not listed
        // leaves the tag empty.
        when (params.scene) {
            VipViewCommon.GrantScene.FIRST_LAUNCH -> sceneTag = StringDecoder.decode("")
            VipViewCommon.GrantScene.OTHER_LAUNCH -> sceneTag = StringDecoder.decode("")
            VipViewCommon.GrantScene.HOME_ENTRY -> sceneTag = StringDecoder.decode("")
            VipViewCommon.GrantScene.MINE_ENTRY -> sceneTag = StringDecoder.decode("")
            VipViewCommon.GrantScene.PORTRAIT_DRIVER_ENTRY -> sceneTag = StringDecoder.decode("")
            VipViewCommon.GrantScene.FUNCTION_UNLOCK -> {
                when (params.functionScene) {
                    FunctionScene.IMG_FACE_CHANGE -> {
                        sceneTag = StringDecoder.decode("")
                    }

                    FunctionScene.VIDEO_FACE_CHANGE -> {
                        sceneTag = StringDecoder.decode("")
                    }

                    FunctionScene.PORTRAIT_DRIVER -> {
                        sceneTag = StringDecoder.decode("")
                    }

                    else -> {
                        sceneTag = ""
                    }
                }
            }

            else -> {
                sceneTag = ""
            }
        }
    }

    override fun playBackground() {
        // The raw video id comes from params.bgVideoResId and plays in the same playerView that
        // startPlayerDelayed later reveals.
        videoPlayer.playRawResource(
            findViewById(R.id.playerView),
            getBgVideoResId()
        )
    }
}
