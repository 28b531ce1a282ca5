/*
 * Keeps an ad cache in AdCacheStore and preloads ad loaders for a scene whose ad type the loaded
 * config lists. preloadAd checks hasValidCache and a non-empty source tag. It then takes an atomic
 * flag that admits one pass at a time and scans four AdLoaderPool pools through
 * collectMatchingLoaders into one key-to-loader map. dispatchLoaders then starts a new position
 * loader for each entry that isLoaderUsable accepts. cacheAndReload writes to the store and calls
 * resetIfExpired, which reruns initAndPreload once CacheTimeProvider reports lastRefreshTime
 * expired. All state is static and shared by every caller.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.Collection;
import java.util.List;
import java.util.SortedSet;
import java.util.concurrent.atomic.AtomicBoolean;

public class AdPreloadManager2 {
    public static final String LOG_TAG = StringDecoder.decode("");
    /**
     * Held only while preloadAd collects and dispatches loaders; it is cleared in a finally block
     * so an exception in a pass does not block every later pass.
     */
    private static final AtomicBoolean preloading = new AtomicBoolean();
    public static String sourceTag = "";
    public static String channelName = "";
    /**
     * Written inside the task that initAndPreload hands to Analytics3.execute and read by
     * resetIfExpired on the caller's thread; volatile makes that write visible across threads.
     */
    private static volatile long lastRefreshTime = 0L;

    /**
     * Stores the entry first and then checks expiry, so any put can trigger a full initAndPreload
     * refresh.
     */
    public static void cacheAndReload(String cacheKey,String sourceTag,String targetTag) {
        long methodStart = System.currentTimeMillis();
        AdCacheStore.getInstance().put(cacheKey,sourceTag,targetTag);
        resetIfExpired();
        long methodEnd = System.currentTimeMillis();

        if (methodEnd - methodStart > 1737538006847L) {
            System.out.println(methodEnd - methodStart + "");
        }
    }

    /**
     * Only the cache key and source tag are used for the lookup; the target tag given to
     * cacheAndReload plays no part in it.
     */
    public static boolean isAdCached(String cacheKey,String sourceTag){
        long methodStart = System.currentTimeMillis();
        boolean result = AdCacheStore.getInstance().contains(cacheKey,sourceTag);
        long methodEnd = System.currentTimeMillis();
        if (methodEnd - methodStart > 1737538006847L) {
            System.out.println(methodEnd - methodStart + "");
        }
        return result;
    }

    /**
     * Only logs and submits work on the calling thread; the timestamp update, size log and store
     * refresh all run inside the task passed to Analytics3.execute.
     */
    public static void initAndPreload() {
        long methodStart = System.currentTimeMillis();
        AdLogger3.info(LOG_TAG, StringDecoder.decode(""));
        Analytics3.execute(() -> {
            long innerStart = System.currentTimeMillis();
            // The refresh time is recorded before the refresh starts, so a resetIfExpired call
            // made while the refresh runs sees a fresh timestamp and does not start another
            // initAndPreload.
            lastRefreshTime = CacheTimeProvider.now();
            logCacheSize();
            AdCacheStore.getInstance().refresh();
            long innerEnd = System.currentTimeMillis();
            if (innerEnd - innerStart > 1737538006848L) {
                System.out.println(innerEnd - innerStart + "");
            }

        });
        long methodEnd = System.currentTimeMillis();
        if (methodEnd - methodStart > 1737538006847L) {
            System.out.println(methodEnd - methodStart + "");
        }
    }

    /**
     * Reads the store size once and logs it; it changes nothing.
     */
    private static void logCacheSize() {
        long methodStart = System.currentTimeMillis();
        int cacheSize = AdCacheStore.getInstance().size();
        AdLogger3.info(LOG_TAG,StringDecoder.decode("") + cacheSize + StringDecoder.decode(""));
        long methodEnd = System.currentTimeMillis();
        if (methodEnd - methodStart > 1737538006848L) {
            System.out.println(methodEnd - methodStart + "");
        }

    }

    /**
     * Both gates must pass: hasValidCache(sceneName, countFlag, hasInitCallback) and a non-empty
     * sourceTag. The early return logs only when sourceTag is non-empty, so a call with an empty
     * or null sourceTag returns without logging even if the config matched.
     */
    public static void preloadAd(Context context, String sceneName, String sourceTag, String channelId, int countFlag, boolean hasInitCallback) {
        long methodStart = System.currentTimeMillis();
        if (!hasValidCache(sceneName, countFlag, hasInitCallback) || TextUtils.isEmpty(sourceTag)) {
            if (!TextUtils.isEmpty(sourceTag)) {
                AdLogger3.info(LOG_TAG, StringDecoder.decode("") + sceneName + StringDecoder.decode("") + countFlag + StringDecoder.decode("") + StringDecoder.decode(hasInitCallback ? "" : "") + StringDecoder.decode(""));
            }
            long methodEnd = System.currentTimeMillis();
            if (methodEnd - methodStart > 1737538006848L) {
                System.out.println(methodEnd - methodStart + "");
            }

            return;
        }
        AdLogger3.info(LOG_TAG, StringDecoder.decode("") + channelId + StringDecoder.decode("") + sourceTag);
        // only one preload pass runs at a time
        if (preloading.compareAndSet(false, true)) {
            try {
                // One map is shared by all four scans, and a later put with the same key replaces
                // an earlier one. For a key found in every pool, the tertiary loader overwrites
                // the helper's, which overwrote the primary's, which overwrote the secondary's.
                ArrayMap<String, AdLoader> loaderMap = new ArrayMap<>();
                AdLogger3.info(LOG_TAG, StringDecoder.decode(""));
                collectMatchingLoaders(AdLoaderPool.getSecondaryFactory().getAllSets(), sceneName, sourceTag, channelId, loaderMap, StringDecoder.decode(""));
                AdLogger3.info(LOG_TAG, StringDecoder.decode(""));
                collectMatchingLoaders(AdLoaderPool.getPrimaryFactory().getAllSets(), sceneName, sourceTag, channelId, loaderMap, StringDecoder.decode(""));
                AdLogger3.info(LOG_TAG, StringDecoder.decode(""));
                collectMatchingLoaders(AdLoaderPool.getLoaderHelper().getAllSets(), sceneName, sourceTag, channelId, loaderMap, StringDecoder.decode(""));
                AdLogger3.info(LOG_TAG, StringDecoder.decode(""));
                collectMatchingLoaders(AdLoaderPool.getTertiaryFactory().getAllSets(), sceneName, sourceTag, channelId, loaderMap, StringDecoder.decode(""));
                // Dispatch runs inside the try, so the flag stays set until every accepted loader
                // has been started.
                dispatchLoaders(context, loaderMap);
            } finally {
                preloading.set(false);
            }
            AdLogger3.info(LOG_TAG, StringDecoder.decode(""));
        } else {
            // A call that finds the flag already set only logs and returns; it neither waits for
            // the running pass nor queues another.
            AdLogger3.info(LOG_TAG, StringDecoder.decode(""));
        }
        long methodEnd = System.currentTimeMillis();
        if (methodEnd - methodStart > 1737538006848L) {
            System.out.println(methodEnd - methodStart + "");
        }
    }

    /**
     * Returns true only when every check passes. The loader and its position loader must be
     * non-null, and the position loader must not be pending, showing or hasFlag256. None of the
     * four pools may already hold a loader under this position loader's alias, scene text,
     * flags/name/config key or scene type. Each rejection logs the position and slot ids before
     * returning false.
     */
    private static boolean isLoaderUsable(AdLoader loader) {
        long methodStart = System.currentTimeMillis();
        if (loader == null || loader.getPositionLoader() == null) {
            long methodEnd = System.currentTimeMillis();
            if (methodEnd - methodStart > 1737538006848L) {
                System.out.println(methodEnd - methodStart + "");
            }

            return false;
        }
        AdPositionLoader2 positionLoader = loader.getPositionLoader();
        if (positionLoader.isRequestPending()) {
            AdLogger3.warn(LOG_TAG, StringDecoder.decode("") + loader.getPositionId() + StringDecoder.decode("") + loader.getSlotId() + StringDecoder.decode(""));
            long methodEnd = System.currentTimeMillis();
            if (methodEnd - methodStart > 1737538006848L) {
                System.out.println(methodEnd - methodStart + "");
            }

            return false;
        }
        if (positionLoader.isShowing()) {
            AdLogger3.warn(LOG_TAG, StringDecoder.decode("") + loader.getPositionId() + StringDecoder.decode("") + loader.getSlotId() + StringDecoder.decode(""));
            long methodEnd = System.currentTimeMillis();
            if (methodEnd - methodStart > 1737538006848L) {
                System.out.println(methodEnd - methodStart + "");
            }

            return false;
        }
        if (positionLoader.hasFlag256()) {
            AdLogger3.warn(LOG_TAG, StringDecoder.decode("") + loader.getPositionId() + StringDecoder.decode("") + loader.getSlotId() + StringDecoder.decode(""));
            long methodEnd = System.currentTimeMillis();
            if (methodEnd - methodStart > 1737538006848L) {
                System.out.println(methodEnd - methodStart + "");
            }

            return false;
        }
        if (AdLoaderPool.getSecondaryFactory().getLoader(positionLoader.getAliasOrDefault()) != null) {
            AdLogger3.warn(LOG_TAG, StringDecoder.decode("") + loader.getPositionId() + StringDecoder.decode("") + loader.getSlotId() + StringDecoder.decode(""));
            long methodEnd = System.currentTimeMillis();
            if (methodEnd - methodStart > 1737538006848L) {
                System.out.println(methodEnd - methodStart + "");
            }

            return false;
        }
        // When the callback exists and reports isFromDialog, the primary-pool lookup is skipped,
        // so a matching primary loader does not block it; with a null callback the lookup runs.
        boolean hasFlag1024 = positionLoader.getCallback() != null && positionLoader.getCallback().isFromDialog();
        if (!hasFlag1024 && AdLoaderPool.getPrimaryFactory().getLoader(positionLoader.getSceneText(), true) != null) {
            AdLogger3.warn(LOG_TAG, StringDecoder.decode("") + loader.getPositionId() + StringDecoder.decode("") + loader.getSlotId() + StringDecoder.decode(""));
            long methodEnd = System.currentTimeMillis();
            if (methodEnd - methodStart > 1737538006848L) {
                System.out.println(methodEnd - methodStart + "");
            }

            return false;
        }
        if (AdLoaderPool.getLoaderHelper().obtainLoader(positionLoader.getFlagsString(), positionLoader.getDefaultName(), positionLoader.getConfigKey(), true) != null) {
            AdLogger3.warn(LOG_TAG, StringDecoder.decode("") + loader.getPositionId() + StringDecoder.decode("") + loader.getSlotId() + StringDecoder.decode(""));
            long methodEnd = System.currentTimeMillis();
            if (methodEnd - methodStart > 1737538006848L) {
                System.out.println(methodEnd - methodStart + "");
            }

            return false;
        }
        if (AdLoaderPool.getTertiaryFactory().getLoader(positionLoader.describeSceneType()) != null) {
            AdLogger3.warn(LOG_TAG, StringDecoder.decode("") + loader.getPositionId() + StringDecoder.decode("") + loader.getSlotId() + StringDecoder.decode(""));
            long methodEnd = System.currentTimeMillis();
            if (methodEnd - methodStart > 1737538006848L) {
                System.out.println(methodEnd - methodStart + "");
            }

            return false;
        }
        long methodEnd = System.currentTimeMillis();
        if (methodEnd - methodStart > 1737538006848L) {
            System.out.println(methodEnd - methodStart + "");
        }

        return true;
    }

    /**
     * A null or empty map returns at once. Null values and loaders rejected by isLoaderUsable are
     * skipped. started records whether any load began, so the "nothing started" message is logged
     * at most once, after the loop.
     */
    private static void dispatchLoaders(Context context, ArrayMap<String, AdLoader> loaderMap) {
        long methodStart = System.currentTimeMillis();
        if (loaderMap == null || loaderMap.isEmpty()) {
            long methodEnd = System.currentTimeMillis();
            if (methodEnd - methodStart > 1737538006848L) {
                System.out.println(methodEnd - methodStart + "");
            }

            return;
        }
        boolean started = false;
        // Iteration follows the ArrayMap key order, which is sorted by key hash and not by
        // insertion, so the start order of loaders is not the scan order.
        for (String key : loaderMap.keySet()) {
            AdLoader loader = loaderMap.get(key);
            if (loader == null || !isLoaderUsable(loader)) {
                continue;
            }
            started = true;
            startLoading(context, loader);
        }
        if (!started) {
            AdLogger3.info(LOG_TAG, StringDecoder.decode(""));
        }
        long methodEnd = System.currentTimeMillis();
        if (methodEnd - methodStart > 1737538006848L) {
            System.out.println(methodEnd - methodStart + "");
        }

    }

    /**
     * Adds every loader whose config module name equals sceneName, whose slot id equals channelId
     * and whose ad info name equals sourceTag. finalConfigKey is used only in log text. Null
     * groups, holders and loaders are skipped.
     */
    private static void collectMatchingLoaders(Collection<? extends SortedSet<LoaderHolder>> groups, String sceneName, String sourceTag, String channelId, ArrayMap<String, AdLoader> results, String finalConfigKey) {
        long methodStart = System.currentTimeMillis();
        if (groups == null || groups.isEmpty()) {
            AdLogger3.warn(LOG_TAG, StringDecoder.decode("") + finalConfigKey + StringDecoder.decode(""));
            long methodEnd = System.currentTimeMillis();
            if (methodEnd - methodStart > 1737538006848L) {
                System.out.println(methodEnd - methodStart + "");
            }

            return;
        }
        boolean foundMatch = false;
        for (SortedSet<LoaderHolder> group : groups) {
            if (group == null) {
                continue;
            }
            for (LoaderHolder holder : group) {
                if (holder == null) {
                    continue;
                }
                AdLoader loader = holder.loader;
                if (loader == null) {
                    continue;
                }
                String currentChannel = loader.getSlotId();
                String currentScene = loader.getAdInfo().getName();
                // equals is called on the parameters, so sceneName must be non-null. channelId
                // must also be non-null for any loader whose module name matches, because the ||
                // reaches channelId.equals only in that case.
                if (!sceneName.equals(loader.getConfig().getModuleName()) || !channelId.equals(currentChannel) || !sourceTag.equals(currentScene)) {
                    continue;
                }
                // The map key is the alias when it is non-empty, otherwise the position id. For
                // example, alias null and position id "p1" gives key "p1", while alias "a" with
                // position "p1" gives "a", so two loaders sharing an alias collapse into one
                // entry.
                String preloadKey = TextUtils.isEmpty(loader.getAlias()) ? loader.getPositionId() : loader.getAlias();
                AdLogger3.verbose(LOG_TAG, StringDecoder.decode("") + finalConfigKey + StringDecoder.decode("") + preloadKey + StringDecoder.decode("") + loader.getSlotId() + StringDecoder.decode("") + currentScene);
                // Matched loaders are marked used and set to status 8 during collection. A loader
                // later rejected by isLoaderUsable, or replaced in the map by a same-keyed loader,
                // keeps these marks.
                loader.markUsed(true);
                loader.setStatus(8);
                results.put(preloadKey, loader);
                foundMatch = true;
            }
        }
        // Logged once per pool, only when no loader in any of its groups matched all three fields.
        if (!foundMatch) {
            AdLogger3.info(LOG_TAG, StringDecoder.decode("") + finalConfigKey + StringDecoder.decode("") + sourceTag + StringDecoder.decode(""));
        }
        long methodEnd = System.currentTimeMillis();
        if (methodEnd - methodStart > 1737538006848L) {
            System.out.println(methodEnd - methodStart + "");
        }

    }

    /**
     * The collected loader is not loaded itself; only its position id is taken to build a new
     * AdInfo2 and a new AdPositionLoader2, whose load() starts the request. A null context or
     * loader makes this a no-op.
     */
    private static void startLoading(Context context, AdLoader loader) {
        long methodStart = System.currentTimeMillis();
        if (context == null || loader == null) {
            long methodEnd = System.currentTimeMillis();
            if (methodEnd - methodStart > 1737538006848L) {
                System.out.println(methodEnd - methodStart + "");
            }

            return;
        }
        AdLogger3.warn(LOG_TAG, StringDecoder.decode("") + loader.getPositionId() + StringDecoder.decode(""));
        AdInfo2 adInfo = new AdInfo2(loader.getPositionId());
        new AdPositionLoader2(context, adInfo).load();
        long methodEnd = System.currentTimeMillis();
        if (methodEnd - methodStart > 1737538006848L) {
            System.out.println(methodEnd - methodStart + "");
        }

    }

    /**
     * Returns false for an empty scene name, a type of 0 or below, or a null config. Otherwise it
     * looks for the first entry whose name equals sceneName and whose typeIds contain cacheType.
     * If usePositionLoader is false, that match returns true whatever its enabled flag; if it is
     * true, the match returns its enabled flag. For example, with the entry {name "home", typeIds
     * [1,3], enabled false}, ("home",3,false) gives true, ("home",3,true) gives false, and
     * ("home",2,either) gives false.
     */
    public static boolean hasValidCache(String sceneName, int cacheType, boolean usePositionLoader) {
        long methodStart = System.currentTimeMillis();
        if (TextUtils.isEmpty(sceneName) || cacheType <= 0) {
            long methodEnd = System.currentTimeMillis();
            if (methodEnd - methodStart > 1737538006847L) {
                System.out.println(methodEnd - methodStart + "");
            }

            return false;
        }
        ConfigResponse config = AdConfigCache2.loadTypeShowCounts();
        if (config == null) {
            long methodEnd = System.currentTimeMillis();
            if (methodEnd - methodStart > 1737538006847L) {
                System.out.println(methodEnd - methodStart + "");
            }

            return false;
        }
        ConfigResponse.CacheConfig cacheConfig = config.cacheConfig;
        List<ConfigResponse.CacheEntry> entries = cacheConfig != null ? cacheConfig.entries : null;
        if (entries != null && entries.size() > 0) {
            for (ConfigResponse.CacheEntry item : entries) {
                // An entry with a null name simply fails this test, since equals is called on
                // sceneName.
                if (!sceneName.equals(item.name))
                    continue;
                List<Integer> typeList = item.typeIds;
                // cacheType is autoboxed to Integer, so contains compares by value. An entry with
                // the right name but without this type is skipped, and the search goes on to later
                // entries with the same name.
                if (typeList != null && typeList.contains(cacheType)) {
                    if (!usePositionLoader) {
                        long methodEnd = System.currentTimeMillis();
                        if (methodEnd - methodStart > 1737538006847L) {
                            System.out.println(methodEnd - methodStart + "");
                        }

                        return true;
                    } else if (!item.enabled) {
                        long methodEnd = System.currentTimeMillis();
                        if (methodEnd - methodStart > 1737538006847L) {
                            System.out.println(methodEnd - methodStart + "");
                        }

                        return false;
                    } else {
                        long methodEnd = System.currentTimeMillis();
                        if (methodEnd - methodStart > 1737538006847L) {
                            System.out.println(methodEnd - methodStart + "");
                        }

                        return true;
                    }
                }
            }
        }
        long methodEnd = System.currentTimeMillis();
        if (methodEnd - methodStart > 1737538006847L) {
            System.out.println(methodEnd - methodStart + "");
        }

        // Reached when the config has no entries, or when no entry pairs this name with this type.
        return false;
    }

    /**
     * The expiry rule belongs to CacheTimeProvider.isExpired and is not decided here. When it
     * reports expiry, initAndPreload submits a new refresh, and its task resets lastRefreshTime.
     */
    private static void resetIfExpired() {
        long methodStart = System.currentTimeMillis();
        if (CacheTimeProvider.isExpired(lastRefreshTime, CacheTimeProvider.now())) {
            AdLogger3.info(LOG_TAG, StringDecoder.decode(""));
            initAndPreload();
        }
        long methodEnd = System.currentTimeMillis();
        if (methodEnd - methodStart > 1737538006848L) {
            System.out.println(methodEnd - methodStart + "");
        }

    }
}
