/*
 * Plays a looping video from a URL in a StyledPlayerView, reading it over HTTP through a disk
 * cache that every instance shares. The constructor builds the cache-backed data source factory
 * once, and each playVideo call replaces any earlier player with a new one that reads through that
 * factory. Playback depends on three flags: readiness from the player listener, visibility from
 * show and hide, and resumed state from lifecycle events. Every change to a flag is resolved by
 * updatePlayback. playVideo must run first, because it registers the lifecycle observer and
 * creates the player, and ON_DESTROY releases that player.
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

import unnamed.AppDispatchers
import com.google.android.exoplayer2.ExoPlayer as VideoExoPlayer
import com.google.android.exoplayer2.MediaItem as MediaItemRef
import com.google.android.exoplayer2.database.StandaloneDatabaseProvider as CacheDatabaseProvider
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory as PlayerMediaSourceFactory
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource as NetworkDataSource
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor as LruCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache as VideoCache
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import unnamed.LogUtils as LogHelper
import unnamed.StringDecoder

class I2VPlayerMgr(context: Context, private val lifecycle: Lifecycle) :
    LifecycleEventObserver {
    companion object {
        private val TAG = StringDecoder.decode("")

        // Video cache shared by all player managers
        private var sharedCache: VideoCache? = null

        /**
         * Releases the cache on the IO dispatcher and clears the reference only after the release.
         * When no cache has been created, nothing happens.
         */
        fun clearCache() {
            sharedCache?.let { cache ->
                CoroutineScope(AppDispatchers.ioDispatcher).launch {
                    cache.release()
                    sharedCache = null
                }
            }
        }

        /**
         * Synchronized on the companion, so concurrent first calls create only one cache. The
         * context is used only when the cache is created, and later calls return the same
         * instance.
         */
        @Synchronized
        fun getInstance(context: Context): VideoCache {
            if (sharedCache == null) {
                val cacheDir = File(context.cacheDir, StringDecoder.decode(""))
                if (!cacheDir.exists()) {
                    cacheDir.mkdirs()
                }
                // The evictor removes the least recently used content once the total size goes
                // over 104,857,600 bytes.
                val evictor = LruCacheEvictor(100 * 1024 * 1024L)// 缓存最大值100mb
                sharedCache = VideoCache(
                    cacheDir,
                    evictor,
                    CacheDatabaseProvider(context)
                )
            }
            return sharedCache!!
        }
    }

    private val appContext = context

    private lateinit var cacheFactory: CacheDataSource.Factory

    /**
     * Runs after appContext is assigned, because property initializers and init blocks run in
     * declaration order, and initCacheFactory reads appContext.
     */
    init {
        initCacheFactory()
    }

    private var player: VideoExoPlayer? = null
    /**
     * Filled from the player's current state when releasePlayer runs.
     */
    private var position = 0L
    private var windowIndex = 0
    /**
     * Set by playerListener: true on STATE_READY and false while buffering.
     */
    private var isReady = false
    private var errorListener: ErrorListener? = null

    fun setErrorListener(listener: ErrorListener?) {
        errorListener = listener
    }
    private var isVisible = true
    private var isResumed = true

    interface ErrorListener {
        fun onError()
    }

    private fun initCacheFactory() {
        val cache: VideoCache = getInstance(appContext)
        // Data sources from this factory read from the shared cache and fetch anything not cached
        // through a default HTTP data source.
        val upstreamFactory = NetworkDataSource.Factory()
        cacheFactory =
            CacheDataSource.Factory()
                .setCache(cache)
                .setUpstreamDataSourceFactory(upstreamFactory)
                .setFlags(2)
    }

    /**
     * Pause and resume only change isResumed and re-check playback, so the player keeps its
     * position. Destroy releases the player, and later events then act on a null player.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_PAUSE -> {
                LogHelper.log(TAG, StringDecoder.decode(""))
                isResumed = false
                updatePlayback()
            }

            Lifecycle.Event.ON_RESUME -> {
                LogHelper.log(TAG, StringDecoder.decode(""))
                isResumed = true
                updatePlayback()
            }

            Lifecycle.Event.ON_DESTROY -> {
                LogHelper.log(TAG, StringDecoder.decode(""))
                releasePlayer()
            }

            else -> {}
        }
    }

    /**
     * Releasing the previous player first keeps at most one player per manager. Because
     * playWhenReady is true, STATE_READY calls updatePlayback, which pauses again if the view is
     * hidden or the lifecycle is paused.
     */
    fun playVideo(playerView: StyledPlayerView, url: String) {
        lifecycle.addObserver(this)
        player?.release()
        player = VideoExoPlayer.Builder(appContext)
            .setMediaSourceFactory(PlayerMediaSourceFactory(cacheFactory)).build().apply {
            playerView.player = this
            setVolume(1f)
            setMediaItem(MediaItemRef.fromUri(Uri.parse(url)))
            setPlayWhenReady(true)
            setRepeatMode(Player.REPEAT_MODE_ALL)
            addListener(playerListener)
            prepare()
        }
        LogHelper.log(TAG, StringDecoder.decode(""))
    }

    private val playerListener = object : Player.Listener {
        override fun onPlaybackStateChanged(playbackState: Int) {
            when (playbackState) {
                Player.STATE_READY -> {
                    LogHelper.log(TAG, StringDecoder.decode(""))
                    isReady = true
                    updatePlayback()
                }

                // Only clears the flag, and playback is not checked again until the next
                // STATE_READY.
                Player.STATE_BUFFERING -> {
                    LogHelper.log(TAG, StringDecoder.decode(""))
                    isReady = false
                }
            }
        }

        // Only the error listener is told, and the player is not released, so the caller decides
        // whether to call playVideo again.
        override fun onPlayerError(error: PlaybackException) {
            super.onPlayerError(error)
            errorListener?.onError()
        }
    }

    // Plays only while ready, visible and resumed; pauses otherwise
    private fun updatePlayback() {
        if (isReady && isVisible && isResumed) {
            LogHelper.log(TAG, StringDecoder.decode(""))
            player?.play()
        } else {
            LogHelper.log(TAG, StringDecoder.decode(""))
            player?.pause()
        }
    }

    /**
     * Reads the position, item index and playWhenReady while the player is still live. It then
     * sets player to null so later updatePlayback calls do nothing.
     */
    private fun releasePlayer() {
        player?.apply {
            position = currentPosition
            windowIndex = currentMediaItemIndex
            isVisible = playWhenReady
            removeListener(playerListener)
            release()
        }
        LogHelper.log(TAG, StringDecoder.decode(""))
        player = null
    }

    /**
     * For example, when isReady and isResumed are both true, show plays and hide pauses. While the
     * player is still buffering, show calls pause.
     */
    fun show() {
        isVisible = true
        updatePlayback()
    }

    fun hide() {
        isVisible = false
        updatePlayback()
    }
}
