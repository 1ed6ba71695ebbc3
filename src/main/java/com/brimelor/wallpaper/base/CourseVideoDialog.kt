package com.brimelor.wallpaper.base

import android.content.Context
import android.widget.ImageView
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout.RESIZE_MODE_FIT
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.brimelor.wallpaper.base.dialog.BaseFullScreenPopupView
import com.dalritro.pipi.wallpaper.utils.R
import unnamed.gn
import unnamed.vm

class CourseVideoDialog(
    var mContext: Context,
    var type: CourseType
) : BaseFullScreenPopupView(mContext) {


    private val videoPlayer: vm by lazy {
        vm.u56abu579cu6e06u56abu6e06u56abu6e06u579c(mContext).曓嚫曓嚫曓().apply {
            setRepeatMode(1)
            嚫垜嚫垜渆渆垜嚫垜(true)
            曓嚫嚫嚫垜嚫(gn.垜垜曓曓(type.url))
            渆垜嚫曓嚫(1f)
            prepare()
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_course_video
    }

    override fun onDismiss() {
        super.onDismiss()
        videoPlayer.pause()
        videoPlayer.release()
    }

    override fun initView() {
        super.initView()

        findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            dismiss()
        }

        val playerView = findViewById<StyledPlayerView>(R.id.playerView)

        playerView.useController = true

        playerView.resizeMode = RESIZE_MODE_FIT

        playerView.player = videoPlayer

    }

  


}
