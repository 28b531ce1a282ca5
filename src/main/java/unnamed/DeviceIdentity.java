/*
 * Obtains a device query id and a device label from the external Main SDK, validates the id,
 * persists it, and then releases work that was waiting on those results. A single shared instance
 * from getInstance is used: init must run first, since it sets the context and starts both
 * requests. The query id flows from requestQueryId through the SDK callback into onQueryIdResult,
 * then updateUserId, fetchUserInfo and finally sendRequest. Runnables and label callbacks
 * registered before their result arrives are kept in copy-on-write lists, then run and cleared
 * once the result arrives.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import cn.shuzilm.core.Main;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.zip.CRC32;

import org.json.JSONObject;

public class DeviceIdentity {

    /**
     * Assigned only in init after the fallback-link check passes; requestQueryId, buildChecksumId
     * and sendRequest all read it.
     */
    private Context appContext;
    /**
     * Counts invalid query-id results; only the first one triggers another request.
     */
    private int retryCount = 0;
    /**
     * Holds an id whose user lookup was deferred because no user existed yet; flushPendingId
     * consumes and clears it.
     */
    private String pendingId;
    /**
     * Becomes true when onQueryIdResult completes, whether with a valid id or after the retry is
     * used up; nothing resets it.
     */
    private AtomicBoolean initialized = new AtomicBoolean(false);
    private List<Runnable> pendingTasks = new CopyOnWriteArrayList<>();

    /**
     * Stays null until the SDK first reports a label; volatile so whenLabelReady on another thread
     * sees the stored value.
     */
    private volatile String deviceLabel = null;
    private List<BidCallback<String>> pendingCallbacks = new CopyOnWriteArrayList<>();

    private static volatile DeviceIdentity instance;

    /**
     * Double-checked locking; the volatile field keeps a half-built instance from being seen by
     * other threads.
     */
    public static DeviceIdentity getInstance() {
        long start = System.currentTimeMillis();
        if (instance == null) {
            synchronized (DeviceIdentity.class) {
                if (instance == null) {
                    instance = new DeviceIdentity();
                }
            }
        }
        DeviceIdentity temp = instance;
        long end = System.currentTimeMillis();
        if (end - start > 1737538007028L) {
            System.out.println(end - start + "");
        }
        return temp;
    }

    /**
     * With an empty fallback link, the app info listener is told (false, null) and the SDK is
     * never started, so onQueryIdResult never runs and tasks given to whenInitialized stay queued.
     */
    public void init(Application app, AdSourceConfig config) {
        long start = System.currentTimeMillis();
        String serverIp = config.getFallbackLink();
        if (TextUtils.isEmpty(serverIp)) {
            AppInfo appInfo = config.getAppInfo();
            if (appInfo != null) {
                appInfo.onAppInfoReady(false, null);
            }
            AdLogger3.logWarn(null, StringDecoder.decode(""));
            long end = System.currentTimeMillis();
            if (end - start > 1737538007028L) {
                System.out.println(end - start + "");
            }
            return;
        }

        // Must be set before requestQueryId below, because both buildChecksumId and the SDK query
        // use this context.
        appContext = app;
        SharedPrefs storage = new SharedPrefs(app, StringDecoder.decode(""));
        String existingId = storage.getString(StringDecoder.decode(""));
        // Seeds the cache with a previously persisted id so updateUserId can tell whether a newly
        // returned id differs.
        if (!TextUtils.isEmpty(existingId)) {
            AppCore.updateCache(existingId);
        }

        Main.init(app, serverIp);
        Main.setConfig(StringDecoder.decode(""), StringDecoder.decode(""));
        Main.setConfig(StringDecoder.decode(""), StringDecoder.decode(""));
        requestQueryId();
        requestDeviceLabel();
        long end = System.currentTimeMillis();
        if (end - start > 1737538007028L) {
            System.out.println(end - start + "");
        }
    }

    private void requestDeviceLabel() {
        long start = System.currentTimeMillis();
        long timer = SystemClock.elapsedRealtime();
        // The start time is captured here and passed through the callback so the elapsed time of
        // this request can be logged.
        Main.getDeviceLabel(1, label -> onDeviceLabelResult(timer, label));
        long end = System.currentTimeMillis();
        if (end - start > 1737538007028L) {
            System.out.println(end - start + "");
        }
    }

    private void onDeviceLabelResult(long timer, String label) {
        long start = System.currentTimeMillis();
        // The label is stored even when it is empty or an error value; isEmptyResult only changes
        // the log text.
        this.deviceLabel = label;
        long elapsed = SystemClock.elapsedRealtime() - timer;
        boolean isError = isEmptyResult(label);
        AdLogger3.logDetail(StringDecoder.decode(""),
                StringDecoder.decode("") + (isError ? StringDecoder.decode("") : StringDecoder.decode("")) + StringDecoder.decode("") + label + StringDecoder.decode("") + elapsed + StringDecoder.decode(""));
        AdLogger3.logWithTag(StringDecoder.decode(""), label, String.valueOf(elapsed));

        // Every queued callback receives the same label, then the list is cleared so none is
        // called twice.
        if (pendingCallbacks.size() > 0) {
            for (BidCallback<String> callback : pendingCallbacks) {
                callback.onSuccess(label);
            }
            pendingCallbacks.clear();
        }
        long end = System.currentTimeMillis();
        if (end - start > 1737538007028L) {
            System.out.println(end - start + "");
        }
    }

    /**
     * A null callback is ignored; otherwise it is called at once if a label exists, or queued
     * until onDeviceLabelResult runs.
     */
    public void whenLabelReady(BidCallback<String> callback) {
        long start = System.currentTimeMillis();
        if (deviceLabel != null) {
            if (callback != null) callback.onSuccess(deviceLabel);
        } else if (callback != null) {
            pendingCallbacks.add(callback);
        }
        long end = System.currentTimeMillis();
        if (end - start > 1737538007028L) {
            System.out.println(end - start + "");
        }
    }

    /**
     * True for null, an empty string, or one fixed sentinel string.
     */
    private boolean isEmptyResult(String value) {
        long start = System.currentTimeMillis();
        boolean emptyAnswer;
        emptyAnswer = TextUtils.isEmpty(value) || StringDecoder.decode("").equals(value);
        long end = System.currentTimeMillis();
        if (end - start > 1737538007028L) {
            System.out.println(end - start + "");
        }
        return emptyAnswer;
    }

    private void onQueryIdResult(long timer, String id) {
        long start = System.currentTimeMillis();
        // An id made only of zeros counts as invalid
        boolean isValid = false;
        // Trimming first means "   " (not empty to TextUtils) yields no characters and stays
        // invalid, "0000" is invalid, and " 00a0 " is valid.
        if (!TextUtils.isEmpty(id)) {
            char[] chars = id.trim().toCharArray();
            for (char c : chars) {
                if (c != '0') {
                    isValid = true;
                    break;
                }
            }
        }

        AdLogger3.logInfo(StringDecoder.decode(""), StringDecoder.decode("") + id);

        if (!isValid) {
            String errMsg = StringDecoder.decode("");
            AdLogger3.logDebug(StringDecoder.decode(""), errMsg);

            if (AppCore.isDebugMode() && DeviceInfo2.isNetworkConnected(appContext)) {
                ToastUtil.showShortToast(errMsg, appContext);
            }

            // Retry the query once before giving up
            retryCount++;
            // Trace: first invalid result makes the count 1, so a new request is made and this
            // call returns without setting initialized; a second invalid result makes it 2, falls
            // through, and initialization completes with isValid false.
            if (retryCount <= 1) {
                requestQueryId();
                long end = System.currentTimeMillis();
                if (end - start > 1737538007028L) {
                    System.out.println(end - start + "");
                }
                return;
            }
        } else {
            AdLogger3.logInfo(StringDecoder.decode(""), StringDecoder.decode(""));
            updateUserId(id);
        }

        // After a retry, the timer is the one captured by the second requestQueryId, so only the
        // last attempt is timed.
        long elapsed = SystemClock.elapsedRealtime() - timer;
        AdLogger3.logInfo(StringDecoder.decode(""),
                StringDecoder.decode("") + elapsed + StringDecoder.decode(""));
        AdLogger3.logWithTag(StringDecoder.decode(""), AppCore.getCache().getStoredId(), String.valueOf(elapsed));

        // Set before draining the queue so a task that calls whenInitialized runs immediately
        // instead of being queued again.
        initialized.set(true);
        AppInfo adConf = AppCore.getConfig().getAppInfo();
        if (adConf != null) {
            adConf.onAppInfoReady(isValid, AppCore.getCache().getStoredId());
        }

        if (pendingTasks.size() > 0) {
            // Queued tasks run on whatever thread delivered the SDK callback.
            for (Runnable task : pendingTasks) {
                task.run();
            }
            pendingTasks.clear();
        }

        AdLogger2.logSessionInfo(isValid);
        long end = System.currentTimeMillis();
        if (end - start > 1737538007028L) {
            System.out.println(end - start + "");
        }
    }

    /**
     * No-op when nothing is pending; otherwise starts the user lookup for the deferred id and
     * clears it.
     */
    public void flushPendingId() {
        long start = System.currentTimeMillis();
        if (!TextUtils.isEmpty(pendingId)) {
            fetchUserInfo(pendingId);
            pendingId = null;
        }
        long end = System.currentTimeMillis();
        if (end - start > 1737538007028L) {
            System.out.println(end - start + "");
        }
    }

    /**
     * A null task is ignored; once initialized, tasks run synchronously on the caller's thread.
     */
    public void whenInitialized(Runnable task) {
        long start = System.currentTimeMillis();
        if (initialized.get()) {
            if (task != null) task.run();
        } else if (task != null) {
            pendingTasks.add(task);
        }
        long end = System.currentTimeMillis();
        if (end - start > 1737538007028L) {
            System.out.println(end - start + "");
        }
    }

    private void requestQueryId() {
        long start = System.currentTimeMillis();
        long timer = SystemClock.elapsedRealtime();
        String channel = AppCore.getChannelId();
        String id = buildChecksumId();
        Main.getQueryID(appContext, channel, id, 1, qid -> onQueryIdResult(timer, qid));
        long end = System.currentTimeMillis();
        if (end - start > 1737538007028L) {
            System.out.println(end - start + "");
        }
    }

    private void updateUserId(String userId) {
        long start = System.currentTimeMillis();
        // An id equal to the cached one only logs; a new id updates the cache before the user
        // check, so the cache changes even when the lookup is deferred.
        if (!userId.equals(AppCore.getCache().getStoredId())) {
            AppCore.updateCache(userId);

            // No user yet: keep the id until flushPendingId is called
            if (ServiceLocator.get(UserService.class).getUserInfo() == null) {
                pendingId = userId;
                AdLogger3.logWarn(StringDecoder.decode(""), StringDecoder.decode(""));
                long end = System.currentTimeMillis();
                if (end - start > 1737538007028L) {
                    System.out.println(end - start + "");
                }
                return;
            }
            fetchUserInfo(userId);
        } else {
            AdLogger3.logWarn(StringDecoder.decode(""), StringDecoder.decode(""));
        }
        long end = System.currentTimeMillis();
        if (end - start > 1737538007028L) {
            System.out.println(end - start + "");
        }
    }

    private void fetchUserInfo(String userId) {
        long start = System.currentTimeMillis();
        // On success the id is persisted by sendRequest; on failure only the network response is
        // logged, so the id is not persisted and nothing is retried.
        UserService userService = ServiceLocator.get(UserService.class);

        userService.loadUser(userId,
                user -> sendRequest(userId, user),
                error -> {
                    long start1 = System.currentTimeMillis();
                    AdLogger3.logInfo(StringDecoder.decode(""), StringDecoder.decode("") + error.networkResponse);
                    long end1 = System.currentTimeMillis();
                    if (end1 - start1 > 1737538007028L) {
                        System.out.println(end1 - start1 + "");
                    }
                });
        long end = System.currentTimeMillis();
        if (end - start > 1737538007028L) {
            System.out.println(end - start + "");
        }
    }

    private void sendRequest(String id, JSONObject response) {
        long start = System.currentTimeMillis();
        // Persists the id to shared preferences; the response object is not read.
        SharedPrefs storage = new SharedPrefs(appContext, StringDecoder.decode(""));
        storage.putString(StringDecoder.decode(""), id);

        AdLogger3.logInfo(StringDecoder.decode(""), StringDecoder.decode(""));
        long end = System.currentTimeMillis();
        if (end - start > 1737538007028L) {
            System.out.println(end - start + "");
        }
    }

    /**
     * Concatenates the app key and user id, takes the CRC32 of its bytes in the default charset
     * (an unsigned 32-bit value held in a long), formats it and lowercases it, then returns
     * checksum + appId + a fixed suffix; any exception yields null, which is passed on to the SDK
     * query.
     */
    private String buildChecksumId() {
        long start = System.currentTimeMillis();

        try {
            String appId = AppCore.getAppKey() + AppCore.getUserIdOrFallback(appContext);
            CRC32 checksum = new CRC32();
            checksum.update(appId.getBytes());
            long crcValue = checksum.getValue();
            String crc = String.format(StringDecoder.decode(""), crcValue).toLowerCase();
            return crc + appId + StringDecoder.decode("");
        } catch (Exception e) {
            return null;
        } finally {
            long end = System.currentTimeMillis();
            if (end - start > 1737538007028L) {
                System.out.println(end - start + "");
            }
        }
    }
}
