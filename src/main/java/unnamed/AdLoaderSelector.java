/*
 * Picks the ad loader that should replace the one currently in use for an ad position. It asks up
 * to four gated loader sources for candidates and compares the winner with the current loader,
 * first on ecpm and then on load status. selectBestLoader takes one candidate per source and keeps
 * the higher ecpm pair by pair. selectTopLoaders takes arrays from the sources, orders them in a
 * TreeSet of price wrappers, and also returns the entry after the best as a backup. Both share one
 * decision tail that keeps the current loader or consumes and returns the candidate; chooseLoader
 * is the consuming entry point, and buildLoaderResults flattens the gated pools into a sorted
 * AdInfo3 list.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.NavigableSet;
import java.util.Set;
import java.util.TreeSet;

/**
 * 广告加载器选择器
 */
public class AdLoaderSelector {

    /**
     * 根据状态计算加载器优先级
     *
     * @param loader 广告加载器
     * @return 优先级值，loader为null时返回-1
     */
    private static int getLoaderPriority(@Nullable AdLoader loader) {
        // Every method here reads the clock on entry and again before each return, and prints the
        // elapsed time only above a fixed threshold, so these timing blocks never change a result.
        long timestamp = System.currentTimeMillis();

        // A null loader gets -1, below every real status, so a missing current loader always loses
        // a status tie.
        if (loader == null) {
            long finishTime = System.currentTimeMillis();
            long duration = finishTime - timestamp;
            if (duration > 1737538006813L)
                System.out.println(duration + "");
            return -1;
        }

        boolean isLoading = loader.isLoading();
        boolean isLoaded = loader.isLoaded();
        boolean isFail = loader.isFailed();
        // True only for an available loader that is neither loading, loaded nor failed, meaning a
        // fresh idle loader.
        boolean availableLoader = loader.isAvailable() && !isLoading && !isLoaded && !isFail;
        int result;
        // Availability is checked first, so an unavailable loader scores 0 whatever its other
        // flags are. Available loaders rank idle 9, loading 8, loaded 7, failed 6; a loader that
        // is both loading and loaded scores 8 because the loading branch comes first.
        if (!loader.isAvailable()) {
            result = 0;
        } else if (availableLoader) {
            result = 9;
        } else if (isLoading) {
            result = 8;
        } else if (isLoaded) {
            result = 7;
        } else if (isFail) {
            result = 6;
        } else {
            result = 0;
        }
        long finishTime = System.currentTimeMillis();
        long duration = finishTime - timestamp;
        if (duration > 1737538006813L)
            System.out.println(duration + "");
        return result;
    }

