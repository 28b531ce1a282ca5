/*
 * Gathers device, telephony, network, screen, location and app-package details from Android system
 * services and settings for the rest of the program, keeping several results in static fields so
 * later calls skip the system lookup. initUserAgent starts a background task that fills the
 * user-agent and system-property fields, so getUserAgent and getSystemProperty return null until
 * that task has run. getDeviceUniqueId falls through config values and stored tokens before
 * reaching getAndroidId, and getMacAddress picks one of three private readers by API level. Each
 * method measures its own elapsed time and prints it only when it exceeds a fixed threshold.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.webkit.WebSettings;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.PhoneUtils;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.Locale;

/**
 * Holds only static members; all cached values live for the whole process and are shared by every
 * caller.
 */
public class DeviceInfo2 {
    /**
     * Cached value from getAndroidId or getDeviceUniqueId; null means not yet read, so the next
     * call asks Settings.Secure again.
     */
    private static String androidId = null;
    /**
     * Filled by the background task started in initUserAgent through setUserAgent; stays null
     * until that task finishes.
     */
    private static String userAgent = null;
    /**
     * Set once initUserAgent has scheduled its task, so later calls never schedule a second one.
     */
    private static boolean initStarted = false;
    /**
     * Filled by the same background task as userAgent, through setSystemProperty.
     */
    private static String systemProperty = null;
    /**
     * Cached last known position as {longitude, latitude}; once set it is returned on every later
     * call without a new lookup.
     */
    private static double[] location = null;
    /**
     * Marks that tabletCache holds a computed value, so computeIsTablet runs at most once.
     */
    private static boolean tabletChecked = false;
    /**
     * Result of computeIsTablet; only meaningful after tabletChecked is true.
     */
    private static boolean tabletCache = false;
    /**
     * Computed once at class load from the running platform's API level.
     */
    public static final boolean isSdkAtLeast19 = Build.VERSION.SDK_INT >= 19;
    /**
     * Cached first-install time; 0 means unknown, so getInstallTime queries the package manager
     * again.
     */
    private static long installTime = 0;

    /**
     * Cached IMEI result; only a non-null result stops later lookups (API 29 and above stores an
     * empty string).
     */
    private static String imei = null;
    /**
     * Cached MAC address; a null reader result is not stored, so the next call tries again.
     */
    private static String macAddress = null;

    /**
     * Returns the cached IMEI when one exists; otherwise reads it from TelephonyManager only below
     * API 29, when the config does not block it and the permission named by the decoded string is
     * granted. API 26 and above use getImei, older levels getDeviceId. A null result leaves the
     * cache null, so the read is repeated on the next call.
     */
    @SuppressLint("HardwareIds")
    public static String getImei(Context context) {
        long start = System.currentTimeMillis();
        String imeiValue;
        // An empty cached string is returned as is; only a non-empty value is logged.
        if (imei != null) {
            imeiValue = imei;
            if (!TextUtils.isEmpty(imeiValue)) {
                AdLogger3.i(StringDecoder.decode(""), StringDecoder.decode("") + imeiValue);
            }
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1737538010751L) {
                System.out.println(elapsed + "");
            }

            return imeiValue;
        } else {
            imeiValue = null;
            AppConfig appConfig = ServiceLocator.get(AppConfig.class);
            int sdkInt = Build.VERSION.SDK_INT;
            // From API 29 the method never queries telephony and caches an empty string, so every
            // later call returns "" at once.
            if (sdkInt >= 29) {
                AdLogger3.w(StringDecoder.decode(""), StringDecoder.decode(""));
                imeiValue = "";
            } else if (!appConfig.isImeiBlocked() && ContextCompat.checkSelfPermission(context, StringDecoder.decode("")) == PackageManager.PERMISSION_GRANTED) {
                TelephonyManager tm = (TelephonyManager)context.getSystemService(StringDecoder.decode(""));
                imeiValue = sdkInt >= 26 ? tm.getImei() : tm.getDeviceId();
                // The empty string written here is replaced by null at the shared assignment
                // below, so a null device id is not cached.
                if (imeiValue == null) {
                    imei = "";
                    AdLogger3.w(StringDecoder.decode(""), StringDecoder.decode(""));
                } else {
                    AdLogger3.i(StringDecoder.decode(""), StringDecoder.decode("") + imeiValue);
                }
            } else {
                AdLogger3.w(StringDecoder.decode(""), StringDecoder.decode(""));
            }

            // Single write point for the cache on the lookup path; null stays null, anything else
            // sticks.
            imei = imeiValue;
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1737538010751L) {
                System.out.println(elapsed + "");
            }

