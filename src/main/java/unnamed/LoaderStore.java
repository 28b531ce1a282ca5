/*
 * Keyed store of ad loaders that extends the loader provider contract. Loaders are put, added,
 * looked up, counted, listed and removed by a string key, and share one log tag. Some lookups also
 * take flags or a loader argument, and loaders can be copied in from another provider.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.Set;

public interface LoaderStore extends AdLoaderProvider {
    String tag = StringDecoder.decode("");

    void removeLoader(String args);

    void putLoader(String args, AdLoader meow);

    boolean containsLoader(String args);

    AdLoader getLoader(String args, boolean meow);

    AdLoader getCachedLoader(String args);

    int getCount(String args, boolean meow);

    AdLoader[] getLoaders(String args, @Nullable AdLoader meow, boolean purr);

    void addLoader(String args, AdLoader meow);

    AdLoader obtainLoader(String args, @Nullable AdLoader meow, boolean purr, boolean paw);

    String dumpLoadersFor(String args);

    Set<LoaderHolder> getLoaders(String args, boolean cleanup);

    void addFromSource(String args, AdLoaderProvider provider);
}
