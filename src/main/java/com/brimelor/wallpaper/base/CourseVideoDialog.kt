/*
 * Full-screen popup that plays the video at type.url in a looping, auto-starting player with
 * visible controls and a close button.
 */
package com.brimelor.wallpaper.base

import android.content.Context
import android.widget.ImageView
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout.RESIZE_MODE_FIT
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.brimelor.wallpaper.base.dialog.BaseFullScreenPopupView
import com.dalritro.pipi.wallpaper.utils.R
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.ExoPlayer

class CourseVideoDialog(
    var mContext: Context,
    var type: CourseType
) : BaseFullScreenPopupView(mContext) {


    /**
     * Created on first access, which is onCreate attaching it to the player view; prepare starts
     * loading the media at once.
     */
    private val videoPlayer: ExoPlayer by lazy {
        ExoPlayer.Builder(mContext).build().apply {
            setRepeatMode(1)
            setPlayWhenReady(true)
            setMediaItem(MediaItem.fromUri(type.url))
            setVolume(1f)
            prepare()
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_course_video
    }

    /**
     * Pauses and then releases the player when the popup closes, so playback and its resources end
     * with the dialog.
     */
    override fun onDismiss() {
        super.onDismiss()
        videoPlayer.pause()
        videoPlayer.release()
    }

    override fun onCreate() {
        super.onCreate()

        findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            dismiss()
        }

        val playerView = findViewById<StyledPlayerView>(R.id.playerView)

        playerView.useController = true

        // Fit mode scales the video to fit inside the view while keeping its aspect ratio, leaving
        // empty bands if needed.
        playerView.resizeMode = RESIZE_MODE_FIT

        playerView.player = videoPlayer

    }

  


}
