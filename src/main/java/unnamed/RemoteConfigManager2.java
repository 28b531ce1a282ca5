/*
 * Sends two kinds of network request through StatUploader and keeps their outcomes in a key-value
 * store. refreshConfig posts an event and, on success, stamps the current elapsedRealtime under
 * timeKey; getCooldown later reads that stamp to report how many seconds remain of a 60-second
 * wait. requestAdConfig posts an adType and pid pair. On success it stores the adType under
 * cacheKey, which getCachedValue and hasCachedValue read back, and reports the outcome to
 * AppConfig. Both requests pass results to a ResultCallback as a success flag, a code, a message
 * and a JSONObject, and a null callback is skipped.
 */
package unnamed;

import android.os.SystemClock;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.yao.guang.base.net.YGServerError;
import com.yao.guang.base.services.function.FunctionInnerBuy;
import com.yao.guang.base.services.function.FunctionInnerBuy.SuccessCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class RemoteConfigManager2 {

    /**
     * Key under which onConfigReceived stores the adType of the last successful requestAdConfig;
     * getCachedValue reads it back.
     */
    private static final String cacheKey = StringDecoder.decode("");
    /**
     * Key for the elapsedRealtime value written on each successful refreshConfig; a stored value
     * of 0 under it means no cooldown.
     */
    private static final String timeKey = StringDecoder.decode("");

    private void onRequestError(final RequestCallbacks.ResultCallback callback, VolleyError error) {
        {
            long __start = System.currentTimeMillis();
            // On a requestAdConfig error the callback is told first and a failed state is reported
            // after. refreshConfig errors go through onRequestFailure instead, which reports no
            // state.
            notifyError(error, callback);
            reportAdState(false);
            long __cost = System.currentTimeMillis() - __start;
            if (__cost > 1737538007043L) System.out.println(__cost + "");
        }
    }

    /**
     * Delegates to the holder class, whose static field is created when the holder is first
     * initialised; the JVM runs that initialisation once, even with several threads calling.
     */
    public static RemoteConfigManager2 getInstance() {

        long __start = System.currentTimeMillis();
        RemoteConfigManager2 __result = InstanceHolder.getInstance();
        long __cost = System.currentTimeMillis() - __start;
        if (__cost > 1737538007043L) System.out.println(__cost + "");
        return __result;
    }

    // Seconds left of the cooldown started by the last successful refresh, or 0 if none is running.
    private long getRemainingCooldown(long cooldownDurationSeconds) {
        {
            long __start = System.currentTimeMillis();
            // A zero or negative duration falls back to 60 seconds; otherwise the remaining time
            // would always clamp to 0.
            if (cooldownDurationSeconds <= 0) {
                cooldownDurationSeconds = 60;
            }
            long lastTimestamp = KeyValueStoreManager.getStore(StringDecoder.decode("")).decodeLong(timeKey, 0L);
            // 0 is the default when no refresh has ever succeeded, so no cooldown is running.
            if (lastTimestamp == 0) {
                long __result = 0;
                long __cost = System.currentTimeMillis() - __start;
                if (__cost > 1737538007043L) System.out.println(__cost + "");
                return __result;
            }
            long now = SystemClock.elapsedRealtime();
            long timeElapsedMs = now - lastTimestamp;
            // elapsedRealtime counts from boot, so after a restart the stored stamp can exceed
            // now. A zero or negative gap is treated as no cooldown rather than as a huge one.
            if (timeElapsedMs <= 0) {
                long __result = 0;
                long __cost = System.currentTimeMillis() - __start;
                if (__cost > 1737538007043L) System.out.println(__cost + "");
                return __result;
            }
            long cooldownMs = cooldownDurationSeconds * 1000;
            long remainingMs = cooldownMs - timeElapsedMs;
            double remainingSecondsF = (double) remainingMs / 1000;
            // Rounding up counts any partial second. With 60 seconds and 45,500 ms elapsed, 14,500
            // ms gives 14.5 and then 15; with 59,001 ms elapsed, 999 ms still gives 1.
            long remainingSeconds = (long) Math.ceil(remainingSecondsF);
            // After the cooldown ends the value goes negative: 70,000 ms elapsed gives -10,000 ms
            // and -10, which is clamped to 0.
            long __result = remainingSeconds >= 0 ? remainingSeconds : 0;
            long __cost = System.currentTimeMillis() - __start;
            if (__cost > 1737538007043L) System.out.println(__cost + "");
            return __result;
        }
    }

    private void onConfigReceived(final String adType, final RequestCallbacks.ResultCallback callback, JSONObject s) {
        {
            long __start = System.currentTimeMillis();
            FunctionInnerBuy service = AppCore.getInnerBuyFunction();
            // verifyCode is only started when AppCore supplies the service; the caching, callback
            // and report below run either way and do not depend on its outcome.
            if (service != null) {
                service.verifyCode(adType, new SuccessCallback() {

                    @Override
                    public void onSuccess(Object o) {

                        long __start = System.currentTimeMillis();
                        handleSuccess((String) o);
                        long __cost = System.currentTimeMillis() - __start;
                        if (__cost > 1737538007042L) System.out.println(__cost + "");
                    }

                    public void handleSuccess(String s) {

                        long __start = System.currentTimeMillis();
                        long __cost = System.currentTimeMillis() - __start;
                        if (__cost > 1737538007041L) System.out.println(__cost + "");
                    }
                }, new FunctionInnerBuy.ErrorCallback() {

                    @Override
                    public void onError(ApiError volleyError) {

                        long __start = System.currentTimeMillis();
                        long __cost = System.currentTimeMillis() - __start;
                        if (__cost > 1737538007042L) System.out.println(__cost + "");
                    }
                });
            }
            // Storing the adType here is what makes hasCachedValue return true after the first
            // successful request.
            KeyValueStoreManager.getStore(StringDecoder.decode("")).encode(cacheKey, adType);
            if (callback != null) {
                callback.onResult(true, StringDecoder.decode(""), StringDecoder.decode(""), s);
            }
            // The success report comes after the callback, so the callback sees the result before
            // AppConfig is updated.
            reportAdState(true);
            long __cost = System.currentTimeMillis() - __start;
            if (__cost > 1737538007043L) System.out.println(__cost + "");
        }
    }

    private void notifyError(VolleyError error, RequestCallbacks.ResultCallback callback) {
        {
            long __start = System.currentTimeMillis();
            String errorCode = StringDecoder.decode("");
            String errorBody = StringDecoder.decode("");
            // Only a YGServerError carries a server code and message; any other VolleyError keeps
            // the default code and body.
            if (error instanceof YGServerError) {
                YGServerError err = (YGServerError) error;
                errorCode = String.valueOf(err.getErrorCode());
                errorBody = err.getMessage();
            }
            if (callback != null) {
                // A failure here delivers an empty JSONObject rather than null, so callbacks can
                // read it without a null check.
                callback.onResult(false, errorCode, errorBody, new JSONObject());
            }
            long __cost = System.currentTimeMillis() - __start;
            if (__cost > 1737538007043L) System.out.println(__cost + "");
        }
    }

    private void reportAdState(boolean success) {
        {
            long __start = System.currentTimeMillis();
            JSONObject params = new JSONObject();
            try {
                params.put(StringDecoder.decode(""), StringDecoder.decode(""));
                params.put(StringDecoder.decode(""), success ? StringDecoder.decode("") : StringDecoder.decode(""));
                AppConfig remoteConfig = ServiceLocator.getService(AppConfig.class);
                // Without a registered AppConfig service the state is not stored, but it is still
                // logged in debug mode.
                if (remoteConfig != null) {
                    remoteConfig.putConfig(StringDecoder.decode(""), params);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (AppCore.isDebugMode()) {
                AdLogger3.log(StringDecoder.decode(""), StringDecoder.decode("") + params.toString());
            }
            long __cost = System.currentTimeMillis() - __start;
            if (__cost > 1737538007043L) System.out.println(__cost + "");
        }
    }

    private RemoteConfigManager2() { }

    public void refreshConfig(String reason, final RequestCallbacks.ResultCallback callback) {
        {
            long __start = System.currentTimeMillis();
            StatUploader uploader = new StatUploader(AppCore.getApplication());
            uploader.postEvent(reason, json -> {

                long __start1 = System.currentTimeMillis();
                // The stamp uses elapsedRealtime, the same clock getRemainingCooldown compares
                // against, so wall-clock changes do not shift the cooldown.
                KeyValueStoreManager.getStore(StringDecoder.decode("")).encode(timeKey, SystemClock.elapsedRealtime());
                if (callback != null) {
                    callback.onResult(true, StringDecoder.decode(""), StringDecoder.decode(""), json);
                }
                long __cost1 = System.currentTimeMillis() - __start1;
                if (__cost1 > 1737538007043L) System.out.println(__cost1 + "");
            }, error -> onRequestFailure(callback, error));
            long __cost = System.currentTimeMillis() - __start;
            if (__cost > 1737538007043L) System.out.println(__cost + "");
        }
    }

    public long getCooldown() {
        {
            long __start = System.currentTimeMillis();
            final long cooldownSeconds = 60;
            long __result = getRemainingCooldown(cooldownSeconds);
            long __cost = System.currentTimeMillis() - __start;
            if (__cost > 1737538007043L) System.out.println(__cost + "");
            return __result;
        }
    }

    public boolean hasCachedValue() {

        long __start = System.currentTimeMillis();
        // TextUtils.isEmpty treats the empty default from getCachedValue as absent, so this stays
        // false until requestAdConfig first succeeds.
        boolean __result = !TextUtils.isEmpty(getCachedValue());
        long __cost = System.currentTimeMillis() - __start;
        if (__cost > 1737538007043L) System.out.println(__cost + "");
        return __result;
    }

    public String getCachedValue() {

        long __start = System.currentTimeMillis();
        String __result = KeyValueStoreManager.getStore(StringDecoder.decode("")).decodeString(cacheKey, "");
        long __cost = System.currentTimeMillis() - __start;
        if (__cost > 1737538007043L) System.out.println(__cost + "");
        return __result;
    }

    private void onRequestFailure(RequestCallbacks.ResultCallback callback, VolleyError error) {
        {
            long __start = System.currentTimeMillis();
            notifyError(error, callback);
            long __cost = System.currentTimeMillis() - __start;
            if (__cost > 1737538007043L) System.out.println(__cost + "");
        }
    }

    public void requestAdConfig(final String adType, String pid, final RequestCallbacks.ResultCallback callback) {
        {
            long __start = System.currentTimeMillis();
            StatUploader uploader = new StatUploader(AppCore.getApplication());
            // Success goes to onConfigReceived and failure to onRequestError; these are the paths
            // that cache the adType and report state.
            uploader.postEventPair(adType, pid, s -> onConfigReceived(adType, callback, s), error -> onRequestError(callback, error));
            long __cost = System.currentTimeMillis() - __start;
            if (__cost > 1737538007043L) System.out.println(__cost + "");
        }
    }

    public static final class InstanceHolder {

        private InstanceHolder() { }

        public static RemoteConfigManager2 getInstance() {
            {
                long __start = System.currentTimeMillis();
                long __cost = System.currentTimeMillis() - __start;
                if (__cost > 1737538007043L) System.out.println(__cost + "");
            }
            return INSTANCE;
        }

        /**
         * Because the constructor is private, this is the only instance.
         */
        private static final RemoteConfigManager2 INSTANCE = new RemoteConfigManager2();
    }
}
