/*
 * Supplies the SDK and request layers with the app's environment from one shared object.
 * applyConfig stores the application and network settings. Until it runs, getApplication falls
 * back to Utils.getApp() and appId is empty. Build flags follow the application's debuggable flag,
 * and the identity values come from ApiEndpoints and AppCore. The saved config JSON is cached in
 * memory after its first read from SharedPreferences through SPUtils.
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.pm.ApplicationInfo
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.Utils
import java.util.Locale

/** The app's environment for the SDK and request layers: application, network settings, build flags, saved SDK config. */
object AppSettings3 {

    private const val CONFIG_KEY = "sdk_config_json"

    private var application: Application? = null
    private var networkConfig: NetworkConfig? = null
    private var configJson: String? = null

    val appId: String
        get() = networkConfig?.appId ?: ""

    val channel: String
        get() = ApiEndpoints.channel

    val localeKey: String
        get() = Locale.getDefault().language

    @JvmStatic
    fun applyConfig(app: Application, config: NetworkConfig) {
        application = app
        networkConfig = config
    }

    @JvmStatic
    fun getApplication(): Application = application ?: Utils.getApp()

    @JvmStatic
    fun getContext(): Context = getApplication()

    /**
     * Reads the manifest's debuggable flag: (flags and FLAG_DEBUGGABLE) is nonzero only in a
     * debuggable build, and logging follows the same answer.
     */
    @JvmStatic
    fun isDebug(): Boolean = getApplication().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0

    @JvmStatic
    fun isLogEnabled(): Boolean = isDebug()

    @JvmStatic
    fun getPackageName(): String = getApplication().packageName

    @JvmStatic
    fun getAppVersion(): String = AppUtils.getAppVersionName(getPackageName())

    @JvmStatic
    fun getPlatformId(): String = ApiEndpoints.appKey

    @JvmStatic
    fun getDeviceId(): String = AppCore.getUserIdOrFallback(getContext())

    @JvmStatic
    fun getConfigJson(): String {
        // Null means not yet read. The first call loads the stored string, or empty if none, and
        // keeps it, so later calls skip SharedPreferences.
        return configJson ?: SPUtils.getInstance().getString(CONFIG_KEY, "").also { configJson = it }
    }

    @JvmStatic
    fun saveConfig(json: String?) {
        // A null json is kept and stored as an empty string, so a later read returns empty instead
        // of reloading.
        configJson = json ?: ""
        SPUtils.getInstance().put(CONFIG_KEY, configJson)
    }

    @JvmStatic
    fun isRawResponse(): Boolean = false

    @JvmStatic
    fun isStrategyEnabled(): Boolean = false

    @JvmStatic
    fun skipDecode(): Boolean = false

    @JvmStatic
    fun onFocusGained(activity: Activity) {
        FeatureFlags.onActivityResumed(activity)
    }

    @JvmStatic
    fun refreshOnFocus(activity: Activity) {
        FeatureFlags.onActivityResumed(activity)
    }
}
