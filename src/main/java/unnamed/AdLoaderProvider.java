package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.Collection;
import java.util.Set;
import java.util.SortedSet;

/**
 * 按广告位提供加载器的缓存
 */
public interface AdLoaderProvider {
    Set<LoaderHolder> getAllLoaders(String key);

    Collection<? extends SortedSet<LoaderHolder>> getAllSets();

    // a position's own pool: a loader it loaded goes in, and one of a key and type (1: video or full-screen) comes out
    void putLoader(String key, AdLoader loader);

    AdLoader createLoader(String key, String loaderKey, int type);
}
