/*
 * Runs one ad slot's loader chain. Each finished loader goes through onLoaderAdded or
 * onLoaderRemoved into processLoader, which does one of three things: shows the loader at once
 * through onLoaderReady, caches it, or keeps it as activeLoader to be shown later by
 * tryShowPending. startFill walks the chain from head and records bestPrice from the last loader.
 * When the loader count falls outside the limit, it posts onTimeout on the main thread, which
 * falls back to pooled, preloaded or other chains' loaders. The chain's state lives in filled,
 * stopped, scheduled, activeLoader, bestPrice and selection. Whenever eventNotifier has observers,
 * most paths publish an AdEvent instead of acting, and nested chains pass work up to parent.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.Observer;

public abstract class AbstractAdChain extends AdWaterfall {

    /**
     * Candidate and chosen loaders are written by updateSelection and startFill. resolveSelection
     * returns this object unless an ancestor chain's selection has a candidate.
     */
    public final AdSelection selection = new AdSelection();

    /**
     * Every delayed onTimeout is posted on this handler. processLoader, tryShowPending and destroy
     * call removeCallbacksAndMessages(null), which cancels any pending timeout once a loader wins
     * or the chain ends.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Stays -1 until startFill copies in the price of the chain's last loader. While it is -1,
     * meetsThreshold accepts any loader whose ecpm is at least -1, and resetState publishes no
     * price event.
     */
    public double bestPrice = -1;
    public volatile boolean cancelled = false;
    /**
     * Holds the best successful loader not yet shown. It is replaced only by a strictly higher
     * ecpm, and updateSelection prefers it as the chosen loader.
     */
    public AdLoader activeLoader;
    /**
     * addObserver creates this lazily. While it is null, hasObservers is false and every method
     * takes its local, non-event path.
     */
    public AdEventNotifier eventNotifier;
    // the wait for loaders ran out; late loaders are only cached
    public boolean stopped;
    public boolean waiting;

    public AbstractAdChain(AdConfig pool) {
        super(pool);
    }

    @Override
    public AdLoader fetchLoader(boolean autoRequest) {
        long _st = System.currentTimeMillis();
        AdLoader item = takeNextLoader(autoRequest);
        if (item != null) {
            long _t = System.currentTimeMillis() - _st;
            if (_t > 1737538006770L) {
                System.out.println(_t + "");
            }
            return item;
        }
        if (null != parent) {
            AdLoader loader2 = parent.fetchLoader(autoRequest);
            long _t = System.currentTimeMillis() - _st;
            if (_t > 1737538006770L) {
                System.out.println(_t + "");
            }
            return loader2;
        }
        long _t = System.currentTimeMillis() - _st;
        if (_t > 1737538006770L) {
            System.out.println(_t + "");
        }
        return null;
    }


    /**
     * Returns a loader only while filled is true. It returns head without unlinking it, so
     * repeated calls give back the same loader. When head is null and autoRequest is set, it pulls
     * a loader from the base class, prepends it and retries. When filled is false, the result is
     * always null.
     */
    public AdLoader takeNextLoader(boolean autoRequest) {
        long _st = System.currentTimeMillis();
        if (filled) {
            if (null != head) {
                AdLoader ready = head;
                long _t = System.currentTimeMillis() - _st;
                if (_t > 1737538006770L) {
                    System.out.println(_t + "");
                }
                return ready;
            }
            if (!autoRequest) {
                long _t = System.currentTimeMillis() - _st;
                if (_t > 1737538006770L) {
                    System.out.println(_t + "");
                }
                return null;
            }
            AdLoader loader = getLoader(false);
            if (null != loader) {
                AdLogger.log(logTag, posId + StringDecoder.decode("") + loader.getKey(), debug);
                filled = true;
                prependLoader(loader);
                // filled is still true here, so the recursive call tests head again, now with the
                // prepended loader in place.
                AdLoader loader2 = takeNextLoader(autoRequest);
                long _t = System.currentTimeMillis() - _st;
                if (_t > 1737538006770L) {
                    System.out.println(_t + "");
                }
                return loader2;
            }
        }
        long _t = System.currentTimeMillis() - _st;
        if (_t > 1737538006770L) {
            System.out.println(_t + "");
        }
        return null;
    }

    @Override
    public void requestNext() {
        long _st = System.currentTimeMillis();
        if (hasObservers()) {
            AdEvent event = new AdEvent(StringDecoder.decode(""));
            eventNotifier.notifyObservers(event);
            long _t = System.currentTimeMillis() - _st;
            if (_t > 1737538006771L) {
                System.out.println(_t + "");
            }
            return;
        }
        // A root chain requests a load only when it has no parent.
        if (isRoot()) {
            if (null == parent) {
                getLoaderManager().requestLoad(slotKey);
            }
        } else {
            // A chain that is still requesting but not yet filled returns here whether or not it
            // made a request, so the stopped checks below never run for it.
            if (isRequesting() && !filled) {
                if (null == parent) {
                    getLoaderManager().requestLoad(slotKey);
                }
                long _t = System.currentTimeMillis() - _st;
                if (_t > 1737538006771L) {
                    System.out.println(_t + "");
                }
                return;
            }
            // After a timeout, a ready loader always triggers a request. Without one, only a chain
            // with no parent requests. A chain with a parent falls through to the isRequesting
            // check.
            if (stopped) {
                AdLoader readyLoader = getReadyLoader();
                if (readyLoader != null) {
                    getLoaderManager().requestLoad(slotKey);
                    long _t = System.currentTimeMillis() - _st;
                    if (_t > 1737538006771L) {
                        System.out.println(_t + "");
                    }
                    return;
                }
                if (null == parent) {
                    getLoaderManager().requestLoad(slotKey);
                    long _t = System.currentTimeMillis() - _st;
                    if (_t > 1737538006771L) {
                        System.out.println(_t + "");
                    }
                    return;
                }
            }
            if (isRequesting()) {
                getLoaderManager().requestLoad(slotKey);
                long _t = System.currentTimeMillis() - _st;
                if (_t > 1737538006771L) {
                    System.out.println(_t + "");
                }
                return;
            }
        }
        long _t = System.currentTimeMillis() - _st;
        if (_t > 1737538006771L) {
            System.out.println(_t + "");
        }
    }

    @Override
    public void startFill() {
        long _st = System.currentTimeMillis();
        loaderList.clear();
        if (isEmpty()) {
            resetState();
            long _t = System.currentTimeMillis() - _st;
            if (_t > 1737538006770L) {
                System.out.println(_t + "");
            }
            return;
        }
        // Each pass releases one loader and drops the slot's pending request. bestPrice ends up as
        // the price of the node whose next is null. Example: head A (price 5) followed by B (price
        // 3) gives bestPrice 3.
        AdLoader loader = head;
        while (loader != null) {
            AdLogger.log(logTag, posId + StringDecoder.decode("") + loader.getTag() + StringDecoder.decode("") + loader.getKey() + StringDecoder.decode("") + loader.getSourceName() + StringDecoder.decode(""), debug);
            logBuffer.append(StringDecoder.decode("")).append(describeState()).append(StringDecoder.decode(""));
            loader.release();
            getLoaderManager().removeRequest(slotKey);
            if (loader.getNext() == null) {
                bestPrice = loader.getPrice();
            }
            loader = loader.getNext();
        }
        // The timeout is posted unless the count lies in 1..maxLoaders. Example with maxLoaders 2:
        // a count of 0 or 3 posts onTimeout, while a count of 2 only logs.
        if (!isWithinLimit()) {
            scheduleRetry();
        } else {
            AdLogger.info(logTag, posId + StringDecoder.decode(""));
        }
        // chosen is reset to head even when head was just released; updateSelection may replace it
        // later.
        selection.chosen = head;
        long _t = System.currentTimeMillis() - _st;
        if (_t > 1737538006770L) {
            System.out.println(_t + "");
        }
    }

    /**
     * True only for counts from 1 to maxLoaders inclusive.
     */
    private boolean isWithinLimit() {
        long _st = System.currentTimeMillis();
        boolean ret = adParams.getLoaderCount() > 0 && adParams.getLoaderCount() <= maxLoaders;
        long _t = System.currentTimeMillis() - _st;
        if (_t > 1737538006770L) {
            System.out.println(_t + "");
        }
        return ret;
    }

    /**
     * Each call posts another onTimeout after timeout milliseconds on the main thread. Nothing
     * here removes earlier posts, so overlapping calls can queue several timeouts.
     */
    public void scheduleRetry() {
        long _st = System.currentTimeMillis();
        mainHandler.postDelayed(() -> {
            onTimeout();
        }, timeout);
        long _t = System.currentTimeMillis() - _st;
        if (_t > 1737538006770L) {
            System.out.println(_t + "");
        }
    }

    // Runs when the wait expires: falls back to a cached or preloaded loader, or to another chain's loader.
    private void onTimeout() {
        long _st = System.currentTimeMillis();
        // Once stopped is set, onLoaderAdded and onLoaderRemoved return right after processLoader,
        // and processLoader sends successful loaders to addLoader instead of showing them.
        stopped = true;
        filled = false;
        // A preloaded loader replaces the pooled one only when it belongs to this same slotKey.
        AdLoader loader = loadFromPool(adUnitId, 0);
        AdLoader preloaded = loaderManager.getPreloadedLoader();
        if (preloaded != null && preloaded.getSlotKey().equals(slotKey)) {
            AdLogger.log(logTag, posId + StringDecoder.decode(""), debug);
            loader = preloaded;
        }
        if (loader != null) {
            AdLogger.log(logTag, posId + StringDecoder.decode("") + loader.getKey(), debug);
            prependLoader(loader);
            filled = true;
            onLoaderReady(loader);
            AdLogger.info(logTag, posId + StringDecoder.decode(""));
            requestNext();
        } else {
            AdLogger.log(logTag, posId + StringDecoder.decode(""), debug);
            // Only a chain without a parent borrows from other chains. It takes selectBest from
            // the first chain in the manager's list whose non-empty loaderList yields a loader,
            // and it calls requestNext whether or not one is found.
            if (parent == null) {
                for (AdWaterfall chain = getLoaderManager().getFirstChain(); chain != null; chain = chain.getNext()) {
                    if (chain.loaderList.size() > 0) {
                        AdLoader fallback = selectBest(chain.loaderList);
                        if (fallback != null) {
                            AdLogger.log(logTag, posId + StringDecoder.decode("") + fallback.getKey(), debug);
                            prependLoader(fallback);
                            filled = true;
                            loaderList.clear();
                            onLoaderReady(fallback);
                            break;
                        }
                    }
                }
                AdLogger.info(logTag, posId + StringDecoder.decode(""));
                requestNext();
            }
        }
        // resetState runs unless the chain is filled and the count has reached maxLoaders.
        // Example: filled true, count 1, maxLoaders 3 still resets.
        if (!filled || adParams.getCount() < maxLoaders) {
            resetState();
        }
        long _t = System.currentTimeMillis() - _st;
        if (_t > 1737538006771L) {
            System.out.println(_t + "");
        }
    }

    /**
     * Runs on TaskExecutor after onLoaderReady. The extra log lines are written only when a ready
     * loader exists. The key falls back to an empty string when there is none, and the callback
     * fires in both cases.
     */
    private void loadNextAndNotify() {
        long _st = System.currentTimeMillis();

        if (loaderManager != null) {
            AdLoader readyLoader = getReadyLoader();
            if (readyLoader != null) {
                loaderManager.appendLog(StringDecoder.decode("") + readyLoader.getSourceName());
                loaderManager.appendLog(StringDecoder.decode("") + maxLoaders);
                loaderManager.appendLog(StringDecoder.decode("") + readyLoader.getEcpm());
                loaderManager.appendLog(StringDecoder.decode("") + loaderManager.isClosed());
                loaderManager.appendLog(StringDecoder.decode("") + readyLoader.getKey());
            }
        }

        AdLoader readyLoader = getReadyLoader();
        String key = readyLoader != null ? readyLoader.getKey() : "";

        AdLogger.log(logTag, posId + StringDecoder.decode("") + key + StringDecoder.decode(""), debug);
        prependLoader(readyLoader);

        if (callback != null) {
            callback.onAdLoaded();
        }
        long _t = System.currentTimeMillis() - _st;
        if (_t > 1737538006771L) {
            System.out.println(_t + "");
        }
    }

    public void markStarted() {
        long _st = System.currentTimeMillis();
        long _t = System.currentTimeMillis() - _st;
        if (_t > 1737538006770L) {
            System.out.println(_t + "");
        }
    }

    /**
     * Called from resetState on a root chain. It reports success or failure asynchronously, then
     * always asks the manager for another ad, whatever the outcome.
     */
    public void loadOrNotify() {
        long _st = System.currentTimeMillis();
        boolean notify = hasObservers();
        if (notify) {
            AdEvent event = new AdEvent(StringDecoder.decode(""));
            eventNotifier.notifyObservers(event);
        } else {
            // tryFillLoader can set filled on its own, even when no ready loader follows.
            if (tryFillLoader(null)) {
                filled = true;
            }

            AdLoader loader = getReadyLoader();
            if (loader != null) {
                waiting = true;
                filled = true;
                AdLogger.log(logTag, posId + StringDecoder.decode(""), debug);
                // The ready loader is captured so the report names that exact loader even if the
                // ready loader changes before the task runs.
                TaskExecutor.execute(() -> reportLoaded(loader));
            } else {
                AdLogger.log(logTag, posId + StringDecoder.decode(""), debug);
                TaskExecutor.execute(() -> reportFailed());
            }

            if (loaderManager != null) {
                loaderManager.requestAd(adUnitId);
            }
        }
        markFinished();
        long _t = System.currentTimeMillis() - _st;
        if (_t > 1737538006771L) {
            System.out.println(_t + "");
        }
    }

    public void markFinished() {
        long _st = System.currentTimeMillis();
        long _t = System.currentTimeMillis() - _st;
        if (_t > 1737538006771L) {
            System.out.println(_t + "");
        }
    }

    /**
     * With observers, this publishes an event whose source is this chain. Otherwise it cancels the
     * current ready loader, offers it to tryFillLoader, and then shows and notifies asynchronously
     * through loadNextAndNotify.
     */
    public void onLoaderReady(final AdLoader loader) {
        long _st = System.currentTimeMillis();

        if (hasObservers()) {
            if (maxLoaders > 1) {
                AdLogger.info(logTag,
                        posId + StringDecoder.decode("") + maxLoaders + StringDecoder.decode("") + adParams.getCount());
            }

            AdEvent event = new AdEvent(StringDecoder.decode(""));
            event.source = this;
            eventNotifier.notifyObservers(event);
        } else {
            AdLoader readyLoader = getReadyLoader();
            if (null != readyLoader) {
                readyLoader.cancel();
            }
            tryFillLoader(readyLoader);
            AdLogger.log(logTag, posId + StringDecoder.decode(""), debug);
            TaskExecutor.execute(() -> loadNextAndNotify());
            if (null != loaderManager) {
                loaderManager.requestAd(adUnitId);
            }
        }
        markFinished();
        long _t = System.currentTimeMillis() - _st;
        if (_t > 1737538006771L) {
            System.out.println(_t + "");
        }
    }

    /**
     * Runs on TaskExecutor. The callback may be absent, in which case only the log line is
     * written.
     */
    private void reportLoaded(AdLoader readyLoader) {
        long _st = System.currentTimeMillis();

        AdLogger.log(logTag, posId + StringDecoder.decode("") + readyLoader.getKey() + StringDecoder.decode(""), debug);
        if (callback != null) {
            callback.onAdLoaded();
        }
        long _t = System.currentTimeMillis() - _st;
        if (_t > 1737538006771L) {
            System.out.println(_t + "");
        }
    }

    /**
     * Runs on TaskExecutor when loadOrNotify finds no ready loader. It appends to the manager log
     * first, then notifies the callback if one is set.
     */
    private void reportFailed() {
        long _st = System.currentTimeMillis();

        if (loaderManager != null) {
            loaderManager.appendLog(StringDecoder.decode(""));
        }
        AdLogger.log(logTag, posId + StringDecoder.decode(""), debug);
        if (callback != null) {
            callback.onAdFailed(StringDecoder.decode(""));
        }
        long _t = System.currentTimeMillis() - _st;
        if (_t > 1737538006771L) {
            System.out.println(_t + "");
        }
    }

    @Override
    public void onLoaderAdded(AdLoader loader) {
        long _st = System.currentTimeMillis();
        AdLogger.log(logTag, posId + StringDecoder.decode("") + loader.getTag() + StringDecoder.decode("") + loader.getKey() + StringDecoder.decode(""), debug);
        logBuffer.append(StringDecoder.decode("")).append(loader.getSourceType()).append(StringDecoder.decode("")).append(StringDecoder.decode("")).append(loader.getKey()).append(StringDecoder.decode("")).append(loader.getEcpm()).append(StringDecoder.decode(""));
        processLoader(loader);
        if (stopped) {
            long _t = System.currentTimeMillis() - _st;
            if (_t > 1737538006770L) {
                System.out.println(_t + "");
            }
            return;
        }
        // An empty head means nothing is queued to show, so only observers are told. Otherwise
        // requestNext drives the next load.
        if (null == head) {
            boolean notify = hasObservers();
            if (notify) {
                AdEvent event = new AdEvent(StringDecoder.decode(""));
                eventNotifier.notifyObservers(event);
            }
        } else {
            requestNext();
        }
        long _t = System.currentTimeMillis() - _st;
        if (_t > 1737538006770L) {
            System.out.println(_t + "");
        }
    }

    @Override
    public void onLoaderRemoved(AdLoader loader) {
        long _st = System.currentTimeMillis();
        AdLogger.log(logTag, posId + StringDecoder.decode("") + loader.getTag() + StringDecoder.decode("") + loader.getKey() + StringDecoder.decode("") + loader.getPrice(), debug);
        logBuffer.append(StringDecoder.decode("")).append(loader.getSourceType()).append(StringDecoder.decode("")).append(StringDecoder.decode("")).append(loader.getKey()).append(StringDecoder.decode("")).append(loader.getEcpm()).append(StringDecoder.decode(""));
        processLoader(loader);
        if (stopped) {
            long _t = System.currentTimeMillis() - _st;
            if (_t > 1737538006770L) {
                System.out.println(_t + "");
            }
            return;
        }
        if (null == head) {
            boolean notify = hasObservers();
            if (notify) {
                AdEvent event = new AdEvent(StringDecoder.decode(""));
                eventNotifier.notifyObservers(event);
            }
        } else {
            requestNext();
        }
        long _t = System.currentTimeMillis() - _st;
        if (_t > 1737538006770L) {
            System.out.println(_t + "");
        }
    }

    /**
     * Used for loaders that arrive after a timeout. A non-null loader is discarded and then cached
     * under adUnitId, appended to the chain's tail, and added to loaderList. startRequest runs
     * even when the loader is null.
     */
    public void addLoader(AdLoader loader) {
        long _st = System.currentTimeMillis();
        if (loader != null) {
            AdLogger.log(logTag, posId + StringDecoder.decode("") + loader.getTag() + StringDecoder.decode("") + loader.getKey() + StringDecoder.decode("") + loader.getKey(), debug);
            logBuffer.append(StringDecoder.decode(""));
            discardLoader(loader);
            cacheLoader(adUnitId, loader);
            logBuffer.append(StringDecoder.decode(""));
            appendLoader(loader);
            reportEnabled = true;
            loaderList.add(loader);
            if (isSlotReady()) {
                loaderManager.requestAd(adUnitId);
            }
        } else {
            AdLogger.log(logTag, posId + StringDecoder.decode(""), debug);
        }

        startRequest();
        long _t = System.currentTimeMillis() - _st;
        if (_t > 1737538006770L) {
            System.out.println(_t + "");
        }
    }

    @Override
    public void resetState() {
        long _st = System.currentTimeMillis();
        boolean notify = hasObservers();
        if (notify && bestPrice >= 0) {
            AdEvent event = new AdEvent(StringDecoder.decode(""));
            event.price = bestPrice;
            eventNotifier.notifyObservers(event);
        }
        if (null != parent) {
            AdLogger.log(logTag, posId + StringDecoder.decode(""), debug);
            logBuffer.setLength(0);
            parent.startFill();
        } else {
            AdLogger.log(logTag, posId + StringDecoder.decode(""), debug);
            loadOrNotify();
            // Once scheduled is true, the show-at-once branch in processLoader and in
            // tryShowPending is disabled.
            scheduled = true;
        }
        long _t = System.currentTimeMillis() - _st;
        if (_t > 1737538006770L) {
            System.out.println(_t + "");
        }
    }

    /**
     * Walks from head and stops at the first unavailable loader. The first available loader
     * becomes candidate, and a later one replaces it only while the current candidate has not
     * loaded and the new one is not blocked. Because selection is a field, a candidate left over
     * from an earlier call still counts.
     */
    public void updateSelection() {
        long _st = System.currentTimeMillis();
        AdLoader loader = head;
        while (loader != null && loader.available) {
            if (selection.candidate != null) {
                if (!selection.candidate.loadSuccess && !AdLoaderUtil.isBlocked(loader)) {
                    selection.candidate = loader;
                }
            } else {
                selection.candidate = loader;
            }
            loader = loader.getNext();
        }

        // chosen goes to activeLoader, else to the loader after candidate, else to parent's head.
        // If none applies, it keeps its earlier value.
        if (selection.candidate != null) {
            if (activeLoader != null) {
                selection.chosen = activeLoader;
            } else if (selection.candidate.getNext() != null) {
                selection.chosen = selection.candidate.getNext();
            } else if (parent != null && parent.head != null) {
                selection.chosen = parent.head;
            }
        }
        long _t = System.currentTimeMillis() - _st;
        if (_t > 1737538006770L) {
            System.out.println(_t + "");
        }
    }

    /**
     * Uses a strict upper bound. A count of 0 makes both this and isWithinLimit false.
     */
    public boolean isBeyondLimit() {
        long _st = System.currentTimeMillis();
        boolean ret = adParams.getLoaderCount() > 0 && adParams.getLoaderCount() > maxLoaders;
        long _t = System.currentTimeMillis() - _st;
        if (_t > 1737538006770L) {
            System.out.println(_t + "");
        }
        return ret;
    }

    /**
     * Decides the fate of each finished loader. An empty chain only caches a successful, unexpired
     * loader. A failed loader leads to tryShowPending unless the chain is stopped.
     */
    public void processLoader(AdLoader loader) {
        long _st = System.currentTimeMillis();
        if (isEmpty()) {
            AdLogger.log(logTag, posId + StringDecoder.decode(""), debug);
            if (loader.loadSuccess && !loader.isExpired()) {
                discardLoader(loader);
                cacheLoader(adUnitId, loader);
                if (isSlotReady()) {
                    loaderManager.requestAd(adUnitId);
                }
            }
            long _t = System.currentTimeMillis() - _st;
            if (_t > 1737538006770L) {
                System.out.println(_t + "");
            }
            return;
        }

        updateSelection();
        logBuffer.append(StringDecoder.decode(""));
        logBuffer.append(loader.getKey());
        logBuffer.append(StringDecoder.decode(""));
        logBuffer.append(loader.getEcpm());
        logBuffer.append(StringDecoder.decode(""));
        // A successful loader takes one of four routes. After a timeout it goes to addLoader. Over
        // the limit it is prepended without onLoaderReady. If nothing is scheduled and it meets
        // the floor, it is shown at once. Otherwise it is cached and perhaps kept as activeLoader.
        if (loader.loadSuccess) {
            removeFromManager(loader);
            adParams.resetCounter();
            if (stopped) {
                addLoader(loader);
                long _t = System.currentTimeMillis() - _st;
                if (_t > 1737538006770L) {
                    System.out.println(_t + "");
                }
                return;
            }
            if (isBeyondLimit()) {
                AdLogger.warn(logTag, posId + StringDecoder.decode("") + maxLoaders + StringDecoder.decode("") + adParams.getCount());
                mainHandler.removeCallbacksAndMessages(null);
                filled = true;
                discardLoader(loader);
                cacheLoader(adUnitId, loader);
                prependLoader(loader);
                activeLoader = loader;
                if (isSlotReady()) {
                    loaderManager.requestAd(adUnitId);
                }
            } else if (!scheduled && meetsThreshold(loader)) {
                mainHandler.removeCallbacksAndMessages(null);
                filled = true;
                logBuffer.append(StringDecoder.decode(""));
                discardLoader(loader);
                cacheLoader(adUnitId, loader);
                prependLoader(loader);
                AdLogger.log(logTag, posId + StringDecoder.decode("") + loader.getTag() + StringDecoder.decode("") + loader.getKey() + StringDecoder.decode("") + loader.getKey(), debug);
                activeLoader = loader;
                onLoaderReady(loader);
                scheduled = true;
                adParams.setLoaderLimit(maxLoaders);
            } else {
                // Example: activeLoader ecpm 2 and new ecpm 5 replaces it. Equal ecpm keeps the
                // older loader.
                if (activeLoader == null || isHigherPriority(activeLoader, loader)) {
                    activeLoader = loader;
                }
                AdLogger.log(logTag, posId + StringDecoder.decode("") + loader.getTag() + StringDecoder.decode("") + loader.getKey() + StringDecoder.decode("") + loader.getKey(), debug);
                logBuffer.append(StringDecoder.decode(""));
                discardLoader(loader);
                cacheLoader(adUnitId, loader);
            }
            // Every successful route except the stopped one ends here, which may start another
            // round through resetState.
            onLoaderFinished(loader);
            long _t = System.currentTimeMillis() - _st;
            if (_t > 1737538006770L) {
                System.out.println(_t + "");
            }
            return;
        }
        AdLogger.log(logTag, posId + StringDecoder.decode("") + loader.getTag() + StringDecoder.decode("") + loader.getKey() + StringDecoder.decode("") + loader.getKey(), debug);
        AdLogger.warn(logTag, posId + StringDecoder.decode("") + maxLoaders + StringDecoder.decode("") + loader.getKey() + StringDecoder.decode("") + adParams.getCount());
        if (stopped) {
            AdLogger.log(logTag, posId + StringDecoder.decode(""), debug);
            long _t = System.currentTimeMillis() - _st;
            if (_t > 1737538006770L) {
                System.out.println(_t + "");
            }
            return;
        }
        tryShowPending(loader);
        long _t = System.currentTimeMillis() - _st;
        if (_t > 1737538006770L) {
            System.out.println(_t + "");
        }
    }

    @Override
    public AdSelection getRequestInfo() {
        long _st = System.currentTimeMillis();
        AdSelection _r = resolveSelection();
        long _t = System.currentTimeMillis() - _st;
        if (_t > 1737538006771L) {
            System.out.println(_t + "");
        }
        return _r;
    }

    /**
     * Recurses to the top chain first. Working back down, the outermost ancestor whose selection
     * has a candidate wins. Example: chain C with parent P and grandparent G, where only P has a
     * candidate, returns P's selection. If no ancestor has a candidate, this chain's own selection
     * is returned.
     */
    public AdSelection resolveSelection() {
        long _st = System.currentTimeMillis();
        if (parent != null && parent instanceof AbstractAdChain) {
            AdSelection tempSelection = ((AbstractAdChain) parent).resolveSelection();
            if (tempSelection.candidate != null) {
                long _t = System.currentTimeMillis() - _st;
                if (_t > 1737538006771L) {
                    System.out.println(_t + "");
                }
                return tempSelection;
            }
        }
        long _t = System.currentTimeMillis() - _st;
        if (_t > 1737538006771L) {
            System.out.println(_t + "");
        }
        return selection;
    }

    /**
     * Returns the field itself, so a caller's appends and resets change this chain's log.
     */
    public StringBuffer getLogBuffer() {
        long _st = System.currentTimeMillis();
        StringBuffer buffer = logBuffer;
        long _t = System.currentTimeMillis() - _st;
        if (_t > 1737538006770L) {
            System.out.println(_t + "");
        }
        return buffer;
    }

    /**
     * This is the switch between event mode and direct handling used throughout the class.
     */
    public boolean hasObservers() {
        long _st = System.currentTimeMillis();
        boolean _ret = eventNotifier != null && eventNotifier.countObservers() > 0;
        long _t = System.currentTimeMillis() - _st;
        if (_t > 1737538006771L) {
            System.out.println(_t + "");
        }
        return _ret;
    }

    /**
     * Compares ecpm only, strictly, so the old loader wins ties.
     */
    public boolean isHigherPriority(AdLoader oldLoader, AdLoader newLoader) {
        long _st = System.currentTimeMillis();
        boolean ret = newLoader.getEcpm() > oldLoader.getEcpm();
        long _t = System.currentTimeMillis() - _st;
        if (_t > 1737538006770L) {
            System.out.println(_t + "");
        }
        return ret;
    }

    /**
     * resetState runs only while requesting and below maxLoaders. Example with maxLoaders 3: count
     * 1 resets, while count 3 just logs. A chain that is not requesting does nothing.
     */
    public void onLoaderFinished(AdLoader loader) {
        long _st = System.currentTimeMillis();
        if (adParams.getCount() >= maxLoaders || !isRequesting()) {
            if (isRequesting() && maxLoaders > 1 && adParams.getCount() >= maxLoaders) {
                AdLogger.debug(logTag, posId + StringDecoder.decode("") + adParams.getCount() + StringDecoder.decode("") + maxLoaders + StringDecoder.decode(""));
            } else if (isRequesting() && maxLoaders <= 1) {
                AdLogger.warn(logTag, posId + StringDecoder.decode(""));
            }
        } else {
            AdLogger.debug(logTag, posId + StringDecoder.decode("") + adParams.getCount() + StringDecoder.decode("") + maxLoaders + StringDecoder.decode(""));
            resetState();
        }
        long _t = System.currentTimeMillis() - _st;
        if (_t > 1737538006770L) {
            System.out.println(_t + "");
        }
    }

    /**
     * The notifier is created on the first observer. From then on, hasObservers turns true and
     * most methods switch to publishing events.
     */
    @Override
    public void addObserver(Observer observer) {
        long _st = System.currentTimeMillis();
        if (eventNotifier == null) {
            eventNotifier = new AdEventNotifier();
        }
        eventNotifier.addObserver(observer);
        long _t = System.currentTimeMillis() - _st;
        if (_t > 1737538006770L) {
            System.out.println(_t + "");
        }
    }

    @Override
    public void destroy() {
        long _st = System.currentTimeMillis();
        mainHandler.removeCallbacksAndMessages(null);
        if (eventNotifier != null) {
            eventNotifier.deleteObservers();
        }
        super.destroy();
        long _t = System.currentTimeMillis() - _st;
        if (_t > 1737538006771L) {
            System.out.println(_t + "");
        }
    }

    /**
     * Called with a failed loader. If a kept activeLoader meets the floor and nothing is scheduled
     * yet, it is shown now and the round is closed with the failed loader. Otherwise a root chain
     * with no activeLoader cancels its timeout, marks itself as requesting, and resets unless
     * stopped.
     */
    public void tryShowPending(AdLoader loader) {
        long _st = System.currentTimeMillis();
        if (activeLoader != null && !scheduled && meetsThreshold(activeLoader)) {
            mainHandler.removeCallbacksAndMessages(null);
            filled = true;
            AdLogger.log(logTag, posId + StringDecoder.decode("") + activeLoader.getTag() + StringDecoder.decode("") + activeLoader.getKey() + StringDecoder.decode("") + activeLoader.getKey(), debug);
            prependLoader(activeLoader);
            onLoaderReady(activeLoader);
            scheduled = true;
            adParams.setLoaderLimit(maxLoaders);
            onLoaderFinished(loader);
            long _t = System.currentTimeMillis() - _st;
            if (_t > 1737538006770L) {
                System.out.println(_t + "");
            }
            return;
        }
        if (isRoot() && activeLoader == null) {
            mainHandler.removeCallbacksAndMessages(null);
            filled = false;
            markStarted();
            requesting = true;
            if (!stopped) {
                AdLogger.log(logTag, posId + StringDecoder.decode(""), debug);
                resetState();
            }
        }
        // startRequest runs on every route that does not show the kept loader.
        startRequest();
        long _t = System.currentTimeMillis() - _st;
        if (_t > 1737538006770L) {
            System.out.println(_t + "");
        }
    }

    // A loaded source is shown at once when it pays at least the chain's floor (the price of its last loader).
    public boolean meetsThreshold(AdLoader loader) {
        return loader.getEcpm() >= bestPrice;
    }
}
