/*
 * Holds pools of ad loaders, each kept in a concurrent sorted set under a string key, and decides
 * which loader a request gets. New loaders come in through addLoader or moveLoadersToGroup. These
 * may trim a pool to the configured capacity with trimLoaderSet and then renumber its loaders.
 * Every read path except getLoader and the dump methods first calls cleanupLoaders, which drops
 * and reports expired, flagged or used holders. pollLoader and fetchLoaders then walk the pool in
 * the set's own order, skip blocked or idle loaders, and may swap in an equal-bid loader that
 * matches the request's preferred group or source. Static factories hand out either shared
 * instances held by ProviderHolder or fresh ones.
 */
package unnamed;

import android.os.SystemClock;
import android.text.TextUtils;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.SortedSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListSet;

/**
 * Abstract, but it declares no abstract methods; subclasses can override public hooks such as
 * logCacheCleared. Many methods take a parameter named logTag that is a pool key in loaderGroups,
 * not this field; the field is always reached as this.logTag.
 */
public abstract class AdLoaderPool {
    /**
     * Prefix for every AdLogger3 call made through this.logTag; the tagged constructor extends it.
     */
    public String logTag = StringDecoder.decode("");

    /**
     * 不同广告位池在一个集合中
     */
    public final Map<String, ConcurrentSkipListSet<LoaderHolder>>
            loaderGroups =new ConcurrentHashMap<>();
    /**
     * Read only by trimLoaderSet, where true disables capacity trimming, so pools then grow
     * without limit. Nothing in this class sets it.
     */
    public boolean closed = false;


