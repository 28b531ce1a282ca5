/*
 * One lazily created instance, built under double-checked locking on a volatile field.
 * trackExposure stores the given source and trackComplete resets it to null, and both writes are
 * volatile so other threads see them.
 */
package unnamed;

import android.content.Context;

/**
 * 正在播放的全屏/激励视频广告：曝光时记下它的来源，播完时清掉
 */
public class AdEventTracker {
    private static volatile AdEventTracker instance;

    private volatile String playingSource;

    public static AdEventTracker getInstance(Context context) {
        if (instance == null) {
            synchronized (AdEventTracker.class) {
                if (instance == null) {
                    instance = new AdEventTracker();
                }
            }
        }
        return instance;
    }

    public void trackExposure(String source) {
        playingSource = source;
    }

    public void trackComplete() {
        playingSource = null;
    }
}
