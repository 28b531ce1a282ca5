/*
 * Exposes the AdCache operations by forwarding each one to an inherited AdLoaderPool method,
 * forming the pool key by prepending the StringDecoder.decode result to the caller's requestUrl.
 * Lookups that hand out loaders are built as AdRequest2 objects through AdRequest2.FACTORY and
 * passed to pollLoader or fetchLoaders, with cacheOnly and the other flags chosen per method.
 * Storing goes through preload, which marks a loader cached before adding it. A few members do not
 * prefix the url themselves: getLoader passes it to obtainLoader, which prefixes it once, and
 * getAllSets takes no url.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.Collection;
import java.util.Set;
import java.util.SortedSet;
import java.util.concurrent.ConcurrentSkipListSet;

/**
 * 缓存管理类，负责加载器池的添加、获取等操作
 *
 */
public final class AdCacheManager extends AdLoaderPool implements AdCache {
    
    /**
     * 构造函数，初始化日志标签
     */
    public AdCacheManager() {
        // Appends the StringDecoder.decode result to the inherited logTag; the tag-taking
        // constructor below does not.
        logTag += StringDecoder.decode("");
    }
    
    @Override
    public AdLoader createLoader(String requestUrl, String position, int dataType) {
        long startTime = System.currentTimeMillis();
        // Calls the inherited three-argument getLoader with the prefixed key; that overload is
        // separate from getLoader(String) in this class.
        AdLoader result = getLoader(StringDecoder.decode("") + requestUrl, position, dataType);
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1737538006829L) {
            System.out.println(costTime + "");
        }
        return result;
    }
    
    @Override
    public String dumpLoadersFor(String requestUrl) {
        long startTime = System.currentTimeMillis();
        String fullUrl = StringDecoder.decode("") + requestUrl;
        StringBuilder sb = new StringBuilder(StringDecoder.decode(""));
        // loaderGroups maps prefixed keys to skip-list sets; iteration follows the set's sort
        // order and is weakly consistent, so concurrent changes do not throw
        // ConcurrentModificationException.
        ConcurrentSkipListSet<LoaderHolder> set = loaderGroups.get(fullUrl);
        // For an unknown key, only the opening text is returned, with no url and no loader keys.
        if (set != null) {
            sb.append(StringDecoder.decode(""));
            sb.append(fullUrl);
            sb.append(StringDecoder.decode(""));
            for (LoaderHolder holder : set) {
                sb.append(holder.loader.getLoaderKey());
                sb.append(StringDecoder.decode(""));
            }
        }
        String result = sb.toString();
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1737538006829L) {
            System.out.println(costTime + "");
        }
        return result;
    }
    
    @Override
    public void logCacheCleared(int lastConfig) {
        long startTime = System.currentTimeMillis();
        // Logs a fixed message under logTag, then has the AdPoolManager singleton refresh its
        // pools.
        AdLogger3.log(logTag, StringDecoder.decode(""));
        AdPoolManager.getInstance().refreshPools();
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1737538006829L) {
            System.out.println(costTime + "");
        }
    }
    
    @Override
    public void addLoader2(String requestUrl, AdLoader loader) {
        long startTime = System.currentTimeMillis();
        // Forwards to the inherited removeLoader with the prefixed key and this loader.
        removeLoader(StringDecoder.decode("") + requestUrl, loader);
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1737538006829L) {
            System.out.println(costTime + "");
        }
    }
    
    @Override
    public boolean isPreloadEnabled() {
        long startTime = System.currentTimeMillis();
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1737538006829L) {
            System.out.println(costTime + "");
        }
        // Returns false on every call.
        return false;
    }
    
    @Override
    public Set<LoaderHolder> getLoaders(String requestUrl, boolean forceReload) {
        long startTime = System.currentTimeMillis();
        Set<LoaderHolder> result = findLoaderSet(StringDecoder.decode("") + requestUrl, forceReload);
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1737538006829L) {
            System.out.println(costTime + "");
        }
        return result;
    }
    
    @Override
    public boolean hasLoader(String requestUrl, boolean checkSize) {
        long startTime = System.currentTimeMillis();
        boolean result = isLoaderAvailable(StringDecoder.decode("") + requestUrl, checkSize);
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1737538006829L) {
            System.out.println(costTime + "");
        }
        return result;
    }
    
    @Override
    public AdLoader getLoader(String requestUrl) {
        long startTime = System.currentTimeMillis();
        // Passes the raw url because obtainLoader adds the prefix; prefixing it here as well would
        // form a key carrying the prefix twice.
        AdLoader result = obtainLoader(requestUrl, null, false);
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1737538006829L) {
            System.out.println(costTime + "");
        }
        return result;
    }
    
    @Override
    public Set<LoaderHolder> getAllLoaders(String requestUrl) {
        long startTime = System.currentTimeMillis();
        // Unlike getLoaders, no forceReload flag is involved; getLoaderSet receives only the
        // prefixed key.
        Set<LoaderHolder> result = getLoaderSet(StringDecoder.decode("") + requestUrl);
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1737538006829L) {
            System.out.println(costTime + "");
        }
        return result;
    }
    
    @Override
    public int getLoaderCount(String requestUrl, boolean checkSize) {
        long startTime = System.currentTimeMillis();
        int result = countLoaders(StringDecoder.decode("") + requestUrl, checkSize);
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1737538006829L) {
            System.out.println(costTime + "");
        }
        return result;
    }
    
    @Override
    public void removeLoaders(String requestUrl) {
        long startTime = System.currentTimeMillis();
        clearLoaderSet(StringDecoder.decode("") + requestUrl);
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1737538006829L) {
            System.out.println(costTime + "");
        }
    }
    
    @Override
    public void addFromSource(String requestUrl, AdLoaderProvider provider) {
        long startTime = System.currentTimeMillis();
        // The provider receives the unprefixed url, while the loaders it returns are stored under
        // the prefixed key.
        putLoaders(StringDecoder.decode("") + requestUrl, provider.getAllLoaders(requestUrl));
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1737538006829L) {
            System.out.println(costTime + "");
        }
    }
    
    @Override
    public void preload(String requestUrl, AdLoader loader) {
        long startTime = System.currentTimeMillis();
        // markCached runs before addLoader, so the loader is already marked by the time the pool
        // holds it.
        loader.markCached();
        addLoader(StringDecoder.decode("") + requestUrl, loader);
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1737538006829L) {
            System.out.println(costTime + "");
        }
    }
    
    @Override
    public Collection<? extends SortedSet<LoaderHolder>> getAllSets() {
        long startTime = System.currentTimeMillis();
        Collection<? extends SortedSet<LoaderHolder>> result = getAllLoaderSets();
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1737538006829L) {
            System.out.println(costTime + "");
        }
        return result;
    }
    
    @Override
    public AdLoader queryLoader(String requestUrl) {
        long startTime = System.currentTimeMillis();
        // cacheOnly is false here, whereas obtainLoader and queryLoaders set it to true.
        AdLoader result = pollLoader(AdRequest2.FACTORY.of(StringDecoder.decode("") + requestUrl)
                .setCacheOnly(false)
                .build());
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1737538006829L) {
            System.out.println(costTime + "");
        }
        return result;
    }
    
    @Override
    public AdLoader obtainLoader(String requestUrl, @Nullable AdLoader 释放, boolean checkSize) {
        long startTime = System.currentTimeMillis();
        // The nullable 释放 loader goes into the request through setLoader, and checkSize is
        // forwarded as setAllowExpired.
        AdLoader result = pollLoader(AdRequest2.FACTORY.of(StringDecoder.decode("") + requestUrl)
                .setCacheOnly(true)
                .setLoader(释放)
                .setAllowExpired(checkSize)
                .build());
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1737538006829L) {
            System.out.println(costTime + "");
        }
        return result;
    }
    
    @Override
    public AdLoader[] queryLoaders(String requestUrl, @Nullable AdLoader 释放, boolean checkSize) {
        long startTime = System.currentTimeMillis();
        // Uses the same request shape as obtainLoader, adds explicit null exclusion and skip
        // values with fallback enabled, and fetchLoaders returns an array instead of a single
        // loader.
        AdLoader[] result = fetchLoaders(AdRequest2.FACTORY.of(StringDecoder.decode("") + requestUrl)
                .setCacheOnly(true)
                .setExcluded(null)
                .setSkipped(null)
                .setLoader(释放)
                .setAllowExpired(checkSize)
                .setFallback(true)
                .build());
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1737538006829L) {
            System.out.println(costTime + "");
        }
        return result;
    }
    
    @Override
    public void putLoader(String requestUrl, AdLoader loader) {
        long startTime = System.currentTimeMillis();
        // Delegates to preload, so the loader is marked cached and stored under the prefixed key.
        preload(requestUrl, loader);
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1737538006829L) {
            System.out.println(costTime + "");
        }
    }

    public AdCacheManager(String tag) {
        // Passes tag straight to the parent without appending anything to logTag.
        super(tag);
    }
}
