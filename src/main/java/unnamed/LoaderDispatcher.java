/*
 * Picks one cached ad loader holder per loader id from two pools and reports the result, either as
 * a whole map to a callback or for a single id to a listener. A chain of three filters decides
 * which holders are eligible. Each pool selector walks its sorted groups and keeps the first
 * eligible holder per group, and a composite selector merges both pools' maps, keeping the higher
 * eCPM for each id. dispatchSelected runs in a mode that tracks used holders and then drops them
 * from the result, while fetchLoader runs in a mode that prefers newer holders when prices tie.
 * Every selection builds fresh maps, but the merge can flag shared holders as used, so a dispatch
 * call changes holder state that later calls see.
 */
package unnamed;

import android.os.SystemClock;

import androidx.annotation.WorkerThread;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;

/**
 * The filter chain and composite selector are built once in the constructor and reused for every
 * dispatch and fetch call.
 */
public class LoaderDispatcher {
    /**
     * TimeoutFilter uses this as the minimum cache age in minutes whenever no cache config is
     * loaded.
     */
    public static final int DEFAULT_LIMIT = 10;

    /**
     * May be null; dispatchSelected then still runs the selection, including its side effect of
     * flagging holders as used, but reports nothing.
     */
    private final LoadCallback callback;

    private final LoaderFilter filter;

    private final LoaderSelector selector;
    /**
     * Converts the configured minutes into milliseconds for the age check in TimeoutFilter.
     */
    public static final int ONE_MINUTE_MS = 60000;
    /**
     * Used only to turn millisecond ages into whole seconds for log output.
     */
    public static final int ONE_SECOND_MS = 1000;
    private static final String TAG = StringDecoder.decode("");

    public interface LoaderFilter {
        boolean accept(LoaderHolder loaderHolder);
    }

    public interface LoaderSelector {
        /**
         * The boolean picks the mode: true is dispatch mode, where used holders are tracked and
         * removed, and false is fetch mode, where used holders stay and newer holders win price
         * ties.
         */
        HashMap<Integer, LoaderHolder> select(LoaderFilter loaderFilter, boolean z);
    }

    public interface LoadCallback {
        void onSelected(HashMap<Integer, LoaderHolder> selected);
    }

    public interface LoaderListener {
        void onLoaded(TimedHolder holder);
    }

    public LoaderDispatcher(LoadCallback loadCallback) {
        this.callback = loadCallback;
        // Filters are chained: each one first asks the filter it wraps
        TimeoutFilter timeoutFilter = new TimeoutFilter(null);
        // Because each filter asks its delegate before running its own check, the effective order
        // is age check, then price rule, then cache-only check, and a holder rejected early never
        // reaches the later checks or their logging.
        PriceRuleFilter priceRuleFilter = new PriceRuleFilter(timeoutFilter);
        this.filter = new NonCacheOnlyFilter(priceRuleFilter);
        SecondaryPoolSelector secondaryPoolSelector = new SecondaryPoolSelector();
        PrimaryPoolSelector primaryPoolSelector = new PrimaryPoolSelector();
        // The secondary pool is merged before the primary pool, and that order decides ties: in
        // dispatch mode the secondary holder stays in the map, and in fetch mode it stays unless
        // the primary holder has a later create time.
        this.selector = new CompositeSelector(secondaryPoolSelector, primaryPoolSelector);
    }

