/*
 * Pairs a voice id with an integer playback state; as a data class it compares by value and
 * supports copy.
 */
package unnamed

data class VoicePlaybackState(
    val voiceId: String,
    val playbackState: Int
)