    /**
     * Joins the request key, the preferred group and source, then one entry per holder (group,
     * source, position id, ad source name, ecpm, create time) into a single debug message. It
     * takes the list already sorted by selectBestLoader, so the log shows the final order.
     */
    private void logLoaderList(List<LoaderHolder> loaderHolder, String positionKey, String preferredGroup,
                               String preferredSource) {
        long a=System.currentTimeMillis();StringBuilder sb =new StringBuilder();
        sb.append(StringDecoder.decode(""));
        sb.append(positionKey);
        sb.append(StringDecoder.decode(""));
        sb.append(StringDecoder.decode(""));
        sb.append(preferredGroup);
        sb.append(StringDecoder.decode(""));
        sb.append(preferredSource);
        sb.append(StringDecoder.decode(""));
        sb.append(StringDecoder.decode(""));

        new SimpleDateFormat(StringDecoder.decode(""), Locale.CHINA);

        // Entries appear in list order, so the first logged holder is the one selectBestLoader
        // returns.
        for (LoaderHolder loaderHolder1 : loaderHolder) {
            sb.append(StringDecoder.decode(""));
            sb.append(StringDecoder.decode(""));
            sb.append(loaderHolder1.loader.getGroupName());
            sb.append(StringDecoder.decode(""));
            sb.append(loaderHolder1.loader.getSourceName());
            sb.append(StringDecoder.decode(""));
            sb.append(loaderHolder1.loader.getPositionId());
            sb.append(StringDecoder.decode(""));
            sb.append(loaderHolder1.loader.getAdSource().getSourceName());
            sb.append(StringDecoder.decode(""));
            sb.append(loaderHolder1.loader.getEcpm());
            sb.append(StringDecoder.decode(""));
            sb.append(loaderHolder1.getCreateTime());
            sb.append(StringDecoder.decode(""));
            sb.append(StringDecoder.decode(""));
        }
        sb.append(StringDecoder.decode(""));
        AdLogger3.debug(this.logTag, sb.toString());
        long j=System.currentTimeMillis()-a; if(j>1737538006824L){System.out.println(j+"");}
    }
    /**
     * Removes a holder whose loader is the very same object as the given holder's loader, then
     * swaps in a fresh set under the key. The previous set object is left as it was, so a caller
     * still holding it keeps seeing the old contents and must read the map again.
     */
    private void removeFromGroup(String logTag,
                                 ConcurrentSkipListSet<LoaderHolder> loaderGroup, LoaderHolder loaderToDiscardHolder) {
        long a=System.currentTimeMillis();
        // Nothing to do for a null holder; the map entry is not replaced.
        if (loaderToDiscardHolder == null) {long j=System.currentTimeMillis()-a;if(j>1737538006824L){System.out.println(j+"");}
            return;
        }AdLogger3.error(this.logTag, StringDecoder.decode("")
                + loaderToDiscardHolder.loader.getPositionId());

        // 按同一个 loader 找到池中的持有对象并移除
        List<LoaderHolder> loaderSet = new ArrayList<>(loaderGroup);
        // Filled with the first holder found by loader identity. Holder equality is not used here
        // because the caller's holder may be a new wrapper around the same loader.
        LoaderHolder lLoaderSetHodler = null;
        for (LoaderHolder ld : loaderSet) {
            // Reference comparison on purpose: two distinct loaders with equal fields must not
            // both match.
            if (ld.loader == loaderToDiscardHolder.loader) {
                lLoaderSetHodler = ld;
                break;
            }
        }
        // If no holder matches, the copy still has every element, and the put below only replaces
        // the set with an equal one.
        if (lLoaderSetHodler != null) {
            loaderSet.remove(lLoaderSetHodler);
        }
        // Building a new ConcurrentSkipListSet re-sorts the copy by LoaderHolder's ordering, so
        // the new pool keeps the same order invariant as the old one.
        loaderGroups.put(logTag, new ConcurrentSkipListSet<>(loaderSet));long j=System.currentTimeMillis()-a;if(j>1737538006824L){System.out.println(j+"");}
    }
    /**
     * Looks up to three other pools tied to the discarded holder's position loader and returns the
     * best replacement by ecpm. cleanupLoaders uses the result only as the reference loader for
     * reportLoaderStatus; nothing is inserted into any pool.
     */
    private LoaderHolder findReplacementLoader(LoaderHolder loaderToDiscardHolder) {
        long a=System.currentTimeMillis();
        // A null position loader leaves all three candidate keys at their empty literals below.
        AdPositionLoader2 positionLoader = loaderToDiscardHolder.loader.getPositionLoader();
        String logTag3 = "";
        // First candidate key: the position loader's scene text, behind a decoded prefix.
        String logTag = positionLoader != null ? (StringDecoder.decode("") + loaderToDiscardHolder.loader
                .getPositionLoader().getSceneText()) : "";
        // Second candidate key: the position loader's flags string, behind a decoded prefix.
        String logTag2 = loaderToDiscardHolder.loader.getPositionLoader() != null ? (StringDecoder.decode("") + loaderToDiscardHolder.loader
                .getPositionLoader().getFlagsString()) : "";
        // Third candidate key: the position loader's alias as returned by getAliasOrDefault, used
        // as is.
        if(loaderToDiscardHolder.loader.getPositionLoader() != null)
            logTag3 = loaderToDiscardHolder.loader.getPositionLoader()
                .getAliasOrDefault();

        // Stays null when none of the three keys maps to a non-empty pool.
        LoaderHolder lHreLoaderHolder = null;
        // 在相关的三个池中取各池首个，保留 ecpm 最高的
        try {
            // Walks the keys of the whole map and keeps only the three candidates, so at most
            // three pools are examined.
            for (String key : loaderGroups.keySet()) {
                // A key counts if it equals any one of the three; duplicate candidate keys still
                // match a single pool only once.
                if (!key.equals(logTag) && !key.equals(logTag2) && !key.equals(logTag3))
                    continue;

                // get can return null if another thread removed the key after keySet listed it.
                ConcurrentSkipListSet<LoaderHolder> loaderSet = loaderGroups.get(key);
                // Empty pools are skipped so that first() below normally has an element.
                if (loaderSet == null || loaderSet.size() == 0)
                    continue;

                // The first pool seen sets the candidate. Later pools replace it only on a
                // strictly higher ecpm, so on a tie the pool visited earlier in key order wins.
                if (lHreLoaderHolder == null) {
                    lHreLoaderHolder = loaderSet.first();
                } else if (lHreLoaderHolder.loader.getEcpm() < loaderSet.first()
                        .loader.getEcpm()) {
                    lHreLoaderHolder = loaderSet.first();
                }
            }
        } catch(NoSuchElementException e1){}
        // 原聚合价格更高时保留原聚合
        if (lHreLoaderHolder == null
                || !(lHreLoaderHolder.loader.getEcpm() < loaderToDiscardHolder.loader.getEcpm())) {
            // Reached when no candidate exists or the candidate's ecpm is not lower than the
            // discarded one's. With discarded ecpm 5: a candidate at 8 is returned, a candidate at
            // 3 leaves the discarded holder, and no candidate at all returns null.
            loaderToDiscardHolder = lHreLoaderHolder;
        }
        long j=System.currentTimeMillis()-a;if(j>1737538006824L){System.out.println(j+"");}
        // Returns either the replacement candidate, the original holder, or null.
        return loaderToDiscardHolder;
    }
    /**
     * Answers whether the pool under the given key, after cleanup, holds a loader whose use count
     * is above zero.
     */
    private boolean hasAvailableLoader(String loaderName) {
        long a=System.currentTimeMillis();
        // A null key means no pool and returns false before the map is touched.
        if (loaderName == null) {long j=System.currentTimeMillis()-a;if(j>1737538006824L){System.out.println(j+"");} return false;}
        if (loaderGroups.containsKey(loaderName)) {
            ConcurrentSkipListSet<LoaderHolder> returnLoader = loaderGroups.get(loaderName);
            // Cleanup runs before counting, so expired, flagged and used holders never count.
            if (returnLoader != null && !returnLoader.isEmpty())
                cleanupLoaders(returnLoader);
            // Filled only to test for emptiness; the holders are not returned.
            List<LoaderHolder> newList = new ArrayList<>();
            if (returnLoader != null) {
                for (LoaderHolder sh : returnLoader) {
                    AdLoader loader = sh.loader;
                    // Only a positive use count qualifies. A loader with count zero, even a
                    // preloaded one, makes no difference here.
                    if (loader != null && loader.getUseCount() > 0) {
                        newList.add(sh);
                    }
                }
            }
            // True as soon as one such holder exists.
            boolean h = !newList.isEmpty();
            long j=System.currentTimeMillis()-a;if(j>1737538006824L){System.out.println(j+"");} return h;
        }
        long j=System.currentTimeMillis()-a;if(j>1737538006824L){System.out.println(j+"");} return false;
    }
    /**
     * Logs, and when preloading is on may report, a loader just dropped from a pool.
     * highPiledLoader is the reference loader passed on to AdMerger and may be null.
     */
    private void reportLoaderStatus(AdLoader currLoader, AdLoader highPiledLoader) {
        long a=System.currentTimeMillis();

        // With the preload switch off, the method only traces and returns; AdMerger is never told.
        if (!AdConfigManager.getInstance().isPreloadSwitchOn()) {
            AdLogger3.trace(StringDecoder.decode(""),
                    StringDecoder.decode("") + currLoader.getAdSource().getSourceName()
                            + StringDecoder.decode("") + currLoader.getGroupName()
                            + " " + currLoader.getPositionId() + " "
                            + currLoader.getBidPrice() + StringDecoder.decode(""));
            AdLogger3.trace(StringDecoder.decode(""),
                    StringDecoder.decode("")
                            + currLoader.getGroupName() + " " + currLoader.getPositionId()
                            + StringDecoder.decode(""));
            long j=System.currentTimeMillis()-a;if(j>1737538006824L){System.out.println(j+"");} return;
        } else {
            // Preload switch on: only a loader with use count zero goes on to AdMerger.
            AdLogger3.trace(StringDecoder.decode(""), StringDecoder.decode(""));

            // Loaders that were used at least once only get the trace at the end.
            if (currLoader != null && currLoader.getUseCount() == 0) {
                AdLogger3.trace(StringDecoder.decode(""),
                        StringDecoder.decode("") + currLoader.getAdSource().getSourceName()
                                + StringDecoder.decode("") + currLoader.getGroupName()
                                + " " + currLoader.getPositionId() + " "
                                + currLoader.getBidPrice() + StringDecoder.decode(""));
                // AdMerger.onLoaderDiscarded is called only when the loader has a position loader;
                // otherwise an error is logged instead.
                if (currLoader.getPositionLoader() != null) {
                    AdMerger.onLoaderDiscarded(currLoader, highPiledLoader);
                } else {
                    AdLogger3.error(StringDecoder.decode(""), StringDecoder.decode(""));
                }
                AdLogger3.trace(StringDecoder.decode(""),
                        StringDecoder.decode("") + currLoader.getAdSource().getSourceName()
                                + StringDecoder.decode("") + currLoader.getGroupName()
                                + " " + currLoader.getPositionId() + " "
                                + currLoader.getBidPrice() + StringDecoder.decode(""));
                long j=System.currentTimeMillis()-a;if(j>1737538006824L){System.out.println(j+"");} return;
            }

            // Trace for a non-null loader whose use count is not zero.
            AdLogger3.trace(StringDecoder.decode(""),
                    StringDecoder.decode("") + currLoader.getAdSource().getSourceName()
                            + StringDecoder.decode("") + currLoader.getGroupName()
                            + " " + currLoader.getPositionId() + " "
                            + currLoader.getBidPrice() + StringDecoder.decode(""));
            long j=System.currentTimeMillis()-a;if(j>1737538006824L){System.out.println(j+"");} return;
        }
    }
    /**
     * Filters by display type. loaderType 1 accepts only video or full-screen loaders, and any
     * other value accepts only loaders that are neither. For example, loaderType 0 with a video
     * loader gives false.
     */
    private boolean isLoaderUsable(AdLoader loader, int loaderType) {
        long a=System.currentTimeMillis();
        // Type 1 is the only value treated specially; every other number takes the branch below.
        if (loaderType == 1) {
            long j=System.currentTimeMillis()-a;if(j>1737538006824L){System.out.println(j+"");} return loader.isVideo() || loader.isFullScreen();
        }

        // Every non-1 type takes this negated form of the check.
        long j=System.currentTimeMillis()-a;if(j>1737538006824L){System.out.println(j+"");} return !loader.isVideo() && !loader.isFullScreen();
    }
    /**
     * 在与给定聚合同价的候选中，按请求偏好的聚合商、聚合名挑选一个
     */
    private LoaderHolder selectBestLoader(AdRequest2 adRequest2, LoaderHolder loaderToDiscardHolder,
                                          ConcurrentSkipListSet<LoaderHolder> loaderGroup) {
        // Defaults to the given holder, so when the request has no preferences, or no equal-bid
        // peer is found, the caller gets back exactly what it passed.
        LoaderHolder lReLoaderHolder = loaderToDiscardHolder;
        long a=System.currentTimeMillis();
        String logTag = adRequest2.getPositionKey();
        String lLastDxEcpmContry =adRequest2.getPreferredGroup();
        String lSelectedDxLoader=adRequest2.getPreferredSource();

        // When false, idle loaders are skipped while preloading is on, matching the rule
        // pollLoader uses.
        boolean inVolive=adRequest2.isAllowIdle();
        // When true, loaders that AdLoaderUtil reports as blocked cannot be chosen.
        boolean skipGroup=adRequest2.isCheckBlocked();


        // At least one preference must be non-empty. Otherwise no ranking is possible and the
        // given holder is returned.
        if (!TextUtils.isEmpty(lLastDxEcpmContry) || !TextUtils.isEmpty(lSelectedDxLoader)) {
            // 与原聚合价格相同的聚合（含原聚合）
            List<LoaderHolder> sameEcpmLoaderSet = new ArrayList<>();
            // Uses getBidPrice, while the pool trimming and replacement code compare getEcpm; the
            // two values may differ.
            double secondEcpm = loaderToDiscardHolder.loader.getBidPrice();
            // Scans from the start of the pool in set order, not from the given holder's position.
            for (LoaderHolder loaderHolder : loaderGroup) {
                AdLoader loader = loaderHolder.loader;
                // Expired, used or null-loader holders, and the given holder itself, are never
                // candidates. The given holder is instead placed in the list directly below.
                if (loader == null || loaderHolder.isExpired() || loader.isUsed()
                        || loaderHolder == loaderToDiscardHolder) {
                    continue;
                }
                // Idle loaders are passed over while preloading is on, unless the request allows
                // idle ones.
                if(!inVolive && isPreloadEnabled() && isLoaderIdle(loader)) {
                    AdLogger3.debug(this.logTag, StringDecoder.decode("") + logTag
                            + StringDecoder.decode("") + loader.getPositionId() + StringDecoder.decode("")
                            + (loader.getPositionLoader() == null ? "" : loader.getPositionLoader()
                            .getAliasOrDefault())
                            + StringDecoder.decode(""));
                    continue;
                }
                // Blocked loaders are skipped only when the request asks for blocked checks.
                if(skipGroup && AdLoaderUtil.isBlocked(loader)) {
                    continue;
                }

                // Exact double equality: bids of 10.0 and 10.0000001 count as different.
                if(secondEcpm == loader.getBidPrice()){
                    // The given holder is placed first when the first match is found, so a
                    // non-empty list always holds at least two holders.
                    if (sameEcpmLoaderSet .size()==0){
                        sameEcpmLoaderSet .add(loaderToDiscardHolder);
                    }
                    sameEcpmLoaderSet .add(loaderHolder);
                }else{
                    // The scan stops at the first eligible holder whose bid differs. Say the given
                    // bid is 10 and the pool runs [X 12, B 10]: X stops the scan, the list stays
                    // empty and the given holder is returned. For [B 10, C 8], the list becomes
                    // [given, B].
                    break;
                }
            }
            // An empty list means no eligible peer shares the bid.
            if (sameEcpmLoaderSet .size() > 0) {
                // 偏好聚合商优先，其次偏好聚合名，再按加入时间
                Collections.sort(sameEcpmLoaderSet , (o1, o2) ->{
                    long iL=System.currentTimeMillis();
                        // Group names are compared with equals on the loader's own value. A loader
                        // here must have a non-null group name, while a null preferred group just
                        // never matches.
                        boolean o1Last = o1.loader.getGroupName().equals(lLastDxEcpmContry);
                        boolean o2Last = o2.loader.getGroupName().equals(lLastDxEcpmContry);

                        // A null source name is treated as not matching; the group name has no
                        // such guard.
                        boolean o1Selected = o1.loader.getSourceName()==null? false: o1.loader.getSourceName().equals(lSelectedDxLoader);
                        boolean o2Selected = o2.loader.getSourceName()==null? false: o2.loader.getSourceName().equals(lSelectedDxLoader);

                        // Worked order with preferred group g1: the given holder (group g2,
                        // created at 100) versus B (group g1, created at 200) puts B first. If
                        // both or neither match, the source match decides, and after that the
                        // earlier create time.
                        if (o1Last && o2Last) {
                            long j=System.currentTimeMillis()-iL;if(j>1737538006825L){System.out.println(j+"");} return o1.getCreateTime() < o2.getCreateTime() ? -1 : 1;
                        }
                        else if (o1Last) {
                            long j=System.currentTimeMillis()-iL;if(j>1737538006825L){System.out.println(j+"");} return -1;
                        }
                        else if (o2Last) {
                            long j=System.currentTimeMillis()-iL;if(j>1737538006825L){System.out.println(j+"");} return 1;
                        }

                        // Source preference applies only when neither holder matches the group, or
                        // both do and this branch is reached through the fall-through below.
                        if(o1Selected && o2Selected) {
                            long j=System.currentTimeMillis()-iL;if(j>1737538006825L){System.out.println(j+"");} return o1.getCreateTime() < o2.getCreateTime() ? -1 : 1;
                        }else if(o1Selected) {
                            long j=System.currentTimeMillis()-iL;if(j>1737538006825L){System.out.println(j+"");} return -1;
                        }else if (o2Selected) {
                            long j=System.currentTimeMillis()-iL;if(j>1737538006825L){System.out.println(j+"");} return 1;
                        }

                        // Last tie breaker: the holder with the smaller create time, the earlier
                        // one added, comes first.
                        long j=System.currentTimeMillis()-iL;if(j>1737538006825L){System.out.println(j+"");} return o1.getCreateTime() < o2.getCreateTime() ? -1 : 1;
                    }
                );
                // Logs the sorted candidates before the first one is taken.
                logLoaderList(sameEcpmLoaderSet , logTag, lLastDxEcpmContry,
                        lSelectedDxLoader);
                // The head of the sorted list wins; it can be the given holder itself.
                lReLoaderHolder = sameEcpmLoaderSet .get(0);
                AdLogger3.debug(this.logTag, StringDecoder.decode("") + logTag
                        + StringDecoder.decode("") + lReLoaderHolder.loader.getGroupName()
                        + StringDecoder.decode("")
                        + lReLoaderHolder.loader.getPositionId());
            }else{
                // Logs that no equal-bid peer exists, so the given holder is kept.
                AdLogger3.debug(this.logTag, StringDecoder.decode("") + logTag
                        + StringDecoder.decode("")
                        + loaderToDiscardHolder.loader.getPositionId());
            }
        }

        long j=System.currentTimeMillis()-a;if(j>1737538006824L){System.out.println(j+"");} return lReLoaderHolder;
    }

