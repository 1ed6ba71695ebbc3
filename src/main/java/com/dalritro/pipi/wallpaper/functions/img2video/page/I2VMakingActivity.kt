/*
 * Runs the image-to-video making screen: it reads an I2VMakeRawMaterial from the launching intent,
 * shows its preview images and, once the VIP check passes, submits the task through I2VMakingVM
 * while swapping the intro views for an animated making view. Two LiveData observers end the page:
 * videoResult opens the result screen, and statusMessage returns the message to the caller as
 * RESULT_CANCELED. Back press depends on viewModel.isSubmitting: during generation it shows an
 * abandon dialog, otherwise it reopens the media selector and relaunches this screen with the new
 * material.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.page

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.Outline
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewOutlineProvider
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.constraintlayout.widget.Group
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.vip.VipViewCommon
import com.brimelor.wallpaper.base.BaseNatureActivity
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.brimelor.wallpaper.base.expand.slideOutLeft as animateSlideOutLeft
import com.dalritro.pipi.wallpaper.databinding.ActivityI2vMakingBinding
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VTaskResultVideo
import com.dalritro.pipi.wallpaper.functions.img2video.bean.business.I2VMakeRawMaterial
import com.dalritro.pipi.wallpaper.functions.img2video.bean.business.I2VUploadImgType
import com.dalritro.pipi.wallpaper.functions.img2video.dialog.I2VUnFinishTipDialog
import com.dalritro.pipi.wallpaper.functions.img2video.helper.I2VHelper
import com.dalritro.pipi.wallpaper.functions.img2video.helper.I2VPlayerMgr
import com.dalritro.pipi.wallpaper.functions.img2video.vm.I2VMakingVM
import razerdp.basepopup.BasePopupWindow
import unnamed.AppSessionManager
import unnamed.DimenUtils
import unnamed.EventTracker3
import unnamed.GraphParam
import unnamed.ImageSelectorHelper
import unnamed.ListCallback
import unnamed.StringDecoder
import unnamed.StorageUtils2
import unnamed.VipDialogListener
import unnamed.loadRoundedUrlOrFile
import java.lang.ref.WeakReference
import java.util.Locale
import kotlin.text.contains

/**
 * 生成页
 */
class I2VMakingActivity : BaseNatureActivity<ActivityI2vMakingBinding, I2VMakingVM>() {

    override fun isStatusBarLightMode(): Boolean = false

    /**
     * Created only in setupPlayer, when the tutorial video URL passes the check in
     * showDescription, so it stays null otherwise.
     */
    private var playerMgr: I2VPlayerMgr? = null
    /**
     * Kept so a restart can cancel the previous run, and so the secondary animator can poll
     * whether the main run is still going.
     */
    private var progressAnimator: android.animation.Animator? = null

    override fun initView(savedInstanceState: Bundle?) {
        // Null when the extra is missing; bindPreviewImages then returns early and listItem stays
        // null.
        val rawMaterial: I2VMakeRawMaterial? = intent.getParcelableExtra(EXTRA_MATERIAL)
        // Must be set before bindPreviewImages and the observers, because they read the material
        // and item from the view model.
        viewModel.rawMaterial = rawMaterial
        viewModel.listItem = rawMaterial?.listItem

        EventTracker3.trackStatus(viewModel.progressText, viewModel.getItemLabel())

        bindPreviewImages()

        binding.startButton.setOnClickListener {
            EventTracker3.trackWithCode(viewModel.progressText, StringDecoder.decode(""), viewModel.getItemLabel())
            checkVipAndStart()
        }

        binding.backButton.setOnClickListener {
            onBackPressed()
        }

        viewModel.videoResult.observe(this) { video ->
            openResult(video)
        }

        // Any status message ends the page, even while the making animation is running.
        viewModel.statusMessage.observe(this) { msg ->
            finishWithResult(msg)
        }

    }

