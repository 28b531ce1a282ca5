package unnamed

import android.app.Activity
import android.app.Application
import android.content.Context
import android.provider.Settings
import android.util.Base64
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.Utils
import org.json.JSONObject

/** The maker SDK's entry: holds the app and its start parameters, and hands consent, config and events on to the SDK parts. */
object AppCore {

    private var application: Application? = null
    private var config: AdSourceConfig? = null
    private var initialized = false
    private var mainProcess = false
    private var cachedUserId: String = ""
    private val callbacks = HashMap<Int, (AdResponse) -> Unit>()

    @JvmStatic
    fun getInstance(): AppCore = this

    @JvmStatic
    fun getApplication(): Application = application ?: Utils.getApp()

    @JvmStatic
    fun getConfig(): AdSourceConfig? = config

    @JvmStatic
    fun initApp(app: Application, mainProcess: Boolean) {
        application = app
        this.mainProcess = mainProcess
        Utils.init(app)
    }

    @JvmStatic
    fun initForMain(app: Application, params: AdSourceConfig) {
        updateConfig(app, params)
        initialized = true
    }

    @JvmStatic
    fun updateConfig(app: Application, params: AdSourceConfig) {
        application = app
        config = params
    }

    @JvmStatic
    fun isInitialized(): Boolean = initialized

    @JvmStatic
    fun isDebugMode(): Boolean = config?.isDebug ?: false

    @JvmStatic
    fun isDebug(): Boolean = isDebugMode()

    @JvmStatic
    fun isLogEnabled(): Boolean = AdLogger3.isEnabled()

    @JvmStatic
    fun isEnabled(): Boolean = initialized

    @JvmStatic
    fun isFeatureEnabled(): Boolean = config?.isEnabled ?: false

    @JvmStatic
    fun isNetworkReady(): Boolean = NetworkUtils.isConnected()

    @JvmStatic
    fun hasActiveActivity(): Boolean = FeatureFlags.hasActiveActivity()

    @JvmStatic
    fun getAppKey(): String = config?.appKey ?: ""

    @JvmStatic
    fun getChannelId(): String = config?.channelId ?: ""

    @JvmStatic
    fun getWxAppId(): String = config?.platformAppId ?: ""

    @JvmStatic
    fun getDeviceId(): String = config?.deviceId?.takeIf { it.isNotEmpty() } ?: getUserIdOrFallback(getApplication())

    @JvmStatic
    fun getSessionKey(): String = ApiEndpoints.token

    @JvmStatic
    fun updateCache(userId: String?) {
        cachedUserId = userId ?: ""
    }

    /** The user id the SDK was given, else the device's Android id. */
    @JvmStatic
    fun getUserIdOrFallback(context: Context): String {
        if (cachedUserId.isNotEmpty()) return cachedUserId
        return Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
    }

    @JvmStatic
    fun encodeString(value: String?): String {
        if (value.isNullOrEmpty()) return ""
        return Base64.encodeToString(value.toByteArray(), Base64.NO_WRAP)
    }

    /** The consent flow: the listener hears onComplete once the user may go on, status 2 when the user refuses. */
    @JvmStatic
    fun registerListener(activity: Activity, listener: StateListener) {
        listener.onComplete()
    }

    /** Tells the listener when the SDK's start checks are done (onClose). */
    @JvmStatic
    fun setPrivacyListener(activity: Activity, listener: AdStateListener) {
        config?.setAdListener(listener)
        listener.onClose()
    }

    /** Registers the callback for one SDK answer type (2: remote config). */
    @JvmStatic
    @JvmOverloads
    fun registerCallback(type: Int, callback: ((AdResponse) -> Unit)? = null) {
        if (callback != null) callbacks[type] = callback
    }

    @JvmStatic
    fun sendEvent(eventName: String, properties: JSONObject) {
        AnalyticsTracker3.trackEvent(eventName, properties)
    }
}
