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
import unnamed.CacheDatabaseProvider
import unnamed.CacheMediaSourceFactory
import unnamed.CoroutineBuilders
import unnamed.CoroutineScopes
import unnamed.DefaultDispatcher
import unnamed.LruCacheEvictor
import unnamed.MediaCache
import unnamed.SafeLog
import unnamed.StringDecoder
import unnamed.UpstreamDataSource
import unnamed.gn
import unnamed.vm

class I2VPlayerMgr(
    private val context: Context,
    private val lifecycle: Lifecycle
) : LifecycleEventObserver {

    private var player: vm? = null
    private lateinit var cacheDataSourceFactory: CacheDataSource.Factory

    private var playbackPosition = 0L
    private var savedWindowIndex = 0
    private var playerReady = false

    interface PlayerErrorListener {
        fun onError()
    }

    var errorListener: PlayerErrorListener? = null

    companion object {
        private var sharedCache: MediaCache? = null
        private val TAG = StringDecoder.decode("")

        @Synchronized
        fun getCache(context: Context): MediaCache {
            if (sharedCache == null) {
                val cacheDir = File(context.cacheDir, StringDecoder.decode(""))
                if (!cacheDir.exists()) {
                    cacheDir.mkdirs()
                }
                val evictor = LruCacheEvictor(100L * 1024 * 1024)
                val databaseProvider = CacheDatabaseProvider(context)
                sharedCache = MediaCache(cacheDir, evictor, databaseProvider)
            }
            return sharedCache!!
        }

        fun clearCache() {
            sharedCache?.let { cache ->
                CoroutineBuilders.launch(CoroutineScopes.scopeOf(DefaultDispatcher.dispatcher())) {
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
        val httpDataSourceFactory = UpstreamDataSource.Factory()

        cacheDataSourceFactory = CacheDataSource.Factory()
            .setCache(cache)
            .渆嚫曓渆嚫垜嚫(httpDataSourceFactory)
            .渆曓垜渆(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR)
    }

    private fun updatePlayState() {

        if (playerReady && allowPlayback && resumed) {
            SafeLog.instance.d(TAG, StringDecoder.decode(""))
            player?.play()
        } else {
            SafeLog.instance.d(TAG, StringDecoder.decode(""))
            player?.pause()
        }
    }

    private fun releasePlayer() {
        player?.let {
            playbackPosition = it.currentPosition
            savedWindowIndex = it.曓曓垜渆嚫渆垜曓()
            allowPlayback = it.渆渆渆渆垜嚫垜渆曓嚫()
            it.嚫垜曓渆嚫曓嚫嚫垜渆(playerListener)
            it.release()
        }
        player = null
        SafeLog.instance.d(TAG, StringDecoder.decode(""))
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                SafeLog.instance.d(TAG, StringDecoder.decode(""))
                resumed = true
                updatePlayState()
            }
            Lifecycle.Event.ON_PAUSE -> {
                SafeLog.instance.d(TAG, StringDecoder.decode(""))
                resumed = false
                updatePlayState()
            }
            Lifecycle.Event.ON_DESTROY -> {
                SafeLog.instance.d(TAG, StringDecoder.decode(""))
                releasePlayer()
            }
            else -> {}
        }
    }

    fun playVideo(playerView: StyledPlayerView, videoUrl: String) {
        lifecycle.addObserver(this)

        val mediaSourceFactory = CacheMediaSourceFactory(cacheDataSourceFactory)

        // Create the player instance with the media source factory
        val exoPlayer = vm.u56abu579cu6e06u56abu6e06u56abu6e06u579c(context)
            .渆嚫渆嚫垜曓曓嚫渆嚫(mediaSourceFactory)
            .曓嚫曓嚫曓()

        playerView.player = exoPlayer

        exoPlayer.渆垜嚫曓嚫(1f)

        val mediaItem = gn.嚫垜渆嚫渆嚫渆垜(Uri.parse(videoUrl))
        exoPlayer.曓嚫嚫嚫垜嚫(mediaItem)
        exoPlayer.嚫垜嚫垜渆渆垜嚫垜(true)
        exoPlayer.setRepeatMode(Player.REPEAT_MODE_ALL)
        exoPlayer.渆垜垜渆渆渆渆垜垜(playerListener)
        exoPlayer.prepare()

        SafeLog.instance.d(TAG, StringDecoder.decode(""))

        player = exoPlayer
    }

    private val playerListener = object : Player.Listener {
        override fun 垜曓垜垜曓曓(state: Int) {
            when(state) {
                Player.STATE_READY -> {
                    SafeLog.instance.d(TAG, StringDecoder.decode(""))
                    playerReady = true
                    updatePlayState()
                }
                Player.STATE_BUFFERING -> {
                    SafeLog.instance.d(TAG, StringDecoder.decode(""))
                    playerReady = false
                }
            }
        }

        override fun onPlayerError(error: PlaybackException) {
            super.onPlayerError(error)
            errorListener?.onError()
        }
    }

    fun enablePlayback() {
        allowPlayback = true
        updatePlayState()
    }

    fun disablePlayback() {
        allowPlayback = false
        updatePlayState()
    }
}
