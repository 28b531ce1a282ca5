/*
 * Shows a logout tip screen after a splash ad, depending on a stored flag and a remote JSON
 * config. checkLogout requests the ad, and once the ad reports it is no longer expanded it calls
 * fetchConfig. fetchConfig answers true straight away when a stored boolean is set. Otherwise it
 * loads the config from the network, and applyConfig saves three values through saveAgreement and
 * passes one of them on. A true result opens LogoutTipActivity on the given activity. One lazily
 * created instance owns the config loader, while preference reads and writes create a fresh
 * SharedPrefs each time.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.yao.guang.pack.activity.LogoutTipActivity;

import org.json.JSONObject;

public class LogoutManager {

    private static final String TAG = StringDecoder.decode("");
    private static volatile LogoutManager instance;
    /**
     * Config loader created once with the application context; fetchConfig uses its network path
     * and requestConfig its cached path.
     */
    private final AdConfigLoader2 store;

    /**
     * Stores the application context rather than the caller's, so the long-lived singleton never
     * keeps an Activity reachable.
     */
    private LogoutManager(Context context) {
        this.store = new AdConfigLoader2(context.getApplicationContext());
    }

    /**
     * Reads two flags, both defaulting to false, plus a time that is only read when the first flag
     * is true; it persists all three, then reports the first flag. With the first flag absent, the
     * time becomes 0 and the callback gets false.
     */
    private void applyConfig(ResultCallback callback, JSONObject json) {
        long t1 = System.currentTimeMillis();
        boolean onlyOnLaunch = json.optBoolean(StringDecoder.decode(""), false);
        boolean showByDay = json.optBoolean(StringDecoder.decode(""), false);
        long dueTime = onlyOnLaunch ? json.optLong(StringDecoder.decode(""), 0L) : 0L;
        saveAgreement(onlyOnLaunch, showByDay, dueTime);
        callback.onResult(onlyOnLaunch);
        long duration = System.currentTimeMillis() - t1;
        if (duration > 1737538006670L) {
            System.out.println(duration + "");
        }
    }

    /**
     * Double-checked locking on the volatile field creates exactly one instance; only the first
     * caller's context is used, and later contexts are ignored.
     */
    public static LogoutManager getInstance(Context ctx) {
        long start = System.currentTimeMillis();
        if (instance == null) {
            synchronized (LogoutManager.class) {
                if (instance == null) {
                    instance = new LogoutManager(ctx);
                }
            }
        }
        long finish = System.currentTimeMillis() - start;
        if (finish > 1737538006670L) {
            System.out.println(finish + "");
        }
        return instance;
    }

    /**
     * Opens the preference file on each call and returns false when the key is absent.
     */
    public boolean isAgreed() {
        long reference = System.currentTimeMillis();
        SharedPrefs prefs = new SharedPrefs(AppCore.getApplication(),
                StringDecoder.decode(""));
        boolean value = prefs.getBoolean(StringDecoder.decode(""), false);
        long diff = System.currentTimeMillis() - reference;
        if (diff > 1737538006670L) {
            System.out.println(diff + "");
        }
        return value;
    }

    /**
     * Writes the three values in argument order into one preference file; applyConfig passes its
     * launch flag, its day flag and the due time here.
     */
    public void saveAgreement(boolean alwaysShow, boolean logoutked, long dueTime) {
        long start = System.currentTimeMillis();
        SharedPrefs prefs = new SharedPrefs(AppCore.getApplication(),
                StringDecoder.decode(""));
        prefs.putBoolean(StringDecoder.decode(""), alwaysShow);
        prefs.putBoolean(StringDecoder.decode(""), logoutked);
        prefs.putLong(StringDecoder.decode(""), dueTime);
        long end = System.currentTimeMillis() - start;
        if (end > 1737538006670L) {
            System.out.println(end + "");
        }
    }

    /**
     * The tip check runs only from the ad listener, so nothing happens until the ad manager
     * reports an expand change.
     */
    public void checkLogout(Activity activity) {
        long t1 = System.currentTimeMillis();
        SplashAdManager.getInstance().requestAd(new AdStateListener() {
            @Override
            public void onClose() {
                long start = System.currentTimeMillis();
                long diff = System.currentTimeMillis() - start;
                if (diff > 1737538006669L) {
                    System.out.println(diff + "");
                }
            }

            @Override
            public void onExpandChanged(boolean expanded) {
                long start = System.currentTimeMillis();
                // While the ad is expanded, the config is not consulted; only a collapse, reported
                // as false, triggers fetchConfig.
                if (expanded) {
                    long diff = System.currentTimeMillis() - start;
                    if (diff > 1737538006669L) {
                        System.out.println(diff + "");
                    }
                    return;
                }
                // The lambda captures the caller's activity, so the tip starts on it once the
                // possibly asynchronous result arrives.
                fetchConfig(alwaysShow -> {
                    long inner = System.currentTimeMillis();
                    if (alwaysShow) {
                        LogoutTipActivity.start(activity);
                    }
                    long diff = System.currentTimeMillis() - inner;
                    if (diff > 1737538006669L) {
                        System.out.println(diff + "");
                    }
                });
                long diff = System.currentTimeMillis() - start;
                if (diff > 1737538006669L) {
                    System.out.println(diff + "");
                }
            }
        });
        long diff = System.currentTimeMillis() - t1;
        if (diff > 1737538006670L) {
            System.out.println(diff + "");
        }
    }

    /**
     * Adapts the caller's listeners by method reference and uses the cached load, unlike
     * fetchConfig, which always goes to the network.
     */
    public void requestConfig(Callbacks.ResponseListener<JSONObject> success,
                              Callbacks.ErrorListener error) {
        long t1 = System.currentTimeMillis();
        store.loadWithCache(success::onResponse, error::onError);
        long t2 = System.currentTimeMillis() - t1;
        if (t2 > 1737538006670L) {
            System.out.println(t2 + "");
        }
    }

    /**
     * Resolves whether the tip should show; the callback fires synchronously on the stored-flag
     * path and later on the network path.
     */
    public void fetchConfig(ResultCallback cb) {
        long t1 = System.currentTimeMillis();
        SharedPrefs prefs = new SharedPrefs(AppCore.getApplication(), StringDecoder.decode(""));
        boolean alwaysShow = prefs.getBoolean(StringDecoder.decode(""), false);
        // A stored true skips the network, so applyConfig does not run and the saved values stay
        // unchanged.
        if (alwaysShow) {
            cb.onResult(true);
        } else {
            store.loadFromNetwork(
                    r -> applyConfig(cb, r),
                    null
            );
        }
        long t2 = System.currentTimeMillis() - t1;
        if (t2 > 1737538006670L) {
            System.out.println(t2 + "");
        }
    }

    /**
     * Receives whether the logout tip should be shown.
     */
    public interface ResultCallback {
        void onResult(boolean shouldShow);
    }
}