    private fun bindPreviewImages() {
        val material = viewModel.rawMaterial
        // Both guards also protect the first() calls below, which would throw on an empty list.
        if (material == null) return
        if (material.mediaList.isEmpty()) return

        // 设置分钟数
        binding.durationText.text = StringDecoder.decode("").format(Locale.CHINA, material.listItem.waitTime / 60)

        // Group images show only the first picture; other types show the first picture as the main
        // preview and the second as an overlay.
        if (material.listItem.imgType == I2VUploadImgType.GROUP.type) {
            // 组图：只展示首张，隐藏角标与附图
            binding.badgeOne.visibility = View.GONE
            binding.previewTwo.visibility = View.GONE

            // 主图 → 首张组图
            val coverItem = material.mediaList.first()
            // Prefers the sample origin URL and falls back to the cached file name when the URL is
            // null or empty.
            val coverPath = coverItem.getI2VSampleOriginUrl().let {
                if (it.isNullOrEmpty()) coverItem.getCacheFileName() else it
            }
            binding.previewOne.loadRoundedUrlOrFile(coverPath, DimenUtils.dp2px(24, this))

        } else {
            // 非组图：主图 + 附图
            val firstPath = material.mediaList.first().let {
                it.getI2VSampleOriginUrl().takeIf { u -> !u.isNullOrEmpty() } ?: it.getCacheFileName()
            }
            val bgView = binding.previewOne
            bgView.loadRoundedUrlOrFile(firstPath, DimenUtils.dp2px(24, this))

            // 附图
            if (material.mediaList.size > 1) {
                // The overlay is loaded only when there are at least two media items; otherwise
                // previewTwo keeps its layout content.
                val secondPath = material.mediaList[1].let {
                    it.getI2VSampleOriginUrl().takeIf { u -> !u.isNullOrEmpty() } ?: it.getCacheFileName()
                }
                val fgView = binding.previewTwo
                fgView.loadRoundedUrlOrFile(secondPath, DimenUtils.dp2px(24, this))
            }
        }
    }

    /** 提交任务（VIP 校验通过后调用） */
    private fun startTask() {
        // The UI switches first so the animations start right away, without waiting for the
        // submission.
        switchToMakingUI()
        viewModel.submitTask(this@I2VMakingActivity)
    }

    private fun switchToMakingUI() {
        EventTracker3.trackStatus(viewModel.logTag, viewModel.getItemLabel())

        // 左滑隐藏启动区域
        hideViewsWithAnimation(binding.introGroup) {
            // Runs only after every view in the group has finished sliding out, so the views are
            // not hidden mid-animation.
            binding.introGroup.visibility = View.GONE
            binding.loadingView.visibility = View.INVISIBLE
            binding.makingView.visibility = View.VISIBLE
            binding.lottieView.playAnimation()
        }

        val full = StringDecoder.decode("")
        val highlight = StringDecoder.decode("")
        val spannable = SpannableString(full)
        val start = full.indexOf(highlight)
        val end = start + highlight.length
        spannable.setSpan(ForegroundColorSpan(Color.parseColor(StringDecoder.decode(""))), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.progressText.text = spannable

        // The progress animation starts right away and does not wait for the slide-out to finish.
        startProgressAnimation()

        // 显示视频/图片描述
        showDescription()
    }

    /** 对组内每个控件播放隐藏动画，全部结束后回调 */
    private fun hideViewsWithAnimation(group: Group, onAllAnimationsEnd: () -> Unit) {
        // The counter is shared by all slide callbacks, so the last one to finish fires
        // onAllAnimationsEnd exactly once. An empty group starts no animations, so the callback
        // never runs.
        val totalViews = group.referencedIds.size
        var completedAnimations = 0
        for (id in group.referencedIds) {
            val view = findViewById<View>(id)
            view.animateSlideOutLeft {
                if (++completedAnimations == totalViews) {
                    onAllAnimationsEnd()
                }
            }
        }
    }

    /**
     * 生成过程中展示视频/图片描述
     */
    private fun showDescription() {
        // Without a list item, neither the tutorial image nor the video is set up.
        val item = viewModel.listItem ?: return

        // 教程图
        if (item.thumbUrl.isNotEmpty()) {
            binding.tagImage.visibility = View.VISIBLE
            binding.tagImage.loadRoundedUrlOrFile(item.thumbUrl.trim(), DimenUtils.dp2px(24, binding.tagImage.context))
            // The outline gives a 24dp rounded rectangle that follows the current view size;
            // clipToOutline on the next lines makes the content clip to it.
            binding.tagImage.outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline) {
                    outline.setRoundRect(0, 0, view.width, view.height, DimenUtils.dp2pxRadius(24, view.context))
                }
            }
            binding.tagImage.clipToOutline = true
        }

