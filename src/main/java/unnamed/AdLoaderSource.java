/*
 * Declares a keyed store of AdLoader objects: loaders are put, updated, removed or discarded per
 * ad id and looked up by id, with type and source filters that may be null. It extends
 * AdLoaderProvider and lets further providers be registered per scene type.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.Set;

public interface AdLoaderSource extends AdLoaderProvider {
    public static final String LOG_TAG = StringDecoder.decode("");

    void putLoader(String adId, AdLoader adLoader);

    void removeLoader(String adId);

    void updateLoader(String adId, AdLoader adLoader);

    AdLoader obtainLoader(String adId, @Nullable String adType, @Nullable String adSource, boolean checkExpired);

    boolean hasLoader(String adId, @Nullable String adType, @Nullable String adSource);

    boolean canLoad(String icon_type, String ad_sources);

    AdLoader[] fetchLoaders(String adId, @Nullable String adType, @Nullable String adSource, @Nullable AdLoader excludeLoader, boolean forceRefresh);

    AdLoader peekLoader(String adId, @Nullable String adType, @Nullable String adSource);

    /**
     * Unlike peekLoader, it also takes an optional loader to exclude plus checkExpired and consume
     * flags.
     */
    AdLoader requestLoader(String adId, @Nullable String adType, @Nullable String adSource, @Nullable AdLoader excludeLoader, boolean checkExpired, boolean consume);

    String dumpLoadersFor(String adId);

    Set<LoaderHolder> getLoaderItems(String sceneType, boolean cleanup);

    void addLoaderSource(String sceneType, AdLoaderProvider provider);

    void discardLoader(String adId, AdLoader adLoader);
}
