/*
 * Collects device details, merges them with persisted JSON and caller parameters, and hands the
 * result to EventApi, either queued with sendLater or sent at once through submit or query with
 * the caller's listeners. The one shared instance is built lazily through InstanceHolder. While
 * PrivacyPolicyManager.isPrivacyAgreed() returns true, dispatchEvent only records calls in
 * pendingEvents. A later initialize(false) fills channel and deviceInfo and replays that queue in
 * insertion order. Every read or write of the persisted JSON synchronizes on the store object.
 */
package unnamed;

import android.content.pm.PackageInfo;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.blankj.utilcode.util.JsonUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AnalyticsTracker2 {
    private static final String TAG = StringDecoder.decode("");
    /**
     * Created on the first isSameDay call that finds a non-empty stored value, then reused for
     * every later comparison.
     */
    private SimpleDateFormat dateFormat;
    /**
     * Stays null until the first call is queued. It holds each dispatch made while the consent
     * check returns true, in arrival order. The list is also its own lock for adding and for
     * replay.
     */
    private List<PendingEvent> pendingEvents;
    /**
     * Persisted JSON that tracking events are built from. Every load-modify-save here holds this
     * object's monitor, so two merges can't each load the same snapshot and drop the other's
     * change.
     */
    private final JsonPreferenceStore store;

    /**
     * Android ID, filled whenever deviceInfo is built. buildDeviceInfo adds it only when it is
     * non-empty, so a null or blank ID leaves that key out.
     */
    private String channel = null;
    /**
     * Unmodifiable map made by buildDeviceInfo. It stays null until the constructor or initialize
     * builds it, and the tracking branch of dispatchEvent reads it as the base of each event.
     */
    private Map<String, Object> deviceInfo;
    /**
     * Supplies the stored date string that isSameDay compares against today's formatted date.
     */
    private final SettingsStore sessionProvider;

    /**
     * The JVM runs a class's static initializer once, on first use, so INSTANCE is made on the
     * first getInstance call and only one tracker is ever constructed.
     */
    public static class InstanceHolder {
        private static final AnalyticsTracker2 INSTANCE = new AnalyticsTracker2();

        private InstanceHolder() {
        }

        public static AnalyticsTracker2 getInstance() {
            long startTimeNs = System.currentTimeMillis();
            try {
                return INSTANCE;
            } finally {
                long elapsed = System.currentTimeMillis() - startTimeNs;
                if (elapsed > 1737538007036L) {
                    System.out.println(elapsed + "");
                }
            }
        }
    }

    /**
     * Reads the consent flag once. When isPrivacyAgreed() is false, device data is gathered now;
     * otherwise channel and deviceInfo stay null until initialize(false) runs.
     */
    private AnalyticsTracker2() {
        if (!PrivacyPolicyManager.getInstance().isPrivacyAgreed()) {
            this.channel = DeviceInfo2.getAndroidId(AppCore.getApplication());
            this.deviceInfo = buildDeviceInfo();
        }
        this.store = new JsonPreferenceStore();
        this.sessionProvider = new SettingsStore();
    }

    /**
     * Defers to the holder so that nothing, including the consent check in the constructor, runs
     * until the first caller asks.
     */
    public static AnalyticsTracker2 getInstance() {
        long startTimeNs = System.currentTimeMillis();
        try {
            return InstanceHolder.getInstance();
        } finally {
            long elapsed = System.currentTimeMillis() - startTimeNs;
            if (elapsed > 1737538007036L) {
                System.out.println(elapsed + "");
            }
        }
    }

    /**
     * A non-static inner class, so each event keeps a reference to the tracker. It stores the
     * dispatch arguments unchanged, so a replay passes the caller's original listeners.
     */
    public class PendingEvent {
        public String action;
        public String category;
        public JSONObject params;
        public Callbacks.ResponseListener<JSONObject> listener;
        public Callbacks.ErrorListener errorListener;

        public PendingEvent(String category, String action, JSONObject params, Callbacks.ResponseListener<JSONObject> listener, Callbacks.ErrorListener errorListener) {
            this.category = category;
            this.action = action;
            this.params = params;
            this.listener = listener;
            this.errorListener = errorListener;
        }
    }

    /**
     * Queues a call instead of running it. The list is created on first use, and each add holds
     * the list's monitor so it does not overlap the replay loop in initialize.
     */
    private void addPendingEvent(String category, String action, JSONObject params, Callbacks.ResponseListener<JSONObject> listener, Callbacks.ErrorListener errorListener) {
        long startTimeNs = System.currentTimeMillis();
        if (this.pendingEvents == null) {
            this.pendingEvents = new ArrayList();
        }
        try {
            synchronized (this.pendingEvents) {
                this.pendingEvents.add(new PendingEvent(category, action, params, listener, errorListener));
            }
        } finally {
            long elapsed = System.currentTimeMillis() - startTimeNs;
            if (elapsed > 1737538007037L) {
                System.out.println(elapsed + "");
            }
        }
    }

    /**
     * Each source is read in its own try, so a failing lookup only leaves out its own keys and the
     * rest of the map is still filled.
     */
    private Map<String, Object> buildDeviceInfo() {
        long startTimeNs = System.currentTimeMillis();
        Map<String, Object> result = new HashMap<>();
        result.put(StringDecoder.decode(""), StringDecoder.decode(""));
        try {
            // If the ServiceLocator lookup or any of its getters throws, the exception is
            // swallowed and all three AppConfig keys are left out.
            AppConfig appConfig = ServiceLocator.get(AppConfig.class);
            result.put(StringDecoder.decode(""), appConfig.isServiceReady());
            result.put(StringDecoder.decode(""), appConfig.getSDKVersionCode());
            result.put(StringDecoder.decode(""), appConfig.getSDKVersionCode());
        } catch (Exception e) {
        }
        // A null release string is replaced by a decoded default, so this key never maps to null.
        result.put(StringDecoder.decode(""), Build.VERSION.RELEASE == null ? StringDecoder.decode("") : Build.VERSION.RELEASE);
        result.put(StringDecoder.decode(""), SdkUtils.getBrand());
        String model = Build.MODEL;
        // A null or empty model gets a decoded default. Otherwise surrounding whitespace is
        // trimmed, so " ABC-1 " is stored as "ABC-1".
        if (TextUtils.isEmpty(model)) {
            result.put(StringDecoder.decode(""), StringDecoder.decode(""));
        } else {
            result.put(StringDecoder.decode(""), model.trim());
        }
        try {
            // If the package lookup fails, the error is logged and the version key is left out;
            // the map is still returned.
            PackageInfo pi = AppCore.getApplication().getPackageManager().getPackageInfo(AppCore.getApplication().getPackageName(), 0);
            result.put(StringDecoder.decode(""), pi.versionName);
        } catch (Exception e2) {
            AdLogger3.logMessage(TAG, StringDecoder.decode(""));
            AdLogger3.logThrowable(TAG, e2);
        }
        // The DisplayMetrics size is read first so it is there as a fallback if the WindowManager
        // path throws.
        DisplayMetrics metrics = AppCore.getApplication().getResources().getDisplayMetrics();
        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;
        try {
            WindowManager wm = (WindowManager) AppCore.getApplication().getSystemService(StringDecoder.decode(""));
            Display display = wm.getDefaultDisplay();
            int rotation = display.getRotation();
            // On API 17 and up, getRealSize replaces the metrics size with the display's full
            // size, which includes system decoration areas.
            if (Build.VERSION.SDK_INT >= 17) {
                Point realSize = new Point();
                display.getRealSize(realSize);
                screenWidth = realSize.x;
                screenHeight = realSize.y;
            }
            // Both stored dimensions come from SdkUtils helpers given the current rotation
            // together with the width and height.
            result.put(StringDecoder.decode(""), SdkUtils.keepOrReplace(rotation, screenWidth, screenHeight));
            result.put(StringDecoder.decode(""), SdkUtils.selectOrReplace(rotation, screenWidth, screenHeight));
        } catch (Exception e3) {
            // On any failure above, the unprocessed width and height are stored under the same two
            // keys.
            result.put(StringDecoder.decode(""), screenWidth);
            result.put(StringDecoder.decode(""), screenHeight);
        }
        if (!TextUtils.isEmpty(this.channel)) {
            result.put(StringDecoder.decode(""), this.channel);
        }
        // Wrapped so that code reading deviceInfo can't change the shared map.
        Map<String, Object> immutable = Collections.unmodifiableMap(result);
        long elapsed = System.currentTimeMillis() - startTimeNs;
        if (elapsed > 1737538007036L) {
            System.out.println(elapsed + "");
        }
        return immutable;
    }

    /**
     * Routes one call by category: queue it, build and queue a tracking event, or send params
     * through submit or query. Any category that matches none of the decoded constants is dropped
     * without notice.
     */
    private void dispatchEvent(String category, String action, JSONObject params, Callbacks.ResponseListener<JSONObject> listener, Callbacks.ErrorListener errorListener) {
        long startTimeNs = System.currentTimeMillis();
        if (PrivacyPolicyManager.getInstance().isPrivacyAgreed()) {
            addPendingEvent(category, action, params, listener, errorListener);
            long elapsed = System.currentTimeMillis() - startTimeNs;
            if (elapsed > 1737538007036L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        try {
            // Tracking branch: deviceInfo, then the stored JSON, then the caller's params are
            // copied onto one new object, in that order.
            if (StringDecoder.decode("").equals(category)) {
                JSONObject jSONObject = new JSONObject(this.deviceInfo);
                // The store is read under its lock so the snapshot is not taken halfway through a
                // concurrent merge or clear.
                synchronized (this.store) {
                    try {
                        SdkUtils.copyJson(this.store.loadJson(), jSONObject);
                    } catch (Throwable th) {
                        long elapsed = System.currentTimeMillis() - startTimeNs;
                        if (elapsed > 1737538007036L) {
                            System.out.println(elapsed + "");
                        }
                        throw th;
                    }
                }
                SdkUtils.copyJson(params, jSONObject);
                // NetworkUtils.getIPAddress(true) asks for an IPv4 address. A boolean from
                // comparing it with a decoded constant is stored, then the address itself.
                String ip = com.blankj.utilcode.util.NetworkUtils.getIPAddress(true);
                jSONObject.put(StringDecoder.decode(""), ip.equals(StringDecoder.decode("")));
                jSONObject.put(StringDecoder.decode(""), ip);
                // The isSameDay result is stored on every tracking event, true when no date has
                // been saved yet.
                boolean isNewUser = isSameDay(System.currentTimeMillis());
                jSONObject.put(StringDecoder.decode(""), isNewUser);
                // Only when the event already has this key and deviceInfo holds a value for it,
                // the deviceInfo value is written over whatever the stored JSON or params put
                // there.
                if (jSONObject.has(StringDecoder.decode("")) && this.deviceInfo.containsKey(StringDecoder.decode(""))) {
                    jSONObject.put(StringDecoder.decode(""), this.deviceInfo.get(StringDecoder.decode("")));
                }
                // In debug mode the event is logged as pretty-printed JSON wrapped under its
                // action name, for example {"open":{...}}.
                if (AppCore.isDebugMode()) {
                    JSONObject eventJson = new JSONObject();
                    eventJson.put(action, jSONObject);
                    AdLogger3.logDebug(StringDecoder.decode(""), JsonUtils.formatJson(eventJson.toString()));
                }
                // Handed to EventApi for later delivery. The return skips the submit and query
                // branches, and the finally block still runs.
                EventApi.getInstance().sendLater(action, jSONObject);
                return;
            }
            // Non-tracking calls get a fresh copy of params only, with no device data or stored
            // JSON added.
            JSONObject jSONObject2 = new JSONObject();
            SdkUtils.copyJson(params, jSONObject2);
            if (StringDecoder.decode("").equals(category)) {
                EventApi.getInstance().submit(jSONObject2, listener, errorListener);
            } else if (StringDecoder.decode("").equals(category)) {
                EventApi.getInstance().query(jSONObject2, listener, errorListener);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            long elapsed = System.currentTimeMillis() - startTimeNs;
            if (elapsed > 1737538007037L) {
                System.out.println(elapsed + "");
            }
        }
    }

    /**
     * Returns true when no date is stored. Otherwise it formats the timestamp with the decoded
     * pattern in the default locale and returns whether the text equals the stored value exactly.
     */
    private boolean isSameDay(long timestamp) {
        long startTimeNs = System.currentTimeMillis();
        try {
            String value = this.sessionProvider.loadValue();
            if (TextUtils.isEmpty(value)) {
                return true;
            }
            if (this.dateFormat == null) {
                this.dateFormat = new SimpleDateFormat(StringDecoder.decode(""), Locale.getDefault());
            }
            return value.equals(this.dateFormat.format(Long.valueOf(timestamp)));
        } finally {
            long elapsed = System.currentTimeMillis() - startTimeNs;
            if (elapsed > 1737538007037L) {
                System.out.println(elapsed + "");
            }
        }
    }

    /**
     * Sends with no listeners, so the caller gets no result or error callback.
     */
    private void trackEvent(String category, String action, JSONObject params) {
        long startTimeNs = System.currentTimeMillis();
        try {
            dispatchEvent(category, action, params, null, null);
        } finally {
            long elapsed = System.currentTimeMillis() - startTimeNs;
            if (elapsed > 1737538007036L) {
                System.out.println(elapsed + "");
            }
        }
    }

    /**
     * Does nothing when passed true. When passed false it rebuilds channel and deviceInfo, then
     * replays each queued call in insertion order under the list lock and empties the queue.
     */
    public void initialize(boolean isPrivacyAgreed) {
        long startTimeNs = System.currentTimeMillis();
        try {
            if (!isPrivacyAgreed) {
                this.channel = DeviceInfo2.getAndroidId(AppCore.getApplication());
                this.deviceInfo = buildDeviceInfo();
                if (this.pendingEvents != null) {
                    // Replay the events queued before initialization
                    synchronized (this.pendingEvents) {
                        for (PendingEvent event : this.pendingEvents) {
                            dispatchEvent(event.category, event.action, event.params, event.listener, event.errorListener);
                        }
                        this.pendingEvents.clear();
                    }
                }
            }
        } finally {
            long elapsed = System.currentTimeMillis() - startTimeNs;
            if (elapsed > 1737538007037L) {
                System.out.println(elapsed + "");
            }
        }
    }

    /**
     * Loads under the store lock, so the snapshot can't be read while a merge or clear is in
     * progress.
     */
    public JSONObject getStoredData() {
        long startTimeNs = System.currentTimeMillis();
        try {
            synchronized (this.store) {
                return this.store.loadJson();
            }
        } finally {
            long elapsed = System.currentTimeMillis() - startTimeNs;
            if (elapsed > 1737538007036L) {
                System.out.println(elapsed + "");
            }
        }
    }

    /**
     * Passes a null action and forwards both listeners. The decoded category constant decides
     * which dispatch branch handles it.
     */
    public void sendEvent(JSONObject params, Callbacks.ResponseListener<JSONObject> listener, Callbacks.ErrorListener errorListener) {
        long startTimeNs = System.currentTimeMillis();
        try {
            dispatchEvent(StringDecoder.decode(""), null, params, listener, errorListener);
        } finally {
            long elapsed = System.currentTimeMillis() - startTimeNs;
            if (elapsed > 1737538007037L) {
                System.out.println(elapsed + "");
            }
        }
    }

    /**
     * Sends an empty JSONObject as params, so a tracking event holds only device data, stored JSON
     * and the computed fields.
     */
    public void trackSimpleEvent(String action) {
        long startTimeNs = System.currentTimeMillis();
        try {
            trackEvent(StringDecoder.decode(""), action, new JSONObject());
        } finally {
            long elapsed = System.currentTimeMillis() - startTimeNs;
            if (elapsed > 1737538007036L) {
                System.out.println(elapsed + "");
            }
        }
    }

    public void trackAction(String action, JSONObject params) {
        long startTimeNs = System.currentTimeMillis();
        try {
            trackEvent(StringDecoder.decode(""), action, params);
        } finally {
            long elapsed = System.currentTimeMillis() - startTimeNs;
            if (elapsed > 1737538007036L) {
                System.out.println(elapsed + "");
            }
        }
    }

    /**
     * Sends a null action, and the event keeps whatever params the caller supplied.
     */
    public void trackJsonEvent(JSONObject params) {
        long startTimeNs = System.currentTimeMillis();
        try {
            trackEvent(StringDecoder.decode(""), null, params);
        } finally {
            long elapsed = System.currentTimeMillis() - startTimeNs;
            if (elapsed > 1737538007037L) {
                System.out.println(elapsed + "");
            }
        }
    }

    /**
     * A null argument returns at once. Otherwise it loads, merges data into the stored object with
     * SdkUtils.mergeJsonIgnoreCase and saves, all under one lock, so the load and the save can't
     * be split by another writer.
     */
    public void mergeStoredData(JSONObject data) {
        long startTimeNs = System.currentTimeMillis();
        try {
            if (data == null) {
                return;
            }
            synchronized (this.store) {
                JSONObject stored = this.store.loadJson();
                SdkUtils.mergeJsonIgnoreCase(data, stored);
                this.store.saveJson(stored);
            }
        } finally {
            long elapsed = System.currentTimeMillis() - startTimeNs;
            if (elapsed > 1737538007036L) {
                System.out.println(elapsed + "");
            }
        }
    }

    /**
     * JSONObject.remove returns null for a missing key, so removing an absent key just saves the
     * same content again.
     */
    public void removeStoredKey(String key) {
        long startTimeNs = System.currentTimeMillis();
        try {
            synchronized (this.store) {
                JSONObject stored = this.store.loadJson();
                stored.remove(key);
                this.store.saveJson(stored);
            }
        } finally {
            long elapsed = System.currentTimeMillis() - startTimeNs;
            if (elapsed > 1737538007036L) {
                System.out.println(elapsed + "");
            }
        }
    }

    /**
     * Writes an empty object instead of removing the stored value, so later loads give {} and
     * later merges start empty.
     */
    public void clearStoredData() {
        long startTimeNs = System.currentTimeMillis();
        try {
            synchronized (this.store) {
                this.store.saveJson(new JSONObject());
            }
        } finally {
            long elapsed = System.currentTimeMillis() - startTimeNs;
            if (elapsed > 1737538007036L) {
                System.out.println(elapsed + "");
            }
        }
    }

    public static interface EventKeys {
        public static final String KEY_FIRST = StringDecoder.decode("");
        public static final String KEY_SECOND = StringDecoder.decode("");
        public static final String KEY_THIRD = StringDecoder.decode("");
    }
}
