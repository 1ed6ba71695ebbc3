/*
 * Plays a looping video in a StyledPlayerView from a cached file, a URL or an app raw resource,
 * using one lazily built ExoPlayer per instance. The constructor registers a lifecycle observer on
 * the host when it is an AppCompatActivity, so playback pauses and resumes with it. Each play
 * entry point hides the controls, sets zoom resizing and posts the attach, set, prepare and play
 * steps to the view. The same player serves every call until release2 releases it.
 */
package com.brimelor.base.video_player

import android.app.Activity
import android.content.Context
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.dalritro.pipi.wallpaper.base.R
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import unnamed.StorageUtils2
import unnamed.StringDecoder

class MyVideoPlayer(
    var activity: Activity,
    private val volume: Float = 0f
) {

    /**
     * The player is built on first use, either by a play call or by a lifecycle callback;
     * REPEAT_MODE_ONE loops the single item, and the volume comes from the constructor, which
     * defaults to silent at 0f.
     */
    private val playerLazy = lazy {
        ExoPlayer.Builder(activity).build().apply {
            this.repeatMode = Player.REPEAT_MODE_ONE
            this.addListener(object : Player.Listener {})
            this.volume = this@MyVideoPlayer.volume
        }
    }

    private val player
        get() = playerLazy.value

    private val observerLazy: Lazy<LifecycleObserver> = lazy {
        // Follows the host's lifecycle: plays while resumed, pauses otherwise
        object : DefaultLifecycleObserver {
            override fun onResume(owner: LifecycleOwner) {
                player.play()
            }

            override fun onPause(owner: LifecycleOwner) {
                player.pause()
            }
        }
    }
    private val observer: LifecycleObserver
        get() = observerLazy.value

    /**
     * This runs in the constructor, so the observer is attached before any play call; for an
     * Activity that is not an AppCompatActivity the safe casts make it a no-op, and playback never
     * follows the lifecycle.
     */
    init {
        registerLifecycleObserver()
    }

    private fun showMedia(styledPlayerView: StyledPlayerView, mediaPath: MediaItem) {
        styledPlayerView.useController = false

        // Zoom mode fills the view and crops the video while keeping its aspect ratio.
        styledPlayerView.resizeMode = 4 /*AspectRatioFrameLayout.RESIZE_MODE_ZOOM*/

        // Posting defers attaching the player until the view's queue runs, after any pending
        // layout.
        styledPlayerView.post {
            attachAndPlay(styledPlayerView, this, mediaPath)
        }

    }

    private fun registerLifecycleObserver() {
        (activity as? AppCompatActivity)?.lifecycle?.addObserver(observer)
    }

    private fun attachAndPlay(
        styledPlayerView: StyledPlayerView,
        mediaPlayer: MyVideoPlayer,
        mediaSource: MediaItem
    ) {
        // setMediaItem replaces the current item, prepare loads it and play starts it; because the
        // player is shared, a later call switches the view to the new media.
        styledPlayerView.player = mediaPlayer.player
        mediaPlayer.player.setMediaItem(mediaSource)
        mediaPlayer.player.prepare()
        mediaPlayer.player.play()
    }

    private fun loadRawResource(
        styledPlayerView: StyledPlayerView,
        mediaPlayer: MyVideoPlayer,
        resourceId: Int
    ) {
        styledPlayerView.player = mediaPlayer.player
        // The URI is built by appending the package name and numeric resource id to the decoded
        // prefix.
        val mediaSource = MediaItem.fromUri(
            StringDecoder.decode("") +
                    activity.packageName +
                    "/" + resourceId
        )
        mediaPlayer.player.setMediaItem(mediaSource)
        mediaPlayer.player.prepare()
        mediaPlayer.player.play()
    }

    fun playCachedOrDefault(context: Context, style: StyledPlayerView) {
        val scriptCacheFile = StorageUtils2.scriptFileCache(context)

        // A null cache file leaves mediaSource null, which selects the bundled bg_vip resource
        // below.
        var mediaSource = scriptCacheFile?.let {
            MediaItem.fromUri(Uri.fromFile(scriptCacheFile))
        }

        if (null == mediaSource) {
            mediaSource = MediaItem.fromUri(StringDecoder.decode("") + activity.packageName + "/" + R.raw.bg_vip)
        }
        showMedia(
            style,
            mediaSource
        )
    }

    fun playUrl(style: StyledPlayerView, url: String) {
        showMedia(
            style,
            MediaItem.fromUri(Uri.parse(url))
        )
    }

    /**
     * The view setup matches showMedia, but the posted task turns the resource id into a URI.
     */
    fun playRawResource(styledPlayerView: StyledPlayerView, resourceId: Int) {
        styledPlayerView.useController = false

        styledPlayerView.resizeMode = 4 /*AspectRatioFrameLayout.RESIZE_MODE_ZOOM*/

        styledPlayerView.post {
            loadRawResource(styledPlayerView, this, resourceId)
        }

    }

    /**
     * If nothing has used the player yet, this builds it before releasing it; the lifecycle
     * observer stays registered.
     */
    fun release2() {
        player.release()
    }

}
