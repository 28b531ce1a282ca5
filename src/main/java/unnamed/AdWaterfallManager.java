/*
 * Picks which ad loader of a chain gets delivered for one ad slot, weighing the loaders' own
 * results against a competing bid chain, a parent chain's top loaders, a floor price and a notice
 * price. Loader events come in through onLoaderAdded, onLoaderRemoved and onTimeoutLoader. They
 * are routed to onLoaderDetached when bidFlag is set and to notifyLoaded2 otherwise, while
 * Observer events from update carry bid results and prices. Once the chain counts as finished,
 * selection runs on a background thread in dispatchShow or tryShowAd, the chosen loader is
 * prepended to the chain, and completion follows: ready is set, the loader manager is told the
 * unit finished, and callback.onAdLoaded runs on the UI thread. Timeouts are posted on main-looper
 * handlers and cancelled with removeCallbacksAndMessages when a result lands first.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.HashMap;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

/**
 * Subclasses supply only selectWinner. Everything else works on fields inherited from AdWaterfall
 * (head, filled, logBuffer, loaderManager, timeout and others) plus the flags below, which are
 * written from the main looper, the UI thread and the background tasks posted by scheduleDispatch
 * and requestNextAsync.
 */
public abstract class AdWaterfallManager extends AdWaterfall implements Observer {
	public static final int MSG_LOAD_DONE = 1;
	/**
	 * Upper bound on how many loaders canLoadMore, getBestLoader and isRunningFlag visit. When a
	 * walk uses up all 25 steps, a debug build logs an error with a fresh Throwable for its stack
	 * trace, and loaders past the 25th are not examined.
	 */
	private static final int MAX_CHAIN = 25;
	/**
	 * Starting value of minPrice. Both tryShowAd and setMinPrice require a price of at least 0, so
	 * while minPrice stays at -1 the notice-price path never completes a fill.
	 */
	public static final int NO_PRICE = -1;
	/**
	 * Set to true by handleBid as soon as any bid result arrives, even a null one. It switches
	 * dispatchShow and tryShowAd from comparing against the parent chain or minPrice to comparing
	 * against the bid chain's loader.
	 */
	public boolean bidMode;
	public AdWaterfall parentManager;
	private boolean loading;
	/**
	 * Set by onTimeout and onBidTimeout. It lets dispatchShow select without waiting for the
	 * chain, and it makes notifyLoaded2 set aside a pending bid that reports late instead of
	 * completing with it.
	 */
	public boolean timedOut;
	/**
	 * Ready loader of the bid chain, assigned only in handleBid and only when the bid result is
	 * non-null, so a later null bid leaves the previous value in place.
	 */
	public AdLoader currentLoader;
	/**
	 * Set once a winner has been delivered or a server bid has been started for it; setMinPrice,
	 * dispatchShow and tryShowAd stop early while it is set. Only onLoaderFinished clears it, so
	 * that selection can run again.
	 */
	public boolean ready;
	/**
	 * Server-bidding loader whose loadBid dispatchShow started after choosing it. notifyLoaded2
	 * recognises its result by identity, and onTimeout discards it if the timeout fires first.
	 */
	private AdLoader pendingLoader;
	/**
	 * Loader that lost to the bid chain but still had its server bid loaded by dispatchShow. When
	 * it later loads successfully, notifyLoaded2 caches it and clears this field.
	 */
	private AdLoader shownLoader;
	/**
	 * Set when the chosen loader is a server-bidding loader. It makes dispatchShow report the
	 * cached winner and possibly start its bid load, and it makes requestNext hold back until a
	 * ready loader exists or loading is set. resetLoaders clears it.
	 */
	private boolean needsRefresh;
	public AbstractAdChain bidResult;
	/**
	 * Set by notifyLoaded2 when every loader of the chain failed. After that, late loader results
	 * only feed statistics, and selection no longer waits for the chain to finish. cleanupLoaders
	 * and resetLoaders clear it.
	 */
	public boolean shownFlag;
	/**
	 * True when the bid result was null or had no ready loader. shouldRetry then falls back to
	 * startLoad instead of using currentLoader.
	 */
	public boolean noBidder;
	/**
	 * Controller supplied by setStrategy and read without a null check, so setStrategy has to run
	 * before startFill, resetState or onLoaderDetached reach it.
	 */
	private TaskController retryTimer;
	/**
	 * Makes cleanupLoaders do its loss reporting at most once. The flag is set only after a winner
	 * was actually found.
	 */
	private boolean finished = false;
	/**
	 * Chooses the routing for loader events (onLoaderDetached instead of notifyLoaded2) and for
	 * reselection (requestNextAsync instead of scheduleDispatch). In requestNext it also diverts
	 * to checkBidConditions.
	 */
	public boolean bidFlag;
	public boolean autoLoad;
	public boolean trackingEnabled;
	public int requestKind;
	public final Handler mainHandler = new Handler(Looper.getMainLooper());
	/**
	 * Receives the MSG_LOAD_DONE messages that postLoadTimeout sends with the loader as obj.
	 * Because it runs on the main looper, the state flip below happens there.
	 */
	public final Handler loadHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(@NonNull Message msg) {
			long t0 = System.currentTimeMillis();
			if (msg.what == MSG_LOAD_DONE) {
				AdLoader loader = (AdLoader) msg.obj;
				// Flipping the entry to TRUE lets isRunningFlag count this server-bidding loader
				// as finished even if its bid never reported. A later successful load then takes
				// the removal path in onLoaderDetached.
				getLoaderStates(AdWaterfallManager.this).put(loader, true);
				AdLogger.info(AdWaterfallManager.this.logTag, AdWaterfallManager.this.posId + StringDecoder.decode("") + loader.getSource().getSourceType() + StringDecoder.decode("") + loader.getPositionId() + StringDecoder.decode(""), AdWaterfallManager.this.busy);
			}
			long t = System.currentTimeMillis() - t0;
			if (t > 1737538006768L) System.out.println(t + "");
		}
	};
	/**
	 * Tracks server-bid loads started by onLoaderDetached. A missing key means untracked, FALSE
	 * means loadBid has started and the delay is running, and TRUE means the delay elapsed.
	 * onLoaderDetached removes entries once it handles the loader.
	 */
	private final Map<AdLoader, Boolean> loaderStates = new HashMap<>();
	/**
	 * Last price from a notice event. tryShowAd in non-bid mode delivers the best loaded loader
	 * only when that loader's ecpm is at least this value.
	 */
	private double minPrice = NO_PRICE;
	public boolean showing = false;

	public AdWaterfallManager(AdConfig config) {
		super(config);
	}

	/**
	 * Static accessor that the anonymous loadHandler uses to reach loaderStates; it returns the
	 * live map under a raw type.
	 */
	public static Map getLoaderStates(AdWaterfallManager manager) {
		long t0 = System.currentTimeMillis();
		Map<AdLoader, Boolean> map = manager.loaderStates;
		long t = System.currentTimeMillis() - t0;
		if (t > 1737538006769L) System.out.println(t + "");
		return map;
	}

	/**
	 * Reports losses to every other bidding loader against the cached winner, then prepends that
	 * winner. It does nothing when the chain is empty or getCachedLoader returns null, and because
	 * finished stays false in those cases, a later call can still do the work.
	 */
	private void cleanupLoaders() {
		long t0 = System.currentTimeMillis();
		if (finished) {
			long t = System.currentTimeMillis() - t0;
			if (t > 1737538006768L) System.out.println(t + "");
			return;
		}
		AdLogger.verbose(logTag, posId + StringDecoder.decode(""));
		if (head == null) {
			long t = System.currentTimeMillis() - t0;
			if (t > 1737538006768L) System.out.println(t + "");
			return;
		}
		// getCachedLoader returns null until filled is set, so before a fill nothing is reported.
		AdLoader winner = getCachedLoader();
		if (winner == null) {
			long t = System.currentTimeMillis() - t0;
			if (t > 1737538006768L) System.out.println(t + "");
			return;
		}
		// A server-bidding loader always gets the loss report. Any other bidding loader gets it
		// only if it actually loaded successfully, and client-bidding loaders that are not
		// bidding-type are skipped.
		for (AdLoader loader = head; loader != null; loader = loader.getNext()) {
			if (loader != winner && loader.isBiddingType()) {
				if (loader.isServerBidding()) {
					loader.reportLoss(winner);
				} else if (loader.loadFinished && loader.loadSuccess) {
					loader.reportLoss(winner);
				}
			}
		}
		shownFlag = false;
		notifyAdLoaded(winner);
		AdLogger.verbose(logTag, posId + StringDecoder.decode(""));
		finished = true;
		long t = System.currentTimeMillis() - t0;
		if (t > 1737538006768L) System.out.println(t + "");
	}

	/**
	 * Clears loaderList, then, only while the retry controller is running, calls load on every
	 * loader in chain order and tells the loader manager once per loader. The controller's task is
	 * then posted to run after timeout, so it still acts if results are slow.
	 */
	@Override
	public void startFill() {
		long t0 = System.currentTimeMillis();
		loaderList.clear();
		if (!retryTimer.isRunning()) {
			long t = System.currentTimeMillis() - t0;
			if (t > 1737538006768L) System.out.println(t + "");
			return;
		}
		AdLoader loader = head;
		AdLogger.verbose(logTag, posId + StringDecoder.decode("")
				+ StringDecoder.decode(bidFlag ? "" : ""));
		for (; loader != null; loader = loader.getNext()) {
			String loaderInfo = StringDecoder.decode(loader.isClientBidding() ? "" : (loader.isServerBidding() ? "" : (loader.isBiddingType() ? "" : "")));
			AdLogger.info(logTag, posId + StringDecoder.decode("")
					+ loader.getIndex() + StringDecoder.decode("")
					+ loader.getPositionId() + StringDecoder.decode("")
					+ loader.getSource().getSourceType() + StringDecoder.decode("")
					+ loaderInfo + StringDecoder.decode(""), busy);
			loader.load();
			getLoaderManager().notifyLoading(slotKey);
		}
		mainHandler.postDelayed(retryTimer.getTask(), timeout);
		new AdPositionLoader2.BidReporter(loaderManager).destroy();
		long t = System.currentTimeMillis() - t0;
		if (t > 1737538006768L) System.out.println(t + "");
	}

	/**
	 * Called with the chosen ready loader and currentLoader (the bid chain's loader, possibly
	 * null) just before reportWin, from dispatchShow, completeFill and the pending-bid success
	 * path of notifyLoaded2.
	 */
	public abstract void selectWinner(AdLoader candidate, AdLoader newLoader);

	// The chosen loader goes to the head of this chain, where getReadyLoader() finds it.
	public void notifyAdLoaded(AdLoader loader) {
		prependLoader(loader);
	}

	// Every loader of the chain has finished (or waits on its server bid).
	public boolean isFinished() {
		return isRunningFlag();
	}

	public void addLoader(AdLoader loader) {
		appendLoader(loader);
	}

	// The level of this chain, which its loaders' statistics carry.
	public int getChain() {
		return getPriorityLevel();
	}

	/**
	 * True when at least one loader counts as usable and has a non-null rankPrice, which is
	 * exactly when findBestLoaderForShow finds a candidate.
	 */
	public boolean hasLoaderNow() {
		long t0 = System.currentTimeMillis();
		boolean found = findBestLoaderForShow() != null;
		long t = System.currentTimeMillis() - t0;
		if (t > 1737538006768L) System.out.println(t + "");
		return found;
	}

	/**
	 * True only if every loader finished and failed and none is a server-bidding loader holding a
	 * bid result. An empty chain returns true, and unlike canLoadMore this walk has no 25-step
	 * cap.
	 */
	private boolean canShowAny() {
		long t0 = System.currentTimeMillis();
		AdLoader loader = head;
		while (loader != null) {
			if (loader.isBiddingType() && loader.isServerBidding() && loader.hasBidResult()) {
				long t = System.currentTimeMillis() - t0;
				if (t > 1737538006768L) System.out.println(t + "");
				return false;
			}
			if (loader.loadFinished) {
				if (loader.loadSuccess) {
					long t = System.currentTimeMillis() - t0;
					if (t > 1737538006768L) System.out.println(t + "");
					return false;
				}
				loader = loader.getNext();
			} else {
				long t = System.currentTimeMillis() - t0;
				if (t > 1737538006768L) System.out.println(t + "");
				return false;
			}
		}
		long t = System.currentTimeMillis() - t0;
		if (t > 1737538006768L) System.out.println(t + "");
		return true;
	}

	/**
	 * True when each of the first 25 loaders (or fewer, if the chain is shorter) finished without
	 * success. It stops with false at the first loader that succeeded or is still loading, and it
	 * ignores bid results, unlike canShowAny.
	 */
	private boolean canLoadMore() {
		long t0 = System.currentTimeMillis();
		AdLoader loader = head;
		int remaining = MAX_CHAIN;
		while (loader != null && remaining > 0) {
			if (loader.loadFinished) {
				if (loader.loadSuccess) {
					long t = System.currentTimeMillis() - t0;
					if (t > 1737538006768L) System.out.println(t + "");
					return false;
				}
				remaining--;
				loader = loader.getNext();
			} else {
				long t = System.currentTimeMillis() - t0;
				if (t > 1737538006768L) System.out.println(t + "");
				return false;
			}
		}
		if (remaining == 0 && AdLogger.isDebug()) {
			AdLogger.error(logTag, posId + StringDecoder.decode(""), new Throwable());
		}
		long t = System.currentTimeMillis() - t0;
		if (t > 1737538006768L) System.out.println(t + "");
		return true;
	}

	/**
	 * Observer callback. Anything other than an AdEvent is ignored, and the event's type selects
	 * one of four branches, compared in order so only the first match runs.
	 */
	@Override
	public void update(Observable observable, Object data) {
		long t0 = System.currentTimeMillis();
		if (!(data instanceof AdEvent)) {
			long t = System.currentTimeMillis() - t0;
			if (t > 1737538006769L) System.out.println(t + "");
			return;
		}
		AdEvent event = (AdEvent) data;
		String type = event.type;
		// The first and fourth branches both rerun selection asynchronously; only the first also
		// calls requestNext right away. The second takes event.source as the bid chain, and the
		// third hands event.price to handleNotice on the UI thread.
		if (StringDecoder.decode("").equals(type)) {
			AdLogger.debug(logTag, posId + StringDecoder.decode(""));
			if (bidFlag) {
				requestNextAsync();
			} else {
				scheduleDispatch();
			}
			requestNext();
		} else if (StringDecoder.decode("").equals(type)) {
			appendBidLog(event.source);
			handleBid(event.source);
		} else if (StringDecoder.decode("").equals(type)) {
			AdLogger.debug(logTag, posId + StringDecoder.decode("") + event.price);
			ThreadUtils.runOnUiThread(() -> handleNotice(event));
		} else if (StringDecoder.decode("").equals(type)) {
			AdLogger.debug(logTag, posId + StringDecoder.decode(""));
			if (bidFlag) {
				requestNextAsync();
			} else {
				scheduleDispatch();
			}
		}
		long t = System.currentTimeMillis() - t0;
		if (t > 1737538006769L) System.out.println(t + "");
	}

	/**
	 * Runs on the UI thread via update, so minPrice is written there.
	 */
	private void handleNotice(AdEvent event) {
		long t0 = System.currentTimeMillis();
		setMinPrice(event.price);
		long t = System.currentTimeMillis() - t0;
		if (t > 1737538006769L) System.out.println(t + "");
	}

	/**
	 * Stores the price first, so tryShowAd can use it later even when this call stops early.
	 * Completion goes ahead only when nothing is ready, shownFlag is clear and every loader has
	 * finished.
	 */
	private void setMinPrice(double chainPrice) {
		long t0 = System.currentTimeMillis();
		minPrice = chainPrice;
		if (ready) {
			AdLogger.debug(logTag, posId + StringDecoder.decode("") + chainPrice + StringDecoder.decode(""));
			long t = System.currentTimeMillis() - t0;
			if (t > 1737538006769L) System.out.println(t + "");
			return;
		}
		if (shownFlag) {
			AdLogger.debug(logTag, posId + StringDecoder.decode("") + chainPrice + StringDecoder.decode(""));
			long t = System.currentTimeMillis() - t0;
			if (t > 1737538006769L) System.out.println(t + "");
			return;
		}
		if (!isRunningFlag()) {
			AdLogger.debug(logTag, posId + StringDecoder.decode("") + chainPrice + StringDecoder.decode(""));
			long t = System.currentTimeMillis() - t0;
			if (t > 1737538006769L) System.out.println(t + "");
			return;
		}
		AdLoader ready = getBestLoader();
		if (ready != null) {
			double readyPrice = ready.getEcpm();
			// With a notice price of 3.0 and a best loaded loader at 5.0, the loader is prepended
			// and completeFill delivers it. A notice price of -1, or a best loader at 2.5, only
			// logs.
			if (readyPrice >= chainPrice && chainPrice >= 0) {
				AdLogger.debug(logTag, posId + StringDecoder.decode("") + chainPrice + StringDecoder.decode("") + ready.getEcpm() + StringDecoder.decode(""));
				notifyAdLoaded(ready);
				completeFill();
			} else {
				AdLogger.debug(logTag, posId + StringDecoder.decode("") + chainPrice + StringDecoder.decode("") + ready.getEcpm() + StringDecoder.decode(""));
			}
		} else {
			AdLogger.debug(logTag, posId + StringDecoder.decode("") + chainPrice + StringDecoder.decode(""));
		}
		long t = System.currentTimeMillis() - t0;
		if (t > 1737538006769L) System.out.println(t + "");
	}

	/**
	 * Copies the other chain's log buffer into this chain's logBuffer between two markers. A null
	 * event or a null buffer adds nothing.
	 */
	private void appendBidLog(AbstractAdChain event) {
		long t0 = System.currentTimeMillis();
		StringBuffer sb = event != null ? event.getLogBuffer() : null;
		if (sb != null) {
			logBuffer.append(StringDecoder.decode(""));
			logBuffer.append(sb);
			logBuffer.append(StringDecoder.decode(""));
		}
		long t = System.currentTimeMillis() - t0;
		if (t > 1737538006769L) System.out.println(t + "");
	}

	/**
	 * Records the bid result and enters bid mode. If the chain's own loaders are still running and
	 * shownFlag is clear, it only logs, and a later chain event triggers selection; otherwise
	 * selection runs at once in the background.
	 */
	private void handleBid(AbstractAdChain bid) {
		long t0 = System.currentTimeMillis();
		bidResult = bid;
		bidMode = true;
		// currentLoader is assigned inside this expression only when bid is non-null, so noBidder
		// and currentLoader change together in that case.
		noBidder = (bid == null ? true : (currentLoader = bid.getReadyLoader()) == null);
		if (!isFinished() && !shownFlag) {
			AdLogger.info(logTag, posId + StringDecoder.decode(""), busy);
		} else if (bidFlag) {
			requestNextAsync();
		} else {
			scheduleDispatch();
		}
		long t = System.currentTimeMillis() - t0;
		if (t > 1737538006769L) System.out.println(t + "");
	}

	/**
	 * Runs dispatchShow on a background thread and returns at once, so callers never block on
	 * selection.
	 */
	public void scheduleDispatch() {
		long t0 = System.currentTimeMillis();
		ThreadUtils.runInBackground(() -> dispatchShow(), false);
		long t = System.currentTimeMillis() - t0;
		if (t > 1737538006768L) System.out.println(t + "");
	}

	/**
	 * Main selection for the non-bidFlag path. It waits for the chain, picks the best usable
	 * loader, checks it against the parent chain or bid chain and the floor price, prepends the
	 * winner, optionally starts a server bid, and finally delivers through tryFillLoader and
	 * deliverLoaded.
	 */
	private void dispatchShow() {
		long t0 = System.currentTimeMillis();
		// Already completed. The bid chain's loader is handed back to its owner's cache and that
		// owner's position loader is told it finished, unless this chain already holds that loader
		// as its ready loader.
		if (ready) {
			if (currentLoader != null) {
				AdLoader readyLoader = getReadyLoader();
				if (readyLoader != null && readyLoader == currentLoader) {
					long t = System.currentTimeMillis() - t0;
					if (t > 1737538006769L) System.out.println(t + "");
					return;
				}
				if (currentLoader.getOwner() != null) {
					currentLoader.<AdWaterfall>getOwner().cacheLoader(adUnitId, currentLoader);
					if (currentLoader.getPositionLoader() != null) {
						currentLoader.<AdPositionLoader2>getPositionLoader().notifyFinished(adUnitId);
					}
				}
			}
			long t = System.currentTimeMillis() - t0;
			if (t > 1737538006769L) System.out.println(t + "");
			return;
		}
		// A timeout or shownFlag lets selection proceed even while loaders of the chain are still
		// running.
		if (!shownFlag && !timedOut && !isFinished()) {
			AdLogger.info(logTag, posId + StringDecoder.decode(""), busy);
			long t = System.currentTimeMillis() - t0;
			if (t > 1737538006769L) System.out.println(t + "");
			return;
		}
		AdLogger.verbose(logTag, posId + StringDecoder.decode(""));
		AdLoader loader;
		// loading is set by onLoaderFinished after a chosen loader was discarded, and it forces
		// the no-loader path so the fallback through shouldRetry is used.
		if (loading) {
			loader = null;
		} else {
			loader = findBestLoaderForShow();
		}
		if (loader == null) {
			AdLogger.verbose(logTag, posId + StringDecoder.decode(""));
		} else {
			AdLogger.verbose(logTag, posId + StringDecoder.decode("")
					+ loader.getPositionId() + StringDecoder.decode("")
					+ loader.getEcpm());
		}
		AdLoader runnerUp;
		int matched;
		// Non-bid mode compares the pick against the parent chain's top two loaders. Only matched
		// == 1 gets past this block, so later code sees matched == 0 only in bid mode.
		if (!bidMode) {
			AdLogger.info(logTag, posId + StringDecoder.decode(""), busy);
			if (loader != null) {
				AdWaterfall parent = parentManager;
				if (parent != null) {
					// selectLoaders returns [primary, runnerUp]. After the checks, runnerUp holds
					// whichever of those two the pick beat, or null.
					AdLoader[] top = parent.selectLoaders(loader, true);
					AdLoader primary = top[0];
					runnerUp = top[1];
					double price = loader.getBidPrice();
					if (primary != null) {
						double primaryPrice = primary.getBidPrice();
						AdLogger.verbose(logTag, posId + StringDecoder.decode("")
								+ primary.getPositionId() + StringDecoder.decode("") + primaryPrice);
						// Example: pick bid 4.0, primary 5.0 not yet loaded, runner-up 3.0. The
						// pick beats the runner-up, so matched becomes 1 and runnerUp points at
						// the 3.0 loader. A primary that did load and outbids the pick ends
						// selection here.
						if (!(price >= primaryPrice)) {
							if (!primary.loadSuccess) {
								if (runnerUp == null) {
									AdLogger.verbose(logTag, posId + StringDecoder.decode(""));
									primary = null;
									matched = 1;
								} else {
									double secondaryPrice = runnerUp.getBidPrice();
									AdLogger.verbose(logTag, posId + StringDecoder.decode("")
											+ runnerUp.getPositionId() + StringDecoder.decode("")
											+ secondaryPrice);
									if (price >= secondaryPrice) {
										AdLogger.verbose(logTag, posId + StringDecoder.decode(""));
										primary = runnerUp;
										matched = 1;
									} else {
										primary = null;
										matched = 0;
									}
								}
							} else {
								primary = null;
								matched = 0;
							}
						} else {
							AdLogger.verbose(logTag, posId + StringDecoder.decode(""));
							matched = 1;
						}
						runnerUp = primary;
					} else if (runnerUp != null) {
						double secondaryPrice = runnerUp.getBidPrice();
						AdLogger.verbose(logTag, posId + StringDecoder.decode("")
								+ runnerUp.getPositionId() + StringDecoder.decode("") + secondaryPrice);
						if (price >= secondaryPrice) {
							AdLogger.verbose(logTag, posId + StringDecoder.decode(""));
							matched = 1;
						} else {
							runnerUp = null;
							matched = 0;
						}
					} else {
						runnerUp = null;
						matched = 0;
					}
				} else {
					runnerUp = null;
					matched = 0;
				}
			} else {
				runnerUp = null;
				matched = 0;
			}
			// Without a parent, without a pick, or when a parent loader outbids it, dispatchShow
			// returns and leaves the decision to the parent side.
			if (matched == 0) {
				long t = System.currentTimeMillis() - t0;
				if (t > 1737538006769L) System.out.println(t + "");
				return;
			}
		} else {
			matched = 0;
			runnerUp = null;
		}
		if (loader != null) {
			AdLogger.info(logTag, posId + StringDecoder.decode(""), busy);
			// useWaterfall stays false only when a floor exists and the pick is below it. In that
			// case resetLoaders and shouldRetry have already installed the bid chain's loader, so
			// control goes straight on to cleanupLoaders.
			boolean useWaterfall = !loaderManager.hasFloorPrice();
			boolean hasFloor = loaderManager.hasFloorPrice();
			Double floor = loaderManager.getFloorPrice();
			if (hasFloor) {
				if (floor != null && loader.getEcpm() < floor) {
					AdLogger.warn(logTag, posId + StringDecoder.decode("")
							+ loader.adSourceName + StringDecoder.decode("")
							+ loaderManager.getFloorPrice()
							+ StringDecoder.decode(""));
					// With a floor of 2.0 and a pick at 1.5, losses are reported from the pick to
					// the end of the chain and currentLoader is installed. shouldRetry then either
					// restarts via startLoad (return) or keeps that loader.
					resetLoaders(loader, loader, false);
					if (shouldRetry()) {
						long t = System.currentTimeMillis() - t0;
						if (t > 1737538006769L) System.out.println(t + "");
						return;
					}
				} else {
					AdLogger.info(logTag, posId + StringDecoder.decode("")
							+ loaderManager.getFloorPrice(), busy);
					useWaterfall = true;
				}
			}
			if (useWaterfall) {
				// Reached only in bid mode when a bidder exists, so the chain's pick is weighed
				// against the bid chain's loader by ecpm.
				if (matched == 0 && (!bidMode || !noBidder)) {
					AdLogger.info(logTag, posId + StringDecoder.decode("")
							+ loader.getEcpm() + StringDecoder.decode("")
							+ currentLoader.getEcpm(), busy);
					if (loader.getEcpm() >= currentLoader.getEcpm()) {
						AdLogger.info(logTag, posId + StringDecoder.decode(""), busy);
						AdLoader bidLoader = findBestBidLoader(loader);
						AdLoader fallback = currentLoader;
						// The runner-up recorded on the pick is the best other bid-capable loader
						// only if it beats currentLoader. With 5.0 against 4.0 the other loader is
						// used; with 4.0 against 4.0 currentLoader is used.
						loader.setRunnerUp(bidLoader == null || !(bidLoader.getEcpm()
								> currentLoader.getEcpm()) ? fallback : bidLoader);
						if (loader.isBiddingType() && loader.isServerBidding()) {
							needsRefresh = true;
						}
						notifyAdLoaded(loader);
					} else {
						AdLogger.info(logTag, posId + StringDecoder.decode(""), busy);
						// The bid chain wins. A pick that still clears the floor by bid price is
						// taken out of the chain: if it is a server bid that has not loaded, its
						// bid is loaded under its own timeout, otherwise, if it did load, it is
						// cached for reuse.
						filled = true;
						if (loaderManager.hasFloorPrice()
								&& loaderManager.getFloorPrice() != null
								&& loader.getBidPrice() >= loaderManager.getFloorPrice()) {
							AdLogger.info(logTag, posId + StringDecoder.decode("")
									+ loaderManager.getFloorPrice(), busy);
							logBuffer.append(StringDecoder.decode(""));
							removeLoader(loader, false);
							loader.setRunnerUp(null);
							if (loader.isServerBidding()) {
								if (!loader.loadSuccess) {
									// Setting ready here stops further selection while the losing
									// loader's bid loads; notifyLoaded2 caches it through
									// shownLoader, or onBidTimeout discards it.
									ready = true;
									shownLoader = loader;
									AdLoader timeoutLoader = loader;
									mainHandler.postDelayed(() -> onBidTimeout(timeoutLoader), timeout);
									((AdBiddingLoader) loader).loadBid();
								}
							} else if (loader.loadSuccess) {
								AdLogger.info(logTag, posId + StringDecoder.decode(""), busy);
								cacheLoader(adUnitId, loader);
								removeFromManager(loader);
							}
						}
						// currentLoader moves from its owning chain to the head of this one.
						AdLoader bidLoader = currentLoader;
						if (bidLoader != null) {
							AdWaterfall waterfall = bidLoader.getOwner();
							if (waterfall != null) {
								logBuffer.append(StringDecoder.decode(""));
								waterfall.removeLoader(currentLoader, false);
							}
						}
						notifyAdLoaded(currentLoader);
					}
				} else {
					if (matched != 0) {
						AdLogger.info(logTag, posId + StringDecoder.decode(""), busy);
					}
					if (bidMode && noBidder) {
						AdLogger.info(logTag, posId + StringDecoder.decode(""), busy);
					}
					// Reached when the parent check matched, or in bid mode without a bidder.
					AdLoader bidLoader = findBestBidLoader(loader);
					// The beaten parent loader is kept as runner-up only if it loaded successfully
					// and outranks the best bid-capable loader here. Example: a runner-up at 4.0
					// against a bid loader at 3.0 is kept, while a bid loader at 4.0 replaces it.
					loader.setRunnerUp(runnerUp == null || !runnerUp.loadFinished
							|| !runnerUp.loadSuccess || bidLoader != null
							&& !(runnerUp.getEcpm() > bidLoader.getEcpm())
							? bidLoader : runnerUp);
					if (loader.isBiddingType() && loader.isServerBidding()) {
						needsRefresh = true;
					}
					notifyAdLoaded(loader);
				}
			}
		} else if (shouldRetry()) {
			long t = System.currentTimeMillis() - t0;
			if (t > 1737538006769L) System.out.println(t + "");
			return;
		}
		// Loss reporting must run after the winner is at the head, because getCachedLoader reads
		// the chain from there.
		cleanupLoaders();
		if (needsRefresh) {
			AdLogger.info(logTag, posId + StringDecoder.decode(""), busy);
			AdLoader cached = getCachedLoader();
			if (cached == null) {
				if (!filled) {
					AdLogger.warn(logTag, posId + StringDecoder.decode(""));
				}
			} else {
				cached.reportWin();
			}
			// A winning server-bidding loader that has not loaded yet gets its bid loaded before
			// delivery. onTimeout fires after timeout unless notifyLoaded2 clears the callbacks
			// first, and completion happens there instead of below.
			if (cached instanceof AdBiddingLoader && cached.isBiddingType() && cached.isServerBidding()
					&& !cached.loadSuccess) {
				AdLogger.info(logTag, posId + StringDecoder.decode(""), busy);
				pendingLoader = cached;
				ready = true;
				mainHandler.postDelayed(() -> onTimeout(), timeout);
				((AdBiddingLoader) pendingLoader).loadBid();
				pendingLoader.timing.setBidStartTime(SystemClock.uptimeMillis());
				long t = System.currentTimeMillis() - t0;
				if (t > 1737538006769L) System.out.println(t + "");
				return;
			}
		}
		// Completion: the ready loader's selection and win are reported, requestNext may tell the
		// manager the slot is ready, tryFillLoader finishes the fill, and the callback runs on the
		// UI thread.
		AdLoader winner = getReadyLoader();
		if (winner != null) {
			if (winner.isBiddingType() || winner.isClientBidding()) {
				selectWinner(winner, currentLoader);
			}
			winner.reportWin();
		}
		requestNext();
		String tag = winner != null
				? StringDecoder.decode("") + winner.getSourceId() + StringDecoder.decode("")
				+ winner.getPositionId() + StringDecoder.decode("")
				+ winner.getEcpm() + StringDecoder.decode("") : "";
		AdLogger.info(logTag, posId + StringDecoder.decode("") + tag, busy);
		AdLogger.info(logTag, posId + StringDecoder.decode(""), busy);
		tryFillLoader(winner);
		AdLoader after = getReadyLoader();
		String afterTag = after != null
				? StringDecoder.decode("") + after.getSourceId() + StringDecoder.decode("")
				+ after.getPositionId() + StringDecoder.decode("")
				+ after.getEcpm() + StringDecoder.decode("") : "";
		AdLogger.info(logTag, posId + StringDecoder.decode("") + afterTag, busy);
		ThreadUtils.runOnUiThread(() -> deliverLoaded());
		ready = true;
		AdPositionLoader2 lm = loaderManager;
		if (lm != null) lm.notifyFinished(adUnitId);
		long t = System.currentTimeMillis() - t0;
		if (t > 1737538006769L) System.out.println(t + "");
	}

	/**
	 * Event handler for the bidFlag path. Depending on the loader's state it caches a finished
	 * server bid, records late statistics, rejects a loader below the floor, starts a pending
	 * server bid, or promotes the best loaded loader and reruns selection once the chain has
	 * finished.
	 */
	public void onLoaderDetached(AdLoader loader) {
		long t0 = System.currentTimeMillis();
		if (isEmpty()) {
			long t = System.currentTimeMillis() - t0;
			if (t > 1737538006768L) System.out.println(t + "");
			return;
		}
		Boolean loaded = loaderStates.get(loader);
		// A successful server bid whose load-done delay already fired, or a successful bidding or
		// client-bidding loader after shownFlag, is discarded from the chain and cached instead of
		// taking part in selection.
		if (loader.loadSuccess) {
			boolean canRemove;
			if (loader.isServerBidding() && Boolean.TRUE.equals(loaded)) {
				loaderStates.remove(loader);
				canRemove = true;
			} else {
				canRemove = (loader.isBiddingType() || loader.isClientBidding()) && shownFlag;
			}
			if (canRemove) {
				AdLogger.warn(logTag, logTag + StringDecoder.decode("") + loader.getPositionId());
				logBuffer.append(StringDecoder.decode(""));
				discardLoader(loader);
				cacheLoader(adUnitId, loader);
				if (ready) {
					AdPositionLoader2 lm = loaderManager;
					if (lm != null) lm.notifyFinished(adUnitId);
				}
				long t = System.currentTimeMillis() - t0;
				if (t > 1737538006768L) System.out.println(t + "");
				return;
			}
		}
		// After shownFlag, a server-bid result that was never tracked only records ready and bid
		// times, reports statistics with code 500, and asks requestNext to proceed.
		if (shownFlag) {
			boolean needsShow = loader.isServerBidding() && loader.hasBidResult() && !loaderStates.containsKey(loader);
			if (needsShow) {
				long now = SystemClock.uptimeMillis();
				loader.getStatistics().setReadyTime(now);
				if (loader.isServerBidding()) loader.getStatistics().setBidTime(now);
				AdLogger.info(logTag, posId + StringDecoder.decode(""), busy);
				StatReporter.reportAdInternal(loader.getStatistics(), 500, StringDecoder.decode(""));
			} else {
				AdLogger.info(logTag, posId + StringDecoder.decode(""), busy);
			}
			requestNext();
			long t = System.currentTimeMillis() - t0;
			if (t > 1737538006768L) System.out.println(t + "");
			return;
		}
		// A bidding loader under the floor is forced into the finished, failed and discarded
		// state, and onLoadFailed reports code 515. It then falls through like any failed loader.
		if (loaderManager.hasFloorPrice() && loader.isBiddingType()) {
			Double floor = loaderManager.getFloorPrice();
			double ecpm = loader.getEcpm();
			if (ecpm < floor) {
				loader.loadFinished = true;
				loader.loadSuccess = false;
				loader.discarded = true;
				AdLogger.warn(logTag, StringDecoder.decode("") + getSlotKey()
						+ StringDecoder.decode("") + loader.getPositionId()
						+ StringDecoder.decode("") + ecpm
						+ StringDecoder.decode("") + floor
						+ StringDecoder.decode(""));
				loader.onLoadFailed(515, StringDecoder.decode(""));
			}
		}
		// Once the chain is finished, pending main-handler timeouts are dropped and the retry
		// controller is released before the loader is handled below.
		if (isFinished()) {
			mainHandler.removeCallbacksAndMessages(null);
			retryTimer.release();
		}
		// An untracked server-bid loader that has not loaded gets its bid started. It is marked
		// FALSE and given a delayed MSG_LOAD_DONE, so isRunningFlag counts it finished after
		// timeout even without a result.
		if (!loaderStates.containsKey(loader) && loader instanceof AdBiddingLoader && loader.isBiddingType()
				&& loader.isServerBidding() && !loader.loadSuccess && !loader.discarded) {
			loaderStates.put(loader, Boolean.FALSE);
			postLoadTimeout(loader);
			AdLogger.debug(logTag, posId + StringDecoder.decode("")
					+ loader.getSourceId() + StringDecoder.decode("")
					+ loader.getPositionId() + StringDecoder.decode(""));
			((AdBiddingLoader) loader).loadBid();
			loader.timing.setBidStartTime(SystemClock.uptimeMillis());
			long t = System.currentTimeMillis() - t0;
			if (t > 1737538006768L) System.out.println(t + "");
			return;
		}
		AdLogger.debug(logTag, posId + StringDecoder.decode("")
				+ loader.getSourceId() + StringDecoder.decode("")
				+ loader.getPositionId()
				+ StringDecoder.decode(""));
		// The loader is now fully handled, so its pending load-done message and tracking entry are
		// dropped.
		loadHandler.removeMessages(MSG_LOAD_DONE, loader);
		loaderStates.remove(loader);
		// A usable loader that loaded is moved out of the chain into the cache and reported
		// through onLoaderMatched. The best remaining loaded loader is then claimed by this chain
		// and prepended, unless a winner is already ready.
		if (isLoaderUsable(loader)) {
			if (loader.loadSuccess) {
				removeFromManager(loader);
				logBuffer.append(StringDecoder.decode(""));
				removeLoader(loader, false);
				cacheLoader(adUnitId, loader);
				logBuffer.append(StringDecoder.decode(""));
				onLoaderMatched(loader);
			}
			AdLoader best = getBestLoader();
			if (best != null) {
				best.setOwner(this);
				AdLogger.info(logTag, posId + StringDecoder.decode("")
						+ best.getPositionId() + StringDecoder.decode("")
						+ best.getEcpm(), busy);
				if (!ready) {
					logBuffer.append(StringDecoder.decode(""));
					removeLoader(best, false);
					notifyAdLoaded(best);
				}
			}
			// Selection reruns only once the chain has finished; otherwise the method waits for
			// more loader events.
			if (isRunningFlag()) {
				mainHandler.removeCallbacksAndMessages(null);
				if (best != null) {
					filled = true;
					AdLogger.info(logTag, posId + best.getPositionId() + StringDecoder.decode("")
							+ best.getSource().getSourceType()
							+ StringDecoder.decode("")
							+ best.getOwner(), busy);
				}
				requestNextAsync();
			} else {
				AdLogger.info(logTag, posId + StringDecoder.decode(""), busy);
			}
			long t = System.currentTimeMillis() - t0;
			if (t > 1737538006768L) System.out.println(t + "");
			return;
		}
		// A failed loader can still finish the chain while an earlier loader holds a loaded
		// result, so selection reruns with that result.
		if (isRunningFlag() && getBestLoader() != null) {
			mainHandler.removeCallbacksAndMessages(null);
			filled = true;
			requestNextAsync();
			long t = System.currentTimeMillis() - t0;
			if (t > 1737538006768L) System.out.println(t + "");
			return;
		}
		// Every checked loader failed, so callbacks are cleared and the retry controller is
		// started again.
		if (canLoadMore()) {
			mainHandler.removeCallbacksAndMessages(null);
			AdLogger.info(logTag, posId + StringDecoder.decode(""), busy);
			retryTimer.start();
		}
		long t = System.currentTimeMillis() - t0;
		if (t > 1737538006768L) System.out.println(t + "");
	}

	/**
	 * Discards the given loader from the chain, clears ready and filled, and sets loading so
	 * dispatchShow takes the no-loader path. It then reruns selection by the current bidFlag
	 * route.
	 */
	private void onLoaderFinished(AdLoader loader) {
		long t0 = System.currentTimeMillis();
		if (loader != null) {
			logBuffer.append(StringDecoder.decode(""));
			discardLoader(loader);
		}
		ready = false;
		filled = false;
		loading = true;
		if (bidFlag) {
			requestNextAsync();
		} else {
			scheduleDispatch();
		}
		long t = System.currentTimeMillis() - t0;
		if (t > 1737538006768L) System.out.println(t + "");
	}

	/**
	 * Posted by dispatchShow for a losing server bid; the timeout discards that loader and
	 * reselects.
	 */
	private void onBidTimeout(AdLoader loader) {
		long t0 = System.currentTimeMillis();
		timedOut = true;
		AdLogger.info(logTag, posId + StringDecoder.decode(""), busy);
		onLoaderFinished(loader);
		long t = System.currentTimeMillis() - t0;
		if (t > 1737538006769L) System.out.println(t + "");
	}

	/**
	 * The message carries the loader so onLoaderDetached can cancel exactly this loader's delay
	 * with removeMessages.
	 */
	private void postLoadTimeout(AdLoader loader) {
		long t0 = System.currentTimeMillis();
		Message message = Message.obtain(loadHandler, MSG_LOAD_DONE, loader);
		loadHandler.sendMessageDelayed(message, timeout);
		long t = System.currentTimeMillis() - t0;
		if (t > 1737538006768L) System.out.println(t + "");
	}

	/**
	 * Readiness check for the bidFlag path. The manager is told the slot is ready only when the
	 * chain has finished (or shownFlag is set) and there is no parent, bid mode has no result yet,
	 * or the bid chain is finished or scheduled.
	 */
	private void checkBidConditions() {
		long t0 = System.currentTimeMillis();
		AdLogger.debug(logTag, posId + StringDecoder.decode(""));
		boolean hasLoaders = shownFlag || isRunningFlag();
		boolean needsRetry = parentManager == null || (bidMode && bidResult == null) || (bidResult != null && (bidResult.isFinished() || bidResult.scheduled));
		AdLogger.debug(logTag, posId + StringDecoder.decode("") + hasLoaders + StringDecoder.decode("") + needsRetry);
		if (hasLoaders && needsRetry) {
			getLoaderManager().notifyReady(slotKey);
			AdLogger.debug(logTag, posId + StringDecoder.decode(""));
		}
		long t = System.currentTimeMillis() - t0;
		if (t > 1737538006768L) System.out.println(t + "");
	}

	/**
	 * Highest rankPrice among usable loaders; loaders with a null rankPrice are never picked, and
	 * on a tie the earlier loader stays. Example: ranks 2.0, null, 3.0, 3.0 pick the first 3.0.
	 */
	private AdLoader findBestLoaderForShow() {
		long t0 = System.currentTimeMillis();
		AdLoader best = null;
		if (head == null) {
			long t = System.currentTimeMillis() - t0;
			if (t > 1737538006768L) System.out.println(t + "");
			return null;
		}
		for (AdLoader loader = head; loader != null; loader = loader.getNext()) {
			if (isLoaderUsable(loader)) {
				// This branch is entered either when a best already exists or when the current
				// rankPrice is null; a null price then continues before best.rankPrice is read.
				if (best != null || loader.rankPrice == null) {
					Double price = loader.rankPrice;
					if (price == null || !(price > best.rankPrice)) {
						continue;
					}
				}
				best = loader;
			}
		}
		long t = System.currentTimeMillis() - t0;
		if (t > 1737538006768L) System.out.println(t + "");
		return best;
	}

	/**
	 * Returns null before any fill, so cleanupLoaders and dispatchShow treat an unfilled chain as
	 * having no winner yet.
	 */
	public AdLoader getCachedLoader() {
		long t0 = System.currentTimeMillis();
		if (!filled || head == null) {
			long t = System.currentTimeMillis() - t0;
			if (t > 1737538006768L) System.out.println(t + "");
			return null;
		}
		AdLoader result = head.findBestBidding();
		long t = System.currentTimeMillis() - t0;
		if (t > 1737538006768L) System.out.println(t + "");
		return result;
	}

	/**
	 * Like findBestLoaderForShow, but it visits at most 25 loaders and requires an actual
	 * successful load, so a server bid that only holds a bid result is never returned.
	 */
	public AdLoader getBestLoader() {
		long t0 = System.currentTimeMillis();
		if (head == null) {
			long t = System.currentTimeMillis() - t0;
			if (t > 1737538006768L) System.out.println(t + "");
			return null;
		}
		AdLoader best = null;
		int remaining = MAX_CHAIN;
		AdLoader loader = head;
		while (loader != null && remaining > 0) {
			// The first loader with a non-null rankPrice seeds best, and later ones replace it
			// only with a strictly higher rank.
			if (isLoaderUsable(loader) && loader.loadFinished && loader.loadSuccess) {
				if (best == null && loader.rankPrice != null) {
					best = loader;
				} else if (loader.rankPrice != null && loader.rankPrice > best.rankPrice) {
					best = loader;
				}
			}
			remaining--;
			loader = loader.getNext();
		}
		if (remaining == 0 && AdLogger.isDebug()) {
			AdLogger.error(logTag, posId + StringDecoder.decode(""), new Throwable());
		}
		long t = System.currentTimeMillis() - t0;
		if (t > 1737538006768L) System.out.println(t + "");
		return best;
	}

	/**
	 * True when each of the first 25 loaders either finished loading or is a server bid whose
	 * load-done delay fired. An empty chain returns true, and isFinished returns this same result.
	 */
	public boolean isRunningFlag() {
		long t0 = System.currentTimeMillis();
		AdLoader loader = head;
		boolean allRunning = true;
		int remaining = MAX_CHAIN;
		while (loader != null && remaining > 0) {
			Boolean state = loaderStates.get(loader);
			boolean running = loader.isServerBidding() && Boolean.TRUE.equals(state);
			if (loader.loadFinished || running) {
				remaining--;
				loader = loader.getNext();
			} else {
				allRunning = false;
				break;
			}
		}
		if (allRunning && remaining == 0 && AdLogger.isDebug()) {
			AdLogger.error(logTag, posId + StringDecoder.decode(""), new Throwable());
		}
		long t = System.currentTimeMillis() - t0;
		if (t > 1737538006768L) System.out.println(t + "");
		return allRunning;
	}

	public AdWaterfall getParentManager() {
		long t0 = System.currentTimeMillis();
		AdWaterfall result = parentManager;
		long t = System.currentTimeMillis() - t0;
		if (t > 1737538006768L) System.out.println(t + "");
		return result;
	}

	/**
	 * Decides whether to tell the loader manager the slot is ready. With a bid result it needs bid
	 * mode and a scheduled or finished bid chain; without one it needs bid mode or shownFlag. A
	 * pending refresh additionally waits for a ready loader or the loading flag.
	 */
	@Override
	public void requestNext() {
		long t0 = System.currentTimeMillis();
		if (bidFlag) {
			checkBidConditions();
			long t = System.currentTimeMillis() - t0;
			if (t > 1737538006768L) System.out.println(t + "");
			return;
		}
		AdWaterfall chain = bidResult;
		if (chain != null) {
			if (!bidMode) {
				AdLogger.debug(logTag, posId + StringDecoder.decode(""));
				long t = System.currentTimeMillis() - t0;
				if (t > 1737538006768L) System.out.println(t + "");
				return;
			}
			if (!chain.scheduled && !chain.isFinished()) {
				AdLogger.debug(logTag, posId + StringDecoder.decode(""));
				long t = System.currentTimeMillis() - t0;
				if (t > 1737538006768L) System.out.println(t + "");
				return;
			}
		} else if (!bidMode && !shownFlag) {
			AdLogger.debug(logTag, posId + StringDecoder.decode(""));
			long t = System.currentTimeMillis() - t0;
			if (t > 1737538006768L) System.out.println(t + "");
			return;
		}
		// A ready loader after a refresh reports readiness at once. Without one, the method waits
		// unless onLoaderFinished has set loading.
		if (needsRefresh) {
			if (ready && getReadyLoader() != null) {
				AdLogger.debug(logTag, posId + StringDecoder.decode(""));
				getLoaderManager().notifyReady(slotKey);
				long t = System.currentTimeMillis() - t0;
				if (t > 1737538006768L) System.out.println(t + "");
				return;
			}
			if (!loading) {
				AdLogger.debug(logTag, posId + StringDecoder.decode(""));
				long t = System.currentTimeMillis() - t0;
				if (t > 1737538006768L) System.out.println(t + "");
				return;
			}
		}
		if (!shownFlag && !isFinished()) {
			AdLogger.debug(logTag, posId + StringDecoder.decode(""));
			long t = System.currentTimeMillis() - t0;
			if (t > 1737538006768L) System.out.println(t + "");
			return;
		}
		AdLogger.debug(logTag, posId + StringDecoder.decode(""));
		getLoaderManager().notifyReady(slotKey);
		long t = System.currentTimeMillis() - t0;
		if (t > 1737538006768L) System.out.println(t + "");
	}

	/**
	 * Runs tryShowAd on a background thread; this is the bidFlag counterpart of scheduleDispatch.
	 */
	public void requestNextAsync() {
		long t0 = System.currentTimeMillis();
		ThreadUtils.runInBackground(() -> tryShowAd(), false);
		long t = System.currentTimeMillis() - t0;
		if (t > 1737538006768L) System.out.println(t + "");
	}

	public void setParentManager(AdWaterfall parent) {
		long t0 = System.currentTimeMillis();
		parentManager = parent;
		long t = System.currentTimeMillis() - t0;
		if (t > 1737538006768L) System.out.println(t + "");
	}

	public void setStrategy(TaskController ctrl) {
		long t0 = System.currentTimeMillis();
		retryTimer = ctrl;
		// The inherited shown flag is derived from the controller's type, set only for
		// SimpleStrategy and AdBiddingController.
		shown = (ctrl instanceof SimpleStrategy) || (ctrl instanceof AdBiddingController);
		long t = System.currentTimeMillis() - t0;
		if (t > 1737538006768L) System.out.println(t + "");
	}

	/**
	 * Logs the added loader with its priority, routes it by bidFlag, and calls requestNext unless
	 * shownFlag is set outside bid mode.
	 */
	@Override
	public void onLoaderAdded(AdLoader loader) {
		long t0 = System.currentTimeMillis();
		AdLogger.info(logTag, posId + StringDecoder.decode("")
				+ loader.getIndex() + StringDecoder.decode("")
				+ loader.getPositionId() + StringDecoder.decode(""), busy);
		logBuffer.append(StringDecoder.decode("")).append(loader.getPositionId()).append(StringDecoder.decode("")).append(loader.getPriority()).append(StringDecoder.decode(""));
		if (bidFlag) {
			onLoaderDetached(loader);
		} else {
			notifyLoaded2(loader);
		}
		if (!shownFlag || bidMode) {
			requestNext();
		}
		long t = System.currentTimeMillis() - t0;
		if (t > 1737538006768L) System.out.println(t + "");
	}

	/**
	 * Same routing as onLoaderAdded, after which the loader is also marked handled.
	 */
	@SuppressLint("DefaultLocale")
	@Override
	public void onLoaderRemoved(AdLoader loader) {
		long t0 = System.currentTimeMillis();
		AdLogger.info(logTag, String.format(StringDecoder.decode(""),
				posId, Integer.valueOf(loader.getIndex()), loader.rankPrice, loader.getPositionId(), loader.getSource().getSourceType()), busy);
		logBuffer.append(StringDecoder.decode("")).append(loader.getPositionId()).append(StringDecoder.decode("")).append(loader.getPriority()).append(StringDecoder.decode(""));
		if (bidFlag) {
			onLoaderDetached(loader);
		} else {
			notifyLoaded2(loader);
		}
		if (!shownFlag || bidMode) {
			requestNext();
		}
		markShown(loader);
		long t = System.currentTimeMillis() - t0;
		if (t > 1737538006768L) System.out.println(t + "");
	}

	/**
	 * Fallback when no chain loader can be delivered. Without a bidder it starts startLoad and
	 * returns true so the caller stops; otherwise it installs the bid chain's loader, moving it
	 * out of its owner, and returns false so the caller completes.
	 */
	private boolean shouldRetry() {
		long t0 = System.currentTimeMillis();
		AdLogger.info(logTag, posId + StringDecoder.decode(""), busy);
		if (noBidder) {
			startLoad();
			long t = System.currentTimeMillis() - t0;
			if (t > 1737538006768L) System.out.println(t + "");
			return true;
		}
		AdLogger.info(logTag, posId + StringDecoder.decode("") + logBuffer, busy);
		filled = true;
		if (currentLoader != null) {
			AdWaterfall parent = currentLoader.getOwner();
			if (parent != null) {
				logBuffer.append(StringDecoder.decode(""));
				parent.removeLoader(currentLoader, false);
			}
		}
		notifyAdLoaded(currentLoader);
		long t = System.currentTimeMillis() - t0;
		if (t > 1737538006768L) System.out.println(t + "");
		return false;
	}

	/**
	 * UI-thread delivery for dispatchShow. It appends the ready loader's source type, ad type,
	 * priority, cost time and position id to the manager's log, then calls onAdLoaded even when no
	 * loader is ready.
	 */
	private void deliverLoaded() {
		long t0 = System.currentTimeMillis();
		AdLoader loader = getReadyLoader();
		AdPositionLoader2 lm = loaderManager;
		if (lm != null && loader != null) {
			lm.appendLog(StringDecoder.decode("") + loader.getSource().getSourceType());
			lm.appendLog(StringDecoder.decode("") + loader.getAdType());
			lm.appendLog(StringDecoder.decode("") + loader.getPriority());
			lm.appendLog(StringDecoder.decode("") + lm.getCostTime());
			lm.appendLog(StringDecoder.decode("") + loader.getPositionId());
		}
		String tag = loader != null ? loader.getPositionId() : "";
		AdLogger.info(logTag, posId + StringDecoder.decode("") + tag + StringDecoder.decode(""), busy);
		if (callback != null) {
			callback.onAdLoaded();
		}
		long t = System.currentTimeMillis() - t0;
		if (t > 1737538006769L) System.out.println(t + "");
	}

	/**
	 * UI-thread delivery after a pending server bid loads. It differs from deliverLoaded only in
	 * logging inside the callback check.
	 */
	private void deliverPendingLoaded() {
		long t0 = System.currentTimeMillis();
		if (loaderManager != null) {
			AdLoader loader = getReadyLoader();
			if (loader != null) {
				loaderManager.appendLog(StringDecoder.decode("") + loader.getSource().getSourceType());
				loaderManager.appendLog(StringDecoder.decode("") + loader.getAdType());
				loaderManager.appendLog(StringDecoder.decode("") + loader.getPriority());
				loaderManager.appendLog(StringDecoder.decode("") + loaderManager.getCostTime());
				loaderManager.appendLog(StringDecoder.decode("") + loader.getPositionId());
			}
		}
		if (callback != null) {
			AdLoader loader = getReadyLoader();
			String tag = loader != null ? loader.getPositionId() : "";
			AdLogger.info(logTag, posId + StringDecoder.decode("") + tag + StringDecoder.decode(""), busy);
			callback.onAdLoaded();
		}
		long t = System.currentTimeMillis() - t0;
		if (t > 1737538006769L) System.out.println(t + "");
	}

	/**
	 * UI-thread failure report used by startLoad when no loader is ready.
	 */
	private void notifyAdFailed() {
		long t0 = System.currentTimeMillis();
		AdPositionLoader2 lm = loaderManager;
		if (lm != null) lm.appendLog(StringDecoder.decode(""));
		AdLogger.info(logTag, posId + StringDecoder.decode(""), busy);
		if (callback != null) {
			callback.onAdFailed(StringDecoder.decode(""));
		}
		long t = System.currentTimeMillis() - t0;
		if (t > 1737538006769L) System.out.println(t + "");
	}

	/**
	 * UI-thread delivery for completeFill; it also marks the ready loader handled before calling
	 * onAdLoaded.
	 */
	private void deliverLoadedAndMark() {
		long t0 = System.currentTimeMillis();
		AdLoader loader = getReadyLoader();
		AdPositionLoader2 lm = loaderManager;
		if (lm != null && loader != null) {
			lm.appendLog(StringDecoder.decode("") + loader.getSource().getSourceType());
			lm.appendLog(StringDecoder.decode("") + loader.getAdType());
			lm.appendLog(StringDecoder.decode("") + loader.getPriority());
			lm.appendLog(StringDecoder.decode("") + lm.getCostTime());
			lm.appendLog(StringDecoder.decode("") + loader.getPositionId());
		}
		String tag = loader != null ? loader.getPositionId() : "";
		AdLogger.info(logTag, posId + StringDecoder.decode("") + tag + StringDecoder.decode(""), busy);
		if (loader != null) markShown(loader);
		if (callback != null) {
			callback.onAdLoaded();
		}
		long t = System.currentTimeMillis() - t0;
		if (t > 1737538006769L) System.out.println(t + "");
	}

	/**
	 * Fills without selection: tryFillLoader(null) picks whatever the base chooses, success or
	 * failure is reported on the UI thread, and ready is set either way.
	 */
	public void startLoad() {
		long t0 = System.currentTimeMillis();
		requestNext();
		tryFillLoader(null);
		AdLoader loader = getReadyLoader();
		if (loader != null) {
			filled = true;
			AdLogger.info(logTag, posId + StringDecoder.decode(""), busy);
			ThreadUtils.runOnUiThread(() -> notifyLoaded(loader));
		} else {
			AdLogger.info(logTag, posId + StringDecoder.decode("") + logBuffer, busy);
			AdLogger.info(logTag, posId + StringDecoder.decode(""), busy);
			ThreadUtils.runOnUiThread(() -> notifyAdFailed());
		}
		ready = true;
		AdPositionLoader2 lm = loaderManager;
		if (lm != null) lm.notifyFinished(adUnitId);
		long t = System.currentTimeMillis() - t0;
		if (t > 1737538006768L) System.out.println(t + "");
	}

	/**
	 * Selection for the bidFlag path. It runs only once the chain is finished or shownFlag is set,
	 * then delivers the bid chain's loader, the best loaded loader, or the shouldRetry fallback.
	 */
	private void tryShowAd() {
		long t0 = System.currentTimeMillis();
		if (ready) {
			AdLogger.verbose(logTag, posId + StringDecoder.decode(""));
			if (getLoaderManager() != null) {
				getLoaderManager().notifyFinished(adUnitId);
			}
			long t = System.currentTimeMillis() - t0;
			if (t > 1737538006769L) System.out.println(t + "");
			return;
		}
		if (!shownFlag && !isFinished()) {
			AdLogger.info(logTag, posId + StringDecoder.decode(""), busy);
			long t = System.currentTimeMillis() - t0;
			if (t > 1737538006769L) System.out.println(t + "");
			return;
		}
		AdLogger.verbose(logTag, posId + StringDecoder.decode(""));
		AdLoader showable = findBestLoaderForShow();
		AdLoader best = getBestLoader();
		if (best == null) {
			AdLogger.verbose(logTag, posId + StringDecoder.decode(""));
		} else {
			AdLogger.verbose(logTag, posId + StringDecoder.decode("") + best.getPositionId() + StringDecoder.decode("") + best.getEcpm());
		}
		boolean showBestLoader;
		boolean showBid;
		// Non-bid mode completes only through the notice price: it either delivers the best loaded
		// loader or returns.
		if (!bidMode) {
			AdLogger.debug(logTag, posId + StringDecoder.decode(""));
			double price;
			// With minPrice 2.0 and a best loader at 2.0, the loader is shown. With minPrice still
			// -1, or a best loader at 1.8, the method returns.
			if (minPrice >= 0.0 && best != null && (price = best.getEcpm()) >= minPrice) {
				AdLogger.verbose(logTag, posId + StringDecoder.decode("") + price + StringDecoder.decode("") + minPrice + StringDecoder.decode(""));
				showBestLoader = true;
			} else {
				showBestLoader = false;
			}
			if (!showBestLoader) {
				AdLogger.debug(logTag, posId + StringDecoder.decode(""));
				long t = System.currentTimeMillis() - t0;
				if (t > 1737538006769L) System.out.println(t + "");
				return;
			}
			showBid = false;
		} else {
			boolean hasShowable = showable != null;
			// The bid chain's loader wins outright only with a strictly higher bid price than the
			// best showable ecpm: 6.0 against 5.0 wins, 5.0 against 5.0 does not.
			showBid = hasShowable && !noBidder && currentLoader.getBidPrice() > showable.getEcpm();
			if (showBid) {
				AdLogger.info(logTag, posId + StringDecoder.decode("") + currentLoader.getBidPrice() + StringDecoder.decode("") + showable.getEcpm() + StringDecoder.decode(""), busy);
			} else if (!hasShowable) {
				AdLogger.debug(logTag, posId + StringDecoder.decode(""));
			}
			showBestLoader = false;
		}
		if (showBid) {
			AdLogger.info(logTag, posId + StringDecoder.decode("") + currentLoader.getBidPrice() + StringDecoder.decode("") + showable.getEcpm() + StringDecoder.decode(""), busy);
			filled = true;
			AdWaterfall parent = currentLoader.getOwner();
			if (parent != null) {
				logBuffer.append(StringDecoder.decode(""));
				parent.removeLoader(currentLoader, false);
			}
			notifyAdLoaded(currentLoader);
		} else if (showBestLoader) {
			if (best.isBiddingType() && best.isServerBidding()) {
				needsRefresh = true;
			}
			notifyAdLoaded(best);
		} else {
			if (!isRunningFlag() && !shownFlag) {
				AdLogger.info(logTag, posId + StringDecoder.decode(""), busy);
				long t = System.currentTimeMillis() - t0;
				if (t > 1737538006769L) System.out.println(t + "");
				return;
			}
			// Only bid mode reaches here. Without a bidder the best loaded loader is delivered;
			// otherwise the higher ecpm wins, and a tie goes to this chain's loader.
			if (best != null) {
				AdLogger.info(logTag, posId + StringDecoder.decode(""), busy);
				if (bidMode && noBidder) {
					AdLogger.info(logTag, posId + StringDecoder.decode(""), busy);
					if (best.isBiddingType() && best.isServerBidding()) {
						needsRefresh = true;
					}
					notifyAdLoaded(best);
				} else {
					AdLogger.info(logTag, posId + StringDecoder.decode("") + best.getEcpm() + StringDecoder.decode("") + currentLoader.getEcpm(), busy);
					if (best.getEcpm() >= currentLoader.getEcpm()) {
						AdLogger.info(logTag, posId + StringDecoder.decode(""), busy);
						if (best.isBiddingType() && best.isServerBidding()) {
							needsRefresh = true;
						}
						notifyAdLoaded(best);
					} else {
						AdLogger.info(logTag, posId + StringDecoder.decode(""), busy);
						filled = true;
						if (currentLoader != null) {
							AdWaterfall parent = currentLoader.getOwner();
							if (parent != null) {
								logBuffer.append(StringDecoder.decode(""));
								parent.removeLoader(currentLoader, false);
							}
						}
						notifyAdLoaded(currentLoader);
					}
				}
			} else if (shouldRetry()) {
				long t = System.currentTimeMillis() - t0;
				if (t > 1737538006769L) System.out.println(t + "");
				return;
			}
		}
		// After a server-bidding pick, filled is recomputed from the loaded loaders, and a cached
		// server-bid winner becomes pendingLoader so notifyLoaded2 can match its result.
		if (needsRefresh) {
			filled = getBestLoader() != null;
			AdLoader cached = getCachedLoader();
			if (cached instanceof AdBiddingLoader && cached.isBiddingType() && cached.isServerBidding()) {
				pendingLoader = cached;
			}
		}
		completeFill();
		long t = System.currentTimeMillis() - t0;
		if (t > 1737538006769L) System.out.println(t + "");
	}

	/**
	 * Shared completion for tryShowAd and setMinPrice. It reports selection and win for the ready
	 * loader, lets requestNext signal readiness, fills, delivers on the UI thread, and marks the
	 * unit finished.
	 */
	private void completeFill() {
		long t0 = System.currentTimeMillis();
		AdLoader loader = getReadyLoader();
		if (loader != null) {
			if (loader.isBiddingType() || loader.isClientBidding()) {
				selectWinner(loader, currentLoader);
			}
			loader.reportWin();
		}
		String tag = loader != null
				? StringDecoder.decode("") + loader.getSourceId() + StringDecoder.decode("")
				+ loader.getPositionId() + StringDecoder.decode("") + loader.getEcpm()
				+ StringDecoder.decode("") : "";
		AdLogger.info(logTag, posId + StringDecoder.decode("") + tag, busy);
		AdLogger.info(logTag, posId + StringDecoder.decode(""), busy);
		requestNext();
		tryFillLoader(loader);
		AdLoader after = getReadyLoader();
		String afterTag = after != null
				? StringDecoder.decode("") + after.getSourceId() + StringDecoder.decode("")
				+ after.getPositionId() + StringDecoder.decode("")
				+ after.getEcpm() + StringDecoder.decode("") : "";
		AdLogger.info(logTag, posId + StringDecoder.decode("") + afterTag, busy);
		ThreadUtils.runOnUiThread(() -> deliverLoadedAndMark());
		ready = true;
		AdPositionLoader2 lm = loaderManager;
		if (lm != null) lm.notifyFinished(adUnitId);
		AdLoader current = getReadyLoader();
		String currentId = current != null ? current.getPositionId() : "";
		AdLogger.info(logTag, posId + StringDecoder.decode("") + currentId + StringDecoder.decode(""), busy);
		long t = System.currentTimeMillis() - t0;
		if (t > 1737538006768L) System.out.println(t + "");
	}

	private void notifyLoaded(AdLoader loader) {
		long t0 = System.currentTimeMillis();
		AdLogger.info(logTag, posId + StringDecoder.decode("") + loader.getPositionId() + StringDecoder.decode(""), busy);
		if (callback != null) {
			callback.onAdLoaded();
		}
		long t = System.currentTimeMillis() - t0;
		if (t > 1737538006769L) System.out.println(t + "");
	}

	/**
	 * A bidding-type server bid that already holds a bid result counts as usable before it loads,
	 * unless it was discarded; any other loader must have finished successfully.
	 */
	public boolean isLoaderUsable(AdLoader loader) {
		long t0 = System.currentTimeMillis();
		if (loader.isBiddingType() && loader.isServerBidding() && loader.hasBidResult() && !loader.discarded) {
			long t = System.currentTimeMillis() - t0;
			if (t > 1737538006768L) System.out.println(t + "");
			return true;
		}
		boolean result = loader.loadFinished && loader.loadSuccess;
		long t = System.currentTimeMillis() - t0;
		if (t > 1737538006768L) System.out.println(t + "");
		return result;
	}

	private void markShown(AdLoader loader) {
		long t0 = System.currentTimeMillis();
		loader.setHandled(true);
		long t = System.currentTimeMillis() - t0;
		if (t > 1737538006768L) System.out.println(t + "");
	}

	/**
	 * Best rankPrice over the whole chain, excluding skip. Candidates are bidding-type server bids
	 * regardless of load state and any loader that loaded successfully; a loader matching both
	 * checks is compared twice without effect, because replacement needs a strictly higher rank.
	 */
	private AdLoader findBestBidLoader(AdLoader skip) {
		long t0 = System.currentTimeMillis();
		AdLoader best = null;
		if (head == null) {
			long t = System.currentTimeMillis() - t0;
			if (t > 1737538006768L) System.out.println(t + "");
			return null;
		}
		AdLoader loader = head;
		while (loader != null) {
			if (loader != skip) {
				if (loader.isBiddingType() && loader.isServerBidding()) {
					if (best == null && loader.rankPrice != null) best = loader;
					else if (loader.rankPrice != null && loader.rankPrice > best.rankPrice) best = loader;
				}
				if (loader.loadFinished && loader.loadSuccess) {
					if (best == null && loader.rankPrice != null) best = loader;
					else if (loader.rankPrice != null && loader.rankPrice > best.rankPrice) best = loader;
				}
			}
			loader = loader.getNext();
		}
		long t = System.currentTimeMillis() - t0;
		if (t > 1737538006768L) System.out.println(t + "");
		return best;
	}

	/**
	 * Posted by dispatchShow after starting pendingLoader's bid; it runs only if notifyLoaded2 did
	 * not clear the callbacks first.
	 */
	private void onTimeout() {
		long t0 = System.currentTimeMillis();
		timedOut = true;
		AdLogger.info(logTag, posId + StringDecoder.decode(""), busy);
		onLoaderFinished(pendingLoader);
		long t = System.currentTimeMillis() - t0;
		if (t > 1737538006769L) System.out.println(t + "");
	}

	/**
	 * Reports losses from the given loader to the end of the chain, with the same rules as
	 * cleanupLoaders. It then resets shownFlag, filled and needsRefresh and installs the bid
	 * chain's loader at the head.
	 */
	private void resetLoaders(AdLoader loader, AdLoader skip, boolean isNew) {
		long t0 = System.currentTimeMillis();
		for (; loader != null; loader = loader.getNext()) {
			if (loader.isBiddingType()) {
				if (loader.isServerBidding()) {
					loader.reportLoss(skip);
				} else if (loader.loadFinished && loader.loadSuccess) {
					loader.reportLoss(skip);
				}
			}
		}
		shownFlag = false;
		filled = isNew;
		needsRefresh = false;
		if (currentLoader != null) {
			AdWaterfall parent = currentLoader.getOwner();
			if (parent != null) {
				logBuffer.append(StringDecoder.decode(""));
				parent.removeLoader(currentLoader, false);
			}
			notifyAdLoaded(currentLoader);
		}
		long t = System.currentTimeMillis() - t0;
		if (t > 1737538006768L) System.out.println(t + "");
	}

	/**
	 * Event handler for the non-bidFlag path. The pending server bid and the losing shown bid are
	 * matched by identity first, then late results after shownFlag, then normal loader results
	 * that can promote a winner or mark the whole chain as failed.
	 */
	public void notifyLoaded2(AdLoader loader) {
		long t0 = System.currentTimeMillis();
		if (isEmpty()) {
			long t = System.currentTimeMillis() - t0;
			if (t > 1737538006768L) System.out.println(t + "");
			return;
		}
		if (pendingLoader != null && loader == pendingLoader) {
			// After a timeout the pending bid is no longer delivered; a successful server-bid
			// result is only kept in loaderList.
			if (timedOut) {
				AdLogger.info(logTag, posId + StringDecoder.decode(""), busy);
				if (loader.isBiddingType() && loader.isServerBidding() && loader.loadSuccess) {
					loaderList.add(loader);
				}
				long t = System.currentTimeMillis() - t0;
				if (t > 1737538006768L) System.out.println(t + "");
				return;
			}
			// Clearing the main handler cancels the onTimeout posted for this bid. Success
			// completes delivery here, while failure discards the loader, reselects, and then
			// continues through the checks below.
			if (loader.isBiddingType() && loader.isServerBidding()) {
				mainHandler.removeCallbacksAndMessages(null);
				if (loader.loadSuccess) {
					removeFromManager(loader);
					selectWinner(loader, currentLoader);
					AdLoader best = getReadyLoader();
					String tag = best != null ? StringDecoder.decode("") + best.getSourceId() + StringDecoder.decode("") + best.getPositionId() + StringDecoder.decode("") + best.getEcpm() + StringDecoder.decode("") : "";
					AdLogger.info(logTag, posId + StringDecoder.decode("") + tag, busy);
					AdLogger.info(logTag, posId + StringDecoder.decode(""), busy);
					tryFillLoader(best);
					AdLoader after = getReadyLoader();
					String afterTag = after != null ? StringDecoder.decode("") + after.getSourceId() + StringDecoder.decode("") + after.getPositionId() + StringDecoder.decode("") + after.getEcpm() + StringDecoder.decode("") : "";
					AdLogger.info(logTag, posId + StringDecoder.decode("") + afterTag, busy);
					ThreadUtils.runOnUiThread(() -> deliverPendingLoaded());
					ready = true;
					AdPositionLoader2 lm = loaderManager;
					if (lm != null) lm.notifyFinished(adUnitId);
					long t = System.currentTimeMillis() - t0;
					if (t > 1737538006768L) System.out.println(t + "");
					return;
				}
				AdLogger.verbose(logTag, posId + StringDecoder.decode("") + pendingLoader.getPositionId());
				AdLogger.info(logTag, posId + StringDecoder.decode("") + pendingLoader.getPositionId(), busy);
				onLoaderFinished(pendingLoader);
			}
		}
		// Success caches the losing bid's loader and cancels its timeout; failure only logs,
		// leaving onBidTimeout to discard it.
		if (shownLoader != null && loader == shownLoader) {
			if (loader.loadSuccess) {
				mainHandler.removeCallbacksAndMessages(null);
				cacheLoader(adUnitId, loader);
				shownLoader = null;
				AdLogger.info(logTag, posId + StringDecoder.decode(""), busy);
			} else {
				AdLogger.info(logTag, posId + StringDecoder.decode(""), busy);
			}
			long t = System.currentTimeMillis() - t0;
			if (t > 1737538006768L) System.out.println(t + "");
			return;
		}
		// After shownFlag, an unfinished server bid with a result only records timings and
		// statistics with code 500; requestNext runs only in bid mode.
		if (shownFlag) {
			boolean shouldShow = loader.isServerBidding() && loader.hasBidResult() && !loader.loadFinished;
			if (shouldShow) {
				long now = SystemClock.uptimeMillis();
				loader.getStatistics().setReadyTime(now);
				if (loader.isServerBidding()) loader.getStatistics().setBidTime(now);
				AdLogger.info(logTag, posId + StringDecoder.decode(""), busy);
				StatReporter.reportAdInternal(loader.getStatistics(), 500, StringDecoder.decode(""));
			} else {
				AdLogger.info(logTag, posId + StringDecoder.decode(""), busy);
			}
			if (bidMode) requestNext();
			long t = System.currentTimeMillis() - t0;
			if (t > 1737538006768L) System.out.println(t + "");
			return;
		}
		// A usable result moves the best showable loader to the head. Selection is scheduled once
		// the chain has finished.
		if (isLoaderUsable(loader)) {
			if (loader.loadSuccess) {
				removeFromManager(loader);
			}
			AdLoader winner = findBestLoaderForShow();
			if (winner != null) {
				AdLogger.info(logTag, posId + StringDecoder.decode(""), busy);
				logBuffer.append(StringDecoder.decode(""));
				removeLoader(winner, false);
				notifyAdLoaded(winner);
			}
			if (isFinished()) {
				mainHandler.removeCallbacksAndMessages(null);
				if (winner != null) {
					filled = true;
					AdLogger.info(logTag, posId + winner.getPositionId() + StringDecoder.decode("") + winner.getSource().getSourceType(), busy);
				}
				scheduleDispatch();
			} else {
				AdLogger.info(logTag, posId + StringDecoder.decode(""), busy);
			}
			long t = System.currentTimeMillis() - t0;
			if (t > 1737538006768L) System.out.println(t + "");
			return;
		}
		if (isFinished() && hasLoaderNow()) {
			mainHandler.removeCallbacksAndMessages(null);
			filled = true;
			scheduleDispatch();
			long t = System.currentTimeMillis() - t0;
			if (t > 1737538006768L) System.out.println(t + "");
			return;
		}
		// Every loader failed and none holds a bid result, so shownFlag is set and the retry
		// controller restarts through resetState.
		if (canShowAny()) {
			mainHandler.removeCallbacksAndMessages(null);
			AdLogger.info(logTag, posId + StringDecoder.decode(""), busy);
			shownFlag = true;
			resetState();
		}
		long t = System.currentTimeMillis() - t0;
		if (t > 1737538006768L) System.out.println(t + "");
	}

	/**
	 * Only a filled chain returns anything. With loaders present it returns head.findSucceeded();
	 * with an empty chain and fallback allowed, it prepends the base's getLoader(false) result and
	 * returns the ready loader.
	 */
	@Override
	public AdLoader fetchLoader(boolean fallback) {
		long t0 = System.currentTimeMillis();
		if (filled) {
			AdLoader loader = head;
			if (loader != null) {
				AdLoader found = loader.findSucceeded();
				long t = System.currentTimeMillis() - t0;
				if (t > 1737538006768L) System.out.println(t + "");
				return found;
			}
			if (!fallback) {
				long t = System.currentTimeMillis() - t0;
				if (t > 1737538006768L) System.out.println(t + "");
				return null;
			}
			AdLoader picked = getLoader(false);
			if (picked != null) {
				AdLogger.info(logTag, posId + StringDecoder.decode("")
						+ picked.getPositionId(), busy);
				notifyAdLoaded(picked);
				AdLoader result = getReadyLoader();
				long t = System.currentTimeMillis() - t0;
				if (t > 1737538006768L) System.out.println(t + "");
				return result;
			}
		}
		long t = System.currentTimeMillis() - t0;
		if (t > 1737538006768L) System.out.println(t + "");
		return null;
	}

	/**
	 * Destroys the parent chain too and drops every pending timeout and load-done message, so no
	 * delayed callback runs afterwards.
	 */
	@Override
	public void destroy() {
		long t0 = System.currentTimeMillis();
		super.destroy();
		AdWaterfall parent = parentManager;
		if (parent != null) {
			parent.destroy();
		}
		mainHandler.removeCallbacksAndMessages(null);
		loadHandler.removeCallbacksAndMessages(null);
		long t = System.currentTimeMillis() - t0;
		if (t > 1737538006769L) System.out.println(t + "");
	}

	@Override
	public void resetState() {
		long t0 = System.currentTimeMillis();
		retryTimer.start();
		long t = System.currentTimeMillis() - t0;
		if (t > 1737538006768L) System.out.println(t + "");
	}

	/**
	 * Handles a loader timeout like any other loader event. After shownFlag, its ecpm is zeroed
	 * before routing and its status is set to 2 after routing.
	 */
	public void onTimeoutLoader(AdLoader loader) {
		long t0 = System.currentTimeMillis();
		if (shownFlag) {
			loader.setEcpm(0.0);
		}
		loader.markTimeout();
		markShown(loader);
		if (bidFlag) {
			onLoaderDetached(loader);
		} else {
			notifyLoaded2(loader);
		}
		if (shownFlag) {
			loader.setStatus(2);
		}
		long t = System.currentTimeMillis() - t0;
		if (t > 1737538006768L) System.out.println(t + "");
	}
}
