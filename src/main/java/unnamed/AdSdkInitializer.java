/*
 * Starts the TTAdSdk ad library once per run, reports the outcome to callers, pushes runtime
 * config changes and requests missing runtime permissions. startInit is the entry point: an atomic
 * flag admits one caller, whose app id comes from settings, while callers that arrive mid-run are
 * queued in a shared set. The asynchronous start callback goes through dispatchResult to
 * notifyListeners, which clears the flag and tells the direct caller and everyone queued. A nested
 * controller feeds the library device identifiers.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTCustomController;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 穿山甲 SDK 初始化器
 * <p>
 * 实现完整的 SDK 生命周期管理：权限申请、配置更新、异步初始化、回调分发。
 * 内部定制了 TTCustomController 以提供 SDK 运行所需的设备信息。
 * </p>
 */
public class AdSdkInitializer extends AdConfig {

    /**
     * Set by compare-and-set at the start of startInit and cleared in notifyListeners, so only one
     * start runs at a time.
     */
    private final AtomicBoolean initializing = new AtomicBoolean(false);
    /**
     * Callbacks from callers who came in while a start was running; guarded by its own monitor.
     * Being a set, the same callback added twice is notified once.
     */
    private final Set<InitCallback> listeners = new HashSet<>();
    /**
     * Read and then cleared in onResume; it decides whether that resume asks for permissions.
     */
    private boolean permissionPending;

    @Override
    public void initialize(Context context, AppConfig settings) {
        AdLogger3.info(null, StringDecoder.decode(""));
        startInit(context, settings, null);
    }

    @Override
    public void startInit(final Context context, final AppConfig settings, final InitCallback cb) {
        // Losing the compare-and-set means another start owns the flag, so this call never touches
        // the library.
        if (!initializing.compareAndSet(false, true)) {
            // 已在初始化：已完成则直接回调，否则排队等待结果
            if (cb != null) {
                if (isInitialized()) {
                    cb.onInitResult(true, null);
                    AdLogger3.info(null, StringDecoder.decode(""));
                } else {
                    // Locked because notifyListeners may iterate and clear the set from the
                    // library's callback thread.
                    synchronized (listeners) {
                        listeners.add(cb);
                    }
                    AdLogger3.info(null, StringDecoder.decode(""));
                }
            }
            return;
        }

        AdLogger3.info(null, StringDecoder.decode(""));

        // The app id comes from sourceTag, falling back to the first entry of the list from
        // mainClass; a null or empty list leaves it empty.
        String sid = settings.sourceTag();
        if (TextUtils.isEmpty(sid)) {
            List<String> accts = settings.mainClass(StringDecoder.decode(""));
            if (accts != null && accts.size() > 0) {
                sid = accts.get(0);
            }
        }

        // Without an id the start fails at once; notifyListeners still clears the flag, so a later
        // call can try again.
        if (TextUtils.isEmpty(sid)) {
            StringDecoder.decode("");
            AdLogger3.error(null,
                    StringDecoder.decode(""));
            notifyListeners(false,
                    StringDecoder.decode(""), cb);
            return;
        }

        TTAdConfig.Builder builder = new TTAdConfig.Builder()
                .appId(sid)
                .useTextureView(true)
                .appName(settings.getAppName())
                .titleBarTheme(1)
                .allowShowNotify(true)
                .debug(settings.isDebug())
                .directDownloadNetworkType(4, 3, 5, 2)
                .supportMultiProcess(true);

        // Given the caller's context, from which the controller keeps only the application
        // context.
        TTCustomController ctrl = new SdkCustomController(context);
        builder.customController(ctrl);

        TTAdSdk.init(context, builder.build());
        // start completes asynchronously; both outcomes go through dispatchResult so the flag is
        // reset and every waiter hears the result.
        TTAdSdk.start(new TTAdSdk.Callback() {
            @Override
            public void success() {
                onInitSuccess();
                AdLogger3.info(null, StringDecoder.decode(""));
                dispatchResult(AdSdkInitializer.this, true, null, cb);
            }

            @Override
            public void fail(int code, String msg) {
                // The error code and message are folded into one string, which is both logged and
                // passed to callbacks as the failure reason.
                String detail = String.format(Locale.CHINA,
                        StringDecoder.decode(""), code, msg);
                AdLogger3.error(null, detail);
                dispatchResult(AdSdkInitializer.this, false, detail, cb);
            }
        });
    }