    /**
     * Returns the loader with the higher ecpm; when one argument is null the other is returned,
     * and when both are null the result is null.
     */
    private AdLoader pickHigherPriced(AdLoader keepedloader, AdLoader secondloader) {
        long a=System.currentTimeMillis();
        // Null on the left falls through to the right, which may itself be null.
        if (keepedloader == null) {long j=System.currentTimeMillis()-a;if(j>1737538006824L){System.out.println(j+"");} return secondloader;}
        if (secondloader == null) {long j=System.currentTimeMillis()-a;if(j>1737538006824L){System.out.println(j+"");} return keepedloader;}

        // On equal ecpm the first argument is kept.
        AdLoader b = keepedloader.getEcpm() >= secondloader.getEcpm() ? keepedloader
                : secondloader;long j=System.currentTimeMillis()-a;if(j>1737538006824L){System.out.println(j+"");} return b;
    }
    /**
     * Leaves logTag at its field initializer without any tag suffix.
     */
    public AdLoaderPool() {
    }
    /**
     * Returns the single PrefixedAdLoaderSource shared through ProviderHolder, not a new one per
     * call.
     */
    public static AdLoaderSource getLoaderHelper() {
        long a=System.currentTimeMillis();AdLoaderSource c = ProviderHolder.getHelperU();long j=System.currentTimeMillis()-a;if(j>1737538006824L){System.out.println(j+"");} return c;
    }
    /**
     * Unlike getPrimaryFactory, each call builds a new ProviderY whose name is the given name
     * behind a decoded prefix.
     */
    public static LoaderStore createPrimaryProvider(String loaderName) {
        long a=System.currentTimeMillis();ProviderY c = new ProviderY(StringDecoder.decode("") + loaderName);long j=System.currentTimeMillis()-a;if(j>1737538006824L){System.out.println(j+"");} return c;
    }
    /**
     * Each call builds a new ProviderX from the raw name with its flag set to true.
     */
    public static AdLoaderCache createSecondaryProvider(String loaderName) {
        long a=System.currentTimeMillis();ProviderX c = new ProviderX(loaderName, true);long j=System.currentTimeMillis()-a;if(j>1737538006824L){System.out.println(j+"");} return c;
    }
    /**
     * Each call builds a new AdCacheManager whose name is the given name behind a decoded prefix.
     */
    public static AdCache createTertiaryProvider(String loaderName) {
        long a=System.currentTimeMillis();AdCacheManager c = new AdCacheManager(StringDecoder.decode("") + loaderName);long j=System.currentTimeMillis()-a;if(j>1737538006824L){System.out.println(j+"");} return c;
    }
    /**
     * Returns the shared ProviderY from ProviderHolder; the create methods above return separate
     * instances.
     */
    public static LoaderStore getPrimaryFactory() {
        long a=System.currentTimeMillis();LoaderStore c= ProviderHolder.getHelperY();long j=System.currentTimeMillis()-a;if(j>1737538006824L){System.out.println(j+"");} return c;
    }
    public static AdLoaderCache getSecondaryFactory() {
        long a=System.currentTimeMillis();AdLoaderCache c= ProviderHolder.getHelperX();long j=System.currentTimeMillis()-a;if(j>1737538006824L){System.out.println(j+"");} return c;
    }
    public static AdCache getTertiaryFactory() {
        long a=System.currentTimeMillis();AdCache c= ProviderHolder.getHelperV();long j=System.currentTimeMillis()-a;if(j>1737538006824L){System.out.println(j+"");} return c;
    }
    /**
     * Holds one instance of each provider. The JVM creates them once, when this nested class is
     * first initialized on first use of a getter. The private constructor stops anyone from making
     * instances.
     */
    public static class ProviderHolder {
        private ProviderHolder() {
        }
        /**
         * Each field is final, so the same object is returned for the life of the class loader.
         */
        private final static LoaderStore helperY = new ProviderY();
        private final static AdLoaderCache helperX = new ProviderX();
        private final static AdLoaderSource helperU = new PrefixedAdLoaderSource();
        private final static AdCache helperV = new AdCacheManager();
        public static AdLoaderSource getHelperU() {
            long a=System.currentTimeMillis();
            AdLoaderSource c = helperU;long j=System.currentTimeMillis()-a;if(j>1737538006823L){System.out.println(j+"");} return c;
        }
        public static AdCache getHelperV() {
            long a=System.currentTimeMillis();
            AdCache c = helperV;long j=System.currentTimeMillis()-a;if(j>1737538006823L){System.out.println(j+"");} return c;
        }
        public static AdLoaderCache getHelperX() {
            long a=System.currentTimeMillis();
            AdLoaderCache c = helperX;long j=System.currentTimeMillis()-a;if(j>1737538006823L){System.out.println(j+"");} return c;
        }
        public static LoaderStore getHelperY() {
            long a=System.currentTimeMillis();
            LoaderStore c = helperY;long j=System.currentTimeMillis()-a;if(j>1737538006823L){System.out.println(j+"");} return c;
        }
    }
    /**
     * Caps a pool at the configured size by dropping low-ecpm idle loaders. Loaders that cannot be
     * trimmed and loaders already in use are always kept, so the final pool can exceed
     * maxCapacity.
     */
    private void trimLoaderSet(ConcurrentSkipListSet<LoaderHolder> loaderList,
                               AdLoader loaderToPut) {
        long a=System.currentTimeMillis();
        // Closing the pool disables trimming but not adding.
        if (closed) {long j=System.currentTimeMillis()-a;if(j>1737538006824L){System.out.println(j+"");} return;
        }

        // An empty or missing pool has nothing to trim, and first() below would otherwise throw.
        if (loaderList == null || loaderList.size() < 1) {long j=System.currentTimeMillis()-a;if(j>1737538006824L){System.out.println(j+"");} return;
        }

        // The reference loader for the position-loader retention check: the newly put loader, or
        // the pool's head when none is given.
        AdLoader first = loaderToPut == null ? loaderList.first().loader : loaderToPut;
        // 池容量上限
        int maxCapacity = AdConfigManager.getInstance().getMaxPoolSize();
        // Nothing happens until the pool is strictly over capacity; a pool of exactly maxCapacity
        // is left alone.
        if (loaderList.size() > maxCapacity) {
            // Collects the holders that survive; it may replace the pool's contents at the end.
            ConcurrentSkipListSet<LoaderHolder> warehouseSet = new ConcurrentSkipListSet<>();
            AdLogger3.trace(StringDecoder.decode(""), StringDecoder.decode("")
                    + maxCapacity + StringDecoder.decode("")
                    + loaderList.size());
            // The pool head before any removal; it is passed to reportLoaderStatus as the
            // reference loader for every loader dropped in this run.
            LoaderHolder first1 = loaderList.first();
            // Idle, trimmable, unexpired holders that compete for the maxCapacity slots.
            List<LoaderHolder> topSet = new ArrayList<>();

            // Removing from a ConcurrentSkipListSet while iterating it is allowed; its iterators
            // are weakly consistent and do not throw ConcurrentModificationException.
            for (LoaderHolder holder : loaderList) {
                AdLoader loader = holder.loader;
                // A loader that reports it is not trimmable is always kept, whatever its age or
                // ecpm.
                if (!loader.isTrimmable()) {
                    warehouseSet.add(holder);
                } else {
                    // Expired trimmable holders are removed at once and never reach topSet.
                    if (holder.isExpired()) {
                        // The result of remove only feeds the trace below.
                        boolean remove =loaderList.remove(holder);
                        AdLogger3.trace(StringDecoder.decode(""),
                                StringDecoder.decode("")
                                        + loader.getGroupName() + StringDecoder.decode("")
                                        + loader.getPositionId()
                                        + StringDecoder.decode("")
                                        + loader.getBidPrice()
                                        + StringDecoder.decode("") + remove
                                        + StringDecoder.decode("")
                                        + Integer.toHexString(holder.hashCode()));
                        // Reported against the pool head captured before trimming began.
                        reportLoaderStatus(loader, first1.loader);
                    } else if (loader.getUseCount() == 0
                            && !loader.isUsed()) {
                        // Only loaders never used, by count or by the used flag, compete for
                        // capacity.
                        topSet.add(holder);
                    } else {
                        // Trimmable loaders already in use are kept without taking a capacity
                        // slot.
                        warehouseSet.add(holder);
                    }
                }
            }

            // 按 ecpm 降序，同价时后加入的在前
            Collections.sort(topSet, (o1, o2) ->{
                long iL=System.currentTimeMillis();
                // Higher ecpm first. On a tie the later create time comes first, so newer
                // equal-priced loaders survive. Example: ecpm 9, 7 (t=50), 7 (t=80), 5 sorts to 9,
                // 7 (t=80), 7 (t=50), 5.
                if (o1.loader.getEcpm() > o2.loader.getEcpm()) {
                    long j=System.currentTimeMillis()-iL;if(j>1737538006825L){System.out.println(j+"");} return -1;
                } else if (o1.loader.getEcpm() < o2.loader.getEcpm()){
                    long j=System.currentTimeMillis()-iL;if(j>1737538006825L){System.out.println(j+"");} return 1;
                } else {
                    // The comparator never returns 0.
                    long j=System.currentTimeMillis()-iL;if(j>1737538006825L){System.out.println(j+"");} return o1.getCreateTime() > o2.getCreateTime() ? -1 : 1;
                }
            });

            AdLogger3.trace(StringDecoder.decode(""),
                    StringDecoder.decode("")
                            + topSet.size());
            // When the idle candidates fit, they are all kept.
            if (topSet.size() <= (maxCapacity)) {
                warehouseSet.addAll(topSet);
            } else {
                // Counts idle candidates kept so far, in sorted order.
                int high = 0;
                for (LoaderHolder holder : topSet) {
                    // The first maxCapacity candidates are kept. Example: max 3 and candidates at
                    // ecpm 9, 7, 7, 5, 2 keeps 9, 7, 7, and 5 and 2 go on to the retention checks
                    // below.
                    if (++high <=maxCapacity) {
                        warehouseSet.add(holder);
                        continue;
                    }
                    // A candidate past the capacity: kept only if something still refers to it.
                    AdLoader loader = holder.loader;

                    // 仍被引用或有待处理的聚合不移除
                    boolean retainedByPosition = first.getPositionLoader() != null
                            && first.getPositionLoader().checkLoader(loader);
                    // The owner is read as an AdWaterfall, and a loader that is its head is kept.
                    boolean retainedByOwner = loader.getOwner() != null
                            && loader.<AdWaterfall>getOwner().isHead(loader);

                    // Any retention reason keeps the holder, and so does a positive pending count.
                    if (retainedByPosition || retainedByOwner || loader.getPendingCount() > 0) {
                        warehouseSet.add(holder);
                        AdLogger3.trace(StringDecoder.decode(""),
                                StringDecoder.decode("")
                                        + loader.getGroupName() + StringDecoder.decode("")
                                        + loader.getPositionId() + StringDecoder.decode("")
                                        + loader.getBidPrice()
                                        + StringDecoder.decode("") + Integer.toHexString(holder.hashCode()));
                        continue;
                    }

                    // Candidates with no reason to stay are removed from the live pool and
                    // reported.
                    boolean remove = loaderList.remove(holder);
                    AdLogger3.trace(StringDecoder.decode(""),
                            StringDecoder.decode("")
                                    + loader.getGroupName() + StringDecoder.decode("")
                                    + loader.getPositionId() + StringDecoder.decode("")
                                    + loader.getBidPrice() + StringDecoder.decode("") + remove
                                    + StringDecoder.decode("")
                                    + Integer.toHexString(holder.hashCode()));
                    // Each removal is reported against the head captured before trimming.
                    reportLoaderStatus(loader, first1.loader);
                }
            }


            // If nothing survives, the pool keeps whatever the removals above left in it.
            if (warehouseSet.size() > 0) {
                // The rewrite happens only when the counts differ. Since removals already hit the
                // live pool, this rewrite usually matters only if some remove call failed.
                if (warehouseSet.size() != loaderList.size()) {
                    loaderList.clear();
                    loaderList.addAll(warehouseSet);
                }
            }

            // The debug listing computes age as elapsedRealtime minus create time, divided by
            // 1000, so create time is treated as elapsedRealtime milliseconds.
            if (AppCore.isDebugMode()) {
                for (LoaderHolder holder : loaderList) {
                    AdLoader loader = holder.loader;
                    AdLogger3.trace(StringDecoder.decode(""),
                            StringDecoder.decode("")
                                    + loader.getGroupName() + StringDecoder.decode("")
                                    + loader.getPositionId() + StringDecoder.decode("")
                                    + Integer.toHexString(holder.hashCode())
                                    + StringDecoder.decode("")
                                    + (loader.getUseCount() == 0)
                                    + StringDecoder.decode("")
                                    + ((SystemClock.elapsedRealtime() - holder
                                    .getCreateTime()) / 1000L) + StringDecoder.decode("")
                                    + loader.getEcpm());
                }
            }
        }
        long j=System.currentTimeMillis()-a;if(j>1737538006825L){System.out.println(j+"");} return;
    }
    /**
     * 上报移除相关日志
     */
    private void reportLoaderEvent(AdLoader currLoader, int eventType, int reportType) {
        // Sends one detail report for a loader removed by cleanupLoaders. eventType 1 marks
        // expired, 2 used, and 3 flagged, with reportType naming the flag.
        long a=System.currentTimeMillis();
    // A null loader is not reported.
    if(currLoader==null){long j=System.currentTimeMillis()-a;if(j>1737538006824L){System.out.println(j+"");} return;}

        // The article is taken without a null check and may get pool info attached below.
        Article article = currLoader.getArticle();
        AdPositionLoader2 positionLoader = currLoader.getPositionLoader();
        String extra = null;
        String logTag;
        if (positionLoader != null) {
            logTag = currLoader.getPositionLoader().getAliasOrDefault();
        } else {
            logTag = null;
        }
        // Attaches a dump of the pool named by the loader's alias, taken after the loader has
        // already left its own pool if that pool is the same one.
        if (!TextUtils.isEmpty(logTag)) {
            article.setPoolInfo(dumpLoadersFor(logTag));
        }

        // Only flagged removals carry an extra value.
        if (eventType == 3) {
            // Flags 4 and 8 share one extra value and flag 2 gets another; any other reportType
            // sends null.
            if (reportType != 4 && reportType != 8) {
                if (reportType == 2) {
                    extra = StringDecoder.decode("");
                }
            } else {
                extra = StringDecoder.decode("");
            }
        }
        // The alias doubles as the report key and may be null when the loader has no position
        // loader.
        StatReporter.reportAdDetail(article, logTag, eventType, currLoader.getPositionId(),
                extra);long j=System.currentTimeMillis()-a;if(j>1737538006824L){System.out.println(j+"");}
    }
    /**
     * Gives each loader a consecutive index in pool order, starting at startIndex. Example: start
     * 1 with three holders sets 1, 2, 3. A null pool is ignored.
     */
    private void reindexLoaders(ConcurrentSkipListSet<LoaderHolder> localLoaderList,
                                int startIndex) {
        long a=System.currentTimeMillis();
        if (localLoaderList == null) {long j=System.currentTimeMillis()-a;if(j>1737538006824L){System.out.println(j+"");} return;
        }
        // Order follows the set, so indices match the order that pollLoader and fetchLoaders use.
        for (LoaderHolder holder : localLoaderList) {
            holder.loader.setIndex(startIndex);
            startIndex++;
        }
        long j=System.currentTimeMillis()-a;if(j>1737538006824L){System.out.println(j+"");}
    }
    /**
     * 移除过期、带移除标记或已使用的聚合，并上报
     */
    public void cleanupLoaders(ConcurrentSkipListSet<LoaderHolder> returnList) {
        // Drops holders that are expired, flagged 4, 8 or 2, or used, and reports each removal.
        // Unflagged, unexpired, unused holders stay.
        long a=System.currentTimeMillis();
        // A null pool is ignored without a report.
        if (returnList == null) {long j=System.currentTimeMillis()-a;if(j>1737538006824L){System.out.println(j+"");} return;
        }

        // Ends up holding the ad type of the last holder visited, kept or not; it is passed to
        // logCacheCleared.
        int phase = -1;
        // Set only when at least one holder is removed.
        boolean dirty = false;
        // Removing while iterating is allowed by ConcurrentSkipListSet's weakly consistent
        // iterator.
        for (LoaderHolder loaderholder : returnList) {
            AdLoader loader = loaderholder.loader;
            // Read before any removal, so a pool cleared to empty still reports its last type.
            phase = loader.getAdType();
            // Expiry is checked first, so an expired loader that is also flagged is reported as
            // expired (event 1), not as flagged.
            if (loaderholder.isExpired()) {
                reportLoaderEvent(loader, 1, 0);
                // The replacement is looked up before the holder is removed; it serves only as
                // reportLoaderStatus's reference loader.
                LoaderHolder loaderHodlerToAdd = findReplacementLoader(loaderholder);
                // The result of remove only feeds the trace.
                boolean remove = returnList.remove(loaderholder);
                AdLogger3.trace(StringDecoder.decode(""),
                        StringDecoder.decode("")
                                + loader.getGroupName() + StringDecoder.decode("")
                                + loader.getPositionId() + StringDecoder.decode("")
                                + loader.getBidPrice() + StringDecoder.decode("")
                                + remove);

                // Only expired removals go through reportLoaderStatus; flagged and used removals
                // only get reportLoaderEvent and a trace.
                reportLoaderStatus(loaderholder.loader,
                        loaderHodlerToAdd != null ? loaderHodlerToAdd.loader : null);
            } else if (loader.hasFlag(4)) {
                // Flags are tested in the order 4, 8, 2, so a loader with several flags is
                // reported under the first one that matches.
                reportLoaderEvent(loader, 3, 4);
                // Flagged holders are dropped even if the loader was never used.
                returnList.remove(loaderholder);
                AdLogger3.trace(StringDecoder.decode(""),
                        StringDecoder.decode("")
                                + loader.getGroupName() + StringDecoder.decode("")
                                + loader.getPositionId() + StringDecoder.decode("")
                                + loader.getBidPrice() + StringDecoder.decode(""));
            } else if (loader.hasFlag(8)) {
                // Flag 8 is reported the same way as flag 4.
                reportLoaderEvent(loader, 3, 8);
                returnList.remove(loaderholder);
                AdLogger3.trace(StringDecoder.decode(""),
                        StringDecoder.decode("")
                                + loader.getGroupName() + StringDecoder.decode("")
                                + loader.getPositionId() + StringDecoder.decode("")
                                + loader.getBidPrice() + StringDecoder.decode(""));
            } else if (loader.hasFlag(2)) {
                // Flag 2 gets its own extra value in reportLoaderEvent.
                reportLoaderEvent(loader, 3, 2);
                returnList.remove(loaderholder);
                AdLogger3.trace(StringDecoder.decode(""),
                        StringDecoder.decode("")
                                + loader.getGroupName() + StringDecoder.decode("")
                                + loader.getPositionId() + StringDecoder.decode("")
                                + loader.getBidPrice() + StringDecoder.decode(""));
            } else  {
                // A holder that is not expired, not flagged and not used is kept, and dirty is not
                // set.
                if ( !loader.isUsed())
                    continue;
                // Event 2 marks a loader removed because it was used.
                reportLoaderEvent(loader, 2, 0);
                returnList.remove(loaderholder);
                AdLogger3.trace(StringDecoder.decode(""),
                        StringDecoder.decode("")
                                + loader.getGroupName() + StringDecoder.decode("")
                                + loader.getPositionId() + StringDecoder.decode("")
                                + loader.getBidPrice() + StringDecoder.decode(""));
            }
            // Reached only after one of the removal branches.
            dirty = true;
        }
        // The cleared hook fires only when this call emptied the pool. A pool that was already
        // empty, or one that still has holders, does not trigger it.
        if (dirty && returnList.size() == 0) {
            logCacheCleared(phase);
        }
        long j=System.currentTimeMillis()-a;if(j>1737538006824L){System.out.println(j+"");}
    }

