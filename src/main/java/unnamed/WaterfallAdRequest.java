/*
 * Decides which ad loader a waterfall chain should show, then shows it or reports an error.
 * requestAd takes the chain's pending loader, or asks AdLoaderSelector for one, and rejects it if
 * it is expired or flagged by LoaderHolder, swapping in a queued replacement. A loader that passes
 * is compared with alternatives through selectLoader or selectLoaders, depending on cacheEnabled,
 * and the winner is turned into a display loader and shown. When no loader exists, control passes
 * to the parent chain or ends in an error callback. canRequest repeats the same expiry swap to
 * answer whether a show can go ahead.
 */
package unnamed;

import android.app.Activity;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.List;

public class WaterfallAdRequest extends AbstractAdChain {

    public WaterfallAdRequest(AdConfig config) {
        super(config);
        // posId joins adType, the slot id and maxLoaders and is the prefix of every log line this
        // chain writes.
        posId = StringDecoder.decode("") + adType + StringDecoder.decode("") + config.getSlotId() + StringDecoder.decode("") + maxLoaders + StringDecoder.decode("");
    }

    /**
     * Static and given the chain explicitly, because showAd passes this and the retry path calls
     * chain.showAd, which re-enters here with a new loader at the head of the chain.
     */
    public static void requestAd(AbstractAdChain chain, final Activity activity, final int containerId) {
        AdLogger3.logDebug(chain.logTag, chain.posId + StringDecoder.decode(""));
        
        AdLoader loader = chain.fetchLoader(true);
        
        // Highest-ranked loader already queued in the list
        AdLoader bestLoader = selectBestLoader(chain.loaderList);
        
        // Clear the manager's entry for this chain while loaders are queued
        if (chain.loaderList.size() > 0) {
            chain.getLoaderManager().removeAdUnit(chain.adUnitId);
        }

        if (loader == null) {
            // No pending loader: ask the selector for one
            AdLoader[] directLoaders = AdLoaderSelector.selectTopLoaders(chain.adType, chain.loaderManager, null, true, false);
            // Only the first selected loader is used, and an empty array leaves loader null.
            if (directLoaders.length > 0) {
                loader = directLoaders[0];
            }
            
            if (loader != null) {
                // filled is set true only when a selector-supplied loader is adopted; the failure
                // paths below reset it to false.
                chain.filled = true;
                chain.prependLoader(loader);
            } else {
                AdLogger3.logDebug(chain.logTag, chain.posId + StringDecoder.decode(""));
            }
        }

        if (loader != null) {
            loader.setAdChain(chain);
            AdLogger3.logDebug(chain.logTag, chain.posId + StringDecoder.decode(""));
            
            boolean isExpired = loader.isExpired();
            boolean isAvailable = LoaderHolder.isLoaderAvailable(loader);
            
            // A loader that is neither expired nor flagged can still be forced to count as expired
            // when a valid preload cache exists for its source and validateLoader accepts it; the
            // third argument is true only for priority 0.
            if (!isExpired && !isAvailable && AdPreloadManager2.hasValidCache(
                    loader.getAdSource().getSourceName(),
                    loader.getPriority(),
                    loader.getPriority() == 0
            )) {
                if (chain.validateLoader(loader)) {
                    isExpired = true;
                }
            }
            
            // Either flag means this loader cannot be shown, and the error built from both flags
            // is reused for logging and reporting.
            if (isExpired || isAvailable) {
                AdError2 error = chain.createError(loader, isExpired, isAvailable);
                AdLogger3.logDebug(chain.logTag, chain.posId + error.getMessage() + StringDecoder.decode("") + loader.getLogInfo());
                
                // A queued best loader is taken out of the list to replace the rejected one;
                // otherwise the rejected loader is discarded and pollLoader is asked for another.
                if (bestLoader != null) {
                    chain.loaderList.remove(bestLoader);
                    AdLogger3.logWithBuffer(chain.logTag, chain.posId + StringDecoder.decode("") + bestLoader.getLogInfo(), chain.logBuffer);
                } else {
                    chain.discardLoader(loader);
                    bestLoader = chain.pollLoader(loader.isPreloaded(), true);
                    // If polling hands back the same rejected instance, it is treated as no
                    // replacement, so the chain does not retry the loader it just rejected.
                    if (bestLoader == loader) {
                        bestLoader = null;
                    }
                    if (bestLoader != null) {
                        AdLogger3.logWithBuffer(chain.logTag, chain.posId + StringDecoder.decode("") + bestLoader.getLogInfo(), chain.logBuffer);
                    }
                }
                
                if (bestLoader != null) {
                    AdLogger3.logDebug(chain.logTag, chain.posId + StringDecoder.decode("") + bestLoader.getLogInfo());
                    chain.logBuffer.append(StringDecoder.decode(""));
                    chain.removeLoader(loader, false);
                    chain.prependLoader(bestLoader);
                    // Re-enters requestAd with bestLoader at the head, so the expiry and
                    // availability checks run again on it.
                    chain.showAd(activity, containerId);
                } else {
                    AdLogger3.logDebug(chain.logTag, chain.posId + StringDecoder.decode(""));
                    String uniqueId = error.getErrorCode() + StringDecoder.decode("") + error.getMessage();
                    // uniqueId is the error code and the message joined by a separator.
                    loader.reportError(chain.getLoaderManager(), uniqueId);
                    if (chain.callback != null) {
                        chain.callback.onError(error);
                    }
                }
                // Returning here keeps the rejected loader from falling through to the show step
                // below.
                return;
            }

            AdLogger3.logInfo(chain.logTag, chain.posId + StringDecoder.decode("") + loader.getLogInfo());
            boolean isBidding = AdLoaderUtil.isBidding(loader);
            
            // Without caching, a single replacement is chosen; with caching, selectLoaders also
            // yields a secondary loader for merging.
            if (!chain.cacheEnabled) {
                AdLoader nextLoader = chain.selectLoader(loader, isBidding);
                if (nextLoader != null) {
                    chain.logBuffer.append(StringDecoder.decode(""));
                    chain.discardLoader(loader);
                    chain.prependLoader(nextLoader);
                    // A replaced loader that did not come from cache is stored under adUnitId
                    // rather than dropped, and the manager's entry for that unit is cleared.
                    if (!loader.isFromCache()) {
                        chain.cacheLoader(chain.adUnitId, loader);
                        chain.getLoaderManager().removeAdUnit(chain.adUnitId);
                    }
                    AdLogger3.logInfo(chain.logTag, chain.posId + StringDecoder.decode("") + nextLoader.getEcpm() + StringDecoder.decode("") + loader.getEcpm() + StringDecoder.decode(""));
                    loader = nextLoader;
                } else {
                    // With no better candidate, a reportable loader ends the request with result 1
                    // and error -500; otherwise the current loader is shown as is.
                    if (AdLoaderUtil.shouldReport(loader)) {
                        StringDecoder.decode("");
                        AdLogger3.logWarn(chain.logTag, chain.posId + StringDecoder.decode(""));
                        StatReporter.reportAdResult(loader.getRequestInfo(), 1);
                        if (!loader.isFromCache()) {
                            chain.logBuffer.append(StringDecoder.decode(""));
                            chain.discardLoader(loader);
                            chain.cacheLoader(chain.adUnitId, loader);
                            chain.getLoaderManager().removeAdUnit(chain.adUnitId);
                        } else {
                            AdLogger3.logInfo(chain.logTag, chain.posId + StringDecoder.decode(""));
                            // A loader that came from cache is recycled instead of being cached
                            // again.
                            loader.recycle();
                        }
                        chain.filled = false;
                        if (chain.callback != null) {
                            chain.callback.onError(new AdError2(-500, StringDecoder.decode("")));
                        }
                        return;
                    }
                    AdLogger3.logInfo(chain.logTag, chain.posId + StringDecoder.decode(""));
                }
            } else {
                // Indexes 0 and 1 are read directly, so selectLoaders must return at least two
                // slots, either of which may be null.
                AdLoader[] loaders = chain.selectLoaders(loader, isBidding);
                AdLoader primary = loaders[0];
                AdLoader secondary = loaders[1];
                
                if (primary != null) {
                    // Together with the check below, each replaced loader is either recycled
                    // (cached origin) or cached (fresh origin).
                    if (loader.isFromCache()) {
                        loader.recycle();
                    }
                    chain.logBuffer.append(StringDecoder.decode(""));
                    chain.discardLoader(loader);
                    chain.prependLoader(primary);
                    
                    if (!loader.isFromCache()) {
                        chain.cacheLoader(chain.adUnitId, loader);
                        chain.getLoaderManager().removeAdUnit(chain.adUnitId);
                    }
                    
                    if (AdLoaderUtil.shouldReport(loader)) {
                        StatReporter.reportAdResult(loader.getRequestInfo(), 1);
                    }

                    AdLogger3.logInfo(chain.logTag, chain.posId + StringDecoder.decode("") + primary.getEcpm() + StringDecoder.decode("") + loader.getEcpm() + StringDecoder.decode(""));
                } else {
                    if (AdLoaderUtil.shouldReport(loader)) {
                        StringDecoder.decode("");
                        AdLogger3.logWarn(chain.logTag, chain.posId + StringDecoder.decode(""));
                        StatReporter.reportAdResult(loader.getRequestInfo(), 1);
                        if (!loader.isFromCache()) {
                            chain.logBuffer.append(StringDecoder.decode(""));
                            chain.discardLoader(loader);
                            chain.cacheLoader(chain.adUnitId, loader);
                            chain.getLoaderManager().removeAdUnit(chain.adUnitId);
                        } else {
                            AdLogger3.logInfo(chain.logTag, chain.posId + StringDecoder.decode(""));
                            loader.recycle();
                        }
                        chain.filled = false;
                        if (chain.callback != null) {
                            chain.callback.onError(new AdError2(-500, StringDecoder.decode("")));
                        }
                        return;
                    } else {
                        AdLogger3.logInfo(chain.logTag, chain.posId + StringDecoder.decode(""));
                        // Keeping the current loader as primary lets the merge and show steps
                        // below run unchanged.
                        primary = loader;
                    }
                }
                
                // Merging happens only when the primary's price is not above the manager's limit.
                if (chain.getLoaderManager() != null && !chain.getLoaderManager().isPriceAboveLimit(null, primary)) {
                    AdMerger.merge(primary, loader, secondary);
                }
                loader = primary;
            }

            // A loader priced above the limit, or a chain with no manager, is not shown and goes
            // to dispatchFailureAsync instead.
            if (chain.getLoaderManager() != null && !chain.getLoaderManager().isPriceAboveLimit(null, loader)) {
                // A new loader bound to the chain's context, manager, placement, ad unit and
                // callback does the actual display, and the chain is attached to it before show.
                AdLoader adapter = loader.createLoaderFor(chain.context, chain.getLoaderManager(), chain.placementKey, chain.adUnitId, chain.callback);
                adapter.setAdChain(chain);
                adapter.show(activity, containerId);
            } else {
                chain.dispatchFailureAsync(loader);
            }
        } else {
            // With no loader at all, the parent chain gets the request if one exists.
            if (chain.parent != null) {
                AdLogger3.logDebug(chain.logTag, chain.posId + StringDecoder.decode(""));
                chain.parent.showAd(activity, containerId);
            } else {
                AdLogger3.logDebug(chain.logTag, chain.posId + StringDecoder.decode(""));
                chain.filled = false;
                int errorCode;
                String message;
                
                // The error code depends on whether the manager still holds adUnitId as valid:
                // valid gives 509, otherwise 500.
                if (chain.getLoaderManager().isValid(chain.adUnitId)) {
                    errorCode = 509;
                    message = StringDecoder.decode("");
                } else {
                    errorCode = 500;
                    message = StringDecoder.decode("");
                }
                
                if (chain.callback != null) {
                    chain.callback.onError(new AdError2(errorCode, message));
                }
            }
        }
    }