            return imeiValue;
        }
    }

    /**
     * Returns the SIM country ISO code, falling back to the default locale's country in lowercase
     * when the SIM gives null or an empty string or the lookup throws. For example, no SIM with a
     * default locale of en_US yields "us".
     */
    public static String getSimCountryCode(Context context) {
        long start = System.currentTimeMillis();
        String rawCode = null;

        try {
            TelephonyManager tm = (TelephonyManager)context.getSystemService(StringDecoder.decode(""));
            if (tm != null) {
                rawCode = tm.getSimCountryIso();
            }
        } catch (Throwable ignored) {
        }

        // Any Throwable above is swallowed, so this fallback also covers a missing service or a
        // security failure.
        if (rawCode == null || rawCode.equals("")) {
            rawCode = Locale.getDefault().getCountry().toLowerCase();
        }

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737538010751L) {
            System.out.println(elapsed + "");
        }

        return rawCode;
    }

    /**
     * Schedules one background task on TaskExecutor that reads a system property and WebSettings'
     * default user agent into the static fields. The task is scheduled only when no earlier call
     * did and both fields are still null; otherwise the method just returns.
     */
    public static void initUserAgent(final Context context) {
        long start = System.currentTimeMillis();
        // A second call after scheduling does nothing, even if the first task has not finished or
        // failed.
        if (initStarted) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1737538010751L) {
                System.out.println(elapsed + "");
            }

        } else if (userAgent == null && systemProperty == null) {
            // The work runs off the calling thread; readers must tolerate null until it completes.
            TaskExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    long runStart = System.currentTimeMillis();

                    try {
                        // The property is stored before the user agent, so if WebSettings throws,
                        // systemProperty may be set while userAgent stays null.
                        DeviceInfo2.setSystemProperty(System.getProperty(StringDecoder.decode("")));
                        DeviceInfo2.setUserAgent(WebSettings.getDefaultUserAgent(context));
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }

                    long runElapsed = System.currentTimeMillis() - runStart;
                    if (runElapsed > 1737538010751L) {
                        System.out.println(runElapsed + "");
                    }

                }
            });
            // Set only after execute returns, and only on this path; a call that finds both fields
            // already filled never sets it.
            initStarted = true;
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1737538010751L) {
                System.out.println(elapsed + "");
            }

        } else {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1737538010751L) {
                System.out.println(elapsed + "");
            }

        }
    }

    /**
     * Reads a Settings.Secure integer named by the decoded string with default 0 and reports
     * whether it is non-zero; any Throwable yields false.
     */
    public static boolean isAdbEnabled(Context context) {
        long start = System.currentTimeMillis();

        try {
            int value = Settings.Secure.getInt(context.getContentResolver(), StringDecoder.decode(""), 0);
            boolean result = value != 0;
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1737538010751L) {
                System.out.println(elapsed + "");
            }

            return result;
        } catch (Throwable e) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1737538010751L) {
                System.out.println(elapsed + "");
            }

            return false;
        }
    }

    /**
     * Width in pixels from the default display's metrics; the service name comes from the decoded
     * string and is cast to WindowManager.
     */
    public static int getScreenWidth(Context context) {
        long start = System.currentTimeMillis();
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager)context.getSystemService(StringDecoder.decode(""))).getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737538010751L) {
            System.out.println(elapsed + "");
        }

        return width;
    }

    /**
     * Runs an external command and returns its first output line trimmed, or null when it prints
     * nothing or an IOException occurs. If the first readLine returns null, the continue re-enters
     * the loop, the null check fails and null is returned.
     */
    private static String getMacFromShell() {
        long start = System.currentTimeMillis();
        String macAddress = null;

        try {
            String line = "";
            // The command text comes from the decoded string; its output is read through the
            // process's standard output only.
            Process process = Runtime.getRuntime().exec(StringDecoder.decode(""));
            InputStreamReader in = new InputStreamReader(process.getInputStream());
            LineNumberReader bufferedReader = new LineNumberReader(in);

            // The loop body returns on its first pass that reads a line, so at most one line is
            // consumed.
            while(true) {
                if (line != null) {
                    line = bufferedReader.readLine();
                    if (line == null) {
                        continue;
                    }

                    macAddress = line.trim();
                }

                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1737538010751L) {
                    System.out.println(elapsed + "");
                }

                return macAddress;
            }
        } catch (IOException e) {
            e.printStackTrace();
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1737538010751L) {
                System.out.println(elapsed + "");
            }

            return null;
        }
    }

    /**
     * Walks the network interfaces until one's name matches the decoded string case-insensitively,
     * then formats its hardware address byte by byte. Returns an empty string when no interface
     * matches, the address is null, or any exception is thrown.
     */
    private static String getMacFromInterface() {
        long start = System.currentTimeMillis();

        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();

            NetworkInterface intf;
            // When the enumeration runs out, nextElement throws rather than returning null, and
            // the catch below returns "".
            do {
                intf = interfaces.nextElement();
                if (intf == null) {
                    long elapsed = System.currentTimeMillis() - start;
                    if (elapsed > 1737538010751L) {
                        System.out.println(elapsed + "");
                    }

                    return "";
                }
            } while(!intf.getName().equalsIgnoreCase(StringDecoder.decode("")));

            // getHardwareAddress can be null for an interface without a hardware address.
            byte[] buf = intf.getHardwareAddress();
            if (buf == null) {
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1737538010751L) {
                    System.out.println(elapsed + "");
                }

                return "";
            }

            StringBuilder buffer = new StringBuilder();
            for (byte b : buf) {
                // Each byte goes through the decoded format string, so the output shape depends
                // entirely on that pattern.
                buffer.append(String.format(StringDecoder.decode(""), b));
            }

            // Removes the last character added by the final formatted byte; skipped when the
            // address had no bytes.
            if (!TextUtils.isEmpty(buffer)) {
                buffer.deleteCharAt(buffer.length() - 1);
            }

            String result = buffer.toString();
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1737538010751L) {
                System.out.println(elapsed + "");
            }

            return result;
        } catch (Exception e) {
            e.printStackTrace();
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1737538010751L) {
                System.out.println(elapsed + "");
            }

            return "";
        }
    }


    /**
     * Returns the cached MAC when present; otherwise asks getMacFromWifi below API 23,
     * getMacFromShell on API 23, and getMacFromInterface from API 24.
     */
    public static String getMacAddress(Context context) {
        long start = System.currentTimeMillis();
        if (macAddress != null) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1737538010751L) {
                System.out.println(elapsed + "");
            }

            return macAddress;
        } else {
            // The MAC source depends on the API level
            String result;
            if (Build.VERSION.SDK_INT < 23) {
                result = getMacFromWifi(context);
            } else if (Build.VERSION.SDK_INT < 24) {
                result = getMacFromShell();
            } else {
                result = getMacFromInterface();
            }

            // The interface reader returns "" rather than null on failure, so that empty result is
            // cached and never retried; a null from the other readers is retried next call.
            if (result != null) {
                macAddress = result;
            }

            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1737538010751L) {
                System.out.println(elapsed + "");
            }

            return result;
        }
    }


    /**
     * Maps the active network to a label: ConnectivityManager type 1 (Wi-Fi) gets one label, type
     * 0 (mobile) is labelled by subtype, any other type a third label. Returns "" when there is no
     * active network or any exception occurs before a label is set.
     */
    public static String getNetworkType(Context context) {
        long start = System.currentTimeMillis();
        String networkType = "";

        try {
            ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(StringDecoder.decode(""));
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // No active network, such as airplane mode, returns an empty string.
            if (networkInfo == null) {
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1737538010751L) {
                    System.out.println(elapsed + "");
                }

                return "";
            } else {
                if (networkInfo.getType() == 1) {
                    networkType = StringDecoder.decode("");
                } else if (networkInfo.getType() == 0) {
                    // Subtype values are TelephonyManager network type constants.
                    switch(networkInfo.getSubtype()) {
                        // GPRS (1) and EDGE (2) share one label.
                        case 1:
                        case 2:
                            networkType = StringDecoder.decode("");
                            break;
                        // UMTS through EVDO_B (3 to 12), EHRPD (14), HSPAP (15) and TD_SCDMA (17)
                        // share one label.
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                        case 8:
                        case 9:
                        case 10:
                        case 11:
                        case 12:
                        case 14:
                        case 15:
                        case 17:
                            networkType = StringDecoder.decode("");
                            break;
                        // LTE (13) gets its own label.
                        case 13:
                            networkType = StringDecoder.decode("");
                            break;
                        // Any other subtype, such as GSM (16) or NR (20), takes the default label.
                        default:
                            networkType = StringDecoder.decode("");
                    }
                } else {
                    networkType = StringDecoder.decode("");
                }
            }
        } catch (Exception ignored) {
        }

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737538010751L) {
            System.out.println(elapsed + "");
        }

        return networkType;
    }

    /**
     * True only when a context is given, the connectivity service exists, and the active network
     * reports connected; exceptions are printed and give false.
     */
    public static boolean isNetworkConnected(Context context) {
        long start = System.currentTimeMillis();
        boolean result = false;
        if (context != null) {
            try {
                ConnectivityManager connectivity = (ConnectivityManager)context.getSystemService(StringDecoder.decode(""));
                if (connectivity != null) {
                    NetworkInfo info = connectivity.getActiveNetworkInfo();
                    if (info != null && info.isConnected()) {
                        result = true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737538010751L) {
            System.out.println(elapsed + "");
        }

        return result;
    }

    /**
     * Picks the first non-empty source in order: the config's custom user agent value, then in
     * debug mode a fallback address and then a stored token under the config's storage key, then
     * the cached android id. If the config blocks identifiers it returns "", otherwise it reads
     * the android id.
     */
    public static String getDeviceUniqueId(Context context) {
        long start = System.currentTimeMillis();
        AppConfig appConfig = (AppConfig)ServiceLocator.get(AppConfig.class);
        // A null config skips the first two sources entirely.
        if (appConfig != null) {
            String custom = appConfig.getCustomUserAgent();
            if (!TextUtils.isEmpty(custom)) {
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1737538010751L) {
                    System.out.println(elapsed + "");
                }

                return custom;
            }
        }

        String token;
        // Both stored-value lookups run only in debug mode and use the same storage key.
        if (appConfig != null && appConfig.isDebug()) {
            token = getFallbackAddress(context, appConfig.getStorageKey());
            if (!TextUtils.isEmpty(token)) {
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1737538010751L) {
                    System.out.println(elapsed + "");
                }

                return token;
            }

            token = ClipboardStore.getToken(context, appConfig.getStorageKey());
            if (!TextUtils.isEmpty(token)) {
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1737538010751L) {
                    System.out.println(elapsed + "");
                }

                return token;
            }
        }

        // The cache is checked before the blocking flag, so a cached id is returned even after
        // identifiers become blocked.
        token = androidId;
        long elapsed;
        if (token != null) {
            if ((elapsed = System.currentTimeMillis() - start) > 1737538010751L) {
                System.out.println(elapsed + "");
            }

            return token;
        } else if (appConfig.isIdentifierBlocked()) {
            if ((elapsed = System.currentTimeMillis() - start) > 1737538010751L) {
                System.out.println(elapsed + "");
            }

            return "";
        } else {
            // getAndroidId also writes the cache itself; this line additionally refuses to cache
            // an empty result.
            token = getAndroidId(context);
            if (!TextUtils.isEmpty(token)) {
                androidId = token;
            }

            if ((elapsed = System.currentTimeMillis() - start) > 1737538010751L) {
                System.out.println(elapsed + "");
            }

            return token;
        }
    }

    /**
     * Returns computeFlag with decision true, which is true exactly when the device id's last
     * character code is odd.
     */
    public static boolean isFlagEnabled() {
        long start = System.currentTimeMillis();
        boolean flag = computeFlag(true);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737538010751L) {
            System.out.println(elapsed + "");
        }

        return flag;
    }

    public static int getCpuCount() {
        long start = System.currentTimeMillis();
        int cpuCount = Runtime.getRuntime().availableProcessors();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737538010751L) {
            System.out.println(elapsed + "");
        }

        return cpuCount;
    }

    /**
     * Reads the package's int versionCode for the current package; any exception is printed and
     * gives 0.
     */
    public static int getVersionCode(Context context) {
        long start = System.currentTimeMillis();

        int versionCode;
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            versionCode = 0;
            e.printStackTrace();
        }

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737538010751L) {
            System.out.println(elapsed + "");
        }

        return versionCode;
    }

    /**
     * Reads the MAC from WifiManager's current connection info and uppercases it with the English
     * locale. Returns "" for a null context and null when the connection info is unavailable.
     */
    private static String getMacFromWifi(Context context) {
        long start = System.currentTimeMillis();
        if (context == null) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1737538010751L) {
                System.out.println(elapsed + "");
            }

            return "";
        } else {
            // The application context is used for the Wi-Fi service lookup rather than the
            // caller's context.
            WifiManager wifiManager = (WifiManager)context.getApplicationContext().getSystemService(StringDecoder.decode(""));

            WifiInfo wifiInfo;
            try {
                wifiInfo = wifiManager.getConnectionInfo();
            } catch (Exception e) {
                wifiInfo = null;
                e.printStackTrace();
            }

            // Null here makes getMacAddress skip caching, so the next call tries again.
            if (wifiInfo == null) {
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1737538010751L) {
                    System.out.println(elapsed + "");
                }

                return null;
            } else {
                String macAddress = wifiInfo.getMacAddress();
                // An empty or null address is returned unchanged rather than uppercased.
                if (!TextUtils.isEmpty(macAddress)) {
                    macAddress = macAddress.toUpperCase(Locale.ENGLISH);
                }

                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1737538010751L) {
                    System.out.println(elapsed + "");
                }

                return macAddress;
            }
        }
    }

    /**
     * Compares the trimmed manufacturer, or a decoded substitute when Build.MANUFACTURER is null,
     * case-insensitively against a decoded constant.
     */
    public static boolean isManufacturerEquals() {
        long start = System.currentTimeMillis();
        String value = Build.MANUFACTURER;
        if (value == null) {
            value = StringDecoder.decode("");
        } else {
            value = value.trim();
        }

        // Calling equalsIgnoreCase on the constant keeps this safe even if the substitute string
        // were null.
        boolean flag = StringDecoder.decode("").equalsIgnoreCase(value);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737538010751L) {
            System.out.println(elapsed + "");
        }

        return flag;
    }

    public static String getVersionName(Context context) {
        long start = System.currentTimeMillis();

        String versionName;
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            versionName = "";
            e.printStackTrace();
        }

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737538010751L) {
            System.out.println(elapsed + "");
        }

        return versionName;
    }

    /**
     * True when either of two providers, both named by decoded strings, is enabled; the service
     * lookup and provider checks are not wrapped in a try.
     */
    private static boolean isLocationEnabled(Context context) {
        long start = System.currentTimeMillis();
        LocationManager locationManager = (LocationManager)context.getSystemService(StringDecoder.decode(""));
        boolean gps = locationManager.isProviderEnabled(StringDecoder.decode(""));
        boolean network = locationManager.isProviderEnabled(StringDecoder.decode(""));
        // Both provider checks always run because their results are stored before being combined.
        boolean result = gps || network;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737538010751L) {
            System.out.println(elapsed + "");
        }

        return result;
    }

    /**
     * Same shape as isManufacturerEquals, but with its own decoded substitute and comparison
     * constant.
     */
    public static boolean isManufacturerEqualsAlt() {
        long start = System.currentTimeMillis();
        String value = Build.MANUFACTURER;
        if (value == null) {
            value = StringDecoder.decode("");
        } else {
            value = value.trim();
        }

        boolean flag = StringDecoder.decode("").equalsIgnoreCase(value);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737538010751L) {
            System.out.println(elapsed + "");
        }

        return flag;
    }

    /**
     * Starts from a decoded default and replaces it with TelephonyManager's SIM operator when a
     * context is given; any Throwable keeps the value reached so far.
     */
    public static String getSimOperator2(Context context) {
        long start = System.currentTimeMillis();
        String simOperator = StringDecoder.decode("");
        if (context != null) {
            try {
                TelephonyManager tm = (TelephonyManager)context.getSystemService(StringDecoder.decode(""));
                simOperator = tm.getSimOperator();
            } catch (Throwable ignored) {
            }
        }

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737538010751L) {
            System.out.println(elapsed + "");
        }

        return simOperator;
    }

    /**
     * Below API 19 the answer is true without a check; otherwise true only when the second app-op
     * check returns MODE_ALLOWED. Any exception while looking up the package or service returns
     * false.
     */
    public static boolean isAppOpAllowed(Context context) {
        long start = System.currentTimeMillis();
        boolean result = true;

        if (Build.VERSION.SDK_INT < 19) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1737538010751L) {
                System.out.println(elapsed + "");
            }
            return result;
        }

        int mode;

        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
            AppOpsManager appOps = (AppOpsManager) context.getSystemService(StringDecoder.decode(""));

            // The result of this first check is discarded; only the following call decides the
            // outcome.
            appOps.checkOpNoThrow(StringDecoder.decode(""), appInfo.uid, appInfo.packageName);

            // Both checks use the app's own uid and package name from ApplicationInfo.
            mode = appOps.checkOpNoThrow(StringDecoder.decode(""), appInfo.uid, appInfo.packageName);
        } catch (Exception ex) {
            ex.printStackTrace();
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1737538010751L) {
                System.out.println(elapsed + "");
            }
            return false;
        }


        // Any mode other than MODE_ALLOWED, such as ignored, errored or default, yields false.
        result = mode == AppOpsManager.MODE_ALLOWED;


        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737538010751L) {
            System.out.println(elapsed + "");
        }

        return result;
    }

    /**
     * Height in pixels from the default display's metrics, read the same way as getScreenWidth.
     */
    public static int getScreenHeight(Context context) {
        long start = System.currentTimeMillis();
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager)context.getSystemService(StringDecoder.decode(""))).getDefaultDisplay().getMetrics(dm);
        int height = dm.heightPixels;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737538010751L) {
            System.out.println(elapsed + "");
        }

        return height;
    }

    /**
     * Delegates to the utility library's SIM readiness check.
     */
    public static boolean isSimCardReady() {
        long start = System.currentTimeMillis();
        boolean simCardReady;

        try {
            simCardReady = PhoneUtils.isSimCardReady();
        } catch (Throwable e) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1737538010751L) {
                System.out.println(elapsed + "");
            }

            // If the library call throws, the SIM is reported as ready.
            return true;
        }

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737538010751L) {
            System.out.println(elapsed + "");
        }

        return simCardReady;
    }

    /**
     * Takes the device id from DeviceParams for the configured Application and XORs the parity of
     * its last character with decision. For id "…7" (code 55, odd), lastChar % 2 != 1 is false, so
     * decision true returns true; for "…8" (code 56) it returns false.
     */
    public static boolean computeFlag(boolean decision) {
        long start = System.currentTimeMillis();
        AppConfig appConfig = (AppConfig) ServiceLocator.get(AppConfig.class);
        Application app = appConfig.getApplication();
        // A missing Application gives an empty id, which returns false regardless of decision.
        String deviceId = app == null ? "" : DeviceParams.getDeviceId(app);
        if (TextUtils.isEmpty(deviceId)) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1737538010751L) {
                System.out.println(elapsed + "");
            }

            return false;
        } else {
            // Parity is taken from the char's numeric code, so letters count too: 'a' is 97 and
            // odd.
            char lastChar = deviceId.charAt(deviceId.length() - 1);
            // The flag is inverted when the device id ends in an even character
            boolean result = (lastChar % 2 != 1) ^ decision;
            AdLogger3.d((String)null, StringDecoder.decode("") + lastChar + StringDecoder.decode(""));
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1737538010751L) {
                System.out.println(elapsed + "");
            }

            return result;
        }
    }

    /**
     * Stores the value in the shared field and returns it unchanged; called from the initUserAgent
     * task.
     */
    public static String setSystemProperty(String system) {
        long start = System.currentTimeMillis();
        systemProperty = system;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737538010751L) {
            System.out.println(elapsed + "");
        }

        return system;
    }


    /**
     * Same read as isAdbEnabled but for the Settings.Secure key named by its own decoded string;
     * any Throwable yields false.
     */
    public static boolean isDevModeEnabled(Context context) {
        long start = System.currentTimeMillis();

        try {
            int value = Settings.Secure.getInt(context.getContentResolver(), StringDecoder.decode(""), 0);


            boolean result = value != 0;


            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1737538010751L) {
                System.out.println(elapsed + "");
            }

            return result;
        } catch (Throwable e) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1737538010751L) {
                System.out.println(elapsed + "");
            }

            return false;
        }
    }


    /**
     * Builds a string of width, a decoded separator, and height from the default display metrics.
     */
    public static String getScreenResolution(Context context) {
        long start = System.currentTimeMillis();
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager)context.getSystemService(StringDecoder.decode(""))).getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        // Width always comes first, so a portrait display reports its smaller side first.
        String resolution = width + StringDecoder.decode("") + height;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737538010751L) {
            System.out.println(elapsed + "");
        }

        return resolution;
    }

    /**
     * Formats the default language with the SIM country when the SIM gives a non-empty code,
     * otherwise with the default locale's country, both lowercased and joined through a decoded
     * format pattern.
     */
    public static String getLocaleString(Context context) {
        long start = System.currentTimeMillis();
        Locale locale = Locale.getDefault();
        String localeString = null;

        try {
            // Any Throwable while reading the SIM is ignored, leaving the locale fallback to
            // supply the country.
            TelephonyManager tm = (TelephonyManager)context.getSystemService(StringDecoder.decode(""));
            if (tm != null) {
                String rawCode = tm.getSimCountryIso();
                if (rawCode != null && !rawCode.equals("")) {
                    localeString = String.format(StringDecoder.decode(""), locale.getLanguage().toLowerCase(), rawCode.toLowerCase());
                }
            }
        } catch (Throwable ignored) {
        }

        // An empty locale string from the first format also triggers the fallback.
        if (localeString == null || localeString.equals("")) {
            localeString = String.format(StringDecoder.decode(""), locale.getLanguage().toLowerCase(), locale.getCountry().toLowerCase());
        }

        if (localeString == null) {
            localeString = StringDecoder.decode("");
        }

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737538010751L) {
            System.out.println(elapsed + "");
        }

        return localeString;
    }

    /**
     * Returns null until the initUserAgent task has stored a value.
     */
    public static String getUserAgent() {
        long start = System.currentTimeMillis();
        String userAgent = DeviceInfo2.userAgent;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737538010751L) {
            System.out.println(elapsed + "");
        }

        return userAgent;
    }

    /**
     * Returns the cached {longitude, latitude}, or looks up the most accurate last known location
     * among enabled providers and caches it. Returns null when both location permissions are
     * denied on API 23+, when neither checked provider is enabled, or when no provider has a last
     * known fix.
     */
    public static double[] getLocation(Context context) {
        long start = System.currentTimeMillis();
        if (location != null) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1737538010751L) {
                System.out.println(elapsed + "");
            }

            return location;
        } else if (Build.VERSION.SDK_INT >= 23 && ContextCompat.checkSelfPermission(context, StringDecoder.decode("")) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(context, StringDecoder.decode("")) != PackageManager.PERMISSION_GRANTED) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1737538010751L) {
                System.out.println(elapsed + "");
            }

            return null;
        } else if (!isLocationEnabled(context)) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1737538010751L) {
                System.out.println(elapsed + "");
            }

            return null;
        } else {
            LocationManager locationManager = (LocationManager)context.getSystemService(StringDecoder.decode(""));

            // Keeps the most accurate last known location among the enabled providers
            Location bestLocation = null;
            // getProviders(true) lists only enabled providers; a lower accuracy value means a more
            // precise fix.
            for (String provider : locationManager.getProviders(true)) {
                Location lastKnown = locationManager.getLastKnownLocation(provider);
                if (lastKnown != null && (bestLocation == null || lastKnown.getAccuracy() < bestLocation.getAccuracy())) {
                    bestLocation = lastKnown;
                }
            }

            long elapsed;
            if (bestLocation != null) {
                // Longitude is stored first, so callers must read index 0 as longitude and index 1
                // as latitude.
                location = new double[]{bestLocation.getLongitude(), bestLocation.getLatitude()};
                if ((elapsed = System.currentTimeMillis() - start) > 1737538010751L) {
                    System.out.println(elapsed + "");
                }

                return location;
            } else {
                if ((elapsed = System.currentTimeMillis() - start) > 1737538010751L) {
                    System.out.println(elapsed + "");
                }

                return null;
            }
        }
    }

    /**
     * Same as isNetworkConnected, with the extra rule that the active network type must be 1
     * (Wi-Fi).
     */
    public static boolean isWifiConnected(Context context) {
        long start = System.currentTimeMillis();
        boolean result = false;
        if (context != null) {
            try {
                ConnectivityManager connectivity = (ConnectivityManager)context.getSystemService(StringDecoder.decode(""));
                if (connectivity != null) {
                    NetworkInfo info = connectivity.getActiveNetworkInfo();
                    // A connected mobile network fails the type check and yields false.
                    if (info != null && info.isConnected() && info.getType() == 1) {
                        result = true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737538010751L) {
            System.out.println(elapsed + "");
        }

        return result;
    }

    /**
     * Reads a stored value for the key from ClipboardStore's clipboard source first, then its
     * provider source; returns "" when both are empty.
     */
    public static String getFallbackAddress(Context context, String key) {
        long start = System.currentTimeMillis();
        String stored = ClipboardStore.readFromClipboard(context, key);
        if (!TextUtils.isEmpty(stored)) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1737538010751L) {
                System.out.println(elapsed + "");
            }

            return stored;
        } else {
            // Runs only when the clipboard read gave null or an empty string.
            String pref = ClipboardStore.readFromProvider(context, key);
            if (!TextUtils.isEmpty(pref)) {
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1737538010751L) {
                    System.out.println(elapsed + "");
                }

                return pref;
            } else {
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1737538010751L) {
                    System.out.println(elapsed + "");
                }

                return "";
            }
        }
    }

    /**
     * Returns the cached id, "" when the config blocks identifiers, or reads it from
     * Settings.Secure and caches it. A null context returns null and leaves the cache untouched.
     */
    public static String getAndroidId(Context context) {
        long start = System.currentTimeMillis();
        if (androidId != null) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1737538010751L) {
                System.out.println(elapsed + "");
            }

            return androidId;
        } else if (ServiceLocator.get(AppConfig.class).isIdentifierBlocked()) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1737538010751L) {
                System.out.println(elapsed + "");
            }

            return "";
        } else {
            String aid = null;
            // Whatever Settings.Secure returns, including null, is written to the cache; a null
            // there means the next call reads again.
            if (context != null) {
                aid = Settings.Secure.getString(context.getContentResolver(), StringDecoder.decode(""));
                androidId = aid;
            }

            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1737538010751L) {
                System.out.println(elapsed + "");
            }

            return aid;
        }
    }

    public static String getSystemProperty() {
        long start = System.currentTimeMillis();
        String prop = systemProperty;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737538010751L) {
            System.out.println(elapsed + "");
        }

        return prop;
    }

    /**
     * Returns the cached first-install time, or reads firstInstallTime from the package info and
     * caches it.
     */
    public static long getInstallTime(Context context) {
        long start = System.currentTimeMillis();
        long time;
        // A cached 0 counts as missing, so a failed lookup is retried on every call.
        if (installTime > 0L) {
            time = installTime;
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1737538010751L) {
                System.out.println(elapsed + "");
            }

            return time;
        } else {
            PackageManager pm = context.getPackageManager();
            time = 0L;

            try {
                time = pm.getPackageInfo(context.getPackageName(), 0).firstInstallTime;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            // Written even when the lookup failed, which leaves 0 and keeps the retry behaviour.
            installTime = time;
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1737538010751L) {
                System.out.println(elapsed + "");
            }

            return time;
        }
    }

    /**
     * Returns the subscriber id from TelephonyManager when the app targets below API 29 and holds
     * the decoded permission; otherwise logs a warning or returns a decoded default.
     */
    public static String getImsi(Context context) {
        long start = System.currentTimeMillis();
        // Uses the app's targetSdkVersion, not the device API level that getImei checks.
        if (context.getApplicationInfo().targetSdkVersion >= 29) {
            AdLogger3.w(StringDecoder.decode(""), StringDecoder.decode(""));
        } else if (ContextCompat.checkSelfPermission(context, StringDecoder.decode("")) == PackageManager.PERMISSION_GRANTED) {
            TelephonyManager tm = (TelephonyManager)context.getSystemService(StringDecoder.decode(""));
            String subscriberId = tm.getSubscriberId();
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1737538010751L) {
                System.out.println(elapsed + "");
            }

            return subscriberId;
        }

        // Reached both after the target-SDK warning and when the permission is not granted.
        String imsi = StringDecoder.decode("");
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737538010751L) {
            System.out.println(elapsed + "");
        }

        return imsi;
    }

    /**
     * Computes the tablet answer once and serves the cached boolean afterwards.
     */
    public static boolean isTablet(Context context) {
        long start = System.currentTimeMillis();
        if (tabletChecked) {
            boolean tablet = tabletCache;
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1737538010751L) {
                System.out.println(elapsed + "");
            }

            return tablet;
        } else {
            // The flag is set before computeIsTablet runs, so if that call throws, later calls
            // return the default false.
            tabletChecked = true;
            tabletCache = computeIsTablet(context);
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1737538010751L) {
                System.out.println(elapsed + "");
            }

            return tabletCache;
        }
    }

    /**
     * Masks screenLayout with 15, the size bits, and compares against 3; a normal-size phone has
     * size 2 and yields false.
     */
    private static boolean computeIsTablet(Context context) {
        long start = System.currentTimeMillis();
        Configuration cfg = context.getResources().getConfiguration();

        // Large and extra-large screen layouts count as tablets
        boolean result = (cfg.screenLayout & 15) >= 3;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737538010751L) {
            System.out.println(elapsed + "");
        }

        return result;
    }

    /**
     * Stores the value in the shared field and returns it unchanged; getUserAgent reads the same
     * field.
     */
    public static String setUserAgent(String agent) {
        long start = System.currentTimeMillis();
        userAgent = agent;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737538010751L) {
            System.out.println(elapsed + "");
        }

        return agent;
    }
}