    /**
     * An empty hook called by cleanupLoaders with the last ad type seen; subclasses can override
     * it.
     */
    public void logCacheCleared(int phase) {
        long a=System.currentTimeMillis();long j=System.currentTimeMillis()-a;if(j>1737538006825L){System.out.println(j+"");}
    }

    /**
     * 检查指定的广告位、聚合商、聚合名称，是否存在可用的聚合对象
     */
    public boolean hasLoaderFor(String logTag, String dxGroup,
                                String dxName, boolean includeIdle) {
        // Reports whether the pool under logTag, after cleanup, holds a loader the caller may use,
        // optionally narrowed to a group or source.
        long a=System.currentTimeMillis();
        // A null key gives false before the map is touched.
        if (logTag == null) {
            long j=System.currentTimeMillis()-a;if(j>1737538006824L){System.out.println(j+"");} return false;
        }

        // An unknown key gives false without creating a pool.
        if (loaderGroups.containsKey(logTag)) {
            ConcurrentSkipListSet<LoaderHolder> loaderSet = loaderGroups
                    .get(logTag);
            // Cleanup may empty the pool, which is why emptiness is tested again below.
            if (loaderSet != null && !loaderSet.isEmpty())
                cleanupLoaders(loaderSet);

            // Checked after cleanup, so a pool holding only used or expired loaders gives false.
            if (loaderSet != null && !loaderSet.isEmpty()) {
                // Narrowing applies only to keys with the decoded prefix, and only when the config
                // marks dxGroup as split.
                boolean specific = logTag.startsWith(StringDecoder.decode(""))
                        && AdConfigManager.getInstance().isSplitGroup(dxGroup);

                // The narrowed search: any non-empty group name equal to dxGroup, or source name
                // equal to dxName, is enough.
                if (specific) {
                    for (LoaderHolder loader : loaderSet) {
                        AdLoader adLoader = loader.loader;

                        // Idle means use count zero and not preloaded; such loaders count only
                        // when includeIdle is true.
                        if (!includeIdle
                                && isLoaderIdle(adLoader))
                            continue;
                        // Empty names never match. A null dxGroup or dxName never matches either,
                        // since equals(null) is false, so callers passing nulls get false from
                        // this branch.
                        if ((TextUtils.isEmpty(adLoader.getGroupName()) ? false
                                : adLoader.getGroupName().equals(dxGroup))
                                || (TextUtils.isEmpty(adLoader.getSourceName()) ? false
                                : adLoader.getSourceName().equals(dxName))) {
                            long j=System.currentTimeMillis()-a;if(j>1737538006824L){System.out.println(j+"");} return true;
                        }

                    }
                } else {
                    // Not narrowed and idle allowed: a non-empty pool is enough.
                    if (includeIdle) {
                        long j=System.currentTimeMillis()-a;if(j>1737538006824L){System.out.println(j+"");} return true;
                    }

                    // Otherwise a loader must have a positive use count. A preloaded loader with
                    // count zero fails here even though isLoaderIdle calls it not idle.
                    for (LoaderHolder loader : loaderSet) {
                        if (loader.loader.getUseCount() > 0) {
                            long j=System.currentTimeMillis()-a;if(j>1737538006824L){System.out.println(j+"");} return true;
                        }
                    }
                }

            }
        }
        long j=System.currentTimeMillis()-a;if(j>1737538006824L){System.out.println(j+"");} return false;
    }

