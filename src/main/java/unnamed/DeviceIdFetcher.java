/*
 * Requests an OAID through the Main SDK and reports one result through IdCallback, racing the
 * request against a main-thread timeout. loadDeviceIds starts the timer and initializes the SDK.
 * After INIT_DELAY_MS it asks for the standard ID and, when DeviceInfo2.isManufacturerEquals
 * holds, for a second HMS ID as well. Each listener stores its value and calls notifyCallback.
 * notifyCallback waits until every requested ID has arrived, prefers a valid HMS ID, cancels the
 * timer and reports success or failure.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import cn.shuzilm.core.Listener;
import cn.shuzilm.core.Main;

public class DeviceIdFetcher {

	public static final int INIT_DELAY_MS = 200;
	public static final int CANCEL_DELAY_MS = 500;


	public static final int ERROR_CODE = -1;
	/**
	 * If notifyCallback has not removed the timer by then, onTimeout fires after this delay.
	 */
	private static final long TIMEOUT_MS = 3000L;
	private static final String PLACEHOLDER_ID = StringDecoder.decode("");
	private IdCallback callback;
	private Runnable timeoutRunnable;
	private boolean hmsEnabled = false;
	private String oaid = StringDecoder.decode("");
	private String hmsOaid = StringDecoder.decode("");
	private Handler handler;

	public DeviceIdFetcher(IdCallback callback) {
		this.callback = callback;
	}

	private void notifyCallback() {
		// 鸿蒙优先获取
		if (PLACEHOLDER_ID.equals(oaid)) {
			return;
		}
		if (hmsEnabled && PLACEHOLDER_ID.equals(hmsOaid)) {
			return;
		}
		final String id;
		// The HMS ID is used only if it differs from the placeholder and passes isInvalidId;
		// otherwise oaid is reported, valid or not.
		if (PLACEHOLDER_ID.equals(hmsOaid) || isInvalidId(hmsOaid)) {
			id = oaid;
		} else {
			id = hmsOaid;
		}
		// 关闭超时回调
		if (handler != null) {
			handler.removeCallbacks(timeoutRunnable);
			timeoutRunnable = null;
			handler = null;
		}
		if (isInvalidId(id)) {
			AdLogger3.debug(null, StringDecoder.decode("") + id);
			if (callback != null) {
				callback.onFailure(ERROR_CODE);
			}
		} else {
			AdLogger3.debug(null, StringDecoder.decode("") + id);
			if (callback != null) {
				callback.onSuccess(id);
			}
		}
	}

	private void onTimeout() {
		if (callback == null) {
			return;
		}
		// Nulling callback afterwards means an ID that arrives later reaches notifyCallback but
		// reports nothing.
		callback.onFailure(500);
		AdLogger3.debug(null, StringDecoder.decode(""));
		callback = null;
	}

	/**
	 * An ID counts as invalid if it is empty or equals any of three decoded constants.
	 */
	private boolean isInvalidId(String id) {
		return TextUtils.isEmpty(id)
				|| StringDecoder.decode("").equals(id)
				|| StringDecoder.decode("").equals(id)
				|| StringDecoder.decode("").equals(id);
	}

	public void loadDeviceIds(Context context, String accessKey) {
		handler = new Handler(Looper.getMainLooper());
		// The timer is posted before SDK setup, so the TIMEOUT_MS window covers init and config as
		// well.
		timeoutRunnable = this::onTimeout;
		handler.postDelayed(timeoutRunnable, TIMEOUT_MS);

		//设置AppKey
		Main.init(context, accessKey);
		Main.setConfig(StringDecoder.decode(""), StringDecoder.decode(""));
		Main.setConfig(StringDecoder.decode(""), StringDecoder.decode(""));

		TaskExecutor.executeDelayed(new Runnable() {
			@Override
			public void run() {
				// Both IDs are reset here so that notifyCallback waits for values from the
				// listeners rather than from an earlier run.
				oaid = StringDecoder.decode("");
				hmsOaid = StringDecoder.decode("");
				if (DeviceInfo2.isManufacturerEquals()) {
					// Tells notifyCallback to wait for hmsOaid as well as oaid.
					hmsEnabled = true;
					Main.getHMSOpenAnmsID(context, new Listener() {
						@Override
						public void handler(String id) {
							hmsOaid = id;
							notifyCallback();
						}
					});
				} else {
					hmsEnabled = false;
				}

				Main.getOpenAnmsID(context, new Listener() {
					@Override
					public void handler(String id) {
						oaid = id;
						notifyCallback();
					}
				});
			}
		}, INIT_DELAY_MS);
	}

	public interface IdCallback {
		void onSuccess(@NonNull String oaid);

		void onFailure(int code);
	}
}
