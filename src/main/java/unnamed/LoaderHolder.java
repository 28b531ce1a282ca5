/*
 * Wraps one AdLoader with a creation time, a used flag and a log tag, and decides when that loader
 * has aged out. The create and createNow factories build holders, and the constructor copies the
 * creation time back onto the loader. isExpired measures the time since creation against a timeout
 * in minutes, which configuration may replace. It then rechecks an expired valid loader through
 * its fallback or position loader and logs each step. compareLoader, reached through compareTo,
 * defines how two holders are ordered.
 */
package unnamed;

import android.os.SystemClock;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.concurrent.TimeUnit;

public class LoaderHolder implements Comparable {
	public final AdLoader loader;
	/**
	 * Read against SystemClock.elapsedRealtime in isExpired and getRemainingTime, so it must come
	 * from that clock.
	 */
	private final long createTime;
	/**
	 * Only written through setUsed and read through isUsed. Nothing in this class depends on it.
	 */
	private boolean used;
	/**
	 * Used as the log tag for every line that isExpired writes.
	 */
	private final String logTag;

	private LoaderHolder(AdLoader loader, long createTime) {
		this.loader = loader;
		this.createTime = createTime;
		// The loader keeps the same creation time as the holder, so building another holder over
		// the same loader overwrites it.
		loader.setCreateTime(createTime);
		used = false;
		String tag = StringDecoder.decode("");
		logTag = tag + loader.getLoaderKey();
	}

	private boolean isLoaderValid(AdLoader loader) {
		boolean result;
		long startTime = System.currentTimeMillis();
		if (loader != null) {
			// Only a non-null loader with status 0 counts as valid, and only valid loaders can
			// take the configured limit in isExpired.
			boolean isEffective = loader.getStatus() == 0;
			result = isEffective;
		} else {
			result = false;
		}
		long costTime = System.currentTimeMillis() - startTime;
		if (costTime > 1737538006831L) {
			System.out.println(costTime + "");
		}
		return result;
	}

	public static boolean isLoaderAvailable(AdLoader loader) {
		boolean result;
		long startTime = System.currentTimeMillis();
		// A load time of 0 is treated as not loaded and gives false without building a holder.
		if (loader == null || loader.getLoadTime() == 0) {
			result = false;
		} else {
			// Builds a holder whose creation time is the load time, so the result is true once the
			// load is older than the timeout. As a side effect, the loader's creation time is
			// reset to its load time.
			result = create(loader, loader.getLoadTime()).isExpired();
		}
		long costTime = System.currentTimeMillis() - startTime;
		if (costTime > 1737538006831L) {
			System.out.println(costTime + "");
		}
		return result;
	}

	public static LoaderHolder create(AdLoader loader, long createTime) {
		long startTime = System.currentTimeMillis();
		LoaderHolder holder = new LoaderHolder(loader, createTime);
		long costTime = System.currentTimeMillis() - startTime;
		if (costTime > 1737538006831L) {
			System.out.println(costTime + "");
		}
		return holder;
	}

	public static LoaderHolder createNow(AdLoader loader) {
		long startTime = System.currentTimeMillis();
		// Stamps the holder with the current elapsedRealtime, the clock that the expiry checks
		// subtract from.
		LoaderHolder holder = create(loader, SystemClock.elapsedRealtime());
		long costTime = System.currentTimeMillis() - startTime;
		if (costTime > 1737538006831L) {
			System.out.println(costTime + "");
		}
		return holder;
	}

	@Override
	public int compareTo(Object other) {
		long startTime = System.currentTimeMillis();
		// Any argument that is not a LoaderHolder throws ClassCastException at this cast.
		int result = compareLoader((LoaderHolder) other);
		long costTime = System.currentTimeMillis() - startTime;
		if (costTime > 1737538006831L) {
			System.out.println(costTime + "");
		}
		return result;
	}

