/*
 * Plays video for a list of rows through one shared ExoPlayer. convert records a PlayItemHolder
 * for each bound layout position in holderMap. playCurrent looks up the holder at
 * currentPosition(), plays the local file if it exists, and otherwise streams the URL while
 * queuing a download to that local path. It then moves the player onto that row's
 * StyledPlayerView, detaching the previously bound view through a weak reference. The mute, pause
 * and resume calls act on that same player, and release2 frees it and clears the download queue.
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
import com.google.android.exoplayer2.MediaItem as MediaItemRef
import unnamed.PlayItemHolder
import unnamed.PlayListHost
import com.google.android.exoplayer2.ExoPlayer as VideoExoPlayer

/**
 * @description 视频播放列表adapter
 */
abstract class BasePlayListAdapter<T>(layoutResId: Int) : BaseQuickAdapter<T, BaseViewHolder>(layoutResId), PlayListHost {
    /**
     * 播放器实例
     */
    val exoPlayer: VideoExoPlayer by lazy {
        // Built on first access from the adapter's context, so every row shares this one instance;
        // REPEAT_MODE_ONE loops the current item.
        VideoExoPlayer.Builder(this@BasePlayListAdapter.context)
            .build()
            .apply {
                // 默认循环播放
                setRepeatMode(Player.REPEAT_MODE_ONE)
                // The listener is given this adapter so player events can reach it.
                addListener(PlayerEventListener(this@BasePlayListAdapter))
            }
    }

    var currentUrl: String? = ""

    /**
     * 上一个绑定播放器的画面
     */
    private var playerViewRef: WeakReference<StyledPlayerView>? = null

    /**
     * 下载池子
     */
    val downloadManager = DownloadQueue()

    /**
     * Keyed by layout position; rebinding a position overwrites its entry, so each position keeps
     * only its most recently bound holder.
     */
    override val holderMap = hashMapOf<Int,PlayItemHolder>()

    /**
     * 取消静音
     */
    fun unmute(){
        exoPlayer.setVolume(1f)
    }

    /**
     * 静音
     */
    fun mute(){
        exoPlayer.setVolume(0f)
    }

    /**
     * 播放当前选择的播放
     */
    fun playCurrent() {
        exoPlayer.pause()
        // Pausing and stopping the previous item first leaves the player quiet if any early return
        // below is taken.
        stopPrevious()
        val index = currentPosition()
        // If no row has been bound at the current position yet, nothing is played.
        val holder = holderMap[index] ?: return
        val url = holder.url()
        val localPath = holder.localPath()
        holder.viewHolder()
        //判断视频是否已经下载
        var uri : Uri? = null
        val file = File(localPath)
        // If the file exists at localPath, it plays from disk with no download. Otherwise a
        // non-empty url is queued for download to localPath and streamed meanwhile. With neither
        // available, the method returns.
        if (file.exists()){
            uri = Uri.fromFile(file)
        }else if (!TextUtils.isEmpty(url)){
            downloadManager.enqueue(DownloadTask(localPath,url))
            uri = Uri.parse(url)
        }
        if (uri == null) return
        exoPlayer.prepare()
        val surfaceView = holder.viewHolder().getViewOrNull<StyledPlayerView>(R.id.surfaceView) ?: return
        // Detach the player from the last view before attaching it to the new one, so only one
        // view renders it at a time.
        playerViewRef?.get()?.player = null
        playerViewRef = WeakReference(surfaceView)
        surfaceView.player = exoPlayer
        val mediaItem = MediaItemRef.fromUri(uri)
        exoPlayer.setMediaItem(mediaItem)
    }

    /**
     * 暂停播放器
     */
    fun pausePlayer(){
        exoPlayer.pause()
    }

    /**
     *  恢复播放当前视频
     */
    fun resume() {
        exoPlayer.play()
    }

    /**
     * 释放播放器资源
     */
    fun release2() {
        // A failure in any step is printed rather than thrown; later steps are skipped.
        try {
            exoPlayer.release()
            playerViewRef = null
            downloadManager.clearQueue()
        }catch (e : Exception){
            e.printStackTrace()
        }


    }

    override fun convert(holder: BaseViewHolder, item: T) {
        // Runs on every bind, replacing the holder stored for this position.
        holderMap[holder.layoutPosition] = createHolder(holder,item)
    }

    abstract fun createHolder(holder: BaseViewHolder, item: T):PlayItemHolder
}
