/*
 * Adds one cached ad on top of an AdSlot2 slot and maps the slot's cache, auto-refresh and show
 * hooks onto abstract checks that subclasses answer. preloadAd sets the cached loader and refresh
 * releases it. canRequest consults that loader before the chain's head, and the load methods hand
 * loaders to the inherited chain operations.
 */
package unnamed;

import android.app.Activity;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

/**
 * 预加载展示用的广告位节点：在广告位（AdSlot2）之上留着一个缓存的广告，
 * 子类以自己的名字回答是否走缓存、是否自动刷新、加载器是否可用以及展示
 */
public abstract class BaseAdDisplay extends AdSlot2 {
    public static final int STATE_TWO = 2;

    public final String positionKey;
    public final String sceneKey;
    public final String tag;
    public final StringBuffer logBuilder;
    public String cacheKey;
    public boolean logExtra;
    public AdLoader cachedAd;
    private int state;
    private Long elapsed;

    /**
     * positionConfig may be null, which leaves positionKey null. logBuilder refers to the same
     * buffer as logBuffer, and logExtra copies debug as it is at construction.
     */
    public BaseAdDisplay(AdConfig config, PositionConfigBean positionConfig) {
        super(config, positionConfig);
        positionKey = positionConfig != null ? positionConfig.getAdPosName() : null;
        sceneKey = config.getSlotKey();
        tag = getLogTag();
        logBuilder = logBuffer;
        logExtra = debug;
    }

    public abstract boolean isCacheable();

    public abstract boolean isSupportedPlatform();

    public abstract boolean isLoaderValid(AdLoader loader);

    public abstract void onActivityStateChanged(Activity activity, int state);

    @Override
    public boolean isCacheEnabled() {
        return isCacheable();
    }

    @Override
    public boolean isAutoRefresh() {
        return isSupportedPlatform();
    }

    @Override
    public boolean canRequest() {
        // With a cached ad, requesting depends on that loader being valid or ready; without one,
        // it depends on the chain having a head. For example, a cached loader that is neither
        // valid nor ready gives false even when head is set.
        return cachedAd != null ? isLoaderValid(cachedAd) || isLoaderReady(cachedAd) : head != null;
    }

    @Override
    public void showAd(Activity activity, int containerId) {
        onActivityStateChanged(activity, containerId);
    }

    // 一个加载器交给本节点
    public void loadAd(AdLoader loader) {
        addLoader(loader);
    }

    // 加载器加载完成
    public void dispatchLoaded(AdLoader loader) {
        onLoaderFinished(loader);
    }

    public void loadAdInternal(int state, AdLoader loader) {
        this.state = state;
        loadAsync(loader);
    }

    // 新加载器到来时缓存的广告让位；clear 时连缓存也清掉
    public void refresh(AdLoader loader, boolean clear) {
        if (cachedAd != null && cachedAd != loader) {
            discardLoader(cachedAd);
        }
        if (clear) {
            cachedAd = null;
        }
    }

    public void preloadAd(AdLoader loader) {
        cachedAd = loader;
    }

    // 竞价拿到的广告位配置，交给数据源
    public void setDisplayConfig(PositionConfigBean config) {
        if (dataSource != null) {
            dataSource.setPositionConfig(config);
        }
    }

    // 竞价耗时
    public void setElapsed(Long elapsed) {
        this.elapsed = elapsed;
    }
}