	@Override
	public String toString() {
		long startTime = System.currentTimeMillis();
		String prefix = StringDecoder.decode("");
		String mid1 = StringDecoder.decode("");
		String mid2 = StringDecoder.decode("");
		String mid3 = StringDecoder.decode("");
		String mid4 = StringDecoder.decode("");
		String mid5 = StringDecoder.decode("");
		String mid6 = StringDecoder.decode("");
		String mid7 = StringDecoder.decode("");
		// The alias part is empty when the loader has no position loader.
		String loaderAlias = loader.getPositionLoader() == null ? "" : loader.<AdLoader2>getPositionLoader().getAliasOrDefault();
		String result = prefix + loader.getLoaderName() +
				mid1 + loader.getStatus() +
				mid2 + loader.getWeight() +
				mid3 + loader.getSourceId() +
				mid4 + loader.getCache().size() +
				mid5 + loader.getEcpm() +
				"}" + mid6 + loaderAlias + mid7;
		long costTime = System.currentTimeMillis() - startTime;
		if (costTime > 1737538006831L) {
			System.out.println(costTime + "");
		}
		return result;
	}

	public long getRemainingTime() {
		long startTime = System.currentTimeMillis();
		// For example, a 30-minute timeout is 1,800,000 ms, and after 1,000,000 ms this gives
		// 800,000. The result is floored at 0 and uses the loader's own timeout, never the
		// configured limit.
		long remaining = Math.max(0L,
				loader.getTimeoutMinutes() * 60L * 1000 - (SystemClock.elapsedRealtime() - createTime)
		);
		long costTime = System.currentTimeMillis() - startTime;
		if (costTime > 1737538006831L) {
			System.out.println(costTime + "");
		}
		return remaining;
	}

	public long getCreateTime() {
		long startTime = System.currentTimeMillis();
		long result = createTime;
		long costTime = System.currentTimeMillis() - startTime;
		if (costTime > 1737538006831L) {
			System.out.println(costTime + "");
		}
		return result;
	}

	public boolean isUsed() {
		long startTime = System.currentTimeMillis();
		boolean result = used;
		long costTime = System.currentTimeMillis() - startTime;
		if (costTime > 1737538006831L) {
			System.out.println(costTime + "");
		}
		return result;
	}

	public void setUsed(boolean isUsed) {
		long startTime = System.currentTimeMillis();
		used = isUsed;
		long costTime = System.currentTimeMillis() - startTime;
		if (costTime > 1737538006831L) {
			System.out.println(costTime + "");
		}
	}

