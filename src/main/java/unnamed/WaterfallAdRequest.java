package unnamed;

import android.app.Activity;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.List;

public class WaterfallAdRequest extends AbstractAdChain {

    public WaterfallAdRequest(AdConfig config) {
        super(config);
        logPrefix = StringDecoder.decode("") + adType + StringDecoder.decode("") + config.getSlotId() + StringDecoder.decode("") + maxLoaders + StringDecoder.decode("");
    }

    public static void requestAd(AbstractAdChain chain, final Activity activity, final int containerId) {
        AdLogger3.logDebug(chain.logTag, chain.logPrefix + StringDecoder.decode(""));
        
        AdLoader loader = chain.fetchLoader(true);
        
        // Highest-ranked loader already queued in the list
        AdLoader bestLoader = selectBestLoader(chain.loaderList);
        
        // Clear the manager's entry for this chain while loaders are queued
        if (chain.loaderList.size() > 0) {
            chain.getLoaderManager().removeByKey(chain.cacheKey);
        }

        if (loader == null) {
            // No pending loader: ask the selector for one
            AdLoader[] directLoaders = AdLoaderSelector.selectTopLoaders(chain.adType, chain.requestConfig, null, true, false);
            if (directLoaders.length > 0) {
                loader = directLoaders[0];
            }
            
            if (loader != null) {
                chain.filled = true;
                chain.prependLoader(loader);
            } else {
                AdLogger3.logDebug(chain.logTag, chain.logPrefix + StringDecoder.decode(""));
            }
        }

        if (loader != null) {
            loader.setAdChain(chain);
            AdLogger3.logDebug(chain.logTag, chain.logPrefix + StringDecoder.decode(""));
            
            boolean isExpired = loader.isExpired();
            boolean isAvailable = LoaderHolder.isLoaderAvailable(loader);
            
            if (!isExpired && !isAvailable && AdPreloadManager2.hasValidCache(
                    loader.getAdSource().getSourceType(),
                    loader.getPositionId(),
                    loader.getPriority() == 0
            )) {
                if (chain.validateLoader(loader)) {
                    isExpired = true;
                }
            }
            
            if (isExpired || isAvailable) {
                AdError2 error = chain.createError(loader, isExpired, isAvailable);
                AdLogger3.logDebug(chain.logTag, chain.logPrefix + error.getMessage() + StringDecoder.decode("") + loader.getLogInfo());
                
                if (bestLoader != null) {
                    chain.loaderList.remove(bestLoader);
                    AdLogger3.logWithBuffer(chain.logTag, chain.logPrefix + StringDecoder.decode("") + bestLoader.getLogInfo(), chain.logContext);
                } else {
                    chain.discardLoader(loader);
                    bestLoader = chain.pollLoader(loader.isPreloaded(), true);
                    if (bestLoader == loader) {
                        bestLoader = null;
                    }
                    if (bestLoader != null) {
                        AdLogger3.logWithBuffer(chain.logTag, chain.logPrefix + StringDecoder.decode("") + bestLoader.getLogInfo(), chain.logContext);
                    }
                }
                
                if (bestLoader != null) {
                    AdLogger3.logDebug(chain.logTag, chain.logPrefix + StringDecoder.decode("") + bestLoader.getLogInfo());
                    chain.logBuffer.append(StringDecoder.decode(""));
                    chain.updateLoaderState(loader, false);
                    chain.prependLoader(bestLoader);
                    chain.showAd(activity, containerId);
                } else {
                    AdLogger3.logDebug(chain.logTag, chain.logPrefix + StringDecoder.decode(""));
                    String uniqueId = error.getErrorCode() + StringDecoder.decode("") + error.getMessage();
                    loader.reportError(chain.getLoaderManager(), uniqueId);
                    if (chain.callback != null) {
                        chain.callback.onError(error);
                    }
                }
                return;
            }

            AdLogger3.logInfo(chain.logTag, chain.logPrefix + StringDecoder.decode("") + loader.getLogInfo());
            boolean isBidding = AdLoaderUtil.isBidding(loader);
            
            if (!chain.cacheEnabled) {
                AdLoader nextLoader = chain.selectLoader(loader, isBidding);
                if (nextLoader != null) {
                    chain.logBuffer.append(StringDecoder.decode(""));
                    chain.discardLoader(loader);
                    chain.prependLoader(nextLoader);
                    if (!loader.isFromCache()) {
                        chain.cacheLoader(chain.cacheKey, loader);
                        chain.getLoaderManager().removeByKey(chain.cacheKey);
                    }
                    AdLogger3.logInfo(chain.logTag, chain.logPrefix + StringDecoder.decode("") + nextLoader.getEcpm() + StringDecoder.decode("") + loader.getEcpm() + StringDecoder.decode(""));
                    loader = nextLoader;
                } else {
                    if (AdLoaderUtil.shouldReportFailure(loader)) {
                        StringDecoder.decode("");
                        AdLogger3.logWarn(chain.logTag, chain.logPrefix + StringDecoder.decode(""));
                        StatReporter.reportAdResult(loader.getStatKey(), 1);
                        if (!loader.isFromCache()) {
                            chain.logBuffer.append(StringDecoder.decode(""));
                            chain.discardLoader(loader);
                            chain.cacheLoader(chain.cacheKey, loader);
                            chain.getLoaderManager().removeByKey(chain.cacheKey);
                        } else {
                            AdLogger3.logInfo(chain.logTag, chain.logPrefix + StringDecoder.decode(""));
                            loader.recycle();
                        }
                        chain.filled = false;
                        if (chain.callback != null) {
                            chain.callback.onError(new AdError2(-500, StringDecoder.decode("")));
                        }
                        return;
                    }
                    AdLogger3.logInfo(chain.logTag, chain.logPrefix + StringDecoder.decode(""));
                }
            } else {
                AdLoader[] loaders = chain.selectLoaders(loader, isBidding);
                AdLoader primary = loaders[0];
                AdLoader secondary = loaders[1];
                
                if (primary != null) {
                    if (loader.isFromCache()) {
                        loader.recycle();
                    }
                    chain.logBuffer.append(StringDecoder.decode(""));
                    chain.discardLoader(loader);
                    chain.prependLoader(primary);
                    
                    if (!loader.isFromCache()) {
                        chain.cacheLoader(chain.cacheKey, loader);
                        chain.getLoaderManager().removeByKey(chain.cacheKey);
                    }
                    
                    if (AdLoaderUtil.shouldReportFailure(loader)) {
                        StatReporter.reportAdResult(loader.getStatKey(), 1);
                    }

                    AdLogger3.logInfo(chain.logTag, chain.logPrefix + StringDecoder.decode("") + primary.getEcpm() + StringDecoder.decode("") + loader.getEcpm() + StringDecoder.decode(""));
                } else {
                    if (AdLoaderUtil.shouldReportFailure(loader)) {
                        StringDecoder.decode("");
                        AdLogger3.logWarn(chain.logTag, chain.logPrefix + StringDecoder.decode(""));
                        StatReporter.reportAdResult(loader.getStatKey(), 1);
                        if (!loader.isFromCache()) {
                            chain.logBuffer.append(StringDecoder.decode(""));
                            chain.discardLoader(loader);
                            chain.cacheLoader(chain.cacheKey, loader);
                            chain.getLoaderManager().removeByKey(chain.cacheKey);
                        } else {
                            AdLogger3.logInfo(chain.logTag, chain.logPrefix + StringDecoder.decode(""));
                            loader.recycle();
                        }
                        chain.filled = false;
                        if (chain.callback != null) {
                            chain.callback.onError(new AdError2(-500, StringDecoder.decode("")));
                        }
                        return;
                    } else {
                        AdLogger3.logInfo(chain.logTag, chain.logPrefix + StringDecoder.decode(""));
                        primary = loader;
                    }
                }
                
                if (chain.getLoaderManager() != null && !chain.getLoaderManager().checkLoader(null, primary)) {
                    AdMerger.mergeLoaders(primary, loader, secondary);
                }
                loader = primary;
            }

            if (chain.getLoaderManager() != null && !chain.getLoaderManager().checkLoader(null, loader)) {
                AdLoader adapter = loader.createProxy(chain.context, chain.getLoaderManager(), chain.placementKey, chain.adUnitId, chain.callback);
                adapter.setAdChain(chain);
                adapter.show(activity, containerId);
            } else {
                chain.recordLoader(loader);
            }
        } else {
            if (chain.parent != null) {
                AdLogger3.logDebug(chain.logTag, chain.logPrefix + StringDecoder.decode(""));
                chain.parent.showAd(activity, containerId);
            } else {
                AdLogger3.logDebug(chain.logTag, chain.logPrefix + StringDecoder.decode(""));
                chain.filled = false;
                int errorCode;
                String message;
                
                if (chain.getLoaderManager().isAdUnitValid(chain.adUnitId)) {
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
            if (loader.isFromCache() || loader.isLoaded() || loader.isPreloaded()) {
                if (loader.isExpired() || LoaderHolder.isLoaderAvailable(loader)) {
                    AdLoader best = findFallbackLoader(loader.isPreloaded());
                    if (best != null) {
                        AdLogger3.logWithBuffer(logTag, logPrefix + StringDecoder.decode("") + best.getLogInfo(), logContext);
                        logBuffer.append(StringDecoder.decode(""));
                        discardLoader(loader);
                        prependLoader(best);
                        return canRequest();
                    }
                    return false;
                }
            }
            return true;
        } else {
            if (parent != null) {
                return parent.canRequest();
            }
            return false;
        }
    }

    @Override
    public void showAd(Activity activity, int containerId) {
        requestAd(this, activity, containerId);
    }
}
