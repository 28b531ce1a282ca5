/*
 * Shows a full-screen dialog that plays the video at type.url with ExoPlayer. The player is built
 * lazily when onCreate attaches it to the layout's StyledPlayerView, and onDismiss pauses and
 * releases it.
 */
package com.brimelor.wallpaper.base

import android.content.Context
import android.widget.ImageView
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.brimelor.wallpaper.base.dialog.BaseFullScreenPopupView
import com.dalritro.pipi.wallpaper.utils.R
import com.google.android.exoplayer2.MediaItem as MediaItemRef
import com.google.android.exoplayer2.ExoPlayer as VideoExoPlayer

class CourseVideoDialog(context: Context, type: CourseType) :
    BaseFullScreenPopupView(context) {

    var mContext = context
    var type = type

    /**
     * Built on first access, reading type.url at that moment; prepare with playWhenReady starts
     * playback once the media is ready.
     */
    private val videoPlayer by lazy {
        VideoExoPlayer.Builder(mContext).build().apply {
            setRepeatMode(1)
            setPlayWhenReady(true)
            val mediaItem = MediaItemRef.fromUri(this@CourseVideoDialog.type.url)
            setMediaItem(mediaItem)
            setVolume(1f)
            prepare()
        }
    }

    override fun getImplLayoutId() =
        R.layout.dialog_course_video

    override fun onCreate() {
        super.onCreate()
        findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            dismiss()
        }
        val videoView = findViewById<StyledPlayerView>(R.id.playerView);
        videoView.useController = true
        videoView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
        videoView.player = videoPlayer
    }

    /**
     * Releasing frees the player's decoder and media resources, while the released instance stays
     * in the lazy field.
     */
    override fun onDismiss() {
        super.onDismiss()
        videoPlayer.pause()
        videoPlayer.release()
    }
}
