/*
 * Listens to an ExoPlayer and calls the host's onPlayStart when playback starts and onPlayStop
 * when it stops.
 */
package com.brimelor.wallpaper.base.play_list

import com.google.android.exoplayer2.Player
import unnamed.PlayListHost

/**
 * 把播放器的开始/暂停转给播放列表
 */
class PlayerEventListener(private val host: PlayListHost) : Player.Listener {
    override fun onIsPlayingChanged(isPlaying: Boolean) {
        if (isPlaying) host.onPlayStart() else host.onPlayStop()
    }
}
