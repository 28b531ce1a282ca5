/*
 * Adapts the AdLoaderPool base class to the AdLoaderCache interface: each keyed method prefixes
 * the key with StringDecoder.decode output and calls the matching pool method. Request-based
 * lookups build an AdRequest2 marked cacheable and pass it to pollLoader for one loader or to
 * fetchLoaders for several. Set lookups go straight to the pool's set methods.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.Collection;
import java.util.Set;
import java.util.SortedSet;

/**
 * 缓存广告池：按广告位别名缓存加载器
 */
public final class ProviderX extends AdLoaderPool implements AdLoaderCache {

    public ProviderX() {
        // The no-argument pool appends decoded text to the inherited logTag and does not set
        // closed here.
        logTag += StringDecoder.decode("");
    }

    /**
     * 单个广告位自己的池，closed 时不按容量裁剪
     */
    public ProviderX(String tag, boolean closed) {
        super(tag);
        // Set right after super(tag), so the flag is in place before any later call on this pool.
        this.closed = closed;
    }

    @Override
    public AdLoader getLoader(String key) {
        return pollLoader(AdRequest2.Builder.of(StringDecoder.decode("") + key)
                .setCacheable(true)
                .build());
    }

    /**
     * Clears the whole set stored under the prefixed key, not a single loader.
     */
    @Override
    public void removeLoader(String key) {
        clearLoaderSet(StringDecoder.decode("") + key);
    }

    @Override
    public boolean hasLoader(String key) {
        return isLoaderReady(StringDecoder.decode("") + key);
    }

    @Override
    public void putLoader(String key, AdLoader loader) {
        addLoader(StringDecoder.decode("") + key, loader);
    }

    /**
     * Passes loaderKey and type unchanged to the pool's getLoader; only the key gets the prefix.
     */
    @Override
    public AdLoader createLoader(String key, String loaderKey, int type) {
        return getLoader(StringDecoder.decode("") + key, loaderKey, type);
    }

    @Override
    public AdLoader getOrCreateLoader(String key, @Nullable AdLoader current, boolean checkBlocked, boolean allowIdle) {
        // checkBlocked becomes setReuse, allowIdle becomes setRetry, and current goes into the
        // request as its loader.
        return pollLoader(AdRequest2.Builder.of(StringDecoder.decode("") + key)
                .setCacheable(true)
                .setLoader(current)
                .setReuse(checkBlocked)
                .setRetry(allowIdle)
                .build());
    }

    @Override
    public AdLoader[] getLoaders(String key, @Nullable AdLoader current, boolean checkBlocked) {
        // Works like getOrCreateLoader, except that retry is always true and fetchLoaders returns
        // an array.
        return fetchLoaders(AdRequest2.Builder.of(StringDecoder.decode("") + key)
                .setCacheable(true)
                .setLoader(current)
                .setReuse(checkBlocked)
                .setRetry(true)
                .build());
    }

    @Override
    public AdLoader findLoader(String key, boolean allowIdle) {
        return pollLoader(AdRequest2.Builder.of(StringDecoder.decode("") + key)
                .setCacheable(true)
                .setRetry(allowIdle)
                .build());
    }

    /**
     * Same as putLoader: both add to the pool through addLoader.
     */
    @Override
    public void registerLoader(String key, AdLoader loader) {
        addLoader(StringDecoder.decode("") + key, loader);
    }

    @Override
    public Set<LoaderHolder> getAllLoaders(String key) {
        return getLoaderSet(StringDecoder.decode("") + key);
    }

    @Override
    public Set<LoaderHolder> getLoaders(String key, boolean cleanup) {
        return findLoaderSet(StringDecoder.decode("") + key, cleanup);
    }

    /**
     * The one method with no key, and so the only one that adds no prefix.
     */
    @Override
    public Collection<? extends SortedSet<LoaderHolder>> getAllSets() {
        return getAllLoaderSets();
    }

    @Override
    public void addFromSource(String key, AdLoaderProvider provider) {
        // The provider is queried with the bare key, while its loaders are stored under the
        // prefixed key.
        putLoaders(StringDecoder.decode("") + key, provider.getAllLoaders(key));
    }
}
