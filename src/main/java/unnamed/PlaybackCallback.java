/*
 * Receives playback state changes and progress values given as a long.
 */
package unnamed;

public interface PlaybackCallback {
    void onPlay();

    void onPause();

    void onComplete();

    void onProgress(long l);
}
