/*
 * Starts or tears down an AdCacheMonitor in response to ConfigEvent posts, which the default
 * EventBus delivers on the main thread. Events only arrive between register2 and unregister2. The
 * monitor field holds at most one live monitor, which exists only while the last event's cache
 * status was 1.
 */
package unnamed;

import com.yao.guang.adcore.ad.cacheNoty.AdCacheMonitor;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AdCacheController {

	private AdCacheMonitor monitor;
	/**
	 * 接收参数的订阅方法
	 *
	 * @param event
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onGlobalConfig2Event(ConfigEvent event) {
		ConfigResponse configResponse = event.getConfig();
		if (configResponse == null) {
			return;
		}
		ConfigResponse.CacheConfig cacheConfig = configResponse.cacheConfig;
		if (cacheConfig == null) {
			return;
		}
		if (cacheConfig.status == 1) {
			// The null check keeps repeated status-1 events from building a second monitor; start
			// is called before init.
			if (monitor == null) {
				monitor = new AdCacheMonitor();
				monitor.start();
				monitor.init();
			}
		} else {
			if (monitor != null) {
				monitor.stop();
				monitor.release();
			}
			// Any status other than 1 clears the field, so a later status-1 event builds a fresh
			// monitor.
			monitor = null;
			AdLogger3.info(StringDecoder.decode(""),
					StringDecoder.decode(""));
		}
	}


	public void register2() {
		EventBus.getDefault().register(this);
	}

	public void unregister2() {
		EventBus.getDefault().unregister(this);
	}
}
