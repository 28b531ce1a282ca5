/*
 * Reports the package names of the device's non-system apps, and which of them have disappeared
 * since the last check. getUninstallInfo compares the current set with the one it stored in
 * SharedPreferences on its last call and then stores the current set, so each call both reads and
 * advances that snapshot; the first call returns an empty array.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import org.json.JSONArray;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 设备上装着的应用（非系统应用）的包名，以及上次查看后被卸载的包名
 */
public class AppInstallUtils {

    private static final String PREFS = "app_install_utils";
    private static final String KEY_SEEN = "seen_packages";

    public static JSONArray getInstallInfo(Context context) {
        return new JSONArray(installedPackages(context));
    }

    public static JSONArray getUninstallInfo(Context context) {
        Set<String> installed = installedPackages(context);
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // Copied because the set that getStringSet returns must not be changed in place.
        Set<String> removed = new HashSet<>(prefs.getStringSet(KEY_SEEN, new HashSet<>()));
        // Stored {a, b} with installed {b, c} leaves {a}, and {b, c} is stored for the next call.
        removed.removeAll(installed);
        prefs.edit().putStringSet(KEY_SEEN, installed).apply();
        return new JSONArray(removed);
    }

    private static Set<String> installedPackages(Context context) {
        Set<String> packages = new HashSet<>();
        // On newer Android versions, package visibility rules can limit which apps this returns.
        List<ApplicationInfo> apps = context.getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA);
        for (ApplicationInfo app : apps) {
            if ((app.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                packages.add(app.packageName);
            }
        }
        return packages;
    }
}