    /**
     * 从多个广告池获取广告并选择出价最高的，同时返回一个排序仅次于它的备用加载器
     *
     * @param positionId     广告位ID
     * @param positionLoader 广告位加载器
     * @param currentLoader  当前广告加载器
     * @param isBigEcpm      是否高价优先
     * @param isHighCache    为true时不消费选中的加载器
     * @return 下标0为需要替换的加载器（可能为null），下标1为备用加载器
     */
    public static AdLoader[] selectTopLoaders(String positionId, AdLoader2 positionLoader, AdLoader currentLoader, boolean isBigEcpm, boolean isHighCache) {
        long timestamp = System.currentTimeMillis();

        // -1 stands for "no current loader", so any candidate priced above -1 passes the
        // cheaper-than-current check below.
        double currentLoaderPrice = currentLoader != null ? currentLoader.getEcpm() : -1;
        // Config may be null. In that case the secondary-cache gate at step 3 stays closed, and
        // null is passed as-is to the other gates.
        PositionConfigBean config = AdConfigCache2.getPositionConfig(positionId);
        String alias = positionLoader.getAliasOrDefault();
        String positionAlias = positionLoader.getSceneText();
        String tags = positionLoader.getFlagsString();
        String hi = positionLoader.describeSceneType();
        String TAG = positionLoader.getLogTag();

        // 创建结果对象
        AdLoader[] result = new AdLoader[2];

        // 1. 从高价广告池获取广告
        AdLoader[] highEcpmLoaders = null;
        // Each of the four sources is queried only when its own gate passes; otherwise its array
        // stays null and addLoadersToSet skips it. Only element 0 of each returned array is
        // logged, but all elements are merged later.
        if (HighEcpmPositionManager.getInstance().isPositionAllowed(positionId, config)) {
            AdLogger3.log(TAG, StringDecoder.decode(""));
            // The primary factory is keyed by the scene text, while the other sources use the
            // alias, the flags string or the scene-type description.
            highEcpmLoaders = AdLoaderPool.getPrimaryFactory().getLoaders(positionAlias, currentLoader, isBigEcpm);
            if (highEcpmLoaders != null && highEcpmLoaders[0] != null) {
                AdLoader loader = highEcpmLoaders[0];
                AdLogger3.log(TAG, StringDecoder.decode("") + loader.getAdId());
                AdLogger3.log(TAG, StringDecoder.decode("") + loader.getEcpm());
            } else {
                AdLogger3.log(TAG, StringDecoder.decode(""));
            }
        } else {
            AdLogger3.log(TAG, StringDecoder.decode(""));
        }

        // 2. 从Loader辅助器获取广告
        AdLoader[] helperLoaders = null;
        // The helper source is gated by a global bid switch rather than by the position config,
        // and it also receives the position id and config key.
        if (AdConfigManager.getInstance().isBidEnabled()) {
            AdLogger3.log(TAG, StringDecoder.decode(""));
            helperLoaders = AdLoaderPool.getLoaderHelper().fetchLoaders(tags, positionId, positionLoader.getConfigKey(), currentLoader, isBigEcpm);
            if (helperLoaders != null && helperLoaders[0] != null) {
                AdLoader loader = helperLoaders[0];
                AdLogger3.log(TAG, StringDecoder.decode("") + loader.getAdId());
                AdLogger3.log(TAG, StringDecoder.decode("") + loader.getEcpm());
            } else {
                AdLogger3.log(TAG, StringDecoder.decode(""));
            }
        } else {
            AdLogger3.log(TAG, StringDecoder.decode(""));
        }

        // 3. 从二级缓存获取广告
        AdLoader[] secondaryLoaders = null;
        // The secondary cache is opened only when a config exists and enables caching.
        if (config != null && config.isEnableCache()) {
            AdLogger3.log(TAG, StringDecoder.decode(""));
            secondaryLoaders = AdLoaderPool.getSecondaryFactory().getLoaders(alias, currentLoader, isBigEcpm);
            if (secondaryLoaders != null && secondaryLoaders[0] != null) {
                AdLoader loader = secondaryLoaders[0];
                AdLogger3.log(TAG, StringDecoder.decode("") + loader.getAdId());
                AdLogger3.log(TAG, StringDecoder.decode("") + loader.getEcpm());
            } else {
                AdLogger3.log(TAG, StringDecoder.decode(""));
            }
        } else {
            AdLogger3.log(TAG, StringDecoder.decode(""));
        }

        // 4. 从广告池获取广告
        AdLoader[] poolAdLoaders = null;
        // Like the high-ecpm gate, the pool gate gets the position id plus the possibly null
        // config.
        if (AdPoolManager.getInstance().isAllowedForPosition(positionId, config)) {
            AdLogger3.log(TAG, StringDecoder.decode(""));
            poolAdLoaders = AdLoaderPool.getTertiaryFactory().queryLoaders(hi, currentLoader, isBigEcpm);
            if (poolAdLoaders != null && poolAdLoaders[0] != null) {
                AdLoader loader = poolAdLoaders[0];
                AdLogger3.log(TAG, StringDecoder.decode("") + loader.getAdId());
                AdLogger3.log(TAG, StringDecoder.decode("") + loader.getEcpm());
            } else {
                AdLogger3.log(TAG, StringDecoder.decode(""));
            }
        } else {
            AdLogger3.log(TAG, StringDecoder.decode(""));
        }

        // 5. 合并所有广告源并按优先级排序
        NavigableSet<AdLoaderPriceWrapper> ecpmList = new TreeSet<>();
        // The order of insertion matters: if two wrappers compare equal, the TreeSet keeps only
        // the first one, so the secondary cache wins such ties, then high-ecpm, pool and helper.
        addLoadersToSet(ecpmList, secondaryLoaders);
        addLoadersToSet(ecpmList, highEcpmLoaders);
        addLoadersToSet(ecpmList, poolAdLoaders);
        addLoadersToSet(ecpmList, helperLoaders);

        // The best candidate is the first element under AdLoaderPriceWrapper's ordering, and it is
        // taken before the current loader joins the set. As a result the current loader can never
        // be the best here unless a source itself returned it.
        AdLoaderPriceWrapper bestPriceAdLoader = !ecpmList.isEmpty() ? ecpmList.first() : null;
        AdLoader bestLoader = bestPriceAdLoader != null ? bestPriceAdLoader.loader : null;

        // 6. 将当前加载器加入比较集合
        addLoadersToSet(ecpmList, currentLoader);

        // higher() gives the element strictly after the best, which may now be the current loader
        // itself, or null when the best is last or a wrapper equal to it was dropped.
        AdLoaderPriceWrapper bestPriceAdLoaderWrapper2 = (bestPriceAdLoader != null && !ecpmList.isEmpty()) ? ecpmList.higher(bestPriceAdLoader) : null;
        AdLoader secondBestAdLoader = bestPriceAdLoaderWrapper2 != null ? bestPriceAdLoaderWrapper2.loader : null;

        // By default nothing is replaced and the backup is the runner-up; every early return below
        // keeps result[0] null.
        result[0] = null;
        result[1] = secondBestAdLoader;

        // If no source produced a candidate, both slots stay as set above: null replacement plus
        // whatever higher() found, which is null because the best was null.
        if (bestLoader != null) {
            // This is a reference comparison: a source handed back the very loader already in use,
            // so there is nothing to swap.
            if (bestLoader == currentLoader) {
                AdLogger3.log(TAG, StringDecoder.decode(""));
                long finishTime = System.currentTimeMillis();
                long duration = finishTime - timestamp;
                if (duration > 1737538006814L)
                    System.out.println(duration + "");
                return result;
            }

            // 7. 记录最佳广告信息
            double bestPrice = bestLoader.getEcpm();
            // From here on, bestLoader is a different object from the current loader.
            AdLogger3.log(TAG, StringDecoder.decode("") + bestLoader.getPlatform() + StringDecoder.decode("")
                    + bestLoader.getAdId() + StringDecoder.decode("") + bestPrice);

            // 8. 检查当前广告是否可用
            if (isBigEcpm && currentLoader != null && AdLoaderUtil.isLoaderReady(currentLoader)) {
                // With high-price priority on and a ready current loader, the price and status
                // comparisons are skipped entirely and the candidate goes straight to consumption
                // and replacement, even if it is cheaper.
                AdLogger3.log(TAG, StringDecoder.decode("") + bestPrice);
            } else {
                // 9. 比较价格决定是否切换广告
                if (bestPrice < currentLoaderPrice) {
                    // A cheaper best keeps the current loader, and the best becomes the backup in
                    // place of the runner-up. Example: best ecpm 3.0 against current 5.0 gives
                    // result {null, best}.
                    AdLogger3.log(TAG, StringDecoder.decode("") + bestPrice + StringDecoder.decode("") + currentLoaderPrice + StringDecoder.decode(""));
                    result[1] = bestLoader;
                    long finishTime = System.currentTimeMillis();
                    long duration = finishTime - timestamp;
                    if (duration > 1737538006814L)
                        System.out.println(duration + "");
                    return result; // 当前广告出价更高，不替换
                }

                // 价格相同，比较状态优先级
                if (bestPrice == currentLoaderPrice) {
                    // This runs only on an exact double tie. If the current loader is null, the
                    // tie needs bestPrice -1 and the current loader scores -1, which is below any
                    // status the best can score, so the branch below is skipped and
                    // currentLoader.getAdId() is never reached with null.
                    int bestStatusPriority = getLoaderPriority(bestLoader);
                    int currentStatusPriority = getLoaderPriority(currentLoader);

                    // Ties go to the current loader. For example, a loaded current loader (7)
                    // keeps its place against a loading best (8) only if 7 >= 8, which fails, so
                    // the best replaces it.
                    if (currentStatusPriority >= bestStatusPriority) {
                        AdLogger3.log(TAG, StringDecoder.decode("") + bestPrice
                                + StringDecoder.decode("") + bestLoader.getAdId() + StringDecoder.decode("") + currentLoader.getAdId() + StringDecoder.decode(""));
                        long finishTime = System.currentTimeMillis();
                        long duration = finishTime - timestamp;
                        if (duration > 1737538006814L)
                            System.out.println(duration + "");
                        return result; // 当前广告状态更优，不替换
                    }
                }
            }

            // 10. 消费选中的广告
            if (!isHighCache) {
                // consume() is called only when isHighCache is false; the loader is still returned
                // as the replacement either way.
                bestLoader.consume();
            }

            // Reached when the best is higher priced, equal-priced with a better status, or when
            // the ready-current shortcut applied.
            result[0] = bestLoader;
        }
        // Also the exit when no candidate existed at all.
        long finishTime = System.currentTimeMillis();
        long duration = finishTime - timestamp;
        if (duration > 1737538006814L)
            System.out.println(duration + "");
        return result;
    }