    @WorkerThread
    public void dispatchSelected() {
        // Selects in dispatch mode, so any id whose best holder is already used is left out of the
        // map handed to the callback.
        long currentTimeMillis = System.currentTimeMillis();
        HashMap<Integer, LoaderHolder> select = this.selector.select(this.filter, true);
        if (this.callback != null) {
            // The callback always receives a map, which may be empty, even if a selector
            // implementation returns null.
            if (select == null) {
                select = new HashMap<>();
            }
            this.callback.onSelected(select);
        }
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1737538006668L) {
            System.out.println(currentTimeMillis2 + "");
        }
    }

    @WorkerThread
    public void fetchLoader(final int i, final LoaderListener loaderListener) {
        long currentTimeMillis = System.currentTimeMillis();
        LoaderHolder loaderHolder = this.selector.select(this.filter, false).get(Integer.valueOf(i));
        if (loaderHolder == null) {
            AdLogger3.log(TAG, StringDecoder.decode("") + i + StringDecoder.decode(""));
            // With no eligible holder for the id, the listener still gets a call with null, made
            // from a runnable handed to TaskExecutor rather than from this thread.
            TaskExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    long currentTimeMillis2 = System.currentTimeMillis();
                    loaderListener.onLoaded(null);
                    long currentTimeMillis3 = System.currentTimeMillis() - currentTimeMillis2;
                    if (currentTimeMillis3 > 1737538006668L) {
                        System.out.println(currentTimeMillis3 + "");
                    }
                }
            });
        } else {
            TaskExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    long currentTimeMillis2 = System.currentTimeMillis();
                    // The id, eCPM and remaining time are read when the runnable runs, not when
                    // fetchLoader was called, so the remaining time reflects that later moment.
                    loaderListener.onLoaded(new TimedHolder(loaderHolder.loader.getId(), loaderHolder.loader.getEcpm(), loaderHolder.getRemainingTime()));
                    long currentTimeMillis3 = System.currentTimeMillis() - currentTimeMillis2;
                    if (currentTimeMillis3 > 1737538006668L) {
                        System.out.println(currentTimeMillis3 + "");
                    }
                }
            });
        }
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1737538006668L) {
            System.out.println(currentTimeMillis2 + "");
        }
    }

    /**
     * A null delegate ends the chain and counts as acceptance, so the innermost filter only
     * applies its own check.
     */
    public static abstract class BaseLoaderFilter implements LoaderFilter {

        public LoaderFilter delegate;

        public BaseLoaderFilter(LoaderFilter loaderFilter) {
            this.delegate = loaderFilter;
        }

        /**
         * Returns null when AdConfigCache2 has nothing loaded; it queries the cache on every call,
         * so callers that call it twice query twice.
         */
        public ConfigResponse.CacheConfig getConfig() {
            long currentTimeMillis = System.currentTimeMillis();
            ConfigResponse.CacheConfig cacheConfig = AdConfigCache2.loadTypeShowCounts() != null ? AdConfigCache2.loadTypeShowCounts().cacheConfig : null;
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis2 > 1737538006666L) {
                System.out.println(currentTimeMillis2 + "");
            }
            return cacheConfig;
        }
    }

    public static final class PriceRuleFilter extends BaseLoaderFilter {

        public PriceRuleFilter(LoaderFilter loaderFilter) {
            super(loaderFilter);
        }

        @Override
        public boolean accept(LoaderHolder loaderHolder) {
            long currentTimeMillis = System.currentTimeMillis();
            boolean z = false;
            boolean z2 = true;
            if (this.delegate == null || this.delegate.accept(loaderHolder)) {
                z = true;
            }
            if (z) {
                AdLoader adLoader = loaderHolder.loader;
                int id = adLoader.getId();
                double ecpm = adLoader.getEcpm();
                boolean z3 = false;
                // A missing config or a null rule list leaves no rule to match, which ends in
                // rejection below.
                List<ConfigResponse.PriceRule> list = getConfig() != null ? getConfig().priceRules : null;
                if (list != null) {
                    Iterator<ConfigResponse.PriceRule> it = list.iterator();
                    while (true) {
                        if (it.hasNext()) {
                            ConfigResponse.PriceRule next = it.next();
                            // Only the first rule for this loader id is applied
                            if (id == next.loaderId) {
                                // For example, an eCPM of 12.5 against a rule minimum of 10 is
                                // accepted, and against a minimum of 15 it is rejected; an equal
                                // value passes.
                                z2 = ecpm >= next.minEcpm;
                                AdLogger3.log(StringDecoder.decode(""), StringDecoder.decode("") + id + StringDecoder.decode("") + adLoader.getPlatformName() + StringDecoder.decode("") + ecpm + StringDecoder.decode("") + next.minEcpm + StringDecoder.decode("") + StringDecoder.decode(z2 ? "" : ""));
                                z3 = true;
                                break;
                            }
                        } else {
                            break;
                        }
                    }
                }
                // A loader with no matching rule is always rejected, so every id served from the
                // pools needs its own price rule.
                if (!z3) {
                    AdLogger3.log(StringDecoder.decode(""), StringDecoder.decode("") + id + StringDecoder.decode("") + adLoader.getPlatformName() + StringDecoder.decode("") + ecpm + StringDecoder.decode(""));
                    z2 = false;
                }
                z = z2;
            }
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis2 > 1737538006666L) {
                System.out.println(currentTimeMillis2 + "");
            }
            return z;
        }
    }

    public static final class TimeoutFilter extends BaseLoaderFilter {
        public TimeoutFilter(LoaderFilter loaderFilter) {
            super(loaderFilter);
        }

        @Override
        public boolean accept(LoaderHolder loaderHolder) {
            long currentTimeMillis = System.currentTimeMillis();
            boolean z = false;
            if (this.delegate == null || this.delegate.accept(loaderHolder)) {
                z = true;
            }
            if (z) {
                ConfigResponse.CacheConfig config = getConfig();
                // Falls back to DEFAULT_LIMIT, which is 10 minutes, when no cache config is
                // loaded; a configured value of 0 accepts any non-expired holder at once.
                int expireMinutes = config != null ? config.expireMinutes : LoaderDispatcher.DEFAULT_LIMIT;
                // The age is measured on the elapsedRealtime clock, which counts since boot and
                // ignores wall-clock changes, so getCreateTime must use that same clock for the
                // difference to make sense.
                long elapsedRealtime = SystemClock.elapsedRealtime() - loaderHolder.getCreateTime();
                int id = loaderHolder.loader.getId();
                String platformName = loaderHolder.loader.getPlatformName();
                // Expiry rejects a holder whatever its age. Otherwise the threshold is
                // expireMinutes times 60000 in long arithmetic, which cannot overflow an int: 10
                // minutes gives 600000 ms, so a holder 540000 ms old is rejected and one 660000 ms
                // old is accepted.
                if (loaderHolder.isExpired()) {
                    AdLogger3.log(StringDecoder.decode(""), StringDecoder.decode("") + id + StringDecoder.decode("") + platformName + StringDecoder.decode("") + (elapsedRealtime / LoaderDispatcher.ONE_SECOND_MS) + StringDecoder.decode(""));
                    z = false;
                } else {
                    // Accepted only once it has been cached for at least the configured minutes
                    z = elapsedRealtime >= expireMinutes * (long) LoaderDispatcher.ONE_MINUTE_MS;
                    // The age is logged in whole seconds by integer division, so 125400 ms is
                    // logged as 125.
                    AdLogger3.log(StringDecoder.decode(""), StringDecoder.decode("") + id + StringDecoder.decode("") + platformName + StringDecoder.decode("") + (elapsedRealtime / LoaderDispatcher.ONE_SECOND_MS) + StringDecoder.decode("") + expireMinutes + StringDecoder.decode("") + StringDecoder.decode(z ? "" : ""));
                }
            }
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis2 > 1737538006667L) {
                System.out.println(currentTimeMillis2 + "");
            }
            return z;
        }
    }

    public static final class NonCacheOnlyFilter extends BaseLoaderFilter {
        public NonCacheOnlyFilter(LoaderFilter loaderFilter) {
            super(loaderFilter);
        }

        @Override
        public boolean accept(LoaderHolder loaderHolder) {
            long currentTimeMillis = System.currentTimeMillis();
            boolean z = false;
            if (this.delegate == null || this.delegate.accept(loaderHolder)) {
                z = true;
            }
            if (z) {
                // XOR with true negates the flag, so a cache-only loader gives false.
                z = true ^ loaderHolder.loader.isCacheOnly();
                AdLogger3.log(StringDecoder.decode(""), StringDecoder.decode("") + loaderHolder.loader.getId() + StringDecoder.decode("") + loaderHolder.loader.getPlatformName() + StringDecoder.decode("") + loaderHolder.loader.isCacheOnly() + StringDecoder.decode("") + StringDecoder.decode(z ? "" : ""));
            }
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis2 > 1737538006667L) {
                System.out.println(currentTimeMillis2 + "");
            }
            return z;
        }
    }

    /**
     * Builds an id-to-holder map from the sorted groups of the secondary factory in AdLoaderPool.
     */
    public static final class SecondaryPoolSelector implements LoaderSelector {
        private SecondaryPoolSelector() {
        }

        @Override
        public HashMap<Integer, LoaderHolder> select(LoaderFilter loaderFilter, boolean z) {
            long currentTimeMillis = System.currentTimeMillis();
            Collection<? extends SortedSet<LoaderHolder>> sortedGroups = AdLoaderPool.getSecondaryFactory().getAllSets();
            // An empty pool is only logged; the method goes on and returns an empty map.
            if (sortedGroups.size() == 0) {
                AdLogger3.log(StringDecoder.decode(""), StringDecoder.decode(""));
            }
            HashMap<Integer, LoaderHolder> hashMap = new HashMap<>();
            Iterator<? extends SortedSet<LoaderHolder>> it = sortedGroups.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                Iterator<LoaderHolder> it2 = it.next().iterator();
                // Only the first accepted holder of each group is considered
                while (true) {
                    if (it2.hasNext()) {
                        LoaderHolder next = it2.next();
                        if (loaderFilter.accept(next)) {
                            AdLoader adLoader = next.loader;
                            int id = adLoader.getId();
                            // In dispatch mode, a used holder replaces any entry for the same id
                            // taken from an earlier group, which lets the later merge see that the
                            // id has been used.
                            if (z && next.isUsed()) {
                                AdLogger3.log(StringDecoder.decode(""), StringDecoder.decode("") + adLoader.getId() + StringDecoder.decode("") + adLoader.getPlatformName() + StringDecoder.decode("") + adLoader.getEcpm() + StringDecoder.decode(""));
                                hashMap.put(Integer.valueOf(id), next);
                                break;
                            } else if (hashMap.get(Integer.valueOf(id)) == null) {
                                AdLogger3.log(StringDecoder.decode(""), StringDecoder.decode("") + adLoader.getId() + StringDecoder.decode("") + adLoader.getPlatformName() + StringDecoder.decode("") + adLoader.getEcpm());
                                hashMap.put(Integer.valueOf(id), next);
                            }
                            break;
                        }
                    } else {
                        break;
                    }
                }
            }
            // Logs the final pick for each id, or a single message when no group yielded a holder.
            if (hashMap.size() > 0) {
                for (Integer num : hashMap.keySet()) {
                    LoaderHolder loaderHolder = hashMap.get(num);
                    AdLoader adLoader2 = loaderHolder != null ? loaderHolder.loader : null;
                    if (adLoader2 != null) {
                        AdLogger3.log(StringDecoder.decode(""), StringDecoder.decode("") + num + StringDecoder.decode("") + adLoader2.getPlatformName() + StringDecoder.decode("") + adLoader2.getEcpm());
                    }
                }
            } else {
                AdLogger3.log(StringDecoder.decode(""), StringDecoder.decode(""));
            }
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis2 > 1737538006667L) {
                System.out.println(currentTimeMillis2 + "");
            }
            return hashMap;
        }
    }

    /**
     * Runs the same per-group selection as SecondaryPoolSelector, but over the sorted groups of
     * the loader helper in AdLoaderPool.
     */
    public static final class PrimaryPoolSelector implements LoaderSelector {
        private PrimaryPoolSelector() {
        }

        @Override
        public HashMap<Integer, LoaderHolder> select(LoaderFilter loaderFilter, boolean z) {
            long currentTimeMillis = System.currentTimeMillis();
            // An empty collection of groups yields an empty map after one log message.
            Collection<? extends SortedSet<LoaderHolder>> sortedGroups = AdLoaderPool.getLoaderHelper().getAllSets();
            if (sortedGroups.size() == 0) {
                AdLogger3.log(StringDecoder.decode(""), StringDecoder.decode(""));
            }
            HashMap<Integer, LoaderHolder> hashMap = new HashMap<>();
            Iterator<? extends SortedSet<LoaderHolder>> it = sortedGroups.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                SortedSet<LoaderHolder> next = it.next();
                Iterator<LoaderHolder> it2 = next.iterator();
                // Only the first accepted holder of each group is considered
                while (true) {
                    if (it2.hasNext()) {
                        LoaderHolder next2 = it2.next();
                        if (loaderFilter.accept(next2)) {
                            AdLoader adLoader = next2.loader;
                            int id = adLoader.getId();
                            // In dispatch mode a used holder overrides an earlier pick for its id;
                            // in fetch mode the first pick per id stands.
                            if (z && next2.isUsed()) {
                                AdLogger3.log(StringDecoder.decode(""), StringDecoder.decode("") + adLoader.getId() + StringDecoder.decode("") + adLoader.getPlatformName() + StringDecoder.decode("") + adLoader.getEcpm() + StringDecoder.decode(""));
                                hashMap.put(Integer.valueOf(id), next2);
                                break;
                            } else if (hashMap.get(Integer.valueOf(id)) == null) {
                                AdLogger3.log(StringDecoder.decode(""), StringDecoder.decode("") + adLoader.getId() + StringDecoder.decode("") + adLoader.getPlatformName() + StringDecoder.decode("") + adLoader.getEcpm());
                                hashMap.put(Integer.valueOf(id), next2);
                            }
                            break;
                        }
                    } else {
                        break;
                    }
                }
            }
            // Logs the final pick for each id, or one message when nothing was picked.
            if (hashMap.size() > 0) {
                for (Integer num : hashMap.keySet()) {
                    LoaderHolder loaderHolder = hashMap.get(num);
                    AdLoader adLoader2 = loaderHolder != null ? loaderHolder.loader : null;
                    if (adLoader2 != null) {
                        AdLogger3.log(StringDecoder.decode(""), StringDecoder.decode("") + num + StringDecoder.decode("") + adLoader2.getPlatformName() + StringDecoder.decode("") + adLoader2.getEcpm());
                    }
                }
            } else {
                AdLogger3.log(StringDecoder.decode(""), StringDecoder.decode(""));
            }
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis2 > 1737538006667L) {
                System.out.println(currentTimeMillis2 + "");
            }
            return hashMap;
        }
    }

    /**
     * Merges the maps of its selectors into one map that holds one holder per id.
     */
    public static final class CompositeSelector implements LoaderSelector {
        private final List<LoaderSelector> selectors;

        private CompositeSelector(LoaderSelector... loaderSelectorArr) {
            // The list keeps the order the constructor received, which is the merge order, and the
            // fixed-size list from Arrays.asList cannot grow after construction.
            this.selectors = Arrays.asList(loaderSelectorArr);
        }

        // Keeps the holder with the higher eCPM; on a tie either the used flag is merged or the newer holder wins
        private void putBetter(HashMap<Integer, LoaderHolder> hashMap, Integer num, LoaderHolder loaderHolder, boolean z) {
            long currentTimeMillis = System.currentTimeMillis();
            // A new id is stored as is; for an id already present, the incoming holder is compared
            // against the stored one.
            if (!hashMap.containsKey(num)) {
                hashMap.put(num, loaderHolder);
            } else {
                LoaderHolder loaderHolder2 = hashMap.get(num);
                // A missing stored holder or loader counts as an eCPM of 0.0, so any positive
                // incoming eCPM replaces it.
                double ecpm = (loaderHolder2 == null || loaderHolder2.loader == null) ? 0.0d : loaderHolder2.loader.getEcpm();
                int compare = Double.compare(loaderHolder.loader.getEcpm(), ecpm);
                // For example, a stored eCPM of 8.0 against an incoming 9.5 gives a positive
                // compare and the incoming holder replaces it, while an incoming 7.0 is discarded.
                if (compare > 0) {
                    hashMap.put(num, loaderHolder);
                } else if (compare == 0) {
                    // On an equal eCPM in dispatch mode the stored holder stays, but it is flagged
                    // used if either holder is used; this changes the shared holder object itself,
                    // and the flag outlives this call.
                    if (z) {
                        if (loaderHolder2.isUsed() || loaderHolder.isUsed()) {
                            loaderHolder2.setUsed(true);
                        }
                    } else if (loaderHolder2.getCreateTime() < loaderHolder.getCreateTime()) {
                        hashMap.put(num, loaderHolder);
                    }
                }
            }
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis2 > 1737538006666L) {
                System.out.println(currentTimeMillis2 + "");
            }
        }

        /**
         * Removes every entry whose holder is flagged used; a null or empty map is left untouched.
         */
        private void removeExpired(HashMap<Integer, LoaderHolder> hashMap) {
            long currentTimeMillis = System.currentTimeMillis();
            if (hashMap != null && hashMap.size() > 0) {
                // Keys are collected first and removed afterwards, because removing from the map
                // while iterating its entrySet would throw ConcurrentModificationException.
                ArrayList<Integer> arrayList = new ArrayList<>();
                for (Map.Entry<Integer, LoaderHolder> entry : hashMap.entrySet()) {
                    if (entry.getValue().isUsed()) {
                        arrayList.add(entry.getKey());
                    }
                }
                if (arrayList.size() > 0) {
                    for (Integer num : arrayList) {
                        LoaderHolder remove = hashMap.remove(num);
                        if (remove != null) {
                            AdLoader adLoader = remove.loader;
                            // Each removal is logged with the loader's state, which is loading,
                            // loaded or neither, along with its id, source, platform and eCPM.
                            AdLogger3.log(StringDecoder.decode(""), StringDecoder.decode("") + StringDecoder.decode(adLoader.isLoading() ? "" : adLoader.isLoaded() ? "" : "") + StringDecoder.decode("") + num + StringDecoder.decode("") + adLoader.getSourceName() + StringDecoder.decode("") + adLoader.getPlatformName() + StringDecoder.decode("") + adLoader.getEcpm() + StringDecoder.decode(""));
                        }
                    }
                }
            }
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis2 > 1737538006666L) {
                System.out.println(currentTimeMillis2 + "");
            }
        }

        @Override
        public HashMap<Integer, LoaderHolder> select(LoaderFilter loaderFilter, boolean z) {
            long currentTimeMillis = System.currentTimeMillis();
            HashMap<Integer, LoaderHolder> hashMap = new HashMap<>();
            for (LoaderSelector loaderSelector : this.selectors) {
                HashMap<Integer, LoaderHolder> select = loaderSelector.select(loaderFilter, z);
                if (select != null) {
                    Iterator<Map.Entry<Integer, LoaderHolder>> it = select.entrySet().iterator();
                    while (it.hasNext()) {
                        Map.Entry<Integer, LoaderHolder> next = it.next();
                        putBetter(hashMap, next.getKey(), next.getValue(), z);
                    }
                }
            }
            // Only dispatch mode removes used holders. Since the highest-priced holder wins the
            // merge, an id whose best holder is used vanishes from the result rather than falling
            // back to a lower-priced unused holder.
            if (z) {
                removeExpired(hashMap);
            }
            LoaderDispatcher.logMap(hashMap);
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis2 > 1737538006666L) {
                System.out.println(currentTimeMillis2 + "");
            }
            return hashMap;
        }
    }

    /**
     * Logs the state, id, source, platform and eCPM of every entry, or a single message for an
     * empty map.
     */
    private static void logLoaders(HashMap<Integer, LoaderHolder> hashMap) {
        AdLoader adLoader;
        long currentTimeMillis = System.currentTimeMillis();
        if (hashMap.size() > 0) {
            for (Integer num : hashMap.keySet()) {
                LoaderHolder loaderHolder = hashMap.get(num);
                if (loaderHolder != null) {
                    adLoader = loaderHolder.loader;
                } else {
                    adLoader = null;
                }
                if (adLoader != null) {
                    AdLogger3.log(TAG, StringDecoder.decode("") + StringDecoder.decode(adLoader.isLoading() ? "" : adLoader.isLoaded() ? "" : "") + StringDecoder.decode("") + num + StringDecoder.decode("") + adLoader.getSourceName() + StringDecoder.decode("") + adLoader.getPlatformName() + StringDecoder.decode("") + adLoader.getEcpm());
                }
            }
        } else {
            AdLogger3.log(TAG, StringDecoder.decode(""));
        }
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1737538006668L) {
            System.out.println(currentTimeMillis2 + "");
        }
    }

    /**
     * Public entry point that CompositeSelector calls after each merge; it delegates to
     * logLoaders.
     */
    public static void logMap(HashMap<Integer, LoaderHolder> hashMap) {
        long currentTimeMillis = System.currentTimeMillis();
        logLoaders(hashMap);
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1737538006668L) {
            System.out.println(currentTimeMillis2 + "");
        }
    }
}