    /**
     * Picks the highest eCPM, breaking ties by higher priority and then by higher weight; a full
     * tie keeps the earlier loader and an empty list gives null. Example: (eCPM 5, priority 1)
     * then (eCPM 5, priority 2) selects the second.
     */
    private static AdLoader selectBestLoader(List<AdLoader> loaders) {
        AdLoader best = null;
        for (AdLoader l : loaders) {
            if (best == null) {
                best = l;
            } else if (best.getEcpm() < l.getEcpm()) {
                best = l;
            } else if (best.getEcpm() == l.getEcpm()) {
                if (best.getPriority() < l.getPriority()) {
                    best = l;
                } else if (best.getPriority() == l.getPriority() && best.getWeight() < l.getWeight()) {
                    best = l;
                }
            }
        }
        return best;
    }

    @Override
    public boolean canRequest() {
        AdLoader loader = takeNextLoader(true);
        if (loader != null) {
            // Only loaders that are cached, loaded or preloaded are checked for expiry; any other
            // loader counts as requestable and returns true.
            if (loader.isFromCache() || loader.isLoaded() || loader.isPreloaded()) {
                if (loader.isExpired() || LoaderHolder.isLoaderAvailable(loader)) {
                    AdLoader best = getLoader(loader.isPreloaded());
                    if (best != null) {
                        AdLogger3.logWithBuffer(logTag, posId + StringDecoder.decode("") + best.getLogInfo(), logBuffer);
                        logBuffer.append(StringDecoder.decode(""));
                        discardLoader(loader);
                        prependLoader(best);
                        // Repeats the check on the swapped-in head, returning false only when no
                        // replacement is available.
                        return canRequest();
                    }
                    return false;
                }
            }
            return true;
        } else {
            if (parent != null) {
                // Without a loader, the answer comes from the parent chain, or false when there is
                // none.
                return parent.canRequest();
            }
            return false;
        }
    }

    @Override
    public void showAd(Activity activity, int containerId) {
        // Every show goes through requestAd, so selection and fallback always run again before
        // anything is displayed.
        requestAd(this, activity, containerId);
    }
}