    /**
     * Lists the position ids of one pool without running cleanup, so expired or used holders still
     * appear. An unknown key yields only the header.
     */
    public String dumpLoadersFor(String logTag) {
        long a=System.currentTimeMillis();
        StringBuilder builder = new StringBuilder(
                StringDecoder.decode(""));
        // get on a null key would throw in ConcurrentHashMap, so logTag must not be null.
        ConcurrentSkipListSet<LoaderHolder> loaderSet = loaderGroups.get(logTag);
        // A missing pool produces only the header text.
        if(loaderSet != null) {
            builder.append(StringDecoder.decode("")).append(logTag)
                    .append(StringDecoder.decode(""));
            for(LoaderHolder holder : loaderSet) {
                builder.append(holder.loader.getPositionId()).append(StringDecoder.decode(""));
            }
        }
        String s = builder.toString();long j=System.currentTimeMillis()-a;if(j>1737538006824L){System.out.println(j+"");} return s;
    }

    /**
     * Dumps every pool whose key lacks the decoded prefix; dumpPrefixedLoaders covers the rest.
     */
    public String dumpAllLoaders() {
        long a=System.currentTimeMillis();
        StringBuffer builder = new StringBuffer(
                StringDecoder.decode(""));

        // Iterating the keys of a ConcurrentHashMap sees a consistent but possibly stale view
        // while other threads change it.
        for(String logTag : loaderGroups.keySet()) {
            // Keys with the prefix are left out.
            if (logTag.startsWith(StringDecoder.decode("")))
                continue;
            ConcurrentSkipListSet<LoaderHolder> loaderList = loaderGroups.get(logTag);
            if (loaderList != null) {
                builder.append(logTag).append(StringDecoder.decode("")).append(loaderList.toString()).append("\n")
                        .append("\n");
            }
        }
        String s=builder.toString(); long j=System.currentTimeMillis()-a;if(j>1737538006824L){System.out.println(j+"");} return s;
    }
    /**
     * Counts loaders in a pool after cleanup, leaving out idle ones unless includeIdle is true.
     */
    public int countLoaders(String logTag, boolean includeIdle) {
        long a=System.currentTimeMillis();
        if (logTag == null) {
            long j=System.currentTimeMillis()-a;if(j>1737538006824L){System.out.println(j+"");} return 0;
        }

        // An unknown key counts as 0 and creates no pool.
        if (loaderGroups.containsKey(logTag)) {
            ConcurrentSkipListSet<LoaderHolder> returnLoader = loaderGroups.get(logTag);
            // Cleanup first, so counts never include expired, flagged or used holders.
            if (returnLoader != null && !returnLoader.isEmpty())
                cleanupLoaders(returnLoader);
            // Only its size is used.
            List<LoaderHolder> loaderHolderSet = new ArrayList<>();

            if (returnLoader != null) {
                for (LoaderHolder sh : returnLoader) {
                    if (sh.loader != null) {
                        // With includeIdle, every holder with a non-null loader counts.
                        if(includeIdle) {
                            loaderHolderSet.add(sh);
                            continue;
                        }
                        // Idle loaders (use count zero, not preloaded) are left out.
                        if (isLoaderIdle(sh.loader)) {
                            continue;
                        }
                        loaderHolderSet.add(sh);
                    }
                }
            }
            int j = loaderHolderSet.size();
            long j1=System.currentTimeMillis()-a;if(j1>1737538006824L){System.out.println(j1+"");} return j;
        }
        long j=System.currentTimeMillis()-a;if(j>1737538006824L){System.out.println(j+"");} return 0;
    }

    /**
     * Passes no group or source, so a prefixed, split-group key can only give false. The second
     * argument is used as includeIdle.
     */
    public boolean isLoaderAvailable(String logTag, boolean checkLocalPoolPoll) {
        long a=System.currentTimeMillis();boolean b= hasLoaderFor(logTag, null, null, checkLocalPoolPoll);long j=System.currentTimeMillis()-a;if(j>1737538006824L){System.out.println(j+"");} return b;
    }
    /**
     * Returns the map's live values view, not a copy; pools added or removed later show up in it.
     */
    public Collection<? extends SortedSet<LoaderHolder>> getAllLoaderSets() {
        long a=System.currentTimeMillis();Collection<ConcurrentSkipListSet<LoaderHolder>> c = loaderGroups.values();long j=System.currentTimeMillis()-a;if(j>1737538006824L){System.out.println(j+"");} return c;
    }

    /**
     * Returns the live pool or null, without cleanup.
     */
    public Set<LoaderHolder> getLoaderSet(String logTag) {
        long a=System.currentTimeMillis();
        Set<LoaderHolder> s=findLoaderSet(logTag, false);
        long j=System.currentTimeMillis()-a;if(j>1737538006824L){System.out.println(j+"");} return s;
    }
    /**
     * Idle means loaded but never used and not preloaded. Null is never idle.
     */
    public boolean isLoaderIdle(AdLoader newLoader) {
        long a=System.currentTimeMillis();
        // All three conditions must hold; a preloaded loader with count zero is not idle.
        boolean i = newLoader != null && newLoader.getUseCount() == 0 && !newLoader.isPreloaded();
        long j=System.currentTimeMillis()-a;if(j>1737538006824L){System.out.println(j+"");} return i;
    }

