/*
 * Collects loaders in the order they are tracked, skips nulls, and getLoaders returns the live
 * list itself. bindChain only writes a debug line with the name, the loader count and whether the
 * chain is non-null; it stores nothing.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录一次广告位请求创建出的加载器，并在链条建好后记下它们挂在哪条链上
 */
public class AdLoadTracker {
    private final String tag;
    private final List<AdLoader> loaders = new ArrayList<>();

    public AdLoadTracker(String tag) {
        this.tag = tag;
    }

    public void track(AdLoader loader) {
        if (loader != null) {
            loaders.add(loader);
        }
    }

    public void bindChain(AdWaterfallManager chain, String name) {
        AdLogger3.logDebug(tag, name + " " + loaders.size() + " " + (chain != null));
    }

    public List<AdLoader> getLoaders() {
        return loaders;
    }
}