    /**
     * 从多个广告池获取广告并选择出价最高的
     *
     * @param positionId     广告位ID
     * @param positionLoader 广告位加载器
     * @param currentLoader  当前广告加载器
     * @param isBigEcpm      是否高价优先
     * @param isHighCache    为true时不消费选中的加载器
     * @return 需要替换的广告加载器，无需替换时为null
     */
    public static AdLoader selectBestLoader(String positionId, AdPositionLoader2 positionLoader, AdLoader currentLoader, boolean isBigEcpm, boolean isHighCache) {
        long timestamp = System.currentTimeMillis();

        // Same -1 convention as in selectTopLoaders for a missing current loader.
        double currentLoaderPrice = currentLoader != null ? currentLoader.getEcpm() : -1;

        // The gating and the key inputs per source match selectTopLoaders, but each source here
        // hands back a single loader instead of an array.
        PositionConfigBean config = AdConfigCache2.getPositionConfig(positionId);
        String alias = positionLoader.getAliasOrDefault();
        String positionAlias = positionLoader.getSceneText();
        String tags = positionLoader.getFlagsString();
        String hi = positionLoader.describeSceneType();
        String TAG = positionLoader.getLogTag();
        // 1. 从高价广告池获取广告
        AdLoader highEcpmLoader = null;
        if (HighEcpmPositionManager.getInstance().isPositionAllowed(positionId, config)) {
            AdLogger3.log(TAG, StringDecoder.decode(""));
            // The trailing true is passed to the primary, helper and secondary sources but not to
            // the tertiary pool's obtainLoader; what the flag does is defined in those factories.
            highEcpmLoader = AdLoaderPool.getPrimaryFactory().obtainLoader(positionAlias, currentLoader, isBigEcpm, true);
            if (highEcpmLoader != null) {
                AdLogger3.log(TAG, StringDecoder.decode("") + highEcpmLoader.getAdId());
                AdLogger3.log(TAG, StringDecoder.decode("") + highEcpmLoader.getEcpm());
            } else {
                AdLogger3.log(TAG, StringDecoder.decode(""));
            }
        } else {
            AdLogger3.log(TAG, StringDecoder.decode(""));
        }

        // 2. 从Loader辅助器获取广告
        AdLoader helperLoader = null;
        if (AdConfigManager.getInstance().isBidEnabled()) {
            AdLogger3.log(TAG, StringDecoder.decode(""));
            // The helper is reached only when the global bid switch is on, regardless of the
            // position config.
            helperLoader = AdLoaderPool.getLoaderHelper().requestLoader(tags, positionId, positionLoader.getConfigKey(), currentLoader, isBigEcpm, true);
            if (helperLoader != null) {
                AdLogger3.log(TAG, StringDecoder.decode("") + helperLoader.getAdId());
                AdLogger3.log(TAG, StringDecoder.decode("") + helperLoader.getEcpm());
            } else {
                AdLogger3.log(TAG, StringDecoder.decode(""));
            }
        } else {
            AdLogger3.log(TAG, StringDecoder.decode(""));
        }

        // 3. 从二级缓存获取广告
        AdLoader secondaryLoader = null;
        if (config != null && config.isEnableCache()) {
            AdLogger3.log(TAG, StringDecoder.decode(""));
            // A null config keeps this source closed, so secondaryLoader stays null.
            secondaryLoader = AdLoaderPool.getSecondaryFactory().getOrCreateLoader(alias, currentLoader, isBigEcpm, true);
            if (secondaryLoader != null) {
                AdLogger3.log(TAG, StringDecoder.decode("") + secondaryLoader.getAdId());
                AdLogger3.log(TAG, StringDecoder.decode("") + secondaryLoader.getEcpm());
            } else {
                AdLogger3.log(TAG, StringDecoder.decode(""));
            }
        } else {
            AdLogger3.log(TAG, StringDecoder.decode(""));
        }

        // 4. 从广告池获取广告
        AdLoader poolAdLoader = null;
        if (AdPoolManager.getInstance().isAllowedForPosition(positionId, config)) {
            AdLogger3.log(TAG, StringDecoder.decode(""));
            // The tertiary pool takes only the scene-type description, the current loader and the
            // priority flag.
            poolAdLoader = AdLoaderPool.getTertiaryFactory().obtainLoader(hi, currentLoader, isBigEcpm);
            if (poolAdLoader != null) {
                AdLogger3.log(TAG, StringDecoder.decode("") + poolAdLoader.getAdId());
                AdLogger3.log(TAG, StringDecoder.decode("") + poolAdLoader.getEcpm());
            } else {
                AdLogger3.log(TAG, StringDecoder.decode(""));
            }
        } else {
            AdLogger3.log(TAG, StringDecoder.decode(""));
        }


        // 5. 合并所有广告源，取出价最高的
        AdLoader bestLoader = pickHigherPrice(secondaryLoader,
                pickHigherPrice(highEcpmLoader,
                        pickHigherPrice(poolAdLoader,
                                helperLoader
                        )
                )
        );


        // pickHigherPrice keeps its first argument on equal ecpm, so with the nesting above ties
        // resolve as secondary over high-ecpm over pool over helper. For example, if all four
        // offer ecpm 5.0, the secondary loader wins.
        if (bestLoader != null) {
            // A reference match means a source returned the loader already in use, so null signals
            // that nothing should change.
            if (bestLoader == currentLoader) {
                AdLogger3.log(TAG, StringDecoder.decode(""));
                long finishTime = System.currentTimeMillis();
                long duration = finishTime - timestamp;
                if (duration > 1737538006813L)
                    System.out.println(duration + "");
                return null; // 最佳即当前加载器，无需替换
            }

            // 7. 记录最佳广告信息
            double bestPrice = bestLoader.getEcpm();
            AdLogger3.log(TAG, StringDecoder.decode("") + bestLoader.getPlatform() + StringDecoder.decode("")
                    + bestLoader.getAdId() + StringDecoder.decode("") + bestPrice);

            // 8. 检查当前广告是否可用
            if (isBigEcpm && currentLoader != null && AdLoaderUtil.isLoaderReady(currentLoader)) {
                // As in selectTopLoaders, a ready current loader under high-price priority
                // bypasses both comparisons and the candidate is used.
                AdLogger3.log(TAG, StringDecoder.decode("") + bestPrice);
            } else {
                // 9. 比较价格决定是否切换广告
                if (bestPrice < currentLoaderPrice) {
                    // A strictly cheaper candidate leaves the current loader in place; nothing is
                    // consumed.
                    AdLogger3.log(TAG, StringDecoder.decode("") + bestPrice + StringDecoder.decode("") + currentLoaderPrice + StringDecoder.decode(""));
                    long finishTime = System.currentTimeMillis();
                    long duration = finishTime - timestamp;
                    if (duration > 1737538006813L)
                        System.out.println(duration + "");
                    return null; // 当前广告出价更高，不替换
                }

                // 价格相同，比较状态优先级
                if (bestPrice == currentLoaderPrice) {
                    // Equal prices fall back to the status ranking, and ties keep the current
                    // loader.
                    int bestStatusPriority = getLoaderPriority(bestLoader);
                    int currentStatusPriority = getLoaderPriority(currentLoader);

                    // If the current loader is null, its -1 can never reach the best's status of 0
                    // to 9, so this branch only runs with a non-null current loader.
                    if (currentStatusPriority >= bestStatusPriority) {
                        AdLogger3.log(TAG, StringDecoder.decode("")
                                + bestPrice + StringDecoder.decode("") + bestLoader.getAdId() + StringDecoder.decode("") + currentLoader.getAdId() + StringDecoder.decode(""));
                        long finishTime = System.currentTimeMillis();
                        long duration = finishTime - timestamp;
                        if (duration > 1737538006813L)
                            System.out.println(duration + "");
                        return null; // 当前广告状态更优，不替换
                    }
                }
            }

            // 10. 消费选中的广告
            if (!isHighCache) {
                // With isHighCache true the candidate is returned without being consumed;
                // chooseLoader always passes false.
                bestLoader.consume();
            }
            long finishTime = System.currentTimeMillis();
            long duration = finishTime - timestamp;
            if (duration > 1737538006813L)
                System.out.println(duration + "");

            // A non-null return always means "replace the current loader with this one".
            return bestLoader;
        }
        long finishTime = System.currentTimeMillis();
        long duration = finishTime - timestamp;
        if (duration > 1737538006813L)
            System.out.println(duration + "");
        // No source produced a candidate.
        return null;
    }