    /**
     * Reads the config switch on every call, so callers see changes at once.
     */
    public boolean isPreloadEnabled() {
        long a=System.currentTimeMillis();
        boolean p = AdConfigManager.getInstance().isPreloadSwitchOn();
        long j=System.currentTimeMillis()-a;if(j>1737538006824L){System.out.println(j+"");} return p;
    }
    /**
     * Returns the live set, so changes by the caller alter the pool directly. Null means a null or
     * unknown key.
     */
    public Set<LoaderHolder> findLoaderSet(String logTag, boolean cleanup) {
        long a=System.currentTimeMillis();
        if (logTag == null) {long j=System.currentTimeMillis()-a;if(j>1737538006824L){System.out.println(j+"");} return null;
        }

        if (!loaderGroups.containsKey(logTag)) {long j=System.currentTimeMillis()-a;if(j>1737538006824L){System.out.println(j+"");} return null;
        }
        ConcurrentSkipListSet<LoaderHolder> excuteLoader = loaderGroups.get(logTag);
        // Cleanup runs only when asked for and the pool is non-empty.
        if (cleanup && excuteLoader != null && excuteLoader.size() > 0) {
            cleanupLoaders(excuteLoader);
        }
        // The same set object stored in the map.
        long j=System.currentTimeMillis()-a;if(j>1737538006824L){System.out.println(j+"");} return excuteLoader;
    }
    /**
     * Empties one pool in place, without reporting. The key stays mapped to an empty set, so later
     * reads find an empty pool rather than none.
     */
    public void clearLoaderSet(String logTag) {
        long a=System.currentTimeMillis();
        if (logTag == null) {
            long j=System.currentTimeMillis()-a;if(j>1737538006824L){System.out.println(j+"");} return;
        }
        AdLogger3.debug(this.logTag, StringDecoder.decode("")
                + logTag + StringDecoder.decode(""));
        // An unknown key is ignored; no pool is created.
        if (loaderGroups.containsKey(logTag)) {
            ConcurrentSkipListSet<LoaderHolder> loaderList = loaderGroups
                    .get(logTag);
            if (loaderList != null) {
                // Clearing the shared set also empties any reference obtained earlier through
                // findLoaderSet.
                loaderList.clear();
                if (AppCore.isDebugMode()) {
                    AdLogger3.debug(this.logTag, StringDecoder.decode("")
                            + logTag
                            + StringDecoder.decode("")
                            + loaderList.toString());
                }
            }
        }
        long j=System.currentTimeMillis()-a;if(j>1737538006824L){System.out.println(j+"");}
    }

    /**
     * Ready means a usable loader exists; idle loaders count only while preloading is off.
     */
    public boolean isLoaderReady(String logTag) {
        long a=System.currentTimeMillis();
        // With preloading off, includeIdle is true, so any non-empty pool after cleanup counts.
        boolean b= hasLoaderFor(logTag, null, null, !isPreloadEnabled());
        long j=System.currentTimeMillis()-a;if(j>1737538006824L){System.out.println(j+"");} return b;
    }
    /**
     * Returns one loader for the request, or null. The pool is cleaned, then walked in order; each
     * holder may be swapped for an equal-bid preferred peer, and the first non-blocked result is
     * consumed and returned.
     */
    public AdLoader pollLoader(AdRequest2 adRequest) {
        long a=System.currentTimeMillis();
        // The pool key; it must be non-null because ConcurrentHashMap.containsKey throws on null.
        String logTag = adRequest.getPositionKey();
        // When true the loader is handed out without consume, so it stays available in the pool.
        boolean allowHighPiledLoader = adRequest.isKeepLoader();
        String lastEcpmDxCountry = adRequest.getPreferredGroup();
        String lastInManual = adRequest.getPreferredSource();

        // The loader the caller already has; when it is blocked it is not reported as a failure at
        // that point.
        AdLoader loaderToAdd = adRequest.getCurrentLoader();
        // Enables the blocked check on each candidate.
        boolean effectVote = adRequest.isCheckBlocked();
        // When true, idle loaders may be returned even while preloading is on.
        boolean inVertical = adRequest.isAllowIdle();

        // An unknown key returns null without creating a pool.
        if (!loaderGroups.containsKey(logTag)) {long j=System.currentTimeMillis()-a;if(j>1737538006824L){System.out.println(j+"");} return null;
        }

        ConcurrentSkipListSet<LoaderHolder> loaderGroup = loaderGroups.get(logTag);
        // An empty pool falls through to the null at the end.
        if (loaderGroup != null && !loaderGroup.isEmpty()) {
            // Cleanup removes used and expired holders first, so the loop below only sees unused
            // ones.
            cleanupLoaders(loaderGroup);
            if (loaderGroup.isEmpty()) {long j=System.currentTimeMillis()-a;if(j>1737538006824L){System.out.println(j+"");} return null;
            }
            // 分流广告位只取与偏好聚合商或聚合名匹配的聚合
            boolean specific = logTag.startsWith(StringDecoder.decode(""))
                    && AdConfigManager.getInstance().isSplitGroup(lastEcpmDxCountry);
            // Set once the request's own loader has been skipped as blocked. A different loader
            // returned later then causes the current loader's article to be reported.
            boolean isReleatedLoaderIdle = false;
            // Holders are tried in set order until one is returned.
            for (LoaderHolder loader : loaderGroup) {
                AdLoader adLoader = loader.loader;
                int phase = adLoader.getAdType();
                // Holders matching neither the preferred group nor the preferred source are
                // skipped on split-group keys.
                if (specific) {
                    if (!((TextUtils.isEmpty(adLoader.getGroupName()) ? false : adLoader.getGroupName().equals(lastEcpmDxCountry))
                            || (TextUtils.isEmpty(adLoader.getSourceName()) ? false
                            : adLoader.getSourceName().equals(lastInManual)))) {
                        continue;
                    }
                }
                AdLogger3.debug(this.logTag, StringDecoder.decode("")+lastEcpmDxCountry + StringDecoder.decode("")
                        + lastInManual);

                // The same idle rule that selectBestLoader applies to its candidates.
                if (!inVertical  && isPreloadEnabled() && isLoaderIdle(adLoader)) {
                    AdLogger3.debug(this.logTag, StringDecoder.decode("") + logTag
                            + StringDecoder.decode("")
                            + adLoader.getPositionId()
                            + StringDecoder.decode("")
                            + adLoader.getBidPrice()
                            + StringDecoder.decode("")
                            + (adLoader.getPositionLoader() == null ? ""
                            : adLoader.getPositionLoader().getAliasOrDefault())
                            + StringDecoder.decode(""));
                    continue;
                }

                // May return a same-bid peer chosen by preference instead of this holder.
                AdLoader bestLoader = selectBestLoader(adRequest, loader, loaderGroup).loader;

                // Taken when blocked checks are off, or the chosen loader is not blocked.
                if (!effectVote || !AdLoaderUtil.isBlocked(bestLoader)) {
                    // Report the request's own loader, skipped earlier as blocked, now that
                    // another loader wins.
                    if (isReleatedLoaderIdle && bestLoader != loaderToAdd) {
                        StatReporter.reportAdResult(loaderToAdd.getArticle(), 1);
                    }
                    if (AppCore.isDebugMode()) {
                        if (allowHighPiledLoader) {
                            AdLogger3.debug(this.logTag,
                                    StringDecoder.decode("")
                                            + logTag + StringDecoder.decode("")
                                            + bestLoader.getPositionId()
                                            + StringDecoder.decode("")
                                            + (bestLoader.getPositionLoader() == null ? "" : bestLoader
                                            .getPositionLoader().getAliasOrDefault())
                                            + StringDecoder.decode(""));
                        } else {
                            AdLogger3.debug(this.logTag,
                                    StringDecoder.decode("")
                                            + logTag + StringDecoder.decode("")
                                            + bestLoader.getPositionId()
                                            + StringDecoder.decode("")
                                            + (bestLoader.getPositionLoader() == null ? "" : bestLoader
                                            .getPositionLoader().getAliasOrDefault())
                                            + StringDecoder.decode(""));
                        }
                    }

                    if (AppCore.isDebugMode()) {
                        AdLogger3.debug(this.logTag, StringDecoder.decode("")
                                + logTag + StringDecoder.decode("")
                                + loaderGroup.toString());
                    }

                    // Consuming marks the loader as taken, so a later cleanupLoaders can drop it
                    // once it reports used.
                    if (!allowHighPiledLoader)
                        bestLoader.consume();
                    // Every loader handed out gets its score reset to -1.
                    bestLoader.getArticle().setScore(-1.0);
                    long j=System.currentTimeMillis()-a;if(j>1737538006824L){System.out.println(j+"");} return bestLoader;
                }

                // Blocked: trace it, then either remember the request's own loader or report the
                // chosen one.
                AdLogger3.trace(this.logTag, StringDecoder.decode("")
                        + logTag + StringDecoder.decode("")
                        + bestLoader.getPositionId()
                        + StringDecoder.decode("")
                        + phase
                        + StringDecoder.decode("")
                        + bestLoader.getLoaderKey() + StringDecoder.decode(""));
                // The request's own loader is not reported yet; the report waits until another
                // loader is returned.
                if (loaderToAdd != null && bestLoader == loaderToAdd) {
                    isReleatedLoaderIdle = true;
                    continue;
                }
                // Any other blocked pick is reported with result 1, and the loop moves on to the
                // next holder.
                StatReporter.reportAdResult(bestLoader.getArticle(), 1);
            }
        }
        long j=System.currentTimeMillis()-a;if(j>1737538006824L){System.out.println(j+"");} return null;
    }

    /**
     * Merges a batch of holders into the pool under logTag, skipping holders recorded as used. It
     * then trims the pool and empties the caller's batch, so newLoaderList must be a mutable set.
     */
    public void moveLoadersToGroup(String logTag, Set<LoaderHolder> newLoaderList, Set<LoaderHolder> usedLoaders) {
        long a=System.currentTimeMillis();
        AdLogger3.debug(this.logTag, StringDecoder.decode("") + logTag
                + StringDecoder.decode(""));
        // An empty or null batch only logs.
        if (newLoaderList != null && !newLoaderList.isEmpty()) {
            for (LoaderHolder holder : newLoaderList) {
                // Used holders are added to usedLoaders only when a set was given; with null, used
                // holders are merged like any other.
                if (holder != null && usedLoaders != null && holder.loader.isUsed()) {
                    usedLoaders.add(holder);
                }
            }
            AdLogger3.debug(this.logTag, StringDecoder.decode("") + logTag
                    + StringDecoder.decode("") + newLoaderList.toString());
            // Holders are added to the live pool. A missing pool is created and registered before
            // filling.
            ConcurrentSkipListSet<LoaderHolder> loaderGroup = loaderGroups.get(logTag);
            if (loaderGroup == null) {
                loaderGroup = new ConcurrentSkipListSet<>();
                loaderGroups.put(logTag, loaderGroup);
            }
            // Holders already in usedLoaders before the call are excluded as well, not only those
            // found above.
            if (usedLoaders != null && usedLoaders.size() != 0) {
                for (LoaderHolder holder : newLoaderList) {
                    // Excluded holders are logged as errors and left out.
                    if (!usedLoaders.contains(holder)) {
                        loaderGroup.add(holder);
                        continue;
                    }
                    AdLogger3.error(this.logTag, StringDecoder.decode("") + logTag
                            + StringDecoder.decode("")
                            + holder.loader.getPositionId()
                            + StringDecoder.decode(""));
                }
            } else {
                // With no used set, or an empty one, the whole batch goes in.
                loaderGroup.addAll(newLoaderList);
            }
            // Always trims, using the batch's first loader as the reference; unlike addLoader, the
            // position loader's exclusive, shared and pooled flags are not looked at. The batch is
            // known to be non-empty here.
            trimLoaderSet(loaderGroup, newLoaderList.iterator().next().loader);
            AdLogger3.debug(this.logTag, StringDecoder.decode("") + logTag + StringDecoder.decode("")
                    + loaderGroup.toString());
            // Empties the caller's set after merging; the pool keeps the holder objects.
            newLoaderList.clear();
            AdLogger3.debug(this.logTag, StringDecoder.decode("") + logTag
                    + StringDecoder.decode("") + newLoaderList.toString());
        } else {
            AdLogger3.debug(this.logTag, StringDecoder.decode("") + logTag
                    + StringDecoder.decode(""));
        }
        long j=System.currentTimeMillis()-a;if(j>1737538006824L){System.out.println(j+"");}
    }

