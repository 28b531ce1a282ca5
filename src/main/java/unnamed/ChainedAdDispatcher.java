/*
 * Picks which queued ad loader to show for one ad slot, replaces loaders that have gone stale with
 * a fresh candidate, and reports an error when none is left. The shared loader list inherited from
 * AdWaterfallManager is reordered through discardLoader and prependLoader so that its head,
 * returned by getReadyLoader, is always the current candidate. canRequest and showAd both restart
 * themselves after each swap, so every pass checks the new head again. selectWinner lets outside
 * code place a chosen loader at the head of the list. Every method records its own start time and
 * prints the elapsed time only when it is above a fixed threshold.
 */
package unnamed;

import android.app.Activity;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.Iterator;
import java.util.List;

public class ChainedAdDispatcher extends AdWaterfallManager {

    /**
     * Builds posId from adType, the config's position id and maxLoaders; these fields are read
     * after super(config), so they hold what the superclass set, and posId is then the prefix of
     * every log line this class writes.
     */
    public ChainedAdDispatcher(AdConfig config) {
        super(config);
        StringBuilder sb = new StringBuilder(StringDecoder.decode(""));
        sb.append(adType);
        sb.append(StringDecoder.decode(""));
        sb.append(config.getPosId());
        sb.append(StringDecoder.decode(""));
        sb.append(maxLoaders);
        sb.append(StringDecoder.decode(""));
        posId = sb.toString();
    }

    /**
     * Returns the first loader in loaderList that is not expired and for which
     * LoaderHolder.isLoaderAvailable is false. Every entry failing that test is removed from the
     * shared list on the way, so calling this also prunes the pool.
     */
    private AdLoader pollValidLoader() {
long startTime = System.currentTimeMillis();
            List<AdLoader> pool = loaderList;
            // A null or empty pool returns null without touching the iterator.
            if (pool == null || loaderList.size() == 0) {
            long now = System.currentTimeMillis();
long elapsed = now - startTime;
if (elapsed > 1737538006791L){
System.out.println(elapsed+"");
}
return null;
            }
            Iterator<AdLoader> itr = loaderList.iterator();
            try {
                while (itr.hasNext()) {
                    AdLoader item = itr.next();
                    // Removal goes through the iterator; removing straight from loaderList inside
                    // this loop would make the iterator throw ConcurrentModificationException.
                    if (item.isExpired() || LoaderHolder.isLoaderAvailable(item)) {
                        itr.remove();
                        continue;
                    }
                    long now = System.currentTimeMillis();
                    long elapsed = now - startTime;
                    if (elapsed > 1737538006791L) {
                        System.out.println(elapsed + "");
                    }
                    // The loop stops at the first loader that passes, so entries after it are
                    // neither checked nor pruned.
                    return item;
                }
            } catch (Exception e) {
                // a failing pool is treated as having no usable loader
            }
            long now = System.currentTimeMillis();
            long elapsed = now - startTime;
            if (elapsed > 1737538006791L) {
                System.out.println(elapsed + "");
            }
            return null;
    }

    /**
     * Answers whether the head loader can serve a request. With no head it returns false. A head
     * that is neither cached, loaded nor priority returns true at once. Otherwise the head must be
     * unexpired and fail isLoaderAvailable, or it is swapped for getLoader's replacement and the
     * check runs again.
     */
    @Override
    public boolean canRequest() {
long startTime = System.currentTimeMillis();
        AdLoader loader = getReadyLoader();
        if (loader != null) {
            // Only cached, loaded or priority loaders are checked for staleness; any other head
            // counts as requestable with no check.
            if (loader.isCached() || loader.isLoaded() || loader.isPriority()) {
                if (!loader.isExpired() && !LoaderHolder.isLoaderAvailable(loader)) {
                    long now = System.currentTimeMillis();
                    long elapsed = now - startTime;
                    if (elapsed > 1737538006791L) {
                        System.out.println(elapsed + "");
                    }
                    return true;
                }
                // The replacement is asked for with the same priority flag as the loader it
                // replaces.
                AdLoader nextLoader = getLoader(loader.isPriority());
                if (nextLoader != null) {
                    StringBuilder sb = new StringBuilder(posId);
                    sb.append(StringDecoder.decode(""));
                    sb.append(nextLoader.getSourceTag());
                    AdLogger.log(logTag, sb.toString(), debug);
                    logBuffer.append(StringDecoder.decode(""));
                    // The stale head is discarded before the replacement is prepended, so the
                    // recursive call sees the replacement as head. It recurses once per swap and
                    // stops when a head passes or getLoader returns null.
                    discardLoader(loader);
                    prependLoader(nextLoader);
                    boolean result = canRequest();
long elapsed = System.currentTimeMillis() - startTime;
if (elapsed > 1737538006791L) {
System.out.println(elapsed+"");
}
return result;
                }
                long now = System.currentTimeMillis();
long elapsed = now - startTime;
if (elapsed > 1737538006791L) {
System.out.println(elapsed+"");
}
return false;
            } else {
                long now = System.currentTimeMillis();
long elapsed = now - startTime;
if (elapsed > 1737538006791L) {
System.out.println(elapsed+"");
}
return true;
            }
        }
        long now = System.currentTimeMillis();
long elapsed = now - startTime;
if (elapsed > 1737538006791L) {
System.out.println(elapsed+"");
}
return false;
    }

