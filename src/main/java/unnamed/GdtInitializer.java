/*
 * Configures and starts the GDT ad SDK for an ad source, finds an app id in the config and reports
 * the outcome to InitCallback instances. initAndStart is the entry point, and initSdk calls it
 * with no callback. The first caller past the started flag finds the id, applies privacy and
 * process settings, then calls GDTAdSdk.initWithoutStart and GDTAdSdk.start; callers that arrive
 * while that run is in progress wait in pendingCallbacks. Every outcome goes through
 * dispatchInitResult, which clears started and notifies the direct callback and then the queued
 * ones. Separately, onActivityCreated asks for missing runtime permissions on API 23 and later.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;

import com.qq.e.ads.cfg.MultiProcessFlag;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.setting.GlobalSetting;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public class GdtInitializer extends AdRequest {
    private String appId;
    /**
     * True while an initAndStart run is in progress. compareAndSet means only the caller that
     * flips it from false to true starts the SDK. dispatchInitResult resets it to false on success
     * and on failure, so a later call runs the whole sequence again.
     */
    private final AtomicBoolean started = new AtomicBoolean(false);
    /**
     * Holds callbacks from calls made while a run is in progress; access is guarded by
     * synchronizing on the set itself. As a HashSet, the same callback instance added twice is
     * notified only once, and the set is emptied after each dispatch.
     */
    private final Set<InitCallback> pendingCallbacks = new HashSet<>();

    @Override
    public String getSdkTag() {
        long startTime = System.currentTimeMillis();
        String rst = StringDecoder.decode("");
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737538014329L) {
            System.out.println(elapsed + "");
        }
        return rst;
    }

    @Override
    public int getVersionCode() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737538014329L) {
            System.out.println(elapsed + "");
        }
        return 30210;
    }

    @Override
    public void initSdk(Context context, AdSourceConfig config) {
        long startTime = System.currentTimeMillis();

        AdLogger3.info(null, StringDecoder.decode(""));
        initAndStart(context, config, null);

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737538014329L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Returns the id chosen by the last initAndStart run. It is null before any run, and it keeps
     * whatever value that run assigned, even an empty one from a failed run.
     */
    public String fetchAppId() {
        long startTime = System.currentTimeMillis();
        AdLogger3.debug(null, getSdkTag() + StringDecoder.decode("") + appId);
        String id = appId;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737538014329L) {
            System.out.println(elapsed + "");
        }
        return id;
    }

    @Override
    public boolean isErrorCode(int code) {
        long startTime = System.currentTimeMillis();
        // Only code 6 counts as an error, while isTargetCode also accepts 12. So 6 is both an
        // error and a target code, and 12 is a target code only.
        boolean fail = code == 6;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737538014329L) {
            System.out.println(elapsed + "");
        }
        return fail;
    }

    @Override
    public boolean isTargetCode(int code) {
        long startTime = System.currentTimeMillis();
        boolean success = code == 6 || code == 12;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737538014329L) {
            System.out.println(elapsed + "");
        }
        return success;
    }

    @Override
    public void initAndStart(Context context, AdSourceConfig config, InitCallback callback) {
        long startTime = System.currentTimeMillis();
        // Only the caller that flips started from false to true runs the setup; concurrent callers
        // fall through to the branches below.
        if (started.compareAndSet(false, true)) {
            String configKey = StringDecoder.decode("");
            // The id is looked up in order: first the config's immersiveAppId, then the first
            // entry of listTokens for configKey. TextUtils.isEmpty treats both null and an empty
            // string as missing.
            appId = config.immersiveAppId();

            if (TextUtils.isEmpty(appId)) {
                List<String> appIds = config.listTokens(configKey);
                if (appIds != null && appIds.size() > 0) {
                    appId = appIds.get(0);
                }
            }

            // With no usable id the run ends here. dispatchInitResult runs on the caller's thread,
            // clears started and reports failure to the callback and to any queued ones.
            if (TextUtils.isEmpty(appId)) {
                StringDecoder.decode("");
                AdLogger3.error(null, StringDecoder.decode(""));
                dispatchInitResult(false, StringDecoder.decode(""), callback);
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1737538014329L) {
                    System.out.println(elapsed + "");
                }
                return;
            }

            // These settings are placed on GlobalSetting before initWithoutStart and start are
            // called.
            Map<String, Boolean> convOptimizeInfo = new HashMap<>();
            convOptimizeInfo.put(StringDecoder.decode(""), false);
            GlobalSetting.setConvOptimizeInfo(convOptimizeInfo);

            Map<String, Boolean> info = new HashMap<>();
            info.put(StringDecoder.decode(""), false);
            info.put(StringDecoder.decode(""), false);
            // Two more privacy entries, also false, are added only when AppCore.isNetworkReady()
            // returns true.
            if (AppCore.isNetworkReady()) {
                info.put(StringDecoder.decode(""), false);
                info.put(StringDecoder.decode(""), false);
            }
            if (AppCore.isDebugMode()) {
                AdLogger3.debug(null, StringDecoder.decode("") + info.toString());
            }

            GlobalSetting.setAgreeReadPrivacyInfo(info);
            GlobalSetting.setEnableCollectAppInstallStatus(false);
            MultiProcessFlag.setMultiProcess(true);

            // initWithoutStart is called before start, and the outcome of start arrives through
            // the listener below.
            GDTAdSdk.initWithoutStart(context, appId);
            GDTAdSdk.start(new GDTAdSdk.OnStartListener() {
                @Override
                public void onStartSuccess() {
                    long startTime = System.currentTimeMillis();
                    // The main-looper check decides how the result is delivered: on the main
                    // thread it is run inline, otherwise it is handed to
                    // TaskExecutor.runOnUiThread.
                    boolean 主线程 = Looper.getMainLooper() != null && Looper.getMainLooper().equals(Looper.myLooper());
                    AdLogger3.debug(null, getSdkTag() + StringDecoder.decode("") + appId + StringDecoder.decode("") + 主线程);
                    Runnable notifyTask = () -> notifySuccess(callback);
                    if (主线程) {
                        notifyTask.run();
                    } else {
                        TaskExecutor.runOnUiThread(notifyTask);
                    }
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1737538014329L) {
                        System.out.println(elapsed + "");
                    }
                }

                @Override
                public void onStartFailed(Exception e) {
                    long startTime = System.currentTimeMillis();
                    boolean isMainThread = Looper.getMainLooper() != null && Looper.getMainLooper().equals(Looper.myLooper());
                    // The message is built once, so the same text is logged and passed to every
                    // callback as the failure reason.
                    String errorMsg = getSdkTag() + StringDecoder.decode("") + appId + StringDecoder.decode("") + isMainThread;
                    AdLogger3.error(null, errorMsg);
                    Runnable notifyTask = () -> notifyFailure(errorMsg, callback);
                    if (isMainThread) {
                        notifyTask.run();
                    } else {
                        TaskExecutor.runOnUiThread(notifyTask);
                    }
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1737538014329L) {
                        System.out.println(elapsed + "");
                    }
                }

                // afterInit runs before any callback hears of success, so inherited post-init work
                // is done by the time callbacks react.
                private void notifySuccess(InitCallback callback) {
                    long startTime = System.currentTimeMillis();
                    GdtInitializer.this.afterInit();
                    GdtInitializer.this.dispatchInitResult(true, null, callback);
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1737538014329L) {
                        System.out.println(elapsed + "");
                    }
                }

                private void notifyFailure(String error, InitCallback callback) {
                    long startTime = System.currentTimeMillis();
                    GdtInitializer.this.dispatchInitResult(false, error, callback);
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1737538014329L) {
                        System.out.println(elapsed + "");
                    }
                }
            });
        } else if (callback != null && !isInitialized()) {
            // This branch is reached when a run is in progress and isInitialized() reports false.
            // The callback waits here until dispatchInitResult drains the set; a null callback is
            // simply ignored.
            synchronized (pendingCallbacks) {
                pendingCallbacks.add(callback);
            }
            AdLogger3.info(null, StringDecoder.decode(""));
        } else if (callback != null) {
            // This branch is reached when started is true and isInitialized() reports true. The
            // callback is answered at once on the caller's thread with success and a null reason.
            callback.onInitResult(true, null);
            AdLogger3.info(null, StringDecoder.decode(""));
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737538014329L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Collects each of three permissions not yet granted and asks for them in one request with
     * request code 1024. For example, if two are missing a two-element array is passed; if none
     * are missing, no request is made.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void requestRequiredPermissions(Activity activity) {
        long startTime = System.currentTimeMillis();
        List<String> requestPermissions = new ArrayList<>();
        if (activity.checkSelfPermission(StringDecoder.decode("")) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions.add(StringDecoder.decode(""));
        }
        if (activity.checkSelfPermission(StringDecoder.decode("")) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions.add(StringDecoder.decode(""));
        }
        if (activity.checkSelfPermission(StringDecoder.decode("")) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions.add(StringDecoder.decode(""));
        }
        if (requestPermissions.size() > 0) {
            String[] TpermissionName = new String[requestPermissions.size()];
            requestPermissions.toArray(TpermissionName);
            activity.requestPermissions(TpermissionName, 1024);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737538014329L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public void onActivityCreated(Activity activity) {
        long startTime = System.currentTimeMillis();
        // super runs first, so base-class handling comes before the permission request.
        super.onActivityCreated(activity);
        // Activity.checkSelfPermission and requestPermissions exist only from API 23, so older
        // versions skip the request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestRequiredPermissions(activity);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737538014329L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public void setPrivacyAgreed(boolean agreed) {
        long startTime = System.currentTimeMillis();
        // Forwards the flag to GlobalSetting.setAgreePrivacyStrategy. It does not touch the
        // per-item privacy map set during initAndStart.
        GlobalSetting.setAgreePrivacyStrategy(agreed);
        AdLogger3.warn(null, getSdkTag() + StringDecoder.decode("") + agreed);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737538014329L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public String getSourceName() {
        long startTime = System.currentTimeMillis();
        String name = StringDecoder.decode("");
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737538014329L) {
            System.out.println(elapsed + "");
        }
        return name;
    }

    /**
     * Every outcome ends here, and the reason is null on success. The direct callback is notified
     * before the queued ones.
     */
    private void dispatchInitResult(boolean success, String reason, InitCallback callback) {
        long startTime = System.currentTimeMillis();
        if (AppCore.isDebugMode()) {
            boolean 主线程 = Looper.getMainLooper() != null && Looper.getMainLooper().equals(Looper.myLooper());
            AdLogger3.debug(null, getSdkTag() + StringDecoder.decode("") + appId + StringDecoder.decode("") + 主线程);
        }
        // Clear the in-progress flag before notifying callbacks
        started.set(false);

        if (callback != null) {
            callback.onInitResult(success, reason);
        }
        synchronized (pendingCallbacks) {
            if (pendingCallbacks.size() > 0) {
                // Queued callbacks are notified while the set's lock is held, and then the set is
                // cleared, so each queued callback hears one result.
                for (InitCallback pendingCallback : pendingCallbacks) {
                    pendingCallback.onInitResult(success, reason);
                }
                pendingCallbacks.clear();
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737538014329L) {
            System.out.println(elapsed + "");
        }
    }
}
