/*
 * Wraps one lazily built ExoPlayer that loops media at a fixed volume and shows it zoomed, without
 * controls, in a StyledPlayerView. Each of the three play methods builds a MediaItem: from a URI
 * string, from a cached file with a package-based fallback, or from a raw resource id. Each then
 * runs the same posted sequence: attach the view, set the item, prepare, play. While it is being
 * constructed, the wrapper watches the activity lifecycle if the activity is an AppCompatActivity
 * and releases the player on ON_DESTROY. With any other activity, the caller must call
 * releasePlayer.
 */
package com.dalritro.pipi.wallpaper.functions.video_player

import android.app.Activity
import android.content.Context
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.android.exoplayer2.MediaItem as MediaItemRef
import unnamed.StringDecoder
import com.google.android.exoplayer2.ExoPlayer as VideoExoPlayer
import com.google.android.exoplayer2.Player.Listener as VideoPlayerListener
import unnamed.VipPromptManager

/**
 * volume defaults to 0f, so playback is muted unless a value is passed; it is applied only once,
 * when the player is first built.
 */
class MyVideoPlayer(var activity: Activity, private var volume: Float = 0f) {

    // 使用懒加载（lazy）初始化播放器
    private val player by lazy {
        VideoExoPlayer.Builder(activity).build().apply {
            repeatMode = 1  // 设置循环播放
            addListener(object : VideoPlayerListener {})  // 设置播放器事件监听器
            setVolume(this@MyVideoPlayer.volume)  // 设置音量
        }
    }

    // 使用懒加载初始化生命周期观察者
    private val observer = lazy {
        // 生命周期观察者实现（自动释放资源）
        object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    releasePlayer()  // 组件销毁时释放资源
                }
            }
        }
    }

    // 初始化时尝试注册生命周期观察者
    init {
        // Runs during construction; because player is lazy, registering the observer does not
        // build the player.
        registerLifecycleObserver()
    }

    // 播放指定 URI 的视频
    fun playFromUri(view: StyledPlayerView, videoUri: String) {
        val mediaItem = MediaItemRef.fromUri(Uri.parse(videoUri))
        setupPlayerView(view, mediaItem)
    }

    // 播放缓存中的视频（或默认资源）
    fun playCachedVideo(context: Context, view: StyledPlayerView) {
        // A cached file takes precedence; when getCacheFile returns null, the URI is built around
        // the activity's package name instead.
        val mediaItem = VipPromptManager.getCacheFile(context)?.let {
            MediaItemRef.fromUri(Uri.fromFile(it))  // 本地缓存文件
        } ?: MediaItemRef.fromUri(StringDecoder.decode("") + activity.packageName + StringDecoder.decode(""))  // 默认资源
        setupPlayerView(view, mediaItem)
    }

    // 通过资源 ID 播放本地视频
    fun playRawResource(view: StyledPlayerView, resId: Int) {
        view.setUseController(false)
        view.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
        // Attaching and starting wait on the view's message queue, so they run after the current
        // UI work; calling again swaps the item on the same player.
        view.post {
            view.setPlayer(player)
            val mediaItem = MediaItemRef.fromUri(StringDecoder.decode("") + activity.packageName + "/" + resId)
            player.setMediaItem(mediaItem)
            player.prepare()
            player.play()
        }
    }

    // 释放播放器资源
    fun releasePlayer() {
        // If no play method has run yet, this first access builds the player and then releases it
        // straight away.
        player.release()
    }

    // 配置播放器视图通用参数
    private fun setupPlayerView(view: StyledPlayerView, mediaItem: MediaItemRef) {
        view.setUseController(false)  // 隐藏播放控制条
        view.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM  // 缩放模式
        view.post {
            view.setPlayer(player)
            // setMediaItem replaces any earlier item, so every play call reuses this single player
            // instance.
            player.setMediaItem(mediaItem)
            player.prepare()
            player.play()
        }
    }

    // 注册生命周期观察者
    private fun registerLifecycleObserver() {
        (activity as? AppCompatActivity)?.let { act ->
            val lifecycle = act.lifecycle
            lifecycle.addObserver(observer.value)
        }
    }
}
