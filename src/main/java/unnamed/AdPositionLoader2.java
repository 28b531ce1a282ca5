/*
 * Extends the base ad loader with one ad position's load flow: static bridge methods expose or
 * change its private state, and public methods set flag bits on the inherited flagBits before
 * starting loadAd. Per-source results are kept in AdStateInfo records looked up by key through
 * getSourceByKey. Those records are filled from loader articles, price configs and counters.
 * loadHighEcpmPosition sends a stored high-eCPM item to a fresh LoadFailureCallback, and
 * recordChainType tags a request with the kinds of sources in the mIChain linked chain. Most
 * public methods time their own body and print the elapsed time only when it exceeds a large
 * constant.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import androidx.annotation.NonNull;
import com.yao.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import android.os.SystemClock;
import android.text.TextUtils;
import com.blankj.utilcode.util.ToastUtils;

public class AdPositionLoader2 extends AdLoader2 {

    // Bit flags kept in flagBits


    private static final int FLAG_16 = 16;


    private static final int FLAG_1 = 1;


    /**
     * Static, so every loader shares one store; both putValue overloads write into it and
     * getValueStore hands it out.
     */
    private static final ValueStore VALUE_STORE = new ValueStore();


    private AdLogger adStrategy;


    private String adPositionCategory;


    /**
     * Head of a singly linked chain of sources, followed through getNext; getChain exposes it to
     * outside callers.
     */
    private AdWaterfall mIChain;


    private boolean prepared;


    /**
     * Copied from the inherited positionId2 and positionKey once the superclass constructor has
     * run, so both are final per instance.
     */
    private final String adPosId;

    private final String extraId;

    private AdConfig3 positionState;


    /**
     * Built once with adPosId as its key; loadHighEcpmPosition makes further callbacks keyed by a
     * new request id instead.
     */
    private final LoadFailureCallback loadFailureCallback;


    public AdPositionLoader2(Context context, @NonNull AdInfo2 adRequest) {
        // Passes null for both the callback container and the event listener.
        this(context, adRequest, null, null);
    }


    public AdPositionLoader2(Context context, @NonNull AdInfo2 adRequest, AdCallback2 container) {
        this(context, adRequest, container, null);
    }


    /**
     * The superclass constructor must run first, because it sets positionId2 and positionKey,
     * which are read on the next two lines.
     */
    public AdPositionLoader2(Context context, @NonNull AdInfo2 adRequest, AdCallback2 container, AdEventListener2 listener) {
        super(context, adRequest, container, listener);
        this.adPosId = positionId2;
        this.extraId = positionKey;
        this.loadFailureCallback = new LoadFailureCallback(this, adPosId);
    }


    public static void putValue(String key, String value) {
        VALUE_STORE.putString(key, value);
    }



    /**
     * Static bridge to the private release so outside code can stop this loader.
     */
    public static void release(AdPositionLoader2 loader) {
        loader.release();
    }


    public static LoadFailureCallback getLoadFailureCallback(AdPositionLoader2 loader) {
        return loader.loadFailureCallback;
    }


    /**
     * Records on the request which kinds of sources the current chain holds.
     */
    private void recordChainType(String requestId) {
        // Only the head node is checked against AdSlot2; later nodes do not change isUtilChain.
        AdWaterfall chain = mIChain;
        boolean isUtilChain = chain instanceof AdSlot2;
        boolean hasHighType = false;
        boolean hasLowType = false;
        for (; chain != null; chain = chain.getNext()) {
            // A sortIndex below 2 counts as a low source, anything else as high; for indices 0
            // then 3, both flags are true after the second node and the walk stops early.
            if (chain.sortIndex < 2) {
                hasLowType = true;
            } else {
                hasHighType = true;
            }
            if (hasLowType && hasHighType) {
                break;
            }
        }
        // The label depends only on hasHighType and isUtilChain; hasLowType only ends the walk
        // early. An empty chain leaves both flags false and takes the low-source branch.
        String chainType = hasHighType ? isUtilChain ? StringDecoder.decode("") : StringDecoder.decode("")
                : isUtilChain ? StringDecoder.decode("") : StringDecoder.decode("");
        getSourceByKey(requestId).setName(chainType);
    }


    /**
     * Each call makes a new request id and stamps its record with fetchStartTime before
     * dispatching, so the result is reported under that id.
     */
    private void loadHighEcpmPosition() {
        if (highEcpmItem != null) {
            String requestId = AdRequestIdUtil.generate();
            getSourceByKey(requestId).setTimestamp(fetchStartTime);
            if (highEcpmItem.isSuccess()) {
                new LoadFailureCallback(this, requestId).loadPosition(highEcpmItem);
            } else {
                // A failed item is reported with code -1 and its own error message, not loaded.
                new LoadFailureCallback(this, requestId).onReport(-1, highEcpmItem.errorMsg);
            }
        } else {
            AdEventListener listener = loadListener;
            // With no item and no listener, the call does nothing.
            if (listener != null) {
                listener.onAdFailed(StringDecoder.decode(""));
            }
        }
    }


    /**
     * Returns the value it stores, so callers can use the assignment as an expression.
     */
    public static String setAdPositionTypeName(AdPositionLoader2 loader, String typeName) {
        loader.adPositionTypeName = typeName;
        return typeName;
    }


    private void clearTag(int flag) {
        // Clears only the given bits: with flagBits 18 and flag 16, the result is 2.
        flagBits = ~flag & flagBits;
    }


    public static AdWaterfall getChain(AdPositionLoader2 loader) {
        return loader.mIChain;
    }




    public static void putValue(String key, boolean value) {
        VALUE_STORE.putBoolean(key, value);
    }



    public static String setAdPositionCategory(AdPositionLoader2 loader, String category) {
        loader.adPositionCategory = category;
        return category;
    }



    private void release() {
        // A null token removes every pending callback and message from the handler.
        handler.removeCallbacksAndMessages(null);
        // Changes loadingFlag only when it is currently true, then marks the loader as released.
        loadingFlag.compareAndSet(true, false);
        released = true;
    }


    public static ValueStore getValueStore() {
        return VALUE_STORE;
    }


    public static AdLoader getAdLoader(AdPositionLoader2 loader) {
        return loader.adLoader;
    }


    public static void resetState(AdPositionLoader2 loader) {
        loader.resetState();
    }


    public static AdLogger getAdStrategy(AdPositionLoader2 loader) {
        return loader.adStrategy;
    }


    @Deprecated
    public static final String LEGACY_NAME = StringDecoder.decode("");


    private static final ValueStore SHARED_TRACKER = new ValueStore();


    // Ad loading complete flag



    private static final int BUFFER_SIZE_SMALL = 0x200;


    // endregion


    /**
     * 重置等待请求计数
     */



    /**
     * 获取日志标签
     */
    public static String getLogTag(AdPositionLoader2 loader) {
        long enterTime = System.currentTimeMillis();
        // The returned field does not depend on the timing check around it.
        String result = loader.logTag;
        long elapsed = System.currentTimeMillis() - enterTime;
        if (elapsed > 1737538006874L) System.out.println(elapsed + "");
        return result;
    }


    /**
     * 复制一个广告加载器
     */
    public static AdPositionLoader2 copyInstance(AdPositionLoader2 loader) {
        long enterTime = System.currentTimeMillis();

        // Falls back to the application context when the source loader has none.
        Context ctx = loader.context;
        if (ctx == null) {
            ctx = AppCore.getApplication();
        }
        // The callback is copied when present; no listener is passed, so the copy is built with a
        // null listener but shares the same adRequest.
        AdCallback2 copiedCallback = loader.callback != null ? loader.callback.copy() : null;
        AdPositionLoader2 result = new AdPositionLoader2(ctx, loader.adRequest, copiedCallback);

        long elapsed = System.currentTimeMillis() - enterTime;
        if (elapsed > 1737538006873L) System.out.println(elapsed + "");
        return result;
    }



    /**
     * 设置请求次数
     *
     * @param count 请求次数
     */


    /**
     * 请求加载广告
     */


    public void loadForActivity(final Activity activity) {
        long startTime = System.currentTimeMillis();
        // Passes -1 and a null third argument to the shared load routine.
        loadAdWithCallback(activity, -1, null);
        long totalLoadTime = System.currentTimeMillis() - startTime;
        if (totalLoadTime > 1737538006874L) {
            System.out.println(totalLoadTime + "");
        }
    }






    public void bindLoader(String name, AdLoader loader) {
        long startTime = System.currentTimeMillis();
        // Registers the loader under name in the cached strategy, so later lookups by that name
        // find it.
        AdLoaderProvider cachedStrategy = getCachedStrategy();
        cachedStrategy.putLoader(name, loader);
        long loadTime = System.currentTimeMillis() - startTime;
        if (loadTime > 1737538006874L) {
            System.out.println(loadTime + "");
        }
    }


    public void applyLoaderInfo(String name, AdLoader adLoader) {
        long startTime = System.currentTimeMillis();
        // Copies seven article fields into the source's result; some go to setters with other
        // names, for example subject to content2, content2 to url3, author to host and visibility
        // to cached.
        AdStateInfo sourceByKey = getSourceByKey(name);
        Article config = adLoader.getArticle();
        AdResult2 config2 = sourceByKey.getConfig();
        // A source record without a result is left untouched.
        if (config2 != null) {
            config2.setLegacyValue(config.getLegacyValue());
            config2.setContent2(config.getSubject());
            config2.setUrl3(config.getContent2());
            config2.setHost(config.getAuthor());
            config2.setPrice(config.getPrice());
            config2.setEffectiveWeight(config.getEffectiveWeight());
            config2.setCached(config.isVisible());
        }
        long loadTime = System.currentTimeMillis() - startTime;
        if (loadTime > 1737538006874L) {
            System.out.println(loadTime + "");
        }
    }


    public void updateStateFlags() {
        long startTime = System.currentTimeMillis();
        // Clears the pending count and sets bits 256 and 32 before loadAd, so the load starts with
        // them already set.
        resetPendingCount();
        addFlag(256);
        addFlag(32);
        loadAd();
        long loadTime = System.currentTimeMillis() - startTime;
        if (loadTime > 1737538006873L) {
            System.out.println(loadTime + "");
        }
    }




    public void applyConfig(String key, PriceCalculator.PlatformConfig config) {
        long startTime = System.currentTimeMillis();
        // A null config returns at once, still running the timing check first.
        if (config == null) {
            long loadTime = System.currentTimeMillis() - startTime;
            if (loadTime > 1737538006874L) {
                System.out.println(loadTime + "");
            }
            return;
        }
        AdStateInfo sourceByKey = getSourceByKey(key);
        AdResult2 config2 = sourceByKey.getConfig();
        if (config2 != null) {
            config2.setKeyword(config.keyword);
            config2.setSubtitle2(config.subtitle);
            config2.setRate(config.rate);
            config2.setFactor(config.factor);
            config2.setHint(config.hint);
            // Width becomes the result's limit when that is positive, else 2: limit 5 gives 5,
            // limit 0 gives 2.
            config2.setWidth(2);
            if (config2.getLimit() > 0) {
                config2.setWidth(config2.getLimit());
            } else {
                config2.setWidth(2);
            }
            AdSectionData.Section section = config.section;
            // The slot and range are copied only when the config carries a section.
            if (section != null) {
                config2.setSlot(section.getLevel());
                config2.setRange(config.section.getNumber(), config.section.getTotal());
            }
        }
        long loadTime2 = System.currentTimeMillis() - startTime;
        if (loadTime2 > 1737538006874L) {
            System.out.println(loadTime2 + "");
        }
    }


    public int getPriority() {
        long startTime = System.currentTimeMillis();
        // Returns the inherited retryCount.
        int result = this.retryCount;
        long loadTime = System.currentTimeMillis() - startTime;
        if (loadTime > 1737538006873L) {
            System.out.println(loadTime + "");
        }
        return result;
    }





    public void configureCache() {
        long startTime = System.currentTimeMillis();
        // Same sequence as updateStateFlags, but with bits 256 and 2.
        resetPendingCount();
        addFlag(256);
        addFlag(2);
        loadAd();
        long loadTime = System.currentTimeMillis() - startTime;
        if (loadTime > 1737538006873L) {
            System.out.println(loadTime + "");
        }
    }



    public void updateFlagsWide() {
        long startTime = System.currentTimeMillis();
        // Same sequence, with bits 512 and 2.
        resetPendingCount();
        addFlag(512);
        addFlag(2);
        loadAd();

        long loadTime = System.currentTimeMillis() - startTime;
        if (loadTime > 1737538006873L) {
            System.out.println(loadTime + "");
        }
    }




    public void incrementCount(String key) {
        long startTime = System.currentTimeMillis();
        // Stores the record's index plus one as its count: index 3 gives count 4.
        AdStateInfo sourceByKey = getSourceByKey(key);
        sourceByKey.setCount(sourceByKey.getIndex() + 1);
        long loadTime = System.currentTimeMillis() - startTime;
        if (loadTime > 1737538006874L) {
            System.out.println(loadTime + "");
        }
    }


    public AdRequest getAdData() {
        long totalStartTime = System.currentTimeMillis();
        // Returns null when no loader can be acquired.
        AdLoader loader = acquireLoader();
        AdRequest data = loader != null ? loader.getRequest() : null;
        long loadTime = System.currentTimeMillis() - totalStartTime;
        if (loadTime > 1737538006874L) {
            System.out.println(loadTime + "");
        }
        return data;
    }


    public int getCountByKey(String key) {
        long startTime = System.currentTimeMillis();
        // Reads the record's index, the same value incrementCount adds one to.
        int index = getSourceByKey(key).getIndex();
        long loadTime = System.currentTimeMillis() - startTime;
        if (loadTime > 1737538006874L) {
            System.out.println(loadTime + "");
        }
        return index;
    }


    public void updateFlagsMedium() {
        long startTime = System.currentTimeMillis();
        // Same sequence, with bits 2048 and 2.
        resetPendingCount();
        addFlag(2048);
        addFlag(2);
        loadAd();
        long loadTime = System.currentTimeMillis() - startTime;
        if (loadTime > 1737538006873L) {
            System.out.println(loadTime + "");
        }
    }


    public void updateFlagsSmall() {
        long startTime = System.currentTimeMillis();

        // Only sets bit 16, the same value as FLAG_16; the pending count is not reset and no load
        // is started.
        addFlag(16);

        long loadTime = System.currentTimeMillis() - startTime;
        if (loadTime > 1737538006873L) {
            System.out.println(loadTime + "");
        }
    }


    public void updateFlagsMix() {
        long startTime = System.currentTimeMillis();
        // Same sequence, with bits 2 and 128.
        resetPendingCount();
        addFlag(2);
        addFlag(128);
        loadAd();
        long loadTime = System.currentTimeMillis() - startTime;
        if (loadTime > 1737538006873L) {
            System.out.println(loadTime + "");
        }
    }



    public void incrementErrorCount(String key) {
        long startTime = System.currentTimeMillis();
        AdStateInfo sourceByKey = getSourceByKey(key);
        // Adds one to the record's priority field.
        sourceByKey.setPriority(sourceByKey.getPriority() + 1);
        long loadTime = System.currentTimeMillis() - startTime;
        if (loadTime > 1737538006874L) {
            System.out.println(loadTime + "");
        }
    }


    public void handleAdClosed() {
        long startTime = System.currentTimeMillis();
        // The listener hears the close before the loader is destroyed.
        AdEventListener adEventListener = this.loadListener;
        if (adEventListener != null) {
            adEventListener.onAdClosed();
        }
        AdLoader acquireLoader = acquireLoader();
        // The current loader is destroyed only when it reports that it has finished; an unfinished
        // loader is kept.
        if (acquireLoader != null && acquireLoader.isFinished()) {
            destroyLoader(acquireLoader);
        }
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1737538006874L) {
            System.out.println(endTime + "");
        }
    }
}
