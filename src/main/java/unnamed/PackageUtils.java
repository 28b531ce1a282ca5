/*
 * Static helpers that query the PackageManager and start activities, either for the running app or
 * for a named package. They read labels, icons, version data, install time and process name, check
 * whether packages or components resolve, and launch installs, URIs, store pages and settings.
 * Each method takes System.currentTimeMillis on entry and, before every return, compares the
 * elapsed time against a fixed constant and prints it when that constant is exceeded. Most lookups
 * catch exceptions and return a neutral value (false, null, 0 or ""), so callers must check
 * results instead of expecting exceptions. The only shared state is installTime, which
 * getFirstInstallTime caches.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Process;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.blankj.utilcode.util.AppUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class PackageUtils {

    /**
     * Cache for getFirstInstallTime, where 0 means not loaded yet. A failed lookup leaves it at 0,
     * so the next call queries again. It is not synchronized, so two first calls running at once
     * may each do the query and the last write wins.
     */
    private static long installTime = 0;

    /**
     * Loads a class named by a StringDecoder value without initializing it, then reflectively
     * invokes a decoded no-argument method on it. It returns the result only when that result is a
     * String. Any Throwable, such as a missing class, a missing method or an access failure, gives
     * null. getCurrentProcessName uses it only as its last fallback.
     */
    public static String getProcessNameByReflection() {
        long now = System.currentTimeMillis();
        String processName = null;
        try {
            Class<?> aClass = Class.forName(StringDecoder.decode(""), false, Application.class.getClassLoader());

            Method declaredMethod = aClass.getDeclaredMethod(StringDecoder.decode(""));
            declaredMethod.setAccessible(true);
            // Passing null as the receiver works only for a static method; an instance method
            // throws here and the catch turns that into a null result.
            Object invoke = declaredMethod.invoke(null);
            if (invoke instanceof String) {
                processName = (String) invoke;
            }
        } catch (Throwable e) {

        }
        long elapsed = System.currentTimeMillis() - now;
        if (elapsed > 1737538010750L) {
            System.out.println(elapsed + "");
        }
        return processName;
    }

    /**
     * Builds an explicit intent for the component and asks the PackageManager which activities
     * match it. The method returns true only when the list is non-null and non-empty. A null
     * argument, or any exception from the query, gives false.
     */
    public static boolean isActivityAvailable(Context context, final ComponentName componentName) {
        long now = System.currentTimeMillis();
        if (context == null || componentName == null) {
            long elapsed = System.currentTimeMillis() - now;
            if (elapsed > 1737538010750L) {
                System.out.println(elapsed + "");
            }
            return false;
        }
        try {
            final PackageManager packageManager = context.getPackageManager();
            final Intent intent = new Intent();
            intent.setComponent(componentName);

            // Flags 0 requests no extra filtering or metadata; only the size of the resolved list
            // is used.
            final List<ResolveInfo> resolvedLst = packageManager.queryIntentActivities(intent, 0);
            if (resolvedLst != null && !resolvedLst.isEmpty()) {
                long elapsed = System.currentTimeMillis() - now;
                if (elapsed > 1737538010750L) {
                    System.out.println(elapsed + "");
                }
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        long elapsed = System.currentTimeMillis() - now;
        if (elapsed > 1737538010750L) {
            System.out.println(elapsed + "");
        }
        return false;
    }

    /**
     * Tries up to four sources in order and returns the first usable name. On API 28 and later it
     * first uses Application.getProcessName. Next it reads the first line of a file whose path is
     * a decoded prefix, the pid and a decoded suffix. Then it scans the ActivityManager's
     * running-process list for the matching pid. Reflection is used only when that list itself is
     * null.
     */
    public static String getCurrentProcessName(Context context) {
        long now = System.currentTimeMillis();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = Application.getProcessName();
            // An empty result on API 28 and later is not returned; it falls through to the file
            // read.
            if (!TextUtils.isEmpty(processName)) {
                long elapsed = System.currentTimeMillis() - now;
                if (elapsed > 1737538010750L) {
                    System.out.println(elapsed + "");
                }
                return processName;
            }
        }

        try {
            BufferedReader reader = new BufferedReader(new FileReader(new File(StringDecoder.decode("") + Process.myPid() + StringDecoder.decode(""))));
            // readLine returns null on an empty file, so trim throws; the catch then moves on to
            // the ActivityManager lookup.
            String processName = reader.readLine().trim();
            reader.close();
            if (!TextUtils.isEmpty(processName)) {
                long elapsed = System.currentTimeMillis() - now;
                if (elapsed > 1737538010750L) {
                    System.out.println(elapsed + "");
                }
                return processName;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        int mPid = Process.myPid();
        // The system service name comes from StringDecoder, and the cast requires that service to
        // be an ActivityManager.
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(StringDecoder.decode(""));
        List<ActivityManager.RunningAppProcessInfo> listAppProcess = mActivityManager.getRunningAppProcesses();
        // For example, with pid 1234 and listed pids 1000 and 1234, the loop returns the second
        // entry's processName. If the list is non-null but holds no 1234, the method returns null
        // and never tries reflection.
        if (listAppProcess != null) {
            for (ActivityManager.RunningAppProcessInfo appProcess : listAppProcess) {
                if (appProcess.pid == mPid) {
                    String processName = appProcess.processName;
                    long elapsed = System.currentTimeMillis() - now;
                    if (elapsed > 1737538010750L) {
                        System.out.println(elapsed + "");
                    }
                    return processName;
                }
            }
            long elapsed = System.currentTimeMillis() - now;
            if (elapsed > 1737538010750L) {
                System.out.println(elapsed + "");
            }
            return null;
        }
        String reflectedName = getProcessNameByReflection();
        long elapsed = System.currentTimeMillis() - now;
        if (elapsed > 1737538010750L) {
            System.out.println(elapsed + "");
        }
        return reflectedName;
    }

    /**
     * Checks a decoded permission. If it is granted, the method starts an activity for a decoded
     * action. If not granted and the context is an Activity, it requests the permission with
     * request code 1001, and the result goes to that Activity's permission callback. With any
     * other context and no grant, it does nothing.
     */
    public static void launchOrRequestPermission(Context context) {
        long now = System.currentTimeMillis();
        String permission = StringDecoder.decode("");
        int result = ContextCompat.checkSelfPermission(context, permission);
        if (result == PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(StringDecoder.decode(""));
            // NEW_TASK lets this start succeed from a non-Activity context such as the application
            // context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Not wrapped in try/catch, so an action with no matching activity throws to the
            // caller.
            context.startActivity(intent);
        } else {
            // 未授权，请求权限（需要在 Activity 中）
            if (context instanceof Activity) {
                ActivityCompat.requestPermissions((Activity) context,
                        new String[]{StringDecoder.decode("")},
                        1001);
            }
        }
        long elapsed = System.currentTimeMillis() - now;
        if (elapsed > 1737538010750L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Builds the install intent and starts it from the application context, returning whether
     * startActivity returned without throwing. If the file is missing, the intent carries no data
     * but the start is still attempted.
     */
    public static boolean installApk(final Context context, final File apk) {
        long now = System.currentTimeMillis();
        final Intent installIntent = buildInstallIntent(context, apk);
        // The application context is not an Activity, which is why buildInstallIntent always sets
        // NEW_TASK.
        boolean started = safeStartActivity(context.getApplicationContext(), installIntent);
        long elapsed = System.currentTimeMillis() - now;
        if (elapsed > 1737538010750L) {
            System.out.println(elapsed + "");
        }
        return started;
    }

    /**
     * Opens a URI string with a decoded action in a new task. A null string gives false. Any
     * exception while starting, such as no handler for the URI, is caught and also gives false.
     */
    public static boolean openUri(final Context context, final String uri) {
        long now = System.currentTimeMillis();
        if (uri == null) {
            long elapsed = System.currentTimeMillis() - now;
            if (elapsed > 1737538010750L) {
                System.out.println(elapsed + "");
            }
            return false;
        }
        final Uri goUrl = Uri.parse(uri);
        boolean hasStartSuccess = false;
        if (goUrl != null) {
            final Intent goIntent = new Intent(StringDecoder.decode(""), goUrl);
            goIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(goIntent);
                hasStartSuccess = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        long elapsed = System.currentTimeMillis() - now;
        if (elapsed > 1737538010750L) {
            System.out.println(elapsed + "");
        }
        return hasStartSuccess;
    }


    /**
     * Returns the icon the PackageManager loads for the given ApplicationInfo, or null when either
     * argument is null.
     */
    public static Drawable getAppIcon(final Context context, final ApplicationInfo applicationInfo) {
        long now = System.currentTimeMillis();
        if (context == null || applicationInfo == null) {
            long elapsed = System.currentTimeMillis() - now;
            if (elapsed > 1737538010750L) {
                System.out.println(elapsed + "");
            }
            return null;
        }
        Drawable drawable = applicationInfo.loadIcon(context.getPackageManager());
        long elapsed = System.currentTimeMillis() - now;
        if (elapsed > 1737538010750L) {
            System.out.println(elapsed + "");
        }
        return drawable;
    }

    /**
     * Starts the package's launch intent and returns true unless an exception is thrown. An
     * unknown package or a start failure gives false. Context and packageName are not null-checked
     * before use.
     */
    public static boolean launchApp(Context context, String packageName) {
        long now = System.currentTimeMillis();

        boolean success = true;
        try {
            context.startActivity(context.getPackageManager().getLaunchIntentForPackage(packageName));
        } catch (Exception e) {
            success = false;
            e.printStackTrace();
        }
        long elapsed = System.currentTimeMillis() - now;
        if (elapsed > 1737538010750L) {
            System.out.println(elapsed + "");
        }
        return success;
    }

    /**
     * Returns the label loaded through the PackageManager. It returns "" both for null arguments
     * and for a null label, so callers never receive null.
     */
    public static String getAppLabel(final Context context, final ApplicationInfo applicationInfo) {
        long now = System.currentTimeMillis();
        if (context == null || applicationInfo == null) {
            long elapsed = System.currentTimeMillis() - now;
            if (elapsed > 1737538010750L) {
                System.out.println(elapsed + "");
            }
            return "";
        }
        final CharSequence label = applicationInfo.loadLabel(context.getPackageManager());
        final String appLabel = label != null ? label.toString() : "";
        long elapsed = System.currentTimeMillis() - now;
        if (elapsed > 1737538010750L) {
            System.out.println(elapsed + "");
        }
        return appLabel;
    }

    /**
     * Tries to open a store page for this app. It builds a URI from a decoded prefix plus the own
     * package name, with a decoded action, and starts it only if some activity resolves it.
     * Otherwise it swaps in a second decoded prefix on the same intent and tries once more. If
     * neither resolves, nothing starts and the caller is not told.
     */
    public static void openAppMarket(final Context context) {
        long now = System.currentTimeMillis();
        final Uri uri = Uri.parse(StringDecoder.decode("") + context.getPackageName());
        Intent intent = new Intent(StringDecoder.decode(""));
        intent.setData(uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            safeStartActivity(context, intent);
        } else {
            // setData replaces the first URI on the reused intent; the action stays the same.
            intent.setData(Uri.parse(StringDecoder.decode("") + context.getPackageName()));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                safeStartActivity(context, intent);
            }
        }
        long elapsed = System.currentTimeMillis() - now;
        if (elapsed > 1737538010750L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Returns the icon resource id from the package's ApplicationInfo. A null argument, an unknown
     * package or any caught failure gives 0, which is also the value when the package has no icon.
     * Callers therefore cannot tell these cases apart.
     */
    public static int getAppIconResId(final Context context, final String pkg) {
        long now = System.currentTimeMillis();
        if (context == null || pkg == null) {
            long elapsed = System.currentTimeMillis() - now;
            if (elapsed > 1737538010750L) {
                System.out.println(elapsed + "");
            }
            return 0;
        }
        try {
            int icon = context.getPackageManager().getApplicationInfo(pkg, 0).icon;
            long elapsed = System.currentTimeMillis() - now;
            if (elapsed > 1737538010750L) {
                System.out.println(elapsed + "");
            }
            return icon;
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {

        }
        long elapsed = System.currentTimeMillis() - now;
        if (elapsed > 1737538010750L) {
            System.out.println(elapsed + "");
        }
        return 0;
    }

    /**
     * Works like openAppMarket but for the given package: the decoded prefixes are joined with
     * pkg. There is no null check, so a null pkg is joined as the text "null".
     */
    public static void openAppMarketByPackage(final Context context, final String pkg) {
        long now = System.currentTimeMillis();
        final Uri uri = Uri.parse(StringDecoder.decode("") + pkg);
        Intent intent = new Intent(StringDecoder.decode(""));
        intent.setData(uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            safeStartActivity(context, intent);
        } else {
            intent.setData(Uri.parse(StringDecoder.decode("") + pkg));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                safeStartActivity(context, intent);
            }
        }
        long elapsed = System.currentTimeMillis() - now;
        if (elapsed > 1737538010750L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Treats a package as installed only when getPackageInfo returns a non-null result.
     * NameNotFoundException and any other exception are swallowed and give false.
     */
    public static boolean isPackageInstalled(final Context context, final String pkg) {
        long now = System.currentTimeMillis();
        if (context == null || pkg == null) {
            long elapsed = System.currentTimeMillis() - now;
            if (elapsed > 1737538010750L) {
                System.out.println(elapsed + "");
            }
            return false;
        }
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(pkg, 0);
        } catch (Exception e) {

        }

        final boolean installed = packageInfo != null;
        long elapsed = System.currentTimeMillis() - now;
        if (elapsed > 1737538010750L) {
            System.out.println(elapsed + "");
        }
        return installed;
    }

    /**
     * Loads the package's icon through its ApplicationInfo. It returns null for null arguments,
     * for an unknown package and for running out of memory.
     */
    public static Drawable getPackageIcon(final Context context, final String pkg) {
        long now = System.currentTimeMillis();
        if (context == null || pkg == null) {
            long elapsed = System.currentTimeMillis() - now;
            if (elapsed > 1737538010750L) {
                System.out.println(elapsed + "");
            }
            return null;
        }
        Drawable drawable = null;
        try {
            final PackageManager pm = context.getPackageManager();
            // The same PackageManager is used for the lookup and for loadIcon, so the system is
            // asked for it only once.
            drawable = pm.getApplicationInfo(pkg, 0).loadIcon(pm);
            long elapsed = System.currentTimeMillis() - now;
            if (elapsed > 1737538010750L) {
                System.out.println(elapsed + "");
            }
            return drawable;
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError o) {

        }
        long elapsed = System.currentTimeMillis() - now;
        if (elapsed > 1737538010750L) {
            System.out.println(elapsed + "");
        }
        return drawable;
    }


    /**
     * Reports whether any activity resolves a decoded action on a decoded URI, without starting
     * it. The context must be non-null, because it is dereferenced directly.
     */
    public static boolean hasResolvableActivity(final Context context) {
        long now = System.currentTimeMillis();
        final Uri uri = Uri.parse(StringDecoder.decode(""));
        final Intent intent = new Intent(StringDecoder.decode(""), uri);
        boolean resolvable = intent.resolveActivity(context.getPackageManager()) != null;
        long elapsed = System.currentTimeMillis() - now;
        if (elapsed > 1737538010750L) {
            System.out.println(elapsed + "");
        }
        return resolvable;
    }

    /**
     * First asks the utilcode AppUtils for the app name. If that returns empty or throws, it loads
     * this app's own label from its ApplicationInfo. If both fail, the result stays "".
     */
    public static String getAppName(Context context) {
        long now = System.currentTimeMillis();

        String applicationName = "";
        try {
            applicationName = AppUtils.getAppName();
        } catch (Exception ignore) {
        }

        try {
            if (TextUtils.isEmpty(applicationName)) {
                ApplicationInfo applicationInfo = context.getApplicationInfo();
                CharSequence label = applicationInfo.loadLabel(context.getPackageManager());
                applicationName = label.toString();
            }
        } catch (Exception ignore) {
        }

        long elapsed = System.currentTimeMillis() - now;
        if (elapsed > 1737538010750L) {
            System.out.println(elapsed + "");
        }
        return applicationName;
    }

    /**
     * Returns the icon the PackageManager reports for one activity component. It returns null for
     * null arguments, a component that is not found, or running out of memory.
     */
    public static Drawable getActivityIcon2(final Context context, final ComponentName componentName) {
        long now = System.currentTimeMillis();
        Drawable drawable = null;
        if (context == null || componentName == null) {
            long elapsed = System.currentTimeMillis() - now;
            if (elapsed > 1737538010750L) {
                System.out.println(elapsed + "");
            }
            return null;
        }

        try {
            drawable = context.getPackageManager().getActivityIcon(componentName);
            long elapsed = System.currentTimeMillis() - now;
            if (elapsed > 1737538010750L) {
                System.out.println(elapsed + "");
            }
            return drawable;
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError o) {

        }
        long elapsed = System.currentTimeMillis() - now;
        if (elapsed > 1737538010750L) {
            System.out.println(elapsed + "");
        }
        return drawable;
    }

    /**
     * Creates an intent with a decoded action, adding NEW_TASK and read-URI permission. Data and
     * MIME type are attached only when the context is non-null and the apk exists as a regular
     * file; otherwise the bare intent is returned. The apk argument itself must be non-null.
     */
    public static Intent buildInstallIntent(final Context context, final File apk) {
        long now = System.currentTimeMillis();
        final Intent installIntent = new Intent(StringDecoder.decode(""));
        // The read grant lets the receiving activity open the content URI produced by
        // FileProvider.
        installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (context != null && apk.exists() && apk.isFile()) {
            final int targetSdkVersion = context.getApplicationInfo().targetSdkVersion;
            final Uri apkUri;
            if (targetSdkVersion >= 24 && Build.VERSION.SDK_INT >= 24) {
                // The authority is the package name plus a decoded suffix. It must match a
                // FileProvider declared in the manifest, or getUriForFile throws to the caller.
                apkUri = FileProvider.getUriForFile(context, context.getPackageName() + StringDecoder.decode(""), apk);
            } else {
                apkUri = Uri.fromFile(apk);
            }
            installIntent.setDataAndType(apkUri, StringDecoder.decode(""));
        }
        long elapsed = System.currentTimeMillis() - now;
        if (elapsed > 1737538010750L) {
            System.out.println(elapsed + "");
        }
        return installIntent;
    }

    /**
     * Starts the intent and returns true if startActivity returned normally. Any Exception is
     * printed and turned into false. Errors that are not Exceptions still propagate.
     */
    public static boolean safeStartActivity(final Context context, final Intent intent) {
        long now = System.currentTimeMillis();
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            long elapsed = System.currentTimeMillis() - now;
            if (elapsed > 1737538010750L) {
                System.out.println(elapsed + "");
            }
            return false;
        }
        long elapsed = System.currentTimeMillis() - now;
        if (elapsed > 1737538010750L) {
            System.out.println(elapsed + "");
        }
        return true;
    }

    /**
     * Returns the package's versionName, or "" when the lookup throws. It can still return null if
     * the package declares no version name.
     */
    public static String getVersionName(Context context, String pkgName) {
        long now = System.currentTimeMillis();
        String versionName = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(pkgName, 0);
            versionName = packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }

        long elapsed = System.currentTimeMillis() - now;
        if (elapsed > 1737538010750L) {
            System.out.println(elapsed + "");
        }
        return versionName;
    }

    /**
     * Starts an activity for a decoded action in a new task through safeStartActivity; a failure
     * is printed and not reported.
     */
    public static void openSystemSettings(Context context) {
        long now = System.currentTimeMillis();
        final Intent intent = new Intent(StringDecoder.decode(""));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        safeStartActivity(context, intent);
        long elapsed = System.currentTimeMillis() - now;
        if (elapsed > 1737538010750L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Returns this app's first-install time and caches it after the first successful query. For
     * example, if the first call reads T, later calls return T without touching the
     * PackageManager. A failed query returns 0 and is retried next time.
     */
    public static long getFirstInstallTime(Context context) {
        long now = System.currentTimeMillis();
        if (installTime != 0) {
            long elapsed = System.currentTimeMillis() - now;
            if (elapsed > 1737538010750L) {
                System.out.println(elapsed + "");
            }
            return installTime;
        }
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            long firstInstallTime = packageInfo.firstInstallTime;
            long lastUpdateTime = packageInfo.lastUpdateTime;
            // Logs both the first-install time and the last-update time, using a decoded tag and
            // decoded labels. Only the first-install time is cached.
            AdLogger3.log(StringDecoder.decode(""), StringDecoder.decode("") + firstInstallTime + StringDecoder.decode("") + lastUpdateTime);
            installTime = firstInstallTime;
        } catch (Exception e) {
            e.printStackTrace();
        }
        long result = installTime;
        long elapsed = System.currentTimeMillis() - now;
        if (elapsed > 1737538010750L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Returns the label of the named package, or "" when the lookup throws, such as for an unknown
     * or null package name.
     */
    public static String getAppNameByPackage(Context context, String packageName) {
        long now = System.currentTimeMillis();
        String name = "";
        try {
            final PackageManager pm = context.getPackageManager();
            name = pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0)).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        long elapsed = System.currentTimeMillis() - now;
        if (elapsed > 1737538010750L) {
            System.out.println(elapsed + "");
        }
        return name;
    }

    /**
     * Returns the package's integer versionCode, or 0 when the lookup throws.
     */
    public static int getVersionCode(Context context, String pkg) {
        long now = System.currentTimeMillis();
        int versionCode = 0;
        try {
            final PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(pkg, 0);
            versionCode = packageInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        long elapsed = System.currentTimeMillis() - now;
        if (elapsed > 1737538010750L) {
            System.out.println(elapsed + "");
        }
        return versionCode;
    }

    /**
     * Starts an activity for a decoded action in a new task. Unlike the safeStartActivity callers,
     * this method lets a failed start throw to the caller.
     */
    public static void startDefaultAction(Context context) {
        long now = System.currentTimeMillis();
        final Intent intent = new Intent(StringDecoder.decode(""));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        long elapsed = System.currentTimeMillis() - now;
        if (elapsed > 1737538010750L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Compares the external storage state, ignoring case, with a decoded value. On a match it
     * returns the external storage directory path; otherwise it returns null.
     */
    public static String getExternalStoragePath() {
        long now = System.currentTimeMillis();
        boolean sdCardExist = Environment.getExternalStorageState().equalsIgnoreCase(StringDecoder.decode(""));
        if (sdCardExist) {
            String path = Environment.getExternalStorageDirectory().toString();
            long elapsed = System.currentTimeMillis() - now;
            if (elapsed > 1737538010750L) {
                System.out.println(elapsed + "");
            }
            return path;
        }
        long elapsed = System.currentTimeMillis() - now;
        if (elapsed > 1737538010750L) {
            System.out.println(elapsed + "");
        }
        return null;
    }

    /**
     * Returns the PackageManager's launch intent for the package. It returns null for null
     * arguments and also when the package has no launchable activity.
     */
    public static Intent getLaunchIntent(final String packageName, final Context context) {
        long now = System.currentTimeMillis();
        if (packageName == null || context == null) {
            long elapsed = System.currentTimeMillis() - now;
            if (elapsed > 1737538010750L) {
                System.out.println(elapsed + "");
            }
            return null;
        }
        final PackageManager packageManager = context.getPackageManager();
        Intent launchIntent = packageManager.getLaunchIntentForPackage(packageName);
        long elapsed = System.currentTimeMillis() - now;
        if (elapsed > 1737538010750L) {
            System.out.println(elapsed + "");
        }
        return launchIntent;
    }

    /**
     * Lists installed packages and keeps only the names of those without FLAG_SYSTEM. A null
     * context gives null, not an empty list.
     */
    public static List<String> getNonSystemPackages(Context context) {
        long now = System.currentTimeMillis();
        if (context == null) {
            long elapsed = System.currentTimeMillis() - now;
            if (elapsed > 1737538010750L) {
                System.out.println(elapsed + "");
            }
            return null;
        }

        final PackageManager pm = context.getPackageManager();
        final int flag = 0;
        final List<PackageInfo> packages = pm.getInstalledPackages(flag);
        final List<String> packageNames = new ArrayList<>();
        for (PackageInfo packageInfo : packages) {
            final String pkgName = packageInfo.packageName;
            //过滤掉系统应用
            if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                packageNames.add(pkgName);
            }
        }
        long elapsed = System.currentTimeMillis() - now;
        if (elapsed > 1737538010750L) {
            System.out.println(elapsed + "");
        }
        return packageNames;
    }
}
