/*
 * Plays one looping video from a URL in a StyledPlayerView through ExoPlayer, and keeps play and
 * pause in step with the host lifecycle. Data is read through an HTTP source that sits behind a
 * disk cache shared by every instance. Three flags are combined in updatePlayState, and the video
 * plays only when all are true: playerReady from the player's state, allowPlayback from callers
 * and resumed from the lifecycle. playVideo creates the player and starts observing the lifecycle.
 * ON_DESTROY releases the player, and playback errors are passed on to errorListener.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

import android.content.Context
import android.net.Uri
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import java.io.File
import com.google.android.exoplayer2.database.StandaloneDatabaseProvider
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import unnamed.LruCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import unnamed.SafeLog
import unnamed.StringDecoder
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.ExoPlayer

class I2VPlayerMgr(
    private val context: Context,
    private val lifecycle: Lifecycle
) : LifecycleEventObserver {

    /**
     * Null until playVideo runs and again after releasePlayer, and every use goes through ?. so
     * calls made then do nothing.
     */
    private var player: ExoPlayer? = null
    /**
     * Set in init, so playVideo can rely on it.
     */
    private lateinit var cacheDataSourceFactory: CacheDataSource.Factory

    /**
     * releasePlayer captures this and savedWindowIndex from the player just before releasing it.
     */
    private var playbackPosition = 0L
    private var savedWindowIndex = 0
    /**
     * True from STATE_READY until the next STATE_BUFFERING.
     */
    private var playerReady = false

    interface PlayerErrorListener {
        fun onError()
    }

    var errorListener: PlayerErrorListener? = null

    companion object {
        /**
         * One SimpleCache per process, reused by every manager, so the cache directory is opened
         * only once.
         */
        private var sharedCache: SimpleCache? = null
        private val TAG = StringDecoder.decode("")

        /**
         * Synchronized so that concurrent first calls build only one cache.
         */
        @Synchronized
        fun getCache(context: Context): SimpleCache {
            if (sharedCache == null) {
                val cacheDir = File(context.cacheDir, StringDecoder.decode(""))
                if (!cacheDir.exists()) {
                    cacheDir.mkdirs()
                }
                // Least recently used content is evicted past 100 × 1024 × 1024 = 104,857,600
                // bytes.
                val evictor = LruCacheEvictor(100L * 1024 * 1024)
                val databaseProvider = StandaloneDatabaseProvider(context)
                sharedCache = SimpleCache(cacheDir, evictor, databaseProvider)
            }
            return sharedCache!!
        }

        /**
         * Returns at once, because the release runs on a Default-dispatcher coroutine. After the
         * field is nulled, the next getCache builds a fresh cache.
         */
        fun clearCache() {
            sharedCache?.let { cache ->
                CoroutineScope(Dispatchers.Default).launch {
                    cache.release()
                    sharedCache = null
                }
            }
        }
    }

    private var allowPlayback = true
    private var resumed = true

    init {
        initCacheDataSource()

        allowPlayback = true
        resumed = true
    }

    private fun initCacheDataSource() {
        val cache = getCache(context)
        val httpDataSourceFactory = DefaultHttpDataSource.Factory()

        // Reads are served from the cache first, with missing ranges fetched over HTTP.
        // FLAG_IGNORE_CACHE_ON_ERROR sends a request to upstream when a cache read fails.
        cacheDataSourceFactory = CacheDataSource.Factory()
            .setCache(cache)
            .setUpstreamDataSourceFactory(httpDataSourceFactory)
            .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR)
    }

    /**
     * Example: if the player is ready and allowed but the lifecycle has paused, the player pauses.
     * A later ON_RESUME sets resumed to true, and the same check then plays it.
     */
    private fun updatePlayState() {

        if (playerReady && allowPlayback && resumed) {
            SafeLog.d(TAG, StringDecoder.decode(""))
            player?.play()
        } else {
            SafeLog.d(TAG, StringDecoder.decode(""))
            player?.pause()
        }
    }

    private fun releasePlayer() {
        player?.let {
            playbackPosition = it.currentPosition
            savedWindowIndex = it.currentMediaItemIndex
            // Overwrites the caller's allowPlayback with the player's playWhenReady at release
            // time.
            allowPlayback = it.playWhenReady
            // The listener is removed before release so no callbacks arrive for a dead player.
            it.removeListener(playerListener)
            it.release()
        }
        player = null
        SafeLog.d(TAG, StringDecoder.decode(""))
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                SafeLog.d(TAG, StringDecoder.decode(""))
                resumed = true
                updatePlayState()
            }
            Lifecycle.Event.ON_PAUSE -> {
                SafeLog.d(TAG, StringDecoder.decode(""))
                resumed = false
                updatePlayState()
            }
            Lifecycle.Event.ON_DESTROY -> {
                SafeLog.d(TAG, StringDecoder.decode(""))
                releasePlayer()
            }
            else -> {}
        }
    }

    fun playVideo(playerView: StyledPlayerView, videoUrl: String) {
        // Observation starts here, so lifecycle events before the first playVideo are not seen.
        lifecycle.addObserver(this)

        val mediaSourceFactory = DefaultMediaSourceFactory(cacheDataSourceFactory)

        // Create the player instance with the media source factory
        val exoPlayer = ExoPlayer.Builder(context)
            .setMediaSourceFactory(mediaSourceFactory)
            .build()

        playerView.player = exoPlayer

        exoPlayer.setVolume(1f)

        val mediaItem = MediaItem.fromUri(Uri.parse(videoUrl))
        exoPlayer.setMediaItem(mediaItem)
        // Playback may begin as soon as the player is ready. The STATE_READY callback then applies
        // the three-flag check, which can pause it again.
        exoPlayer.setPlayWhenReady(true)
        // The single item loops forever.
        exoPlayer.setRepeatMode(Player.REPEAT_MODE_ALL)
        exoPlayer.addListener(playerListener)
        exoPlayer.prepare()

        SafeLog.d(TAG, StringDecoder.decode(""))

        player = exoPlayer
    }

    private val playerListener = object : Player.Listener {
        override fun onPlaybackStateChanged(state: Int) {
            when(state) {
                Player.STATE_READY -> {
                    SafeLog.d(TAG, StringDecoder.decode(""))
                    playerReady = true
                    updatePlayState()
                }
                Player.STATE_BUFFERING -> {
                    SafeLog.d(TAG, StringDecoder.decode(""))
                    // The player is not paused explicitly here. The next STATE_READY re-evaluates
                    // the flags.
                    playerReady = false
                }
            }
        }

        override fun onPlayerError(error: PlaybackException) {
            super.onPlayerError(error)
            // The listener gets no arguments, so callers learn only that an error happened.
            errorListener?.onError()
        }
    }

    fun enablePlayback() {
        allowPlayback = true
        // This takes effect at once if a player exists. Otherwise it only sets the flag for later
        // checks.
        updatePlayState()
    }

    fun disablePlayback() {
        allowPlayback = false
        updatePlayState()
    }
}
