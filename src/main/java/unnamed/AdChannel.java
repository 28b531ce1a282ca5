/*
 * Contract for one channel's cache of loaders: add, remove, a size bound, and a count.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

/**
 * 一个渠道的广告缓存
 */
public interface AdChannel {
    String getChannelName();

    void setMaxSize(int maxSize);

    boolean addLoader(AdLoader loader);

    void removeLoader(AdLoader loader, boolean force);

    int size();
}