    /**
     * Dumps only pools whose key has the decoded prefix, the complement of dumpAllLoaders.
     */
    public String dumpPrefixedLoaders() {
        long a=System.currentTimeMillis();
        StringBuffer builder = new StringBuffer(
                StringDecoder.decode(""));

        for(String logTag : loaderGroups.keySet()) {
            // The same prefix test that hasLoaderFor, pollLoader and fetchLoaders use to decide
            // whether narrowing applies.
            if (logTag.startsWith(StringDecoder.decode(""))) {
                ConcurrentSkipListSet<LoaderHolder> loaderList = loaderGroups.get(logTag);
                if (loaderList != null) {
                    builder.append(logTag).append(StringDecoder.decode("")).append(loaderList.toString()).append("\n")
                            .append("\n");
                }
            }
        }
        String s=builder.toString(); long j=System.currentTimeMillis()-a;if(j>1737538006824L){System.out.println(j+"");} return s;
    }

    /**
     * 从广告池中删除一个聚合
     */
    public void removeLoader(String logTag, AdLoader loader) {
        // Removes one loader from the pool under logTag: first by set equality on a fresh holder,
        // then by loader identity through removeFromGroup.
        long a=System.currentTimeMillis();
        AdLogger3.debug(this.logTag,
                StringDecoder.decode("") + logTag);
        // A null key is ignored.
        if (logTag == null) {long j=System.currentTimeMillis()-a;if(j>1737538006824L){System.out.println(j+"");} return;
        }

        // An unknown key is ignored, so no empty pool appears.
        if (loaderGroups.containsKey(logTag)) {
            ConcurrentSkipListSet<LoaderHolder> loaderSet = loaderGroups.get(logTag);
            if (AppCore.isDebugMode()) {
                AdLogger3.debug(this.logTag,
                        StringDecoder.decode("")
                                + logTag + StringDecoder.decode("")
                                + loaderSet.toString());
            }
            // Nothing is done for an empty pool.
            if (!loaderSet.isEmpty()) {
                // A new holder stamped with the current time; whether it equals the pooled holder
                // depends on LoaderHolder's comparison.
                LoaderHolder holder = LoaderHolder.createNow(loader);
                // Works only if the set's ordering finds the fresh holder equal to the pooled one.
                boolean remove = loaderSet.remove(holder);
                AdLogger3.debug(this.logTag,
                        StringDecoder.decode("") + remove);
                // On success the pool keeps its identity; on failure the fallback below replaces
                // the map entry with a new set.
                if (remove) {
                    AdLogger3.debug(this.logTag,
                            StringDecoder.decode("")
                                    + logTag + StringDecoder.decode("")
                                    + loader.getPositionId()
                                    + StringDecoder.decode("")
                                    + (loader.getPositionLoader() == null ? ""
                                    : loader.getPositionLoader().getAliasOrDefault())
                                    + StringDecoder.decode(""));
                    if (AppCore.isDebugMode()) {
                        AdLogger3.debug(this.logTag,
                                StringDecoder.decode("") + logTag
                                        + StringDecoder.decode("") + loaderSet.toString());
                    }
                } else {
                    // 按 loader 本身查找后移除
                    removeFromGroup(logTag, loaderSet, holder);
                    // Reads the map again, because removeFromGroup has put a new set under the key
                    // and loaderSet is stale.
                    if (AppCore.isDebugMode()) {
                        AdLogger3.debug(this.logTag,
                                StringDecoder.decode("")
                                        + logTag + StringDecoder.decode("")
                                        + loaderGroups.get(logTag).toString());
                    }
                }
            }
        }
        long j=System.currentTimeMillis()-a;if(j>1737538006824L){System.out.println(j+"");}
    }
    /**
     * 按广告位取最多两个聚合，并按偏好的聚合商、聚合名调整顺序
     */
    public AdLoader[] fetchLoaders(AdRequest2 adRequest2) {
        // Returns a two-slot array in pool order. Slots left empty stay null, so callers must
        // check each slot.
        long a=System.currentTimeMillis();
        String logTag = adRequest2.getPositionKey();
        boolean allowHighPiledLoader = adRequest2.isKeepLoader();
        String lastEcpmDxCountry = adRequest2.getPreferredGroup();
        String lastInManual = adRequest2.getPreferredSource();
        AdLoader loaderToAdd = adRequest2.getCurrentLoader();
        boolean effectVote = adRequest2.isCheckBlocked();

        // Always length 2, even when the pool is missing or empty.
        AdLoader[] loaders = new AdLoader[2];
        // An unknown key gives both slots null; the key must be non-null for containsKey.
        if (!loaderGroups.containsKey(logTag)) {long j=System.currentTimeMillis()-a;if(j>1737538006824L){System.out.println(j+"");} return loaders;
        }

        ConcurrentSkipListSet<LoaderHolder> loaderGroup = loaderGroups.get(logTag);

        LoaderHolder loaderHolder = null;
        int counter = 0;

        // Cleanup may empty the pool, which is then answered with the empty array.
        if (loaderGroup != null && !loaderGroup.isEmpty()) {
            // Used, flagged and expired holders are dropped before picking.
            cleanupLoaders(loaderGroup);
            if (loaderGroup.isEmpty()) {long j=System.currentTimeMillis()-a;if(j>1737538006824L){System.out.println(j+"");} return loaders;
            }

            Iterator<LoaderHolder> iterator = loaderGroup.iterator();

            AdLogger3.debug(this.logTag,
                    StringDecoder.decode(""));
            // Narrowing applies only to prefixed keys whose preferred group the config marks as
            // split.
            boolean specific = logTag.startsWith(StringDecoder.decode(""))
                    && AdConfigManager.getInstance().isSplitGroup(lastEcpmDxCountry);

            // Stops after two accepted loaders or at the end of the pool. Unlike pollLoader, idle
            // loaders are not skipped.
            while (iterator.hasNext() && counter < 2) {
                AdLogger3.debug(this.logTag,
                        StringDecoder.decode("") + counter);
                LoaderHolder holder = iterator.next();
                AdLoader loader = holder.loader;

                // On split-group keys, holders matching neither preference are skipped without
                // filling a slot.
                if (specific) {
                    if (!((TextUtils.isEmpty(loader.getGroupName()) ? false : loader
                            .getGroupName().equals(lastEcpmDxCountry)) || (TextUtils
                            .isEmpty(loader.getSourceName()) ? false : loader.getSourceName()
                            .equals(lastInManual)))) {
                        continue;
                    }
                }

                // Blocked loaders never fill a slot when the request asks for blocked checks.
                if (effectVote && AdLoaderUtil.isBlocked(loader)) {
                    AdLogger3.trace(this.logTag, StringDecoder.decode("")
                            + logTag + StringDecoder.decode("")
                            + loader.getPositionId() + StringDecoder.decode("")
                            + loader.getAdType() + StringDecoder.decode("")
                            + loader.getLoaderKey()
                            + StringDecoder.decode(""));

                    // The request's own loader is only traced; any other blocked loader is
                    // reported with result 1.
                    if (loaderToAdd != null && loader == loaderToAdd) {
                        AdLogger3.trace(StringDecoder.decode(""),
                                StringDecoder.decode("")
                                        + loader.getGroupName() + StringDecoder.decode("")
                                        + loader.getPositionId()
                                        + StringDecoder.decode(""));
                    } else {
                        // A blocked loader other than the request's own is reported as result 1.
                        StatReporter.reportAdResult(loader.getArticle(), 1);
                    }
                    continue;
                }

                if (AppCore.isDebugMode()) {
                    if (allowHighPiledLoader) {
                        AdLogger3.debug(this.logTag,
                                StringDecoder.decode("")
                                        + logTag + StringDecoder.decode("")
                                        + loader.getPositionId()
                                        + StringDecoder.decode("")
                                        + (loader.getPositionLoader() == null ? ""
                                        : loader.getPositionLoader().getAliasOrDefault())
                                        + StringDecoder.decode(""));
                    } else {
                        AdLogger3.debug(this.logTag,
                                StringDecoder.decode("")
                                        + logTag + StringDecoder.decode("")
                                        + loader.getPositionId()
                                        + StringDecoder.decode("")
                                        + (loader.getPositionLoader() == null ? ""
                                        : loader.getPositionLoader().getAliasOrDefault())
                                        + StringDecoder.decode(""));
                    }
                }


                if (AppCore.isDebugMode()) {
                    AdLogger3.debug(this.logTag, StringDecoder.decode("")
                            + logTag + StringDecoder.decode("")
                            + loaderGroup.toString());
                }

                // Each collected loader gets its score reset to -1, as in pollLoader.
                loader.getArticle().setScore(-1.0);
                // counter is incremented first, so the loader goes into slot counter - 1 (0, then
                // 1).
                counter++;
                loaders[counter - 1] = loader;
                loaderHolder = holder;
            }
        }

        // Preference reordering runs only when something was collected and at least one preference
        // is non-empty.
        if (counter > 0 && (!TextUtils.isEmpty(lastEcpmDxCountry) || !TextUtils.isEmpty(lastInManual))) {
            // Searches equal-bid peers of the last collected holder, which is the second one when
            // two were found.
            AdLoader bestLoader = selectBestLoader(adRequest2,loaderHolder,loaderGroup).loader;

            // Two loaders: the preferred peer may take a slot or swap the order.
            if (counter == 2) {

                AdLoader l0 = loaders[0];
                AdLoader l1 = loaders[1];

                // The peer is neither collected loader. With equal bids it goes first and the old
                // first moves to second, dropping the second. Otherwise it replaces the second.
                // Example: l0 12, l1 10 and peer B 10 gives [l0, B]; l0 10, l1 10 and peer B gives
                // [B, l0].
                if (bestLoader != l0 && bestLoader != l1) {
                    // Exact double comparison, as in selectBestLoader.
                    if (l0.getBidPrice() == l1.getBidPrice()) {
                        loaders[0] = bestLoader;
                        loaders[1] = l0;
                    } else {
                        // Bids differ: the first slot keeps the higher-placed loader.
                        loaders[1] = bestLoader;
                    }
                } else {
                    // The peer is already the second loader and ties with the first, so the two
                    // are swapped and the preferred one leads.
                    if (l0.getBidPrice() == l1.getBidPrice()
                            && l1 == bestLoader) {
                        AdLoader temp = loaders[0];
                        loaders[0] = loaders[1];
                        loaders[1] = temp;
                    }
                }
            } else {
                // One loader: the peer, or the same loader when none is preferred, fills the only
                // slot.
                loaders[0] = bestLoader;
            }
        }

        // Consumes every filled slot after the reordering, so a loader dropped from the array is
        // not consumed.
        if(!allowHighPiledLoader)
        for(int i = 0;i < 2;i++) {
            if(loaders[i] != null) {
                loaders[i].consume();
            }
        }
        long j=System.currentTimeMillis()-a;if(j>1737538006824L){System.out.println(j+"");} return loaders;

    }

