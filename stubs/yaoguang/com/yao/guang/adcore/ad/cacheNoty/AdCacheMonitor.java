// Stand-in for the maker ad SDK's com.yao.guang.adcore.ad.cacheNoty.AdCacheMonitor (watches the ad cache and notifies when it runs low); it only keeps whether it runs.
package com.yao.guang.adcore.ad.cacheNoty;

public class AdCacheMonitor {
    private boolean running;
    private boolean initialized;

    public void start() {
        running = true;
    }

    public void init() {
        initialized = true;
    }

    public void stop() {
        running = false;
    }

    public void release() {
        initialized = false;
    }
}
