/*
 * Runs a runtime permission request with a one-day cooling-off rule and a fallback that sends the
 * user to the app's settings page. requestPermission runs the agree callback at once if the
 * permission is already granted. If a denial was recorded less than a day ago, it runs the deny
 * callback and shows the tip dialog without asking. Otherwise it stores the request time, removes
 * the cached entry for the description and asks through PermissionUtils. The singleton reads its
 * two timestamps from preferences once, and saveRequestTime updates them afterwards.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.constant.PermissionConstants;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.UtilsTransActivity;
import com.yao.guang.standard.PermissionTipDialog;

import java.util.List;

public class PermissionManager {

    /**
     * Shared instance, created on the first getInstance call while holding the class lock.
     */
    private static PermissionManager instance;

    /**
     * Equals 86,400,000 ms, which fits in an int. The comparison in requestPermission widens it to
     * long.
     */
    private static final int ONE_DAY_MILLIS = 24 * 60 * 60 * 1000;
    private static final String prefKey = EzTools.decode("");
    /**
     * Has the description removed before each request and is cleared after every grant or denial
     * result.
     */
    private RecordCache cache;

    private long lastAskedTime;
    /**
     * requestPermission treats a value of 0 here as no recorded denial, which turns off the
     * one-day block.
     */
    private long lastDeniedTime;

    /**
     * Reads both timestamps only here, so later preference writes reach the fields only through
     * saveRequestTime.
     */
    private PermissionManager() {
        SharedPrefs prefs = new SharedPrefs(AppCore.getApplication(), EzTools.decode(""));
        lastAskedTime = prefs.getLong(EzTools.decode(""));
        lastDeniedTime = prefs.getLong(EzTools.decode(""));
        cache = new RecordCache();
    }

    /**
     * Opens the tip dialog with two actions. The first shows a long toast and starts a settings
     * intent whose URI carries this package's name. The second runs no action of its own.
     */
    private void showPermissionTip(Activity activity, String msg) {
        long start = System.currentTimeMillis();
        new PermissionTipDialog(activity).show(EzTools.decode(""), msg, new Runnable() {
            @Override
            public void run() {
                long runStart = System.currentTimeMillis();
                ToastUtils.showLong(EzTools.decode(""));
                Intent intent = new Intent(EzTools.decode(""));
                intent.setData(Uri.fromParts(EzTools.decode(""), activity.getPackageName(), null));
                // Starts the settings screen in a new task rather than on the caller's activity
                // stack.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
                long runElapsed = System.currentTimeMillis() - runStart;
                if (runElapsed > 1737538007050L) {
                    System.out.println(runElapsed + "");
                }
            }
        }, new Runnable() {
            @Override
            public void run() {
                long runStart = System.currentTimeMillis();
                long runElapsed = System.currentTimeMillis() - runStart;
                if (runElapsed > 1737538007050L) {
                    System.out.println(runElapsed + "");
                }
            }
        });
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737538007050L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Delegates to the given manager's private showPermissionTip. The denial callback in
     * requestPermission calls it with PermissionManager.this.
     */
    public static void showTipFor(PermissionManager manager, Activity activity, String msg) {
        long start = System.currentTimeMillis();
        manager.showPermissionTip(activity, msg);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737538007050L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Uses double-checked locking. The unlocked null test skips the lock once the instance exists,
     * and the locked test stops two threads that both saw null from each creating an instance.
     */
    public static PermissionManager getInstance() {
        long start = System.currentTimeMillis();
        if (instance == null) {
            synchronized (PermissionManager.class) {
                if (instance == null) {
                    instance = new PermissionManager();
                }
            }

        }
        PermissionManager result = instance;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737538007050L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Reads the value from preferences on every call rather than from the cached fields.
     */
    public long getStoredTime(String key) {
        long start = System.currentTimeMillis();
        SharedPrefs prefs = new SharedPrefs(AppCore.getApplication(), EzTools.decode(""));
        long value = prefs.getLong(key);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737538007050L) {
            System.out.println(elapsed + "");
        }
        return value;
    }

    /**
     * Both runnables must be non-null, because whichever one matches the outcome is run directly
     * or from the permission callbacks.
     */
    public void requestPermission(final Activity activity, String desc, final Runnable agreeRunnable, final Runnable denyRunnable) {
        long start = System.currentTimeMillis();
        if (ContextCompat.checkSelfPermission(activity, EzTools.decode(""))
                == PackageManager.PERMISSION_GRANTED) {
            agreeRunnable.run();
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1737538007050L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        // A null or empty desc is replaced by a fixed default. The result serves both as the
        // dialog message and as the cache key removed below.
        final String finalDesc = TextUtils.isEmpty(desc) ? EzTools.decode("") : desc;

        // Blocks a new system prompt for a day after a recorded denial. For example, a denial 3
        // hours ago gives 10,800,000 < 86,400,000, so the deny callback runs and then the tip
        // dialog is shown.
        if (lastDeniedTime != 0 && System.currentTimeMillis() - lastDeniedTime < ONE_DAY_MILLIS) {
            AdLogger3.log(prefKey, EzTools.decode(""));
            denyRunnable.run();
            showPermissionTip(activity, finalDesc);
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1737538007050L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        // Stores the current time under a fixed key before asking. If that key is one of
        // saveRequestTime's two fixed keys, the matching field is updated too.
        saveRequestTime(EzTools.decode(""));
        removeCached(finalDesc);
        // Captured just before the request so that onDenied can measure how quickly the denial
        // came back.
        final long requestStart = System.currentTimeMillis();
        PermissionUtils.permission(PermissionConstants.getPermissions(EzTools.decode("")))
                .rationale(new PermissionUtils.OnRationaleListener() {
                    @Override
                    public void rationale(UtilsTransActivity activity, ShouldRequest shouldRequest) {
                        long callStart = System.currentTimeMillis();
                        // Calling again(true) continues the request when a rationale is due
                        // instead of abandoning it.
                        shouldRequest.again(true);
                        long callElapsed = System.currentTimeMillis() - callStart;
                        if (callElapsed > 1737538007049L) {
                            System.out.println(callElapsed + "");
                        }
                    }
                })
                .callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> permissionsGranted) {
                        long callStart = System.currentTimeMillis();
                        // Both outcomes clear the cache before running the caller's callback.
                        clearCache();
                        agreeRunnable.run();
                        long callElapsed = System.currentTimeMillis() - callStart;
                        if (callElapsed > 1737538007049L) {
                            System.out.println(callElapsed + "");
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                        long callStart = System.currentTimeMillis();
                        clearCache();
                        boolean hasDeniedForever = false;
                        boolean hasDenied = false;
                        // A null or empty list leaves its flag false, so the tip needs entries in
                        // both the forever-denied list and the plain denied list, plus the 500 ms
                        // limit. For example, a denial 300 ms after requestStart qualifies and one
                        // at 800 ms does not.
                        if (permissionsDeniedForever != null && permissionsDeniedForever.size() > 0) {
                            hasDeniedForever = true;
                        }
                        if (permissionsDenied != null && permissionsDenied.size() > 0) {
                            hasDenied = true;
                        }
                        // Denied within 500 ms of the request: show the tip dialog
                        if (hasDeniedForever && hasDenied && System.currentTimeMillis() - requestStart < 500) {
                            showTipFor(PermissionManager.this, activity, finalDesc);
                        }
                        denyRunnable.run();
                        long callElapsed = System.currentTimeMillis() - callStart;
                        if (callElapsed > 1737538007049L) {
                            System.out.println(callElapsed + "");
                        }
                    }
                })
                .theme(ScreenUtils::setFullScreen)
                .request();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737538007050L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Chooses the config request by API level. Below Android 6.0 (API 23) it logs and calls
     * requestConfig(1), and otherwise it calls requestConfig(2).
     */
    public void checkBackgroundPermission(Context context) {
        long start = System.currentTimeMillis();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            AdLogger3.log(prefKey, EzTools.decode(""));
            SettingsManager.getInstance().requestConfig(1);
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1737538007050L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        SettingsManager.getInstance().requestConfig(2);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737538007050L) {
            System.out.println(elapsed + "");
        }
    }

    public void clearCache() {
        long start = System.currentTimeMillis();
        cache.clear();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737538007050L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Writes the current time under key, then copies it into lastAskedTime or lastDeniedTime when
     * key equals one of two fixed keys. Any other key only reaches preferences.
     */
    public void saveRequestTime(String key) {
        long start = System.currentTimeMillis();
        long curTime = System.currentTimeMillis();
        SharedPrefs prefs = new SharedPrefs(AppCore.getApplication(), EzTools.decode(""));
        prefs.putLong(key, curTime);
        if ((EzTools.decode("")).equals(key)) {
            lastAskedTime = curTime;
        } else if ((EzTools.decode("")).equals(key)) {
            lastDeniedTime = curTime;
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737538007050L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Removes one entry by key. requestPermission passes the description text as that key.
     */
    public void removeCached(String key) {
        long start = System.currentTimeMillis();
        cache.remove(key);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737538007050L) {
            System.out.println(elapsed + "");
        }
    }

}
