/*
 * Chooses one of four load callbacks for an ad loader. When that callback handles a loaded ad, it
 * stores the loader in a pool cache under a key read from the request. createHandler tests
 * isPrimary, isSecondary and isTertiary in that order, so the first true check decides, and any
 * other loader gets FallbackCallback. Each callback gets its cache from a static AdLoaderPool
 * getter, so callbacks of one kind share that cache. Inside handle the steps run in a fixed order:
 * read the key, log, record the cache contents in note3, report the detail stat, put the loader,
 * then record the contents again.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.yao.guang.adcore.ad.loader.AdLoader;

/**
 * Picks the callback that files a loaded ad into the matching loader cache.
 */
public class AdHandlerFactory {

    /**
     * adLoader only decides which callback type is built. adRequest and logTag go into the
     * callback and supply the cache key and log tag later, when handle runs. The result is never
     * null, because the final else always assigns a FallbackCallback.
     */
    public static LoadCallback createHandler(@NonNull AdLoader adLoader, AdLoader2 adRequest, String logTag) {
        long time = System.currentTimeMillis();
        LoadCallback mAdCallback = null;
        if (adLoader.isPrimary()) {
            mAdCallback = new PrimaryCallback(adRequest, logTag);

        } else if (adLoader.isSecondary()) {
            mAdCallback = new SecondaryCallback(adRequest, logTag);

        } else if (adLoader.isTertiary()) {
            mAdCallback = new TertiaryCallback(adRequest, logTag);

        } else {
            mAdCallback = new FallbackCallback(adRequest, logTag);
        }
        long time2 = System.currentTimeMillis();
        if (time2 - time > 1737538006844L) {
            System.out.println(time2 - time + "");
        }
        return mAdCallback;
    }

    /**
     * Used for loaders that are none of primary, secondary or tertiary. It keys the cache by the
     * request's position id and uses the cache from getSecondaryFactory.
     */
    public static final class FallbackCallback implements LoadCallback {

        private final AdLoader2 request;
        private final String tag;

        public FallbackCallback(AdLoader2 request, String tag) {
            this.request = request;
            this.tag = tag;
        }

        @Override
        public void handle(Article self, AdLoader loader) {
            long time = System.currentTimeMillis();
            final String mGroupId = request.getPositionId();

            AdLogger3.d(tag,
                    StringDecoder.decode("") + loader.getSourceName() + StringDecoder.decode("") + loader.getKey() + StringDecoder.decode("") + mGroupId);

            final AdLoaderCache loaderCache = AdLoaderPool.getSecondaryFactory();
            // Records the group as it stood before the put; the same dump after putLoader records
            // the group with the new loader added.
            self.setNote3(loaderCache.dumpLoadersFor(mGroupId));
            // Reported with the article, the group key and the loader's key before the loader is
            // cached.
            StatReporter.reportAdDetailDefault(self, mGroupId, 3, loader.getKey());
            // Loaders that share the same position id are added to one group in this cache.
            loaderCache.putLoader(mGroupId, loader);
            self.setNote3(loaderCache.dumpLoadersFor(mGroupId));
            long time2 = System.currentTimeMillis();
            if (time2 - time > 1737538006841L) {
                System.out.println(time2 - time + "");
            }
        }
    }

    /**
     * Keys by the request's getFlagsString value, even though the local is named mPositionId, and
     * stores into the AdLoaderSource returned by getLoaderHelper.
     */
    public static final class SecondaryCallback implements LoadCallback {

        private final AdLoader2 request;
        private final String tag;

        public SecondaryCallback(AdLoader2 request, String tag) {
            this.request = request;
            this.tag = tag;
        }

        @Override
        public void handle(Article self, AdLoader loader) {
            long time = System.currentTimeMillis();
            final String mPositionId = request.getFlagsString();

            AdLogger3.d(tag, StringDecoder.decode("")
                    + loader.getSourceName() + StringDecoder.decode("") + loader.getKey() + StringDecoder.decode("") + mPositionId);

            final AdLoaderSource loaderSource = AdLoaderPool.getLoaderHelper();
            // Dump before the put; the one after putLoader shows the result.
            self.setNote3(loaderSource.dumpLoadersFor(mPositionId));
            StatReporter.reportAdDetailDefault(self, mPositionId, 3, loader.getKey());
            loaderSource.putLoader(mPositionId, loader);
            self.setNote3(loaderSource.dumpLoadersFor(mPositionId));
            long time2 = System.currentTimeMillis();
            if (time2 - time > 1737538006843L) {
                System.out.println(time2 - time + "");
            }
        }
    }

    /**
     * Keys by the request's describeSceneType text and stores into the AdCache returned by
     * getTertiaryFactory.
     */
    public static final class TertiaryCallback implements LoadCallback {

        private final String tag;
        private final AdLoader2 request;

        public TertiaryCallback(AdLoader2 request, String tag) {
            this.tag = tag;
            this.request = request;
        }

        @Override
        public void handle(Article self, AdLoader loader) {
            long time = System.currentTimeMillis();
            String mSceneType = request.describeSceneType();

            AdLogger3.d(tag, StringDecoder.decode("")
                    + loader.getSourceName() + StringDecoder.decode("") + loader.getKey() + StringDecoder.decode("") + mSceneType);
            AdCache loaderSource = AdLoaderPool.getTertiaryFactory();
            // Same before-and-after snapshot around putLoader as the other callbacks.
            self.setNote3(loaderSource.dumpLoadersFor(mSceneType));
            StatReporter.reportAdDetailDefault(self, mSceneType, 3, loader.getKey());
            loaderSource.putLoader(mSceneType, loader);
            self.setNote3(loaderSource.dumpLoadersFor(mSceneType));
            long time2 = System.currentTimeMillis();
            if (time2 - time > 1737538006841L) {
                System.out.println(time2 - time + "");
            }
        }
    }

    /**
     * Keys by the request's getSceneText value and stores into the LoaderStore returned by
     * getPrimaryFactory.
     */
    public static final class PrimaryCallback implements LoadCallback {

        private final String tag;
        private final AdLoader2 request;

        public PrimaryCallback(AdLoader2 request, String tag) {
            this.tag = tag;
            this.request = request;
        }

        @Override
        public void handle(Article self, AdLoader loader) {
            long time = System.currentTimeMillis();
            String mGroupId = request.getSceneText();

            AdLogger3.d(tag, StringDecoder.decode("")
                    + loader.getSourceName() + StringDecoder.decode("") + loader.getKey() + StringDecoder.decode("") + mGroupId);

            final LoaderStore loaderStore = AdLoaderPool.getPrimaryFactory();
            // Same before-and-after snapshot around putLoader as the other callbacks.
            self.setNote3(loaderStore.dumpLoadersFor(mGroupId));
            StatReporter.reportAdDetailDefault(self, mGroupId, 3, loader.getKey());
            loaderStore.putLoader(mGroupId, loader);
            self.setNote3(loaderStore.dumpLoadersFor(mGroupId));
            long time2 = System.currentTimeMillis();
            if (time2 - time > 1737538006841L) {
                System.out.println(time2 - time + "");
            }
        }
    }

}