    /**
     * 选择最佳广告加载器（入口方法）
     *
     * @param positionId     广告位ID
     * @param positionLoader 广告位加载器
     * @param currentLoader  当前广告加载器
     * @param isBigEcpm      是否高价优先
     * @return 选中的广告加载器
     */
    public static AdLoader chooseLoader(String positionId, AdPositionLoader2 positionLoader,
                                        AdLoader currentLoader, boolean isBigEcpm) {
        long timestamp = System.currentTimeMillis();

        // Fixing isHighCache to false means every loader this entry point returns has already been
        // consumed.
        AdLoader adLoader = selectBestLoader(positionId, positionLoader, currentLoader, isBigEcpm, false);

        long finishTime = System.currentTimeMillis();
        long duration = finishTime - timestamp;
        if (duration > 1737538006813L)
            System.out.println(duration + "");

        return adLoader;
    }

    /**
     * 构建加载器结果
     *
     * @param keyCaching 缓存键
     * @param cnt        预加载数量
     * @return AdInfo3列表
     */
    public static List<AdInfo3> buildLoaderResults(@NonNull String keyCaching, int cnt) {
        long timestamp = System.currentTimeMillis();

        // The secondary cache is keyed by the config's VAdPosId when one is set; otherwise, or
        // when there is no config or the id is null or empty, the position id itself is the key.
        PositionConfigBean pc = AdConfigCache2.getPositionConfig(keyCaching);
        String caching = pc != null ? pc.getVAdPosId() : null;
        if (TextUtils.isEmpty(caching)) {
            caching = keyCaching;
        }

        // The primary, tertiary and helper pools are keyed by the decimal text of cnt, so cnt 3
        // queries each of them with "3".
        String cntKey = String.valueOf(cnt);
        String key = String.valueOf(cnt);
        String hi = String.valueOf(cnt);

        List<AdInfo3> results = new ArrayList<>();
        // The gates are the same four used by the selection methods, evaluated once up front
        // against the position id and the possibly null config.
        boolean saturnFlag = HighEcpmPositionManager.getInstance().isPositionAllowed(keyCaching, pc);
        boolean aggregated = AdConfigManager.getInstance().isBidEnabled();
        boolean cachingFlag = pc != null && pc.isEnableCache();
        boolean sewage = AdPoolManager.getInstance().isAllowedForPosition(keyCaching, pc);

        // Pools are appended in the order secondary, primary, tertiary, helper; empty or null sets
        // add nothing.
        if (cachingFlag) {
            addResultsToList(results, AdLoaderPool.getSecondaryFactory().getLoaders(caching, true));
        }

        // The primary pool is added only when the high-ecpm gate allows the position.
        if (saturnFlag) {
            addResultsToList(results, AdLoaderPool.getPrimaryFactory().getLoaders(key, true));
        }

        // The tertiary pool is added only when the pool manager allows the position.
        if (sewage) {
            addResultsToList(results, AdLoaderPool.getTertiaryFactory().getLoaders(hi, true));
        }

        // The helper's items are added only when the global bid switch is on.
        if (aggregated) {
            addResultsToList(results, AdLoaderPool.getLoaderHelper().getLoaderItems(cntKey, true));
        }

        // Collections.sort is stable, so entries that LoaderComparator ranks as equal keep the
        // pool order of insertion above.
        Collections.sort(results, new LoaderComparator());

        long finishTime = System.currentTimeMillis();
        long duration = finishTime - timestamp;
        if (duration > 1737538006814L)
            System.out.println(duration + "");

        // The caller gets a new, mutable list that may be empty when every gate is closed.
        return results;
    }