    /**
     * Shows the head loader. If it is stale it is replaced and showAd restarts. Otherwise it is
     * matched against a pooled rival to pick a winner, and that winner's loader is shown or the
     * failure reported.
     */
    @Override
    public void showAd(Activity activity, int count) {
long startTime = System.currentTimeMillis();
        StringBuilder sb = new StringBuilder(posId);
        sb.append(StringDecoder.decode(""));
        AdLogger.log(logTag, sb.toString(), debug);
        // With no head, the first of AdLoaderSelector's top loaders for adType is taken, marked as
        // requesting and put at the head.
        AdLoader oldLoader = getReadyLoader();
        AdLoader newLoader = null;
        if (oldLoader == null) {
            AdLoader[] loaders = AdLoaderSelector.selectTopLoaders(adType, loaderManager, null, true, false);
            if (loaders.length > 0) {
                oldLoader = loaders[0];
            }
            if (oldLoader != null) {
                requesting = true;
                prependLoader(oldLoader);
            } else {
                StringBuilder sb1 = new StringBuilder(posId);
                sb1.append(StringDecoder.decode(""));
                AdLogger2.logError(logTag, sb1.toString());
            }
        }

        // Run before any staleness check, so the pool is pruned and a fallback candidate is ready
        // whichever branch follows.
        newLoader = pollValidLoader();
        if (oldLoader != null) {
            oldLoader.setOwner(this);
            StringBuilder sb2 = new StringBuilder(posId);
            sb2.append(StringDecoder.decode(""));
            AdLogger.log(logTag, sb2.toString(), debug);
            // isSupplyValid starts as the expired flag. It is also set when the loader is
            // otherwise fine but a valid preload cache exists for its source and priority and
            // validateLoader accepts it, so that case also sends the loader down the replacement
            // path.
            boolean isSupplyValid = oldLoader.isExpired();
            boolean isAvailable = LoaderHolder.isLoaderAvailable(oldLoader);
            if (!isSupplyValid && !isAvailable) {
                // The last argument is true only when the loader's priority is 0.
                boolean hasCache = AdPreloadManager2.hasValidCache(oldLoader.getSourceInfo().getSourceName(), oldLoader.getPriority(), oldLoader.getPriority() == 0);
                if (hasCache && validateLoader(oldLoader)) {
                    isSupplyValid = true;
                }
            }
            // Either flag makes the current head unusable. createError builds the error from which
            // flags are set, and a replacement is taken from the pool first, then from pollLoader.
            if (isSupplyValid || isAvailable) {
                AdError2 error = createError(oldLoader, isSupplyValid, isAvailable);
                StringBuilder sb3 = new StringBuilder(posId);
                sb3.append(error.getMessage());
                sb3.append(StringDecoder.decode(""));
                sb3.append(oldLoader.getSourceTag());
                AdLogger.log(logTag, sb3.toString(), debug);
                if (newLoader != null) {
                    StringBuilder logBuilder = new StringBuilder(posId);
                    logBuilder.append(StringDecoder.decode(""));
                    logBuilder.append(newLoader.getSourceTag());
                    AdLogger.log(logTag, logBuilder.toString(), debug);
                } else {
                    discardLoader(oldLoader);
                    // pollLoader can hand back the loader just discarded; that is treated as no
                    // replacement so showAd cannot restart on the same stale loader.
                    newLoader = pollLoader(oldLoader.isPriority(), true);
                    if (newLoader == oldLoader) {
                        newLoader = null;
                    }
                    if (newLoader != null) {
                        StringBuilder logBuilder2 = new StringBuilder(posId);
                        logBuilder2.append(StringDecoder.decode(""));
                        logBuilder2.append(newLoader.getSourceTag());
                        AdLogger.log(logTag, logBuilder2.toString(), debug);
                    }
                }
                if (newLoader != null) {
                    logBuffer.append(StringDecoder.decode(""));
                    removeLoader(oldLoader, false);
                    prependLoader(newLoader);
                    // Recursion shows the replacement, now at the head, through the same checks.
                    showAd(activity, count);
                } else {
                    StringBuilder logBuilder3 = new StringBuilder(posId);
                    logBuilder3.append(StringDecoder.decode(""));
                    AdLogger.log(logTag, logBuilder3.toString(), debug);
                    // The failure text passed to reportFailure is the error code and message
                    // joined by a decoded separator. The listener then gets a 503 error carrying
                    // the same message.
                    String errInfo = error.getCode() + StringDecoder.decode("") + error.getMessage();
                    oldLoader.reportFailure(getLoaderManager(), errInfo);
                    dispatchError(new AdError2(503, error.getMessage()));
                }
long elapsed = System.currentTimeMillis() - startTime;
if (elapsed > 1737538006791L) {
System.out.println(elapsed+"");
}
return;
            }
            StringBuilder sb4 = new StringBuilder(posId);
            sb4.append(StringDecoder.decode(""));
            sb4.append(oldLoader.getSourceTag());
            AdLogger2.logInfo(logTag, sb4.toString());
            // isBidding's result is passed to selectLoader or selectLoaders as their rendering
            // flag.
            boolean isRendering = AdLoaderUtil.isBidding(oldLoader);
            AdLoader winner = null;
            // Without the cache, the head and the pooled rival are compared first, and
            // selectLoader then picks at most one winner. With the cache, selectLoaders returns a
            // winner and a second loader as a pair.
            if (!cacheEnabled) {
                int place = compareLoaders(oldLoader, newLoader);
                // A negative compare result moves the rival to the head (discard then prepend) and
                // makes it the loader the rest of the method works on.
                if (place < 0) {
                    logBuffer.append(StringDecoder.decode(""));
                    discardLoader(newLoader);
                    prependLoader(newLoader);
                    oldLoader = newLoader;
                }
                // A non-null winner takes the head. The loader it beat is cached under adUnitId if
                // not already cached, and its ad unit is removed from the loader manager.
                winner = selectLoader(oldLoader, isRendering);
                if (winner != null) {
                    logBuffer.append(StringDecoder.decode(""));
                    discardLoader(oldLoader);
                    prependLoader(winner);
                    if (!oldLoader.isCached()) {
                        cacheLoader(adUnitId, oldLoader);
                        getLoaderManager().removeAdUnit(adUnitId);
                    }
                    StringBuilder sb5 = new StringBuilder(posId);
                    sb5.append(StringDecoder.decode(""));
                    sb5.append(winner.getEcpm());
                    sb5.append(StringDecoder.decode(""));
                    sb5.append(oldLoader.getEcpm());
                    sb5.append(StringDecoder.decode(""));
                    AdLogger2.logInfo(logTag, sb5.toString());
                } else {
                    // With no winner, a loader that shouldReport approves ends the call. The
                    // request flag clears, result 1 is reported, the loader is cached if new or
                    // destroyed if already cached, and the callback gets -500. Any other loader
                    // goes on as its own winner.
                    if (AdLoaderUtil.shouldReport(oldLoader)) {
                        StringDecoder.decode("");
                        StringBuilder sbw = new StringBuilder(posId);
                        sbw.append(StringDecoder.decode(""));
                        AdLogger2.logWarning(logTag, sbw.toString());
                        requesting = false;
                        StatReporter.reportAdResult(oldLoader.getRequestInfo(), 1);
                        if (!oldLoader.isCached()) {
                            cacheLoader(adUnitId, oldLoader);
                            getLoaderManager().removeAdUnit(adUnitId);
                        } else {
                            StringBuilder sb6 = new StringBuilder(posId);
                            sb6.append(StringDecoder.decode(""));
                            AdLogger2.logInfo(logTag, sb6.toString());
                            oldLoader.destroy();
                        }
                        if (callback != null) {
                            callback.onError(new AdError2(-500, StringDecoder.decode("")));
                        }
long elapsed = System.currentTimeMillis() - startTime;
if (elapsed > 1737538006791L) {
System.out.println(elapsed+"");
}
return;
                    } else {
                        StringBuilder sb7 = new StringBuilder(posId);
                        sb7.append(StringDecoder.decode(""));
                        AdLogger2.logInfo(logTag, sb7.toString());
                        winner = oldLoader;
                    }
                }
            } else {
                // Index 0 is the winner and index 1 replaces newLoader, which AdMerger then
                // receives.
                AdLoader[] newNextLoader = selectLoaders(oldLoader, isRendering);
                winner = newNextLoader[0];
                newLoader = newNextLoader[1];
                if (winner == null) {
                    if (AdLoaderUtil.shouldReport(oldLoader)) {
                        StringDecoder.decode("");
                        StringBuilder sbw = new StringBuilder(posId);
                        sbw.append(StringDecoder.decode(""));
                        AdLogger2.logWarning(logTag, sbw.toString());
                        requesting = false;
                        StatReporter.reportAdResult(oldLoader.getRequestInfo(), 1);
                        if (!oldLoader.isCached()) {
                            cacheLoader(adUnitId, oldLoader);
                            getLoaderManager().removeAdUnit(adUnitId);
                        } else {
                            StringBuilder sb8 = new StringBuilder(posId);
                            sb8.append(StringDecoder.decode(""));
                            AdLogger2.logInfo(logTag, sb8.toString());
                            oldLoader.destroy();
                        }
                        if (callback != null) {
                            callback.onError(new AdError2(-500, StringDecoder.decode("")));
                        }
long elapsed = System.currentTimeMillis() - startTime;
if (elapsed > 1737538006791L) {
System.out.println(elapsed+"");
}
return;
                    } else {
                        StringBuilder sb9 = new StringBuilder(posId);
                        sb9.append(StringDecoder.decode(""));
                        AdLogger2.logInfo(logTag, sb9.toString());
                        winner = oldLoader;
                    }
                } else {
                    // A cached loader that lost is destroyed here; one not yet cached is stored
                    // under adUnitId instead, so each losing loader gets exactly one of the two.
                    if (oldLoader.isCached()) {
                        oldLoader.destroy();
                    }
                    logBuffer.append(StringDecoder.decode(""));
                    discardLoader(oldLoader);
                    prependLoader(winner);
                    if (!oldLoader.isCached()) {
                        cacheLoader(adUnitId, oldLoader);
                        getLoaderManager().removeAdUnit(adUnitId);
                    }
                    if (AdLoaderUtil.shouldReport(oldLoader)) {
                        StatReporter.reportAdResult(oldLoader.getRequestInfo(), 1);
                    }
                    StringBuilder sbc = new StringBuilder(posId);
                    sbc.append(StringDecoder.decode(""));
                    sbc.append(winner.getEcpm());
                    sbc.append(StringDecoder.decode(""));
                    sbc.append(oldLoader.getEcpm());
                    sbc.append(StringDecoder.decode(""));
                    AdLogger2.logInfo(logTag, sbc.toString());
                }
                // Merging, like showing below, happens only while the winner's price is not above
                // the loader manager's limit.
                if (loaderManager != null && !loaderManager.isPriceAboveLimit(null, winner)) {
                    AdMerger.merge(winner, oldLoader, newLoader);
                }
            }
            // A new loader is built from the winner with this dispatcher's context, strategy,
            // params and callback; it is owned by this dispatcher and shown. A winner above the
            // price limit, or a missing manager, goes to dispatchFailureAsync.
            if (loaderManager != null && !loaderManager.isPriceAboveLimit(null, winner)) {
                AdLoader cacheLoader = winner.createLoaderFor(context, getLoaderManager(), strategy, adParams, callback);
                cacheLoader.setOwner(this);
                cacheLoader.show(activity, count);
            } else {
                dispatchFailureAsync(winner);
            }
        } else {
            // No loader was found at all. The error is 500, or 509 when the loader manager still
            // reports adUnitId as valid.
            StringBuilder sb10 = new StringBuilder(posId);
            sb10.append(StringDecoder.decode(""));
            AdLogger.log(logTag, sb10.toString(), debug);
            requesting = false;
            int errCode = 500;
            String errMsg = StringDecoder.decode("");
            if (getLoaderManager().isValid(adUnitId)) {
                errCode = 509;
                errMsg = StringDecoder.decode("");
            }
            dispatchError(new AdError2(errCode, errMsg));
        }
long elapsed = System.currentTimeMillis() - startTime;
if (elapsed > 1737538006791L) {
System.out.println(elapsed+"");
}
    }

    /**
     * Makes loader the new head and takes replaced off the list of whichever waterfall owns it.
     * Both end up cached under adUnitId unless already cached.
     */
    @Override
    public void selectWinner(AdLoader loader, AdLoader replaced) {
long startTime = System.currentTimeMillis();
        // The owner is cast to AdWaterfall, so each owner set through setOwner must be one.
        if (replaced != null) {
            if (replaced.getOwner() != null) {
                logBuffer.append(StringDecoder.decode(""));
                ((AdWaterfall) replaced.getOwner()).discardLoader(replaced);
            }
            if (!replaced.isCached()) {
                cacheLoader(adUnitId, replaced);
            }
        }
        // Only a loader not yet cached is moved to the head; an already cached one is left where
        // it is.
        if (!loader.isCached()) {
            logBuffer.append(StringDecoder.decode(""));
            discardLoader(loader);
            cacheLoader(adUnitId, loader);
            prependLoader(loader);
        }
long elapsed = System.currentTimeMillis() - startTime;
if (elapsed > 1737538006790L) {
System.out.println(elapsed+"");
}
    }
}
