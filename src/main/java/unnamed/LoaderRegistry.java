/*
 * Declares the operations on a set of ad loaders. These cover filling it from AdCandidate lists,
 * load and availability queries, per-loader enable, priority and shown flags, removal by key,
 * reset, teardown and event reporting by alias.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.List;

public interface LoaderRegistry {

    void destroy();

    void clearAll();

    void addLoaders(List<AdCandidate> adBeanList);

    boolean isLoaded(AdLoader loader);

    boolean hasAvailable();

    String getPlatformName(AdLoader loader);

    void reset();

    void setLoaderEnabled(AdLoader loader, boolean isEnabled);

    void setPriority(AdLoader loader, int priority);

    boolean isSameGroup(AdLoader loader, AdLoader loader2);

    void removeByKey(String loaderKey);

    void setShown(AdLoader loader, boolean isShown);

    void prepareRefresh();

    void report(String loaderAlias, String event, String source);
}