        // 教程视频
        val videoUrl = item.videoUrl
        // The player is used only for a non-empty URL that contains the decoded marker; in every
        // other case the player view is hidden.
        if (!videoUrl.isNullOrEmpty() && videoUrl.contains(StringDecoder.decode(""))) {
            setupPlayer(videoUrl)
        } else {
            binding.playerView.visibility = View.GONE
        }
    }

    private fun setupPlayer(videoUrl: String) {
        // The manager is given the activity lifecycle so playback can follow it.
        playerMgr = I2VPlayerMgr(this,lifecycle)
        playerMgr?.errorListener = object : I2VPlayerMgr.PlayerErrorListener {
            override fun onError() {
                // A playback error only hides the view, so generation goes on without the tutorial
                // video.
                binding.playerView.visibility = View.GONE
            }
        }
        val playerView = binding.playerView
        playerView.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(0, 0, view.width, view.height, DimenUtils.dp2pxRadius(24, view.context))
            }
        }
        playerView.clipToOutline = true
        // Zoom mode fills the rounded frame and crops the video instead of letterboxing it.
        playerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
        playerView.useController = false

        playerMgr?.playVideo(playerView, videoUrl)
    }

    /** 模拟进度动画：主进度 30→max，次进度循环流动 */
    private fun startProgressAnimation() {
        // 30→max 慢速动画
        progressAnimator?.cancel()
        // The bar starts at 30 rather than 0, then eases toward max over 300000 ms (five minutes).
        // With max 100, it passes about 65 near the halfway point and stays at 100 until a result
        // arrives.
        progressAnimator = android.animation.ValueAnimator.ofInt(30, binding.progressBar.max).apply {
            interpolator = AccelerateDecelerateInterpolator()
            duration = 300000L
            addUpdateListener { updateProgress(it) }
        }
        progressAnimator?.start()

        // 次进度模拟流动效果：在 0~max 之间循环，主进度动画停止后随之取消
        val secondaryAnimator = android.animation.ValueAnimator.ofInt(0, binding.progressBar.max).apply {
            duration = 5000L
            repeatMode = android.animation.ValueAnimator.RESTART
            repeatCount = android.animation.ValueAnimator.INFINITE
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener { updateSecondaryProgress(it) }
            addListener(object : android.animation.AnimatorListenerAdapter() {
                override fun onAnimationRepeat(animation: android.animation.Animator) {
                    if (progressAnimator?.isRunning != true) {
                        cancel()
                    }
                }
            })
        }
        secondaryAnimator.start()
    }

    /**
     * The cast to Int holds because both animators are built with ofInt.
     */
    private fun updateProgress(animator: android.animation.ValueAnimator) { binding.progressBar.progress = animator.animatedValue as Int }
    private fun updateSecondaryProgress(animator: android.animation.ValueAnimator) { binding.progressBar.secondaryProgress = animator.animatedValue as Int }

    /** VIP 校验：已开通直接提交，否则弹充值页 */
    private fun checkVipAndStart() {
        // VIP users submit at once; others submit only if they confirm in the VIP dialog.
        if (AppSessionManager.isVip()) {
            startTask()
        } else {
            StorageUtils2.showVipDialog(this, VipViewCommon.Params(VipViewCommon.GrantScene.FUNCTION_UNLOCK, FunctionScene.IMG_TO_VIDEO), object : VipDialogListener{
                override fun onConfirm() {
                    startTask()
                }
                // Closing the dialog does nothing, so the intro view stays and the start button
                // can be tapped again.
                override fun close() {}
            })
        }
    }

    /**
     * 导航到生成结果页，传递结果视频数据。
     */
    private fun openResult(video: I2VTaskResultVideo) {
        // Finishing here means that going back from the result screen does not return to this
        // making page.
        I2VResultActivity.startWithAutoPlay(this, video, viewModel.getItemLabel())
        finish()
    }

    /**
     * 将状态消息回传给调用方并关闭当前页。
     */
    private fun finishWithResult(message: String) {
        // 返回 message 给调用方
        val result = Intent().apply {
            putExtra(EXTRA_RESULT_TEXT, message)
        }
        // The message is returned with RESULT_CANCELED; the abandon path in showUnfinishedTip uses
        // RESULT_OK instead.
        setResult(RESULT_CANCELED, result)
        finish()
    }

    /**
     * 拦截返回键：生成进行中弹出放弃确认弹窗，空闲状态重新打开素材选择。
     */
    override fun onBackPressed() {
        // The two branches report different tracking tags, so the logs tell a back press during
        // generation apart from one at idle.
        if (viewModel.isSubmitting) {
            EventTracker3.trackWithCode(viewModel.logTag, StringDecoder.decode(""), viewModel.getItemLabel())
            showUnfinishedTip()
        } else {
            EventTracker3.trackWithCode(viewModel.progressText, StringDecoder.decode(""), viewModel.getItemLabel())
            // 未在生成中 → 重新选择素材，取消则关闭当前页
            val activityRef = WeakReference(this)
            // The second argument is 1 for group items and 2 otherwise. The graph filter keeps
            // combinType 0 only when imgType is exactly 0, so a null listItem keeps combinType 1
            // entries here while the count argument treats it as imgType 0.
            ImageSelectorHelper.requestVideoSelector(this,
                (if ((viewModel.listItem?.imgType ?: 0) == I2VUploadImgType.GROUP.type) 1 else 2),
                viewModel.listItem?.checkFace == 1, viewModel.listItem?.phToVodGraphDtos?.filter {
                    it.combinType == (if (viewModel.listItem?.imgType == 0) 0 else 1) }?.map {
                    GraphParam(it.graphUrl, it.graphId, it.combinType)} ?: emptyList(), object: ListCallback {

                override fun cancel() {
                    activityRef.get()?.finish()
                }

                override fun onSelected(list: List<LocalMedia>) {
                    val reference = activityRef.get() ?: return
                    val vm = viewModel.listItem ?: return
                    val i2VMakeRawMaterial = I2VHelper.buildRawMaterial(list, vm)
                    // The new making page is launched from this activity before it finishes, so
                    // the result goes to this activity rather than to the original caller.
                    start(reference, i2VMakeRawMaterial)
                    reference.finish()
                }
            })

        }
    }

    private fun showUnfinishedTip() {
        I2VUnFinishTipDialog.show(this, object : BasePopupWindow.OnDismissListener() {
            override fun onDismiss() {
                // Every way of dismissing the dialog finishes the page with RESULT_OK.
                setResult(RESULT_OK)
                finish()
            }
        })
    }

    /**
     * REQUEST_MAKE and EXTRA_RESULT_TEXT are public so callers can match this screen's result and
     * read the returned message.
     */
    companion object {

        /**
         * 启动生成页，传入原始素材参数。
         */
        fun start(activity: Activity, rawMaterial: I2VMakeRawMaterial) {
            val intent = Intent(activity, I2VMakingActivity::class.java).apply {
                putExtra(EXTRA_MATERIAL, rawMaterial)
            }
            // The caller's onActivityResult receives REQUEST_MAKE: RESULT_OK after an abandon, or
            // RESULT_CANCELED with EXTRA_RESULT_TEXT after a status message.
            activity.startActivityForResult(intent, REQUEST_MAKE)
        }

        /** Intent 传参 key：原始素材参数 */
        private val EXTRA_MATERIAL = StringDecoder.decode("")

        /** 回传状态消息的 intent key */
        @JvmField
        val EXTRA_RESULT_TEXT = StringDecoder.decode("")

        /** 请求码：生成页 */
        const val REQUEST_MAKE = 10000
    }
}