    @Override
    public void updateConfig(boolean enable) {
        // The library receives the setting as a JSON array string placed in the config's data
        // field.
        String json = buildConfigJson(enable);
        TTAdConfig cfg = new TTAdConfig.Builder()
                .data(json)
                .build();
        TTAdSdk.updateAdConfig(cfg);
        AdLogger3.debug(null, getSdkName() + StringDecoder.decode("") + enable);
    }

    private String buildConfigJson(boolean enable) {
        JSONArray arr = new JSONArray();
        try {
            JSONObject o1 = new JSONObject();
            o1.put(StringDecoder.decode(""),
                    StringDecoder.decode(""));
            o1.put(StringDecoder.decode(""),
                    StringDecoder.decode(enable ? "" : ""));
            arr.put(o1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return arr.toString();
    }

    @TargetApi(23)
    private void requestMissingPermissions(Activity context) {
        List<String> missing = new ArrayList<>();
        if (context.checkSelfPermission(StringDecoder.decode("")) != PackageManager.PERMISSION_GRANTED) {
            missing.add(StringDecoder.decode(""));
        }
        if (context.checkSelfPermission(StringDecoder.decode(""))
                != PackageManager.PERMISSION_GRANTED) {
            missing.add(StringDecoder.decode(""));
        }
        if (context.checkSelfPermission(StringDecoder.decode(""))
                != PackageManager.PERMISSION_GRANTED) {
            missing.add(StringDecoder.decode(""));
        }
        if (context.checkSelfPermission(StringDecoder.decode(""))
                != PackageManager.PERMISSION_GRANTED) {
            missing.add(StringDecoder.decode(""));
        }
        if (missing.size() > 0) {
            String[] arr = new String[missing.size()];
            missing.toArray(arr);
            context.requestPermissions(arr, 1025);
        }
    }

    private void notifyListeners(boolean ok, String msg, InitCallback cb) {
        // Cleared before any callback runs, so a callback that calls startInit again starts a new
        // run.
        initializing.set(false);
        if (cb != null) {
            cb.onInitResult(ok, msg);
        }
        synchronized (listeners) {
            if (listeners.size() > 0) {
                for (InitCallback l : listeners) {
                    l.onInitResult(ok, msg);
                }
                listeners.clear();
            }
        }
    }

    /**
     * Static bridge used by the anonymous start callback to reach this instance's notifyListeners.
     */
    public static void dispatchResult(AdSdkInitializer ctx, boolean ok, String err, InitCallback cb) {
        ctx.notifyListeners(ok, err, cb);
    }

    @Override
    public void onResume(Activity act) {
        super.onResume(act);
        if (permissionPending) {
            if (Build.VERSION.SDK_INT >= 23) {
                requestMissingPermissions(act);
            }
        }
        // Cleared on every resume, so a pending request gets at most one attempt, and none below
        // API 23.
        permissionPending = false;
    }

    @Override
    public String getSdkName() {
        return StringDecoder.decode("");
    }

    @Override
    public boolean isSupported() {
        return true;
    }

    @Override
    public boolean isRetryableCode(int code) {
        // Code 2 also counts as success in isSuccessCode, so it is both retryable and successful.
        return code == 2 || code == 4
                || code == 6 || code == 8 || code == 12;
    }

    @Override
    public boolean isSuccessCode(int code) {
        return code == 2 || code == 5;
    }

    public static final class SdkCustomController extends TTCustomController {
        private Context appCtx;

        private SdkCustomController(Context ctx) {
            // Keeps the application context so the controller does not hold on to an Activity.
            appCtx = ctx.getApplicationContext();
        }

        @Override
        public String getDevOaid() {
            // The OAID comes from the app-wide cache, not from a fresh lookup.
            String oaid = AppCore.getCache().platformId();
            return oaid;
        }

        @Override
        public String getDevImei() {
            String imei = DeviceInfo2.getImei(appCtx);
            return imei;
        }

        @Override
        public boolean isCanUsePhoneState() {
            // Returns false, telling the library not to read phone state itself.
            return false;
        }

        @Override
        public boolean alist() {
            return false;
        }
    }
}