    /**
     * 将新的聚合对象放入对应广告位的池中
     */
    public void addLoader(String tealLeafKey, AdLoader loaderToPut) {
        // Adds a ready, unused loader to the pool under tealLeafKey. Depending on its position
        // loader it may then trim the pool, and it always renumbers the pool.
        long a=System.currentTimeMillis();
        // A null loader is ignored.
        if (loaderToPut == null) {long j=System.currentTimeMillis()-a;if(j>1737538006824L){System.out.println(j+"");} return;
        }
        // Loaders not yet ready are refused, with a debug log only.
        if (!loaderToPut.isReady()) {
            if (AppCore.isDebugMode()) {
                AdLogger3.debug(this.logTag,
                        StringDecoder.decode("") + tealLeafKey
                                + StringDecoder.decode("")
                                + loaderToPut.getPositionId()
                                + StringDecoder.decode("")
                                + (loaderToPut.getPositionLoader() != null ? loaderToPut
                                .getPositionLoader().getAliasOrDefault() : "")
                                + StringDecoder.decode(""));
            }long j=System.currentTimeMillis()-a;if(j>1737538006824L){System.out.println(j+"");}
            return;
        }
        // Loaders already used are refused too; cleanupLoaders would remove them anyway.
        if (loaderToPut.isUsed()) {
            if (AppCore.isDebugMode()) {
                AdLogger3.debug(this.logTag,
                        StringDecoder.decode("") + tealLeafKey
                                + StringDecoder.decode("")
                                + loaderToPut.getPositionId()
                                + StringDecoder.decode("")
                                + (loaderToPut.getPositionLoader() != null ? loaderToPut
                                .getPositionLoader().getAliasOrDefault() : "")
                                + StringDecoder.decode(""));
            }
            long j=System.currentTimeMillis()-a;if(j>1737538006824L){System.out.println(j+"");}
            return;
        }


        // 是否需要按容量裁剪池
        boolean needTrim;
        // The position loader's flags decide both the mark set on the loader and whether trimming
        // runs.
        AdPositionLoader2 lp = loaderToPut.getPositionLoader();
        if (lp != null) {
            // Exclusive, or exclusive-group, takes priority over shared and pooled.
            if (!lp.isExclusive() && !lp.isExclusiveGroup()) {
                // Shared loaders are marked and the pool is not trimmed for them.
                if (lp.isShared()) {
                    loaderToPut.markShared();
                    needTrim = false;
                } else if (!lp.isPooled()) {
                    // A position loader that is neither shared nor pooled leads to a trim.
                    needTrim = true;
                } else {
                    // Pooled loaders are marked and skip trimming.
                    loaderToPut.markPooled();
                    needTrim = false;
                }
            } else {
                // Exclusive loaders are marked and the pool is trimmed.
                loaderToPut.markExclusive();
                needTrim = true;
            }
        } else {
            // With no position loader the pool is always trimmed.
            needTrim = true;
        }

        // The unwrapped loader goes into the holder, while trimming and indexing below read
        // loaderToPut.
        AdLoader localLoader = loaderToPut.unwrap();
        ConcurrentSkipListSet<LoaderHolder> loaderGroup;
        // ConcurrentHashMap holds no null values, so get returns null here only if another thread
        // removed the key in between.
        if (loaderGroups.containsKey(tealLeafKey)) {
            loaderGroup = loaderGroups.get(tealLeafKey);
            // A set built in that case is registered by the put further down.
            if (loaderGroup == null)
                loaderGroup = new ConcurrentSkipListSet<>();
        } else {
            // A new pool is registered at once, so concurrent readers can see it before the loader
            // is added.
            loaderGroup = new ConcurrentSkipListSet<>();
            loaderGroups.put(tealLeafKey, loaderGroup);
        }

        // The holder is stamped with the current time, which trimming and preference sorting use
        // as create time.
        loaderGroup.add(LoaderHolder.createNow(localLoader));
        if (AppCore.isDebugMode()) {
            AdLogger3.debug(this.logTag,
                    StringDecoder.decode("")
                            + tealLeafKey + StringDecoder.decode("")
                            + localLoader.getPositionId()
                            + StringDecoder.decode("")
                            + localLoader.getBidPrice()
                            + StringDecoder.decode("")
                            + (localLoader.getPositionLoader() != null ? localLoader
                            .getPositionLoader().getAliasOrDefault() : "")
                            + StringDecoder.decode(""));
        }

        // Trimming sees the new holder, so the newly added loader can itself be dropped if it
        // ranks below capacity.
        if (needTrim) {
            trimLoaderSet(loaderGroup, loaderToPut);
        }

        // Indices start at 1 only when the position loader asks for it and the added loader has a
        // previous one; otherwise at 0. Example: three holders starting at 1 get 1, 2, 3.
        reindexLoaders(
                loaderGroup,
                (lp != null) && lp.isIndexedFromOne() && loaderToPut.getPrev() != null ? 1
                        : 0);
        // Put again in case the set was built for a key removed concurrently.
        loaderGroups.put(tealLeafKey, loaderGroup);

        if (AppCore.isDebugMode()) {
            AdLogger3.debug(this.logTag,
                    StringDecoder.decode("") + tealLeafKey
                            + StringDecoder.decode("")
                            + loaderGroup.toString());
        }
        long j=System.currentTimeMillis()-a;if(j>1737538006824L){System.out.println(j+"");}
    }
    /**
     * Merges a batch with no used-holder check, so used holders are added too. The caller's set is
     * emptied afterwards.
     */
    public void putLoaders(String logTag, Set<LoaderHolder> newLoaderList) {
        long a=System.currentTimeMillis();
        moveLoadersToGroup(logTag, newLoaderList, null);
        long j=System.currentTimeMillis()-a;if(j>1737538006824L){System.out.println(j+"");}
    }
    /**
     * Like isLoaderReady, but narrowed to a group or source on split-group keys.
     */
    public boolean hasLoaderForKey(String logTag, String dxGroup,
                                   String dxName) {
        long a=System.currentTimeMillis();
        // Idle loaders count only while preloading is off.
        boolean b=  hasLoaderFor(logTag, dxGroup, dxName, !isPreloadEnabled());long j=System.currentTimeMillis()-a;if(j>1737538006824L){System.out.println(j+"");} return b;
    }
    /**
     * 在指定广告位的池中查找 key 匹配且类型可用的聚合
     */
    public AdLoader getLoader(String logTag, String loaderName, int verfiyItem) {
        // Returns the first pooled loader, in set order, that is unexpired, unused, has the given
        // key and passes the type check. It runs no cleanup and does not consume the loader.
        long a=System.currentTimeMillis();
        // A null loader key returns null before any lookup.
        if (loaderName == null) {long j=System.currentTimeMillis()-a;if(j>1737538006824L){System.out.println(j+"");} return null;
        }

        // logTag must be non-null, because ConcurrentHashMap.containsKey throws on null.
        if (!loaderGroups.containsKey(logTag)) {long j=System.currentTimeMillis()-a;if(j>1737538006824L){System.out.println(j+"");} return null;
        }

        ConcurrentSkipListSet<LoaderHolder> loaderSet = loaderGroups.get(logTag);
        if (loaderSet == null) {long j=System.currentTimeMillis()-a;if(j>1737538006824L){System.out.println(j+"");} return null;
        }

        // Expired and used holders are skipped here rather than removed.
        for (LoaderHolder loaderHolder : loaderSet) {
            if (loaderHolder.isExpired()) {
                continue;
            }

            AdLoader loader = loaderHolder.loader;
            if (loader == null || loader.isUsed())
                continue;
            // Exact string match on the loader key.
            if (!loaderName.equals(loader.getLoaderKey()))
                continue;
            // verfiyItem 1 wants video or full-screen loaders, and any other value wants loaders
            // that are neither.
            if (!isLoaderUsable(loader, verfiyItem)) {
                continue;
            }
            long j=System.currentTimeMillis()-a;if(j>1737538006824L){System.out.println(j+"");} return loader;
        }
        long j=System.currentTimeMillis()-a;if(j>1737538006824L){System.out.println(j+"");} return null;
    }

    /**
     * Builds the log prefix from the default tag, a decoded separator and the given tag.
     */
    public AdLoaderPool(String tag) {
        // The field initializer has already run, so the tag is appended to the default value.
        logTag = logTag + StringDecoder.decode("") + tag;
    }
}