	public boolean isExpired() {
		long startTime = System.currentTimeMillis();
		boolean valid = isLoaderValid(loader);
		int timeout;

		// a valid loader may use the configured limit instead of its own timeout
		if (valid && AdConfigManager.getInstance().isForceEnabled()) {
			// showLimit is read as minutes at the conversion below.
			if (AdConfigCache2.loadTypeShowCounts() != null) {
				timeout = AdConfigCache2.loadTypeShowCounts().showLimit;
			} else {
				timeout = loader.getTimeoutMinutes();
			}
		} else {
			timeout = loader.getTimeoutMinutes();
		}

		long elapsed = SystemClock.elapsedRealtime() - createTime;
		long maxTime = TimeUnit.MINUTES.toMillis(timeout);
		// For example, with a 5-minute limit, 400,000 ms elapsed against 300,000 ms is expired.
		boolean expired = elapsed >= maxTime;

		String tag = StringDecoder.decode("");
		String mid1 = StringDecoder.decode("");
		String mid2 = StringDecoder.decode("");
		String mid3 = StringDecoder.decode("");
		String mid4 = StringDecoder.decode("");
		String mid5 = StringDecoder.decode("");
		String mid6 = StringDecoder.decode("");
		String mid7 = StringDecoder.decode("");
		AdLogger3.log(logTag, tag + loader.getLoaderKey() +
				mid1 + loader.getSourceId() +
				mid2 + Integer.toHexString(hashCode()) +
				mid3 + valid +
				mid4 + elapsed / 1000 +
				mid5 + timeout + mid6);

		// When this is null, only the fallback loader can accept the loader.
		AdLoader2 nextLoader = loader.getPositionLoader();
		if (expired && valid) {
			// without a next loader, or with any of these flags set on it, only the fallback loader is checked
			boolean hasPriority = nextLoader == null || (
					nextLoader.hasFlag2() || nextLoader.hasFlag256() ||
							nextLoader.hasFlag512() || nextLoader.hasBit4() ||
							nextLoader.isRequestPending() || nextLoader.hasFlag2048()
			);

			boolean canReload;
			if (hasPriority) {
				// With no fallback loader the check fails, and the first expiry result stands.
				boolean checkResult = false;
				if (loader.getFallbackLoader() != null) {
					checkResult = loader.<AdLoader2>getFallbackLoader().checkLoader(loader);
				}

				AdLogger3.log(logTag, mid7 + checkResult);
				canReload = checkResult;
			} else {
				AdLoader2 checkLoader;
				if (loader.getFallbackLoader() != null) {
					checkLoader = loader.getFallbackLoader();
				} else {
					// The position loader stands in when there is no fallback.
					checkLoader = loader.getPositionLoader();
				}

				boolean checkResult = checkLoader != null && checkLoader.checkLoader(loader);
				AdLogger3.log(logTag, mid7 + checkResult);
				canReload = checkResult;
			}

			// an accepted loader is judged against its own timeout instead
			if (canReload) {
				int retryMinutes = loader.getTimeoutMinutes();
				long retryTime = TimeUnit.MINUTES.toMillis(retryMinutes);
				// Continuing the example, an own timeout of 10 minutes gives 600,000 ms, so
				// 400,000 ms elapsed is no longer expired.
				expired = elapsed >= retryTime;

				AdLogger3.log(logTag, mid2 + loader.getLoaderKey() +
						mid3 + loader.getSourceId() +
						mid4 + retryMinutes +
						mid5 + expired);
			} else {
				AdLogger3.log(logTag, mid2 + loader.getLoaderKey() +
						mid3 + loader.getSourceId() +
						mid4 + timeout + mid6);
			}
		} else if (expired) {
			// This branch covers an expired loader with a status other than 0. The loader is
			// logged, and the result is not rechecked.
			AdLogger3.log(logTag, mid2 + loader.getLoaderKey() +
					mid3 + loader.getSourceId() +
					mid4 + timeout + mid6);
		}

		long costTime = System.currentTimeMillis() - startTime;
		if (costTime > 1737538006831L) {
			System.out.println(costTime + "");
		}
		return expired;
	}

	public int compareLoader(LoaderHolder other) {
		long startTime = System.currentTimeMillis();
		int result;

		// The same loader gives 0 no matter which order the holders are in.
		if (this.loader == other.loader) {
			result = 0;
		} else if ((loader.isBidding() && other.loader.isBidding()) ||
				(loader.isPreloaded() && other.loader.isPreloaded()) ||
				(loader.isRewardVideo() && other.loader.isRewardVideo())) {

			if (loader.getEcpm() > other.loader.getEcpm()) {
				result = -1;
			} else if (loader.getEcpm() < other.loader.getEcpm()) {
				result = 1;
			} else {
				// When eCPM is equal, the older holder comes first. An equal creation time also
				// puts this holder first.
				result = createTime <= other.getCreateTime() ? -1 : 1;
			}

		} else if (isLoaderValid(loader) || isLoaderValid(other.loader)) {
			// The higher eCPM comes first, and an equal eCPM puts this holder first.
			result = loader.getEcpm() >= other.loader.getEcpm() ? -1 : 1;
		} else if (loader.getStatus() < other.loader.getStatus()) {
			result = -1;
		} else if (loader.getStatus() > other.loader.getStatus()) {
			result = 1;
		} else if (loader.getWeight() < other.loader.getWeight()) {
			result = -1;
		} else if (loader.getWeight() > other.loader.getWeight()) {
			result = 1;
		} else {
			// When status and weight are both equal, the loader hash codes break the tie.
			result = Integer.compare(loader.hashCode(), other.loader.hashCode());
		}

		long costTime = System.currentTimeMillis() - startTime;
		if (costTime > 1737538006831L) {
			System.out.println(costTime + "");
		}
		return result;
	}
}
