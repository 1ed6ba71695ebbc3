/*
 * Binds list rows to playback state and drives one shared ExoPlayer across them. Each bind stores
 * the PlayItem from createItemState under its layout position in itemMap. playCurrentItem looks up
 * the entry for currentIndex, then either plays a local file or queues a download and plays the
 * target, and attaches the player to that row's StyledPlayerView. releasePlayer ends playback and
 * empties the download queue.
 */
package com.brimelor.wallpaper.base.play_list

import android.net.Uri
import android.text.TextUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.brimelor.wallpaper.base.DownloadTask
import com.dalritro.pipi.wallpaper.utils.R
import java.io.File
import java.lang.ref.WeakReference
import unnamed.DownloadQueue
import unnamed.ItemMapProvider
import unnamed.PlayItem
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.ExoPlayer

abstract class BasePlayListAdapter<T>(layoutResId: Int) : BaseQuickAdapter<T, BaseViewHolder>(layoutResId),
    ItemMapProvider {

    abstract fun createItemState(holder: BaseViewHolder, item: T): PlayItem

    /**
     * Held weakly so the adapter does not keep a detached row view alive; it is used only to
     * unhook the player from the previously attached view.
     */
    private var playerViewRef: WeakReference<StyledPlayerView>? = null

    val downloadQueue = DownloadQueue()
    override val itemMap: HashMap<Int, PlayItem> = HashMap()

    private val exoPlayerLazy = lazy {
        ExoPlayer.Builder(context).build().apply {
            // repeat the current item
            setRepeatMode(1)
            addListener(object : Player.Listener {
                override fun onPlaybackStateChanged(playbackState: Int) {
                    super.onPlaybackStateChanged(playbackState)
                    // Starting playback here lets a newly set media item begin as soon as it is
                    // buffered, without a separate play call.
                    if (playbackState == Player.STATE_READY) {
                        if (!exoPlayer.isPlaying) exoPlayer.play()
                        onPlayerReady()
                    }
                }
            })
        }
    }
    val exoPlayer: ExoPlayer by exoPlayerLazy

    var currentUrl: String? = ""
    fun pausePlayback() {
        exoPlayer.pause()
    }

    fun unmute() {
        exoPlayer.setVolume(1f)
    }

    fun mute() {
        exoPlayer.setVolume(0f)
    }

    fun playCurrentItem() {
        exoPlayer.pause()
        clearCurrent()

        val index = currentIndex()
        // A position that convert never bound has no entry, so the player stays paused and
        // cleared.
        val rp = itemMap[index] ?: return

        val onlineUrl = rp.source()
        val target = rp.target()

        rp.prepareView()

        // play the local file if present, otherwise stream while it downloads
        val file = File(onlineUrl)
        // A source path that exists on disk takes priority; an empty source with no such file
        // yields null, and the method returns early.
        val playUri = when {
            file.exists() -> Uri.fromFile(file)
            !TextUtils.isEmpty(onlineUrl) -> {
                downloadQueue.add(DownloadTask(onlineUrl, target))
                Uri.parse(target)
            }
            else -> null
        } ?: return
        exoPlayer.prepare()
        val surfaceView =
            rp.prepareView().getViewOrNull<StyledPlayerView>(R.id.surfaceView) ?: return

        // Detaching from the old view first means only one view shows the shared player.
        playerViewRef?.get()?.player = null
        playerViewRef = WeakReference(surfaceView)
        surfaceView.player = exoPlayer
        val mediaItem = MediaItem.fromUri(playUri)
        exoPlayer.setMediaItem(mediaItem)
    }

    fun resume() {
        exoPlayer.play()
    }

    fun releasePlayer() {
        try {
            exoPlayer.release()
            playerViewRef = null
            downloadQueue.clear()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun convert(holder: BaseViewHolder, item: T) {
        // Rebinding the same position replaces its entry, so itemMap holds at most one PlayItem
        // per layout position.
        itemMap[holder.layoutPosition] = createItemState(holder, item)
    }
}
