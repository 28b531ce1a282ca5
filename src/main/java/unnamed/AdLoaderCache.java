/*
 * Declares a string-keyed registry of AdLoader objects that also acts as a SlotManager and
 * AdLoaderProvider. Its lookups can take a fallback flag, creation can optionally put the new
 * loader into the cache, and loaders can be imported in bulk from another provider.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.Set;

public interface AdLoaderCache extends SlotManager, AdLoaderProvider {

    AdLoader getLoader(String key);

    void removeLoader(String key);

    boolean hasLoader(String key);

    void putLoader(String key, AdLoader loader);

    AdLoader getOrCreateLoader(String key, @Nullable AdLoader type, boolean fallback, boolean putToCache);

    AdLoader[] getLoaders(String key, @Nullable AdLoader type, boolean fallback);

    AdLoader findLoader(String key, boolean fallback);

    void registerLoader(String key, AdLoader loader);

    String dumpLoadersFor(String key);

    Set<LoaderHolder> getLoaders(String key, boolean cleanup);

    void addFromSource(String key, AdLoaderProvider provider);
}
