/*
 * Shows a finished image-to-video result and lets the user play, save and share it. The two
 * launchers pack the result video, a source string and an auto-play flag into the Intent, and
 * initView copies them into the view model before anything reads them back. That flag then picks
 * the tracking path for every event: with auto-play set, events go straight to EventTracker3 with
 * the view model's scene and params, otherwise they go through the view model's trackEvent.
 * Playback is handed to I2VPlayerMgr, bound to the activity lifecycle. Saving runs in the view
 * model, and its outcome comes back through the observed save state.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.page

import android.content.Context
import android.content.Intent
import android.graphics.Outline
import android.os.Bundle
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.drake.brv.annotaion.DividerOrientation
import com.drake.brv.utils.divider
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.brimelor.wallpaper.base.BaseNatureActivity
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.brimelor.wallpaper.utils.AppLinkHelper
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.databinding.ActivityI2vResultBinding
import com.dalritro.pipi.wallpaper.detail.elment.MakeResultSaveSuccessDialog
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VTaskResultVideo
import com.dalritro.pipi.wallpaper.functions.img2video.helper.I2VPlayerMgr
import com.dalritro.pipi.wallpaper.functions.img2video.vm.I2VResultVM
import com.dalritro.pipi.wallpaper.main.MainActivity
import unnamed.EventTracker3
import com.lxj.xpopup.XPopup
import unnamed.SafeLog
import unnamed.StringDecoder
import unnamed.dp2px
import unnamed.dp2pxInt

class I2VResultActivity : BaseNatureActivity<ActivityI2vResultBinding, I2VResultVM>() {

    /**
     * Both launchers build the same Intent and differ only in the auto-play extra, which initView
     * reads back with true as its default.
     */
    companion object I2VResultLauncher {
        private val TAG = StringDecoder.decode("")
        private val EXTRA_VIDEO = StringDecoder.decode("")
        private val EXTRA_SOURCE = StringDecoder.decode("")
        private val EXTRA_AUTO_PLAY = StringDecoder.decode("")

        /**
         * 启动页面（自动播放，携带来源参数）
         */
        fun startWithAutoPlay(context: Context, result: I2VTaskResultVideo, source: String) {
            val launchIntent = Intent(context, I2VResultActivity::class.java)
            launchIntent.putExtra(EXTRA_VIDEO, result)
            launchIntent.putExtra(EXTRA_SOURCE, source)
            launchIntent.putExtra(EXTRA_AUTO_PLAY, true)
            context.startActivity(launchIntent)
        }

        /**
         * 启动页面（不自动播放，携带来源参数）
         */
        fun startWithoutAutoPlay(context: Context, result: I2VTaskResultVideo, source: String) {
            val launchIntent = Intent(context, I2VResultActivity::class.java)
            launchIntent.putExtra(EXTRA_VIDEO, result)
            launchIntent.putExtra(EXTRA_SOURCE, source)
            launchIntent.putExtra(EXTRA_AUTO_PLAY, false)
            context.startActivity(launchIntent)
        }
    }

    /**
     * Stays null when initPlayer returns early, so every use of it goes through a safe call.
     */
    private var playerMgr: I2VPlayerMgr? = null

    override fun initView(savedInstanceState: Bundle?) {
        // 从 Intent 中获取视频数据
        val video = intent.getSerializableExtra(EXTRA_VIDEO) as I2VTaskResultVideo
        // These setters must run before the tracking branch below, because isAutoPlay, the track
        // scene and the params read the state they store.
        getViewModel().setResultVideo(video)

        // 从 Intent 中获取来源参数
        val source = intent.getStringExtra(EXTRA_SOURCE) ?: ""
        getViewModel().setSource(source)

        // 从 Intent 中获取是否自动播放参数
        val autoPlay = intent.getBooleanExtra(EXTRA_AUTO_PLAY, true) // 默认自动播放
        getViewModel().setAutoPlay(autoPlay)

        // 页面显示时，上报事件
        if (getViewModel().isAutoPlay()) {
            EventTracker3.trackStatus(getViewModel().getTrackScene(), getViewModel().getTrackParams())
        } else {
            getViewModel().trackEvent("", StringDecoder.decode(""))
        }

        // 返回按钮
        getBinding().ivBack.setOnClickListener { view: View ->
            onBackButtonClick(view)
        }

        // 回到首页按钮
        getBinding().btnHome.setOnClickListener { view: View ->
            onShareClick(view)
        }

        // 保存按钮
        getBinding().btnSave.setOnClickListener { view: View ->
            onSaveClick(view)
        }

        // Uses the activity as lifecycle owner, so save results are delivered only while the
        // activity is active.
        getViewModel().getSaveState().observe(this) { state ->
            observeSaveState(state)
        }

        setupShareMediaList()

        // The player is set up last, after the view model already holds the result video it reads.
        initPlayer()
    }

    /**
     * 初始化视频播放器
     */
    private fun initPlayer() {
        // Any of three checks ends setup without creating a player: no result video, an empty url,
        // or a url that does not match the pattern.
        val video = getViewModel().getResultVideo() ?: return
        val videoPath = video.url
        if (videoPath.isEmpty()) return
        if (!videoPath.matches(Regex(StringDecoder.decode("")))) return
        playerMgr = I2VPlayerMgr(this, lifecycle)
        val playerView = getBinding().playerView
        // The outline takes the view's current size each time it is asked for, so the rounded 24dp
        // corners still fit after a resize.
        playerView.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(0, 0, view.width, view.height, 24.dp2px(view.context))
            }
        }
        playerView.clipToOutline = true
        // Zoom mode fills the frame and crops the video rather than letting it letterbox; the
        // controller is hidden, so there are no on-screen playback controls.
        playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM)
        playerView.useController = false
        playerMgr?.playVideo(playerView, videoPath)
    }

    private fun setupShareMediaList() {
        // Items are laid out in a horizontal row, with a 12dp gap converted to pixels between
        // them.
        getBinding().rvShareMedia.linear(RecyclerView.HORIZONTAL).divider {
            orientation = DividerOrientation.HORIZONTAL
            setDivider(12.dp2pxInt(this@I2VResultActivity))
        }.setup {
            addType<AppLinkHelper.AppInfo>(R.layout.item_activity_i2v_result_share_media)
            // Tracks the click first, then launches the app of the AppInfo bound to the clicked
            // row.
            onClick(R.id.iv_media_logo) {
                EventTracker3.trackWithCode(getViewModel().getTrackScene(), StringDecoder.decode(""), getViewModel().getTrackParams())
                AppLinkHelper.launchApp(context, getModel<AppLinkHelper.AppInfo>())
            }
            onBind {
                val dataInstance = getModel<AppLinkHelper.AppInfo>()
                // Used as an expression, this when must cover every AppInfo value, so adding a
                // value to that enum will not compile until a logo is mapped here.
                val mediaLogoResource = when (dataInstance) {
                    AppLinkHelper.AppInfo.DouYin -> R.mipmap.ic_activity_i2v_result_share_media_douyin
                    AppLinkHelper.AppInfo.Wechat -> R.mipmap.ic_activity_i2v_result_share_media_wechat
                    AppLinkHelper.AppInfo.KS -> R.mipmap.ic_activity_i2v_result_share_media_kuaishou
                }
                findView<ImageView>(R.id.iv_media_logo).setImageResource(mediaLogoResource)
            }
        }.models = enumValues<AppLinkHelper.AppInfo>().toList()
    }

    override fun onBackPressed() {
        // The superclass handles the back press before the tracking call, so the event is still
        // recorded after finishing has been requested.
        super.onBackPressed()
        if (getViewModel().isAutoPlay()) {
            EventTracker3.trackWithCode(getViewModel().getTrackScene(), StringDecoder.decode(""), getViewModel().getTrackParams())
        } else {
            getViewModel().trackEvent(StringDecoder.decode(""), StringDecoder.decode(""))
        }
    }


    /**
     * 返回按钮点击
     */
    private fun onBackButtonClick(view: View) {
        // Goes through onBackPressed so the on-screen back button and system back record the same
        // event.
        onBackPressed()
    }

    /**
     * 回到首页按钮点击
     */
    private fun onShareClick(view: View) {
        if (getViewModel().isAutoPlay()) {
            EventTracker3.trackWithCode(getViewModel().getTrackScene(), StringDecoder.decode(""), getViewModel().getTrackParams())
        } else {
            getViewModel().trackEvent(StringDecoder.decode(""), StringDecoder.decode(""))
        }
        // Starts MainActivity without intent flags and without finishing this activity, so this
        // activity stays on the back stack.
        startActivity(Intent(this, MainActivity::class.java))
    }

    /**
     * 保存按钮点击
     */
    private fun onSaveClick(view: View) {
        if (getViewModel().isAutoPlay()) {
            EventTracker3.trackWithCode(getViewModel().getTrackScene(), StringDecoder.decode(""), getViewModel().getTrackParams())
        } else {
            getViewModel().trackEvent(StringDecoder.decode(""), StringDecoder.decode(""))
        }
        // 直接调用 ViewModel 的保存方法（UI反馈由 observeSaveState 处理）
        getViewModel().saveVideo(this)
    }

    override fun isStatusBarLightMode(): Boolean = false

    /**
     * Only the FAILED state uses the second value, appending it to the log line; states not listed
     * here are ignored.
     */
    private fun observeSaveState(state: Pair<I2VResultVM.SaveState, Any?>) {
        when (state.first) {
            I2VResultVM.SaveState.SAVED -> {
                ToastUtils.showShort(StringDecoder.decode(""))
            }

            I2VResultVM.SaveState.SUCCESS -> {
                showSaveSuccessDialog()
            }

            I2VResultVM.SaveState.FAILED -> {
                ToastUtils.showShort(StringDecoder.decode(""))
                SafeLog.e(TAG, StringDecoder.decode("") + state.second)
            }

            else -> {}
        }
    }

    private fun showSaveSuccessDialog() {
        // The show event and the dialog callback event are tracked only when auto-play is off;
        // with auto-play on, nothing is tracked here.
        if (!getViewModel().isAutoPlay()) {
            getViewModel().trackEvent(StringDecoder.decode(""), StringDecoder.decode(""))
        }
        val rootView = MakeResultSaveSuccessDialog(this, FunctionScene.IMG_TO_VIDEO, {
            if (!getViewModel().isAutoPlay()) {
                getViewModel().trackEvent(StringDecoder.decode(""), StringDecoder.decode(""))
            }
        })
        XPopup.Builder(this).asCustom(rootView).show()
    }
}
