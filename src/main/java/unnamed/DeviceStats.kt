/*
 * Gathers app and device facts: version code and name, model, OS release, op package name and
 * total memory. PackageInfo is fetched from the package manager once and cached in the object, so
 * later version calls reuse it.
 */
package unnamed

import android.app.ActivityManager
import android.content.Context
import android.content.pm.PackageInfo
import android.os.Build

object DeviceStats {
    private var packageInfo: PackageInfo? = null

    private fun loadPackageInfo(context: Context): PackageInfo? {
        // A failed lookup leaves the cache null, so the next call tries again. Meanwhile
        // versionCode falls back to 0 and versionName to an empty string.
        if (packageInfo != null) return packageInfo
        try {
            packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return packageInfo
    }

    /**
     * Reads from AppSettings' context, not from a passed-in one.
     */
    fun opPackageName(): String { return AppSettings.getContext().getOpPackageName() }


    fun getVersionCode(context: Context): Int {
        var versionCode = 0
        if (loadPackageInfo(context) != null) {
            versionCode = packageInfo!!.versionCode
        }
        return versionCode
    }

    fun getVersionName(context: Context): String {
        var versionName = ""
        if (loadPackageInfo(context) != null) {
            versionName = packageInfo!!.versionName
        }
        return versionName
    }

    fun getDeviceModel(context: Context): String = Build.MODEL.orEmpty()

    fun getOsVersion(): String = Build.VERSION.RELEASE.orEmpty()

    /** The device's total memory in bytes. */
    fun getMemorySize(context: Context): Long {
        val info = ActivityManager.MemoryInfo()
        (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).getMemoryInfo(info)
        return info.totalMem
    }
}