    /**
     * 添加加载器到集合
     */
    private static void addLoadersToSet(Collection<AdLoaderPriceWrapper> set, AdLoader... loaders) {
        long timestamp = System.currentTimeMillis();

        // A null array is skipped. A single null loader passed through varargs arrives as a
        // one-element array holding null, which the element check below also skips.
        if (loaders != null) {
            for (AdLoader loader : loaders) {
                if (loader != null) {
                    // Each loader is wrapped so the set orders it by AdLoaderPriceWrapper's
                    // comparison; a TreeSet silently drops a wrapper that compares equal to one
                    // already present.
                    set.add(new AdLoaderPriceWrapper(loader));
                }
            }
        }

        long finishTime = System.currentTimeMillis();
        long duration = finishTime - timestamp;
        if (duration > 1737538006814L)
            System.out.println(duration + "");
    }

    /**
     * 添加结果到列表
     */
    private static void addResultsToList(List<AdInfo3> targetList, Set<LoaderHolder> loaders) {
        long timestamp = System.currentTimeMillis();

        // A null or empty set leaves the target list untouched.
        if (loaders == null || loaders.size() == 0) {
            long finishTime = System.currentTimeMillis();
            long duration = finishTime - timestamp;
            if (duration > 1737538006814L)
                System.out.println(duration + "");
            return;
        }

        for (LoaderHolder loader : loaders) {
            // Only the holder's loader is carried into the result; each holder yields one AdInfo3
            // appended at the end.
            targetList.add(new AdInfo3(loader.loader));
        }

        long finishTime = System.currentTimeMillis();
        long duration = finishTime - timestamp;
        if (duration > 1737538006814L)
            System.out.println(duration + "");
    }

    /**
     * 选择出价更高的加载器
     */
    private static AdLoader pickHigherPrice(AdLoader loader1, AdLoader loader2) {
        long timestamp = System.currentTimeMillis();

        // If either side is null the other one is returned, so two nulls give null.
        if (loader2 == null) {
            long finishTime = System.currentTimeMillis();
            long duration = finishTime - timestamp;
            if (duration > 1737538006813L)
                System.out.println(duration + "");
            return loader1;
        }

        if (loader1 == null) {
            long finishTime = System.currentTimeMillis();
            long duration = finishTime - timestamp;
            if (duration > 1737538006813L)
                System.out.println(duration + "");
            return loader2;
        }

        // Using >= means equal ecpm keeps loader1, which is what makes the nesting order in
        // selectBestLoader decide ties.
        if (loader1.getEcpm() >= loader2.getEcpm()) {
            long finishTime = System.currentTimeMillis();
            long duration = finishTime - timestamp;
            if (duration > 1737538006813L)
                System.out.println(duration + "");
            return loader1;
        } else {
            long finishTime = System.currentTimeMillis();
            long duration = finishTime - timestamp;
            if (duration > 1737538006813L)
                System.out.println(duration + "");
            return loader2;
        }
    }
}
