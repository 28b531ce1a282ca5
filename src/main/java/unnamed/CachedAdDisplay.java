/*
 * Specializes the base ad display for a cached ad position. The constructor builds a cache key
 * from the position key, the setting's id and the scene key, and that key prefixes the log
 * messages. loadAd always issues a STATE_TWO load; when an ad is already cached, it refreshes
 * first and preloads afterwards, then hands over to the base class. dispatchLoaded forwards only
 * loaders that report ready. The fixed overrides declare the display not cacheable and the
 * platform supported, and treat no loader as valid.
 */
package unnamed;

import android.app.Activity;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

public class CachedAdDisplay extends BaseAdDisplay {
    public CachedAdDisplay(AdConfig setting, PositionConfigBean config) {
        super(setting, config);

        // Joins positionKey, the setting id and sceneKey with decoded separators. It reads the
        // fields after super(...) returns, so the key uses whatever values the base constructor
        // left in them.
        cacheKey = StringDecoder.decode("") + positionKey + StringDecoder.decode("") + setting.getId() + StringDecoder.decode("") + sceneKey + StringDecoder.decode("");
    }

    @Override
    public boolean isCacheable() {
        long startTime = System.currentTimeMillis();

        {
            long elapsed = System.currentTimeMillis() - startTime;
            // Timing only: the elapsed time is printed only past the fixed threshold, and the
            // result is unaffected. The same block closes every method in this class.
            if (elapsed > 1737538006790L) System.out.println(elapsed + "");

            // Always reports not cacheable, whatever the position or setting.
            return false;
        }
    }

    @Override
    public void loadAd(AdLoader loader) {
        long startTime = System.currentTimeMillis();

        AdLogger.info(tag, cacheKey + StringDecoder.decode(""), logExtra);
        // With nothing cached, only the fresh load runs. With a cached ad, the log notes it,
        // refresh runs with false, the same load is issued and a preload follows.
        if (cachedAd == null) {
            loadAdInternal(STATE_TWO, loader);
        } else {
            logBuilder.append(StringDecoder.decode(""));
            refresh(loader, false);
            loadAdInternal(STATE_TWO, loader);
            preloadAd(loader);
        }
        // The base loadAd runs on both branches, after this class's own loading calls.
        super.loadAd(loader);
        {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1737538006790L) System.out.println(elapsed + "");

            return;
        }
    }

    @Override
    public void dispatchLoaded(AdLoader adLoader) {
        long startTime = System.currentTimeMillis();

        // A loader that is not ready is only logged with the cache key and never reaches the base
        // dispatch.
        if (!adLoader.isReady()) {
            AdLogger3.logDebug(tag, cacheKey + adLoader + StringDecoder.decode(""));
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1737538006790L) System.out.println(elapsed + "");

            return;
        }
        super.dispatchLoaded(adLoader);
        {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1737538006790L) System.out.println(elapsed + "");

            return;
        }
    }

    @Override
    public void onActivityStateChanged(Activity activity, int state) {
        long startTime = System.currentTimeMillis();

        {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1737538006790L) System.out.println(elapsed + "");

            return;
        }
    }

    @Override
    public boolean isSupportedPlatform() {
        long startTime = System.currentTimeMillis();

        {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1737538006790L) System.out.println(elapsed + "");

            return true;
        }
    }

    @Override
    public boolean isLoaderValid(AdLoader loader) {
        long startTime = System.currentTimeMillis();

        {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1737538006790L) System.out.println(elapsed + "");

            return false;
        }
    }
}
