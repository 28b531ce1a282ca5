/*
 * Declares a pool of ad loaders keyed by request URL. Callers add loaders through addLoader2,
 * putLoader, addFromSource or preload. They then look loaders up singly or as an array, count
 * them, check for them and remove them by URL. The interface extends AdLoaderProvider, so by its
 * type one cache can be passed as the provider argument of another cache's addFromSource.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.Set;

/**
 * 按广告位缓存加载器的广告池
 */
public interface AdCache extends AdLoaderProvider {

    AdLoader createLoader(String requestUrl, String position, int dataType);

    String dumpLoadersFor(String requestUrl);

    void logCacheCleared(int lastConfig);

    void addLoader2(String requestUrl, AdLoader loader);

    boolean isPreloadEnabled();

    Set<LoaderHolder> getLoaders(String requestUrl, boolean forceReload);

    boolean hasLoader(String requestUrl, boolean checkSize);

    AdLoader getLoader(String requestUrl);

    int getLoaderCount(String requestUrl, boolean checkSize);

    void removeLoaders(String requestUrl);

    void addFromSource(String requestUrl, AdLoaderProvider provider);

    void preload(String requestUrl, AdLoader loader);

    AdLoader queryLoader(String requestUrl);

    AdLoader obtainLoader(String requestUrl, @Nullable AdLoader loader, boolean checkSize);

    /**
     * Array form of the obtainLoader lookup, taking the same three arguments. The loader argument
     * may be null.
     */
    AdLoader[] queryLoaders(String requestUrl, @Nullable AdLoader loader, boolean checkSize);

    void putLoader(String requestUrl, AdLoader loader);
}
