/*
 * Fetches remote settings over three network paths, keeps the result in memory and shared
 * preferences, and delivers it to waiting callers as status-coded objects: 200 for success, 500
 * after a failed retry, -1 when offline and -2 when stopped. fetchConfig queues ResultListeners
 * and, depending on privacy agreement, session availability, foreground and init state, runs
 * fetchFromServer or loadFromNetwork or defers the work with pendingSync; either path ends in
 * saveResult, which notifies the queue and empties it. queryConfig and startSync instead serve one
 * pending ConfigListener through currentConfig, and startSync is skipped once a sync has completed
 * on the same day. handleStatus, reached through requestConfig on TaskExecutor, and
 * setForeground(true) set the gating flags and release deferred work, while setForeground(false)
 * answers every waiting caller with -2.
 */
package unnamed;

import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.yao.guang.base.beans.UserInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingsManager {

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile SettingsManager instance;
    /**
     * Listeners from fetchConfig waiting for the next RemoteConfig; saveResult notifies them and
     * clears the list, and the copy-on-write list lets that loop run while another thread adds.
     */
    private List<ResultListener> callbacks;
    private final SharedPrefs prefs;
    /**
     * The single ConfigListener from queryConfig; applyConfig, the final startSync error or
     * setForeground(false) answers it and clears it, and a later queryConfig replaces it.
     */
    private ConfigListener pendingListener;
    private HostLoader hostLoader;

    /**
     * Last AdResponse parsed by startSync and returned by getConfig and by queryConfig once
     * synced; null until the first sync response.
     */
    private AdResponse currentConfig;

    /**
     * One-retry counters: retryCount for loadFromNetwork, counter for fetchFromServer and
     * prefsCount for startSync; a failure while the counter is 0 retries, and any later failure
     * reports.
     */
    private int retryCount = 0;
    private int counter = 0;
    private int prefsCount = 0;

    /**
     * Set when a fetch was asked for before its preconditions held; handleStatus and
     * setForeground(true) check it to start the deferred fetch, and saveResult clears it.
     */
    private boolean pendingSync;
    private boolean configLoaded = false;
    /**
     * True when saveConfigState had to postpone fetchRemote because an activity was showing, so
     * the next enabled save tries again.
     */
    private boolean lastEnabled = false;
    /**
     * Set by setForeground(false); afterwards queryConfig and the non-privacy branch of
     * fetchConfig answer -2 at once.
     */
    private boolean stopped;
    /**
     * In-flight guards for fetchFromServer and loadFromNetwork, cleared in applyResult,
     * applyRemoteConfig or the final error branch.
     */
    private boolean running;
    private boolean isLoading;
    public boolean isEnabled;
    public int dataVersion;
    public Boolean cachedFlag;

    /**
     * Set the first time handleStatus receives status 3 or 4; loadFromNetwork, startSync and part
     * of fetchConfig wait for it.
     */
    private boolean initDone = false;
    private boolean permissionGranted = false;
    /**
     * syncing guards an in-flight startSync; synced plus lastSyncTime limit startSync to one
     * completed sync per day.
     */
    private boolean syncing;
    private boolean synced;
    /**
     * Main-looper handler used by checkSync to post the delayed sync.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean foreground = false;

    private String cachedJson;
    private boolean cacheValid;
    private long lastSyncTime;
    /**
     * Per-device offset from 0 to 9 minutes used by checkSync just after midnight.
     */
    private int jitterMinutes;
    private boolean delayedSyncScheduled;

    private SettingsManager() {
        // On Android Q and later the permission counts as granted without a check; below that a
        // runtime check decides.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ||
                ContextCompat.checkSelfPermission(AppCore.getApplication(), StringDecoder.decode("")) == PackageManager.PERMISSION_GRANTED) {
            permissionGranted = true;
        }
        prefs = new SharedPrefs(AppCore.getApplication(), StringDecoder.decode(""));
        callbacks = new CopyOnWriteArrayList<>();
        // Restores the cached state from preferences before any caller can read it.
        loadSettings();
    }

    public static SettingsManager getInstance() {
        if (instance == null) {
            synchronized (SettingsManager.class) {
                if (instance == null) {
                    instance = new SettingsManager();
                }
            }
        }
        return instance;
    }

    /**
     * Used when the privacy agreement is accepted: parses the response with parseAdData, reports
     * it, and either syncs it at once for a matched channel or first waits for ConfigManager2's
     * text; errors retry once and then deliver status 500.
     */
    private void fetchFromServer() {
        if (running) {
            return;
        }
        running = true;

        new AdReportClient(AppCore.getApplication().getApplicationContext()).reportDevice(new Callbacks.ResponseListener<JSONObject>() {
            private void onConfigText(RemoteConfig config, String configText) {
                // Any non-empty config text forces the result active, whatever the server sent.
                if (!TextUtils.isEmpty(configText)) {
                    config.active = true;
                }
                syncResult(config);
            }

            @Override
            public void onResponse(JSONObject json) {
                Logger.i(StringDecoder.decode(""), StringDecoder.decode("") + json);
                RemoteConfig config = AdJsonParser.parseAdData(json);
                config.status = 200;
                String text = config.text;
                boolean active = config.active;
                reportConfig(StringDecoder.decode(""), text, active, config.version, config.enabled);
                if (ChannelChecker2.ChannelPolicy.isMatchedChannel()) {
                    syncResult(config);
                } else {
                    ConfigManager2.getInstance().requestConfig(AppCore.getApplication().getApplicationContext(),
                            configText -> onConfigText(config, configText));
                }
            }
        }, new Callbacks.ErrorListener() {
            @Override
            public void onError(VolleyError error) {
                Logger.w(StringDecoder.decode(""), StringDecoder.decode("") + error.getMessage());
                reportError(StringDecoder.decode(""), error.getMessage());
                if (counter == 0) {
                    // Retry once before giving up
                    counter++;
                    Logger.w(StringDecoder.decode(""), StringDecoder.decode(""));
                    // The guard must be cleared before the recursive call, or the retry would
                    // return at once.
                    running = false;
                    fetchFromServer();
                } else {
                    RemoteConfig config = new RemoteConfig();
                    config.status = 500;
                    saveResult(config);
                    // Cleared only after the listeners get the 500, so a new fetch cannot start
                    // while they are being notified.
                    running = false;
                }
            }
        });
    }

    /**
     * Used when the privacy agreement is not accepted and the app is in the foreground;
     * LoadCallback handles success and clears isLoading through applyRemoteConfig.
     */
    private void loadFromNetwork() {
        if (isLoading) {
            return;
        }
        isLoading = true;

        new TagUploader(AppCore.getApplication().getApplicationContext()).sync(false, new LoadCallback(), new Callbacks.ErrorListener() {
            @Override
            public void onError(VolleyError error) {
                Logger.w(StringDecoder.decode(""), StringDecoder.decode("") + error.getMessage());
                reportError(StringDecoder.decode(""), error.getMessage());
                if (retryCount == 0) {
                    // Retry once before giving up
                    retryCount++;
                    Logger.w(StringDecoder.decode(""), StringDecoder.decode(""));
                    // As in fetchFromServer, the guard is reset so the single retry is not blocked
                    // by it.
                    isLoading = false;
                    loadFromNetwork();
                } else {
                    RemoteConfig config = new RemoteConfig();
                    config.status = 500;
                    saveResult(config);
                    isLoading = false;
                }
            }
        });
    }

    public void requestConfig(int status) {
        // Runs handleStatus off the caller's thread on TaskExecutor.
        TaskExecutor.execute(() -> handleStatus(status));
    }

    /**
     * Checks run in order: cache, network, privacy, stopped, readiness. Example: refresh false
     * with a non-empty cachedJson returns a status 200 copy of the in-memory state and makes no
     * request. Privacy-agreed callers are never answered -2 here, because the stopped check comes
     * after that branch.
     */
    public void fetchConfig(ResultListener listener, boolean refresh) {
        if (!refresh && !TextUtils.isEmpty(cachedJson)) {
            RemoteConfig cached = new RemoteConfig();
            cached.status = 200;
            cached.text = cachedJson;
            cached.active = cacheValid;
            cached.version = dataVersion;
            cached.enabled = isEnabled;
            listener.onResult(cached);
            return;
        }
        if (!DeviceInfo2.isNetworkConnected(AppCore.getApplication().getApplicationContext())) {
            RemoteConfig offline = new RemoteConfig();
            offline.status = -1;
            listener.onResult(offline);
            return;
        }
        if (PrivacyPolicyManager.getInstance().isPrivacyAgreed()) {
            queueCallback(listener);
            // The fetch starts only while the session manager reports not available; otherwise the
            // listener just stays queued for the next saveResult.
            if (!AppCore.getSessionManager().isAvailable()) {
                if (initDone || ChannelChecker2.ChannelPolicy.isEnabled()) {
                    fetchFromServer();
                } else {
                    pendingSync = true;
                }
            }
            return;
        }
        if (stopped) {
            RemoteConfig stopped = new RemoteConfig();
            stopped.status = -2;
            listener.onResult(stopped);
            return;
        }
        queueCallback(listener);
        // Loads now only when both foreground and initDone hold; otherwise pendingSync lets
        // setForeground(true) or handleStatus start it later.
        if (foreground && initDone) {
            loadFromNetwork();
        } else {
            pendingSync = true;
            if (!foreground) {
                // Only in the background: asks for user info and ignores both the result and the
                // error.
                ServiceLocator.getService(UserService.class).requestUserInfo(new Callbacks.ResponseListener<UserInfo>() {
                    @Override
                    public void onResponse(UserInfo userInfo) {
                    }
                }, new Callbacks.ErrorListener() {
                    @Override
                    public void onError(VolleyError error) {
                    }
                });
            }
        }
    }

    /**
     * true marks the app foreground, runs a deferred load if init is done and tries a sync; false
     * stops the manager for good in the shown code and flushes every waiter with -2.
     */
    public void setForeground(boolean val) {
        if (val) {
            foreground = true;
            if (pendingSync && initDone) {
                loadFromNetwork();
            }
            startSync();
        } else {
            stopped = true;
            RemoteConfig cfg = new RemoteConfig();
            cfg.status = -2;
            // Queued ResultListeners receive the -2 RemoteConfig, and saveResult also clears
            // pendingSync.
            saveResult(cfg);

            AdResponse cfg2 = new AdResponse();
            cfg2.status = -2;
            if (pendingListener != null) {
                pendingListener.onConfig(cfg2);
                pendingListener = null;
            }
        }
    }

    public void reportStatus(int status) {
        Application app = AppCore.getApplication();
        // Returns quietly if the application is not set yet; sendEvent and uploadConfig do the
        // same.
        if (app == null) return;
        new AdReportClient(app).reportCode(status);
    }

    public void sendEvent(int reportType, String itemId) {
        Application app = AppCore.getApplication();
        if (app == null) return;

        // A non-empty allowedIds list acts as a filter, while a null or empty list lets every type
        // through. Example: allowedIds ["3","7"] and reportType 5 means "5" is absent, so the
        // event is logged through AdLogger2 and not sent.
        if (currentConfig != null && currentConfig.allowedIds != null && !currentConfig.allowedIds.isEmpty()) {
            if (!currentConfig.allowedIds.contains(String.valueOf(reportType))) {
                Logger.w(StringDecoder.decode(""), StringDecoder.decode("") + reportType + StringDecoder.decode(""));
                AdLogger2.logErrorCode(reportType, itemId, true, false);
                return;
            }
        }
        new AdReportClient(app).reportError(reportType, itemId);
    }

    /**
     * Uses TagUploader.sync(true) and parses with parseNewsAdData into currentConfig; success ends
     * in applyConfig, and errors retry once and then answer the pending listener with 500.
     */
    public void startSync() {
        Logger.w(StringDecoder.decode(""), StringDecoder.decode(""));
        if (syncing) return;

        // After a sync, later calls on the same day return at once; on a new day the flag is
        // cleared and a new sync may run.
        if (synced) {
            // Sync at most once per day
            if (isSameDay(System.currentTimeMillis(), lastSyncTime)) {
                return;
            }
            synced = false;
        }

        // All three gates must hold, else the call does nothing; handleStatus and
        // setForeground(true) call it again once their flags change.
        if (foreground && permissionGranted && initDone) {
            syncing = true;

            new TagUploader(AppCore.getApplication().getApplicationContext()).sync(true, new Callbacks.ResponseListener<JSONObject>() {
                private void onConfigText(String configText) {
                    if (!TextUtils.isEmpty(configText)) {
                        currentConfig.active = true;
                    }
                    // With a remote source, applyConfig runs on TaskExecutor with the source's
                    // success flag; without one it runs here with null, so the cached-flag
                    // preference is left as it was.
                    if (AppCore.getSessionManager().getRemoteSource() != null) {
                        AppCore.getSessionManager().getRemoteSource().syncRemote(currentConfig, success -> {
                            currentConfig.cached = success;
                            TaskExecutor.execute(() -> applyConfig(currentConfig, success));
                        });
                    } else {
                        applyConfig(currentConfig, null);
                    }
                    AdLogger2.logConfig(currentConfig, configText);
                }

                @Override
                public void onResponse(JSONObject json) {
                    Logger.i(StringDecoder.decode(""), StringDecoder.decode("") + json);
                    currentConfig = AdJsonParser.parseNewsAdData(json);
                    currentConfig.status = 200;
                    reportConfig(StringDecoder.decode(""), currentConfig.text, currentConfig.active, currentConfig.version, currentConfig.enabled);
                    ConfigManager2.getInstance().requestConfig(AppCore.getApplication().getApplicationContext(),
                            configText -> onConfigText(configText));
                }
            }, new Callbacks.ErrorListener() {
                @Override
                public void onError(VolleyError error) {
                    Logger.w(StringDecoder.decode(""), StringDecoder.decode("") + error.getMessage());
                    reportError(StringDecoder.decode(""), error.getMessage());
                    // Cleared before the retry so the syncing guard does not block it.
                    syncing = false;
                    if (prefsCount == 0) {
                        // Retry once before giving up
                        prefsCount++;
                        Logger.w(StringDecoder.decode(""), StringDecoder.decode(""));
                        startSync();
                    } else if (pendingListener != null) {
                        AdResponse resp = new AdResponse();
                        resp.status = 500;
                        pendingListener.onConfig(resp);
                        pendingListener = null;
                    }
                }
            });
        }
    }

    public AdResponse getConfig() {
        // Null until the first startSync response has been parsed.
        return currentConfig;
    }

    public void uploadConfig(String data, UploadListener listener) {
        Application app = AppCore.getApplication();
        if (app == null) return;
        // The HostLoader is created once on first use and then reused.
        if (hostLoader == null) hostLoader = new HostLoader(app);

        hostLoader.load(data, new Callbacks.ResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject json) {
                AdLogger2.logMessageLevel(data, true);
                // The listener is optional; success reports an empty message, and failure reports
                // the Volley error message.
                if (listener != null) listener.onComplete(true, "");
            }
        }, new Callbacks.ErrorListener() {
            @Override
            public void onError(VolleyError error) {
                AdLogger2.logMessageLevel(data, false);
                if (listener != null) listener.onComplete(false, error.getMessage());
            }
        });
    }

    /**
     * Preferences are read only on the first call; the valid flag defaults to true when absent,
     * and cachedFlag is set only if its key exists, so otherwise isConfigEnabled falls back to
     * cacheValid. Every call pushes a non-empty cachedJson to the session manager as its token.
     */
    public void loadSettings() {
        if (!configLoaded) {
            String cached = prefs.getString(StringDecoder.decode(""));
            boolean valid = prefs.getBoolean(StringDecoder.decode(""), true);
            cachedJson = cached;
            cacheValid = valid;
            dataVersion = prefs.getInt(StringDecoder.decode(""));
            isEnabled = prefs.getBoolean(StringDecoder.decode(""));
            if (prefs.contains(StringDecoder.decode(""))) {
                cachedFlag = prefs.getBoolean(StringDecoder.decode(""));
            }
            configLoaded = true;
        }
        if (!TextUtils.isEmpty(cachedJson) && AppCore.getSessionManager() != null) {
            AppCore.getSessionManager().setToken(cachedJson);
        }
    }

    private void queueCallback(ResultListener listener) {
        // A null listener is ignored, and the same listener added twice is notified twice.
        if (listener == null) return;
        if (callbacks == null) {
            callbacks = new ArrayList<>();
        }
        callbacks.add(listener);
    }

    private void saveResult(RemoteConfig config) {
        pendingSync = false;
        // A successful result that is not enabled revokes the privacy agreement when agreement is
        // required; statuses 500, -1 and -2 never revoke it.
        if (PrivacyPolicyManager.getInstance().isAgreementRequired() && config.status == 200 && !config.isEnabled()) {
            PrivacyPolicyManager.getInstance().setPrivacyAgreed(false, true);
        }
        if (callbacks != null) {
            for (ResultListener cb : callbacks) {
                cb.onResult(config);
            }
            // Each listener is notified once and then dropped, so the next fetchConfig needs a new
            // request.
            callbacks.clear();
        }
    }

    private void reportError(String context, String message) {
        JSONObject details = new JSONObject();
        try {
            details.put(StringDecoder.decode(""), context);
            // A null error message is replaced by a fixed default so the detail field is always
            // present.
            details.put(StringDecoder.decode(""), message != null ? message : StringDecoder.decode(""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Logger.d(StringDecoder.decode(""), StringDecoder.decode("") + details.toString());
        EventReporter.getInstance(AppCore.getApplication()).dispatchEvent(StringDecoder.decode(""), details);
    }

    private void saveCacheFlag() {
        prefs.putBoolean(StringDecoder.decode(""), true);
    }

    /**
     * Both times are formatted with the same SimpleDateFormat in the default time zone, and they
     * match only when the formatted strings are equal.
     */
    private boolean isSameDay(long timeA, long timeB) {
        SimpleDateFormat sdf = new SimpleDateFormat(StringDecoder.decode(""));
        return sdf.format(timeA).equals(sdf.format(timeB));
    }

    /**
     * Shared by fetchFromServer's success paths: with a remote source the result is applied on
     * TaskExecutor once syncRemote reports, otherwise at once with a null flag.
     */
    private void syncResult(RemoteConfig config) {
        if (AppCore.getSessionManager().getRemoteSource() != null) {
            AppCore.getSessionManager().getRemoteSource().syncRemote(config, success -> {
                config.cached = success;
                TaskExecutor.execute(() -> applyResult(config, success));
            });
        } else {
            applyResult(config, null);
        }
    }

    private void applyResult(RemoteConfig config, Boolean success) {
        String text = config.text;
        boolean active = config.active;
        // The persist argument is !active, so an active result stays in memory only, while an
        // inactive one is written to preferences.
        saveConfigState(text, active, config.version, config.enabled, !active, success);
        ConfigExtras.apply(config.extraConfig);
        saveResult(config);
        // Cleared last so a new fetchFromServer cannot start before the listeners have been
        // notified.
        running = false;
    }

    /**
     * Applies a loadFromNetwork result: stores it as the current config, saves with the same
     * !active persist rule as applyResult, saves the user id when given, notifies the queue and
     * clears isLoading.
     */
    private void applyRemoteConfig(AdResponse response, Boolean success) {
        JankEventHolder.getInstance().setCurrentConfig(response);
        saveCacheFlag();
        String text = response.text;
        boolean active = response.active;
        saveConfigState(text, active, response.version, response.enabled, !active, success);
        UserService service = ServiceLocator.getService(UserService.class);
        if (service != null && response.sourceInfo != null) {
            service.saveUserId(response.sourceInfo.userId);
        }
        saveResult(response);
        isLoading = false;
    }

    /**
     * Applies a startSync result: marks the day synced, always persists the state, answers the
     * pending ConfigListener, triggers scheduleRefresh and writes the whole response as JSON for
     * offline use by queryConfig.
     */
    private void applyConfig(AdResponse response, Boolean success) {
        // Since the class is a singleton, this marks this same instance.
        getInstance().markSynced();
        JankEventHolder.getInstance().setCurrentConfig(response);
        saveConfigState(response.text, response.active, response.version, response.enabled, true, success);
        saveCacheFlag();
        UserService service = ServiceLocator.getService(UserService.class);
        if (service != null && response.sourceInfo != null) {
            service.saveUserId(response.sourceInfo.userId);
        }
        if (pendingListener != null) {
            pendingListener.onConfig(response);
            pendingListener = null;
        }
        syncing = false;
        scheduleRefresh();
        persistConfig(response);
    }

    public boolean checkPending() {
        // Returns false when the key has never been written.
        return prefs.getBoolean(StringDecoder.decode(""), false);
    }

    /**
     * Builds one JSON event describing a received config and sends it through EventReporter; a
     * JSONException only drops the remaining fields.
     */
    private void reportConfig(String source, String text, boolean active, int version, boolean enabled) {
        JSONObject details = new JSONObject();
        try {
            details.put(StringDecoder.decode(""), source);
            details.put(StringDecoder.decode(""), StringDecoder.decode(""));
            details.put(StringDecoder.decode(""), text);
            details.put(StringDecoder.decode(""), active);
            details.put(StringDecoder.decode(""), version);
            details.put(StringDecoder.decode(""), enabled);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Logger.d(StringDecoder.decode(""), StringDecoder.decode("") + details.toString());
        EventReporter.getInstance(AppCore.getApplication()).dispatchEvent(StringDecoder.decode(""), details);
    }

    private void scheduleRefresh() {
        // Startup adapters are set up only when isConfigEnabled is false.
        if (isConfigEnabled()) {
            return;
        }
        if (AppCore.getSessionManager() != null) {
            AdSourceManager.initialize(AppCore.getSessionManager()).initStartupAdapters();
        }
    }

    /**
     * Answers in order: currentConfig once synced, whatever the day; the cached JSON or a -1
     * object when offline; -2 when stopped; otherwise stores the listener and passes the status to
     * handleStatus, and startSync's outcome answers it later.
     */
    public void queryConfig(int status, ConfigListener listener) {
        if (synced) {
            listener.onConfig(currentConfig);
        } else if (!DeviceInfo2.isNetworkConnected(AppCore.getApplication().getApplicationContext())) {
            AdResponse cached = loadCachedConfig();
            if (cached == null) {
                cached = new AdResponse();
                cached.status = -1;
            }
            listener.onConfig(cached);
        } else if (stopped) {
            AdResponse stopped = new AdResponse();
            stopped.status = -2;
            listener.onConfig(stopped);
        } else {
            pendingListener = listener;
            requestConfig(status);
        }
    }

    private AdResponse loadCachedConfig() {
        try {
            String json = prefs.getString(StringDecoder.decode(""));
            if (!TextUtils.isEmpty(json)) {
                // fastjson rebuilds the AdResponse that persistConfig wrote.
                return JSON.parseObject(json, AdResponse.class);
            }
        } catch (Exception e) {
            // A parse failure returns null, and queryConfig then answers with a -1 object.
            return null;
        }
        return null;
    }

    /**
     * Memory is always updated. When persist is true, an empty text and a null cached flag are
     * skipped, so the stored values from earlier saves stay in place.
     */
    private void saveConfigState(String text, boolean active, int version, boolean enabled, boolean persist, Boolean cached) {
        cachedJson = text;
        cacheValid = active;
        dataVersion = version;
        // fetchRemote runs when enabled turns on, or stays on after a postponed attempt. Example:
        // isEnabled false, enabled true and an activity showing set lastEnabled true; the next
        // enabled save with no activity fetches and resets it.
        if (enabled && (!isEnabled || lastEnabled)) {
            // Fetch right away when no activity is shown, otherwise remember to do it later
            if (!AppCore.hasActiveActivity()) {
                AdConfigManager.getInstance().fetchRemote();
                lastEnabled = false;
            } else {
                lastEnabled = true;
            }
        }
        isEnabled = enabled;
        cachedFlag = cached;
        if (!TextUtils.isEmpty(text) && AppCore.getSessionManager() != null) {
            AppCore.getSessionManager().setToken(text);
        }
        if (persist) {
            if (!TextUtils.isEmpty(text)) {
                prefs.putString(StringDecoder.decode(""), text);
            }
            prefs.putBoolean(StringDecoder.decode(""), active);
            prefs.putInt(StringDecoder.decode(""), version);
            prefs.putBoolean(StringDecoder.decode(""), enabled);
            if (cached != null) {
                prefs.putBoolean(StringDecoder.decode(""), cached);
            }
        }
    }

    private void persistConfig(AdResponse response) {
        // Serialization and the write run on a background task so the caller is not held up.
        TaskExecutor.runAsync(new Runnable() {
            @Override
            public void run() {
                prefs.putString(StringDecoder.decode(""), JSON.toJSONString(response));
            }
        });
    }

    private void handleStatus(int status) {
        // Statuses 1 and 2 grant the permission and try a sync only the first time; 3 and 4 take
        // effect only before initDone, and any other value is ignored.
        if (status == 1 || status == 2) {
            if (!permissionGranted) {
                permissionGranted = true;
                startSync();
            }
        } else if ((status == 3 || status == 4) && !initDone) {
            initDone = true;
            // Deferred work picks its path the same way fetchConfig does: fetchFromServer if the
            // privacy agreement is accepted, otherwise loadFromNetwork, but only in the
            // foreground.
            if (pendingSync) {
                if (PrivacyPolicyManager.getInstance().isPrivacyAgreed()) {
                    fetchFromServer();
                } else if (foreground) {
                    loadFromNetwork();
                }
            }
            startSync();
        }
    }

    public boolean isConfigEnabled() {
        // A stored or synced cached flag wins; without one the cache-valid flag decides.
        if (cachedFlag != null) {
            return cachedFlag;
        }
        return cacheValid;
    }

    public void markSynced() {
        synced = true;
        lastSyncTime = System.currentTimeMillis();
    }

    /**
     * Between 00:00 and 00:10 the sync is delayed to this device's offset minute; at any other
     * time it starts at once. Example: offset 7 at 00:03 gives (7−3)×60000 = 240000 ms; offset 7
     * at 00:09 gives 0.
     */
    public void checkSync() {
        if (synced && isSameDay(System.currentTimeMillis(), lastSyncTime)) {
            return;
        }
        if (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) == 0) {
            int minute = Calendar.getInstance().get(Calendar.MINUTE);
            if (minute <= 10) {
                // Only one delayed sync is posted at a time; later calls in the window return
                // until it runs.
                if (delayedSyncScheduled) {
                    Logger.w(StringDecoder.decode(""), StringDecoder.decode(""));
                    return;
                }
                if (jitterMinutes == 0) {
                    // Per-device offset so syncs right after midnight are spread over the first minutes
                    jitterMinutes = Math.abs(DeviceParams.getDeviceId(AppCore.getApplication()).hashCode() % 10);
                }
                int second = Calendar.getInstance().get(Calendar.SECOND);
                long delay = 0L;
                long wait;
                if (jitterMinutes < minute) {
                    wait = 0L;
                } else {
                    wait = (jitterMinutes - minute) * 60L * 1000L;
                }
                if (wait >= 0L) {
                    delay = wait;
                }
                Logger.w(StringDecoder.decode(""), StringDecoder.decode("") + minute + StringDecoder.decode("") + second);
                Logger.w(StringDecoder.decode(""), StringDecoder.decode("") + delay);
                handler.postDelayed(this::runDelayedSync, delay);
                delayedSyncScheduled = true;
                return;
            }
        }
        startSync();
    }

    private void runDelayedSync() {
        // The flag is cleared first so a checkSync during this sync can schedule again.
        delayedSyncScheduled = false;
        startSync();
    }

    public String getCachedJson() {
        return cachedJson;
    }

    /**
     * Success path of loadFromNetwork: parses with parseNewsAdData, reports, waits for
     * ConfigManager2's text (non-empty text forces active), then runs applyRemoteConfig either
     * after syncRemote on TaskExecutor or at once with a null flag.
     */
    private class LoadCallback implements Callbacks.ResponseListener<JSONObject> {
        private void onConfigText(AdResponse config, String configText) {
            if (!TextUtils.isEmpty(configText)) {
                config.active = true;
            }
            if (AppCore.getSessionManager().getRemoteSource() != null) {
                AppCore.getSessionManager().getRemoteSource().syncRemote(config, success -> {
                    config.cached = success;
                    TaskExecutor.execute(() -> applyRemoteConfig(config, success));
                });
            } else {
                applyRemoteConfig(config, null);
            }
        }

        @Override
        public void onResponse(JSONObject json) {
            Logger.i(StringDecoder.decode(""), StringDecoder.decode("") + json);
            AdResponse config = AdJsonParser.parseNewsAdData(json);
            config.status = 200;
            String text = config.text;
            boolean active = config.active;
            reportConfig(StringDecoder.decode(""), text, active, config.version, config.enabled);
            ConfigManager2.getInstance().requestConfig(AppCore.getApplication().getApplicationContext(),
                    configText -> onConfigText(config, configText));
        }
    }
}
