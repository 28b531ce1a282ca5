/*
 * Obtains a device identifier, caches it in shared preferences and reports the outcome of the
 * first timed fetch to analytics. Callers go through getInstance and then requestDeviceId. A
 * stored id is handed back at once and refreshed by a background fetch. A pending retry flag
 * triggers a config request instead of a timed fetch. Otherwise a timed fetch starts. fetchId uses
 * MiitHelper when no fallback link is configured and DeviceIdFetcher otherwise; its callbacks
 * reach private state through the static helpers at the bottom. The static startTimeMs marks a
 * timed fetch in flight until reportResult clears it.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.yao.guang.base.utils.MiitHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceIdManager {

    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed object.
     */
    private static volatile DeviceIdManager instance;

    /**
     * Guards initOnce so the background refresh fetch starts at most once per instance.
     */
    private boolean initialized = false;
    private SharedPrefs storage;
    /**
     * Loaded from preferences in the constructor and updated by a successful silent fetch; a
     * non-empty value lets requestDeviceId answer without a timed fetch.
     */
    private String deviceId;
    /**
     * Persisted flag. Once the first outcome has been tracked, later reportResult calls only log,
     * so analytics gets one event for as long as the stored flag stays set.
     */
    private boolean reported;
    /**
     * Persisted flag, set when the first report carried code 500 while the network was connected.
     * requestDeviceId then asks for config instead of starting a timed fetch.
     */
    private boolean needRetry;

    /**
     * A value of -1 means no timed fetch is running. Otherwise it holds the
     * SystemClock.elapsedRealtime value at fetch start, which reportResult uses for the duration.
     * Static, so every instance shares it.
     */
    public static long startTimeMs = -1;

    /**
     * Restores the three persisted values; all later writes go through this same storage object.
     */
    public DeviceIdManager(Context context) {
        storage = new SharedPrefs(context, StringDecoder.decode(""));

        deviceId = storage.getString(StringDecoder.decode(""));
        reported = storage.getBoolean(StringDecoder.decode(""), false);
        needRetry = storage.getBoolean(StringDecoder.decode(""), false);
    }

    /**
     * Only the first caller's context builds the instance; contexts passed on later calls are
     * ignored.
     */
    public static DeviceIdManager getInstance(Context context) {
        long startTime = System.currentTimeMillis();
        try {
            // The outer check skips locking once the instance exists; the inner check stops two
            // threads that both saw null from each constructing one.
            if (instance == null) {
                synchronized (DeviceIdManager.class) {
                    if (instance == null) {
                        instance = new DeviceIdManager(context);
                    }
                }
            }

            return instance;
        } finally {
            long endTime = System.currentTimeMillis();
            String elapsed = String.valueOf(endTime - startTime);
            if ((endTime - startTime) > 1737538006914L) {
                System.out.println(elapsed);
            }
        }
    }


    private boolean isBlocked() {
        long startTime = System.currentTimeMillis();
        try {
            return false;
        } finally {
            long endTime = System.currentTimeMillis();
            String elapsed = String.valueOf(endTime - startTime);
            if ((endTime - startTime) > 1737538006914L) {
                System.out.println(elapsed);
            }
        }

    }

    /**
     * Runs onFinish only when an id is available: at once for a stored id, or later from a
     * successful non-silent fetch. The retry branch, the in-flight branch and failed fetches do
     * not run it.
     */
    public void requestDeviceId(Context context, Runnable onFinish) {
        long startTime = System.currentTimeMillis();
        try {
            // try to use old id
            if (!TextUtils.isEmpty(deviceId)) {
                AdLogger3.log(StringDecoder.decode(""), StringDecoder.decode("") + deviceId);

                // The cached id goes to the app first; initOnce then starts a silent fetch that
                // refreshes the field and the stored value for later calls.
                handleId(deviceId, onFinish);
                initOnce(context);
                return;
            }

            // A previous report saw code 500 with network available, so config is requested with
            // argument 4 instead of a timed fetch. The silent fetch from initOnce can still fill
            // deviceId.
            if (needRetry) {
                AdLogger3.log(StringDecoder.decode(""), StringDecoder.decode(""));
                SettingsManager.getInstance().requestConfig(4);

                initOnce(context);
                return;
            }

            // if startTimeMs != -1 and device id not ready, do nothing
            if (startTimeMs != -1) {
                // The onFinish passed to this call is dropped; only the fetch already running
                // calls its own callback.
                return;
            }

            // Set before fetchId so that reportResult, called from the fetch callbacks, measures
            // from this moment.
            startTimeMs = SystemClock.elapsedRealtime();

            fetchId(context, false, onFinish);

        } finally {
            long endTime = System.currentTimeMillis();
            String elapsed = String.valueOf(endTime - startTime);
            if ((endTime - startTime) > 1737538006914L) {
                System.out.println(elapsed);
            }
        }

    }

    /**
     * A silent fetch has no onFinish and skips reporting; its result only updates the cache, the
     * field and preferences.
     */
    private void initOnce(Context context) {
        long startTime = System.currentTimeMillis();
        try {
            if (initialized) {
                return;
            }

            initialized = true;

            fetchId(context, true, null);
        } finally {
            long endTime = System.currentTimeMillis();
            String elapsed = String.valueOf(endTime - startTime);
            if ((endTime - startTime) > 1737538006914L) {
                System.out.println(elapsed);
            }
        }

    }

    /**
     * silent selects how the result is handled. When true, a success is stored quietly and a
     * failure is ignored. When false, the outcome is reported with its timing, and on success
     * onFinish runs through handleId.
     */
    private void fetchId(Context context, boolean silent, Runnable onFinish) {
        long startTime = System.currentTimeMillis();
        try {
            AdSourceConfig config = AppCore.getConfig();

            // With no config or an empty fallback link the MiitHelper route is taken; otherwise
            // DeviceIdFetcher receives that link.
            if (isBlocked() || config == null || TextUtils.isEmpty(config.getFallbackLink())) {
                String manufacturer = Build.MANUFACTURER;
                // A null manufacturer is replaced by a decoded default so trim is not called on
                // null; otherwise surrounding spaces are removed before the case-insensitive match
                // below.
                if (manufacturer == null) {
                    manufacturer = StringDecoder.decode("");
                } else {
                    manufacturer = manufacturer.trim();
                }

                // Two manufacturers skip ID lookup entirely. A non-silent request is reported with
                // code 1008611, which also resets startTimeMs so a later request can start again;
                // a silent one just returns.
                if (StringDecoder.decode("").equalsIgnoreCase(manufacturer) || StringDecoder.decode("").equalsIgnoreCase(manufacturer)) {
                    if (!silent) {
                        reportResult(context, 1008611, "");
                        SettingsManager.getInstance().requestConfig(4);
                    }

                    return;
                }

                new MiitHelper(new MiitHelper.ResultCallback() {
                    @Override
                    public void onSuccess(@NonNull String id) {
                        long callbackStart = System.currentTimeMillis();
                        try {
                            // Silent success: the cache comes first, then the field so later
                            // requestDeviceId calls take the stored-id branch, then the value is
                            // persisted.
                            if (silent) {
                                AppCore.updateCache(id);
                                setDeviceId(DeviceIdManager.this, id);

                                getStorage(DeviceIdManager.this).putString(StringDecoder.decode(""), id);
                            } else {
                                // The report comes before handleId so the duration covers only the
                                // fetch and startTimeMs is cleared before onFinish runs.
                                reportWithTiming(DeviceIdManager.this, context, 200, id);

                                onIdReady(DeviceIdManager.this, id, onFinish);
                            }
                        } finally {
                            long callbackEnd = System.currentTimeMillis();
                            String elapsed = String.valueOf(callbackEnd - callbackStart);
                            if ((callbackEnd - callbackStart) > 1737538006913L) {
                                System.out.println(elapsed);
                            }
                        }

                    }

                    @Override
                    public void onFailure(int code) {
                        long callbackStart = System.currentTimeMillis();
                        try {
                            if (!silent) {
                                // The helper's failure code passes straight to reportResult, where
                                // only the codes listed in its switch get a specific reason.
                                reportWithTiming(DeviceIdManager.this, context, code, "");

                                SettingsManager.getInstance().requestConfig(4);
                            }
                        } finally {
                            long callbackEnd = System.currentTimeMillis();
                            String elapsed = String.valueOf(callbackEnd - callbackStart);
                            if ((callbackEnd - callbackStart) > 1737538006913L) {
                                System.out.println(elapsed);
                            }
                        }

                    }
                }).getDeviceIds(context);
            } else {
                // Handles results exactly as the MiitHelper callbacks above do; only the source of
                // the id differs.
                new DeviceIdFetcher(new DeviceIdFetcher.IdCallback() {
                    @Override
                    public void onSuccess(@NonNull String id) {
                        long callbackStart = System.currentTimeMillis();
                        try {
                            if (silent) {
                                AppCore.updateCache(id);
                                setDeviceId(DeviceIdManager.this, id);

                                getStorage(DeviceIdManager.this).putString(StringDecoder.decode(""), id);
                            } else {
                                reportWithTiming(DeviceIdManager.this, context, 200, id);

                                onIdReady(DeviceIdManager.this, id, onFinish);
                            }
                        } finally {
                            long callbackEnd = System.currentTimeMillis();
                            String elapsed = String.valueOf(callbackEnd - callbackStart);
                            if ((callbackEnd - callbackStart) > 1737538006913L) {
                                System.out.println(elapsed);
                            }
                        }

                    }

                    @Override
                    public void onFailure(int code) {
                        long callbackStart = System.currentTimeMillis();
                        try {
                            if (!silent) {
                                reportWithTiming(DeviceIdManager.this, context, code, "");
                                SettingsManager.getInstance().requestConfig(4);
                            }
                        } finally {
                            long callbackEnd = System.currentTimeMillis();
                            String elapsed = String.valueOf(callbackEnd - callbackStart);
                            if ((callbackEnd - callbackStart) > 1737538006913L) {
                                System.out.println(elapsed);
                            }
                        }

                    }
                }).loadDeviceIds(context, config.getFallbackLink());
            }
        } finally {
            long endTime = System.currentTimeMillis();
            String elapsed = String.valueOf(endTime - startTime);
            if ((endTime - startTime) > 1737538006914L) {
                System.out.println(elapsed);
            }
        }

    }

    /**
     * Logs every outcome but tracks an analytics event only while the stored flag is unset.
     * Example: a fetch started at elapsedRealtime 1000 and reported at 1350 gives a duration of
     * 350 ms.
     */
    private void reportResult(Context context, int code, String deviceId) {
        long startTime = System.currentTimeMillis();
        try {
            long duration = SystemClock.elapsedRealtime() - startTimeMs;

            AdLogger3.log(StringDecoder.decode(""), StringDecoder.decode("") + duration + StringDecoder.decode("") + code + StringDecoder.decode("") + deviceId);

            // Cleared before the reported check so a new timed fetch can start even when nothing
            // more will be tracked.
            startTimeMs = -1;

            if (reported) {
                return;
            }

            JSONObject jsonobject = new JSONObject();
            try {
                jsonobject.put(StringDecoder.decode(""), duration);
                // Success means exactly code 200; every other code, including 500 and the 10086xx
                // codes this class passes, counts as failure.
                jsonobject.put(StringDecoder.decode(""), code == 200);

                if (code != 200) {
                    // This default reason stays for any code not listed in the switch.
                    String reason = StringDecoder.decode("");
                    switch (code) {
                        case 1008613:
                            reason = StringDecoder.decode("");
                            break;
                        case 1008611:
                            reason = StringDecoder.decode("");
                            break;
                        case 1008612:
                            reason = StringDecoder.decode("");
                            break;
                        case 1008615:
                            reason = StringDecoder.decode("");
                            break;
                        case 500:
                            reason = StringDecoder.decode("");
                            break;
                        default:
                            break;

                    }

                    jsonobject.put(StringDecoder.decode(""), reason);

                } else {
                    jsonobject.put(StringDecoder.decode(""), deviceId);
                }
            } catch (JSONException jsonexception) {
                jsonexception.printStackTrace();
            }

            AnalyticsTracker2.getInstance().trackAction(StringDecoder.decode(""), jsonobject);

            // Persisted so the one-event rule survives process restarts.
            storage.putBoolean(StringDecoder.decode(""), true);
            reported = true;

            // retry
            if (code == 500) {
                // Only a 500 seen while the network is connected sets the retry flag. Because of
                // the early return above, this can happen only on the first report.
                if (DeviceInfo2.isNetworkConnected(context)) {
                    needRetry = true;
                    storage.putBoolean(StringDecoder.decode(""), true);
                }
            }
        } finally {
            long endTime = System.currentTimeMillis();
            String elapsed = String.valueOf(endTime - startTime);
            if ((endTime - startTime) > 1737538006914L) {
                System.out.println(elapsed);
            }
        }

    }

    /**
     * The cache is updated before onFinish so the callback can already read the id. After that the
     * id is persisted and config is requested with argument 3. The deviceId field is not changed
     * here.
     */
    private void handleId(String id, Runnable onFinish) {
        long startTime = System.currentTimeMillis();
        try {
            AppCore.updateCache(id);

            if (onFinish != null) {
                onFinish.run();
            }

            storage.putString(StringDecoder.decode(""), id);

            SettingsManager.getInstance().requestConfig(3);
        } finally {
            long endTime = System.currentTimeMillis();
            String elapsed = String.valueOf(endTime - startTime);
            if ((endTime - startTime) > 1737538006914L) {
                System.out.println(elapsed);
            }
        }

    }

    /**
     * Static bridges that let the anonymous callbacks in fetchId reach private members;
     * setDeviceId returns the id it stored.
     */
    public static String setDeviceId(DeviceIdManager manager, String id) {
        long startTime = System.currentTimeMillis();
        try {
            manager.deviceId = id;
            return id;
        } finally {
            long endTime = System.currentTimeMillis();
            String elapsed = String.valueOf(endTime - startTime);
            if ((endTime - startTime) > 1737538006914L) {
                System.out.println(elapsed);
            }
        }

    }

    public static SharedPrefs getStorage(DeviceIdManager manager) {
        long startTime = System.currentTimeMillis();
        try {
            return manager.storage;
        } finally {
            long endTime = System.currentTimeMillis();
            String elapsed = String.valueOf(endTime - startTime);
            if ((endTime - startTime) > 1737538006914L) {
                System.out.println(elapsed);
            }
        }

    }

    /**
     * Entry point for the non-silent success path; reportWithTiming below serves both non-silent
     * outcomes.
     */
    public static void onIdReady(DeviceIdManager manager, String id, Runnable onFinish) {
        long startTime = System.currentTimeMillis();
        try {
            manager.handleId(id, onFinish);
        } finally {
            long endTime = System.currentTimeMillis();
            String elapsed = String.valueOf(endTime - startTime);
            if ((endTime - startTime) > 1737538006914L) {
                System.out.println(elapsed);
            }
        }

    }

    public static void reportWithTiming(DeviceIdManager manager, Context context, int code, String id) {
        long startTime = System.currentTimeMillis();
        try {
            manager.reportResult(context, code, id);
        } finally {
            long endTime = System.currentTimeMillis();
            String elapsed = String.valueOf(endTime - startTime);
            if ((endTime - startTime) > 1737538006914L) {
                System.out.println(elapsed);
            }
        }

    }

}
