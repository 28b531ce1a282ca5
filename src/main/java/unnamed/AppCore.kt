package unnamed

import android.app.Activity
import android.app.Application
import android.content.Context
import android.provider.Settings
import android.util.Base64
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.Utils
import com.yao.guang.pack.dialog.PrivacyPolicyDialog
import org.json.JSONObject

/** The maker SDK's entry: holds the app and its start parameters, and hands consent, config and events on to the SDK parts. */
object AppCore {

    private const val PREFS_NAME = "sdk_core"
    private const val KEY_PRIVACY_AGREED = "privacy_agreed"
    private const val CALLBACK_REMOTE_CONFIG = 2

    private var application: Application? = null
    private var config: AdSourceConfig? = null
    private var initialized = false
    private var mainProcess = false
    private var cachedUserId: String = ""
    private var lastSource: String = ""

    @JvmStatic
    fun getInstance(): AppCore = this

    @JvmStatic
    fun getApplication(): Application = application ?: Utils.getApp()

    @JvmStatic
    fun getConfig(): AdSourceConfig? = config

    /** the app's start parameters as the SDK's settings hold them: the config text (token) and the remote source */
    @JvmStatic
    fun getSessionManager(): AdSourceConfig? = config

    /** where the app was last opened from (a push payload's source) */
    @JvmStatic
    fun setLastSource(source: String) {
        lastSource = source
    }

    @JvmStatic
    fun initApp(app: Application, mainProcess: Boolean) {
        if (application !== app) {
            // the SDK's services and event tracker start once with the app (the launch calls initApp again)
            RouteRegistrar.registerAll()
            EventReporter.getInstance(app).saveConfig()
        }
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
        AppConfig.channel = params.channelId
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

    /** the in-app purchase service (InnerBuyFacade over InnerBuyImpl), started with the app on first use */
    private val innerBuy by lazy { InnerBuyFacade().apply { init(getApplication()) } }

    @JvmStatic
    fun getInnerBuyFunction(): com.yao.guang.base.services.function.FunctionInnerBuy? = innerBuy

    /** the message centre: the stand-in holds no messages */
    fun getRkService(): com.yao.guang.base.services.function.FunctionMessage? =
        com.yao.guang.base.services.function.FunctionMessage.INSTANCE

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

    /** The device ids the SDK holds: the stored user id, the OAID the app was given, and when the SDK started. */
    class IdCache internal constructor(private val startTime: Long) {
        fun getStoredId(): String = cachedUserId

        fun getOaid(): String = ApiEndpoints.oaId

        fun platformId(): String = ApiEndpoints.oaId

        fun getStartTime(): Long = startTime
    }

    private val idCache = IdCache(System.currentTimeMillis())

    @JvmStatic
    fun getCache(): IdCache = idCache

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

    /**
     * The consent flow: on first launch the privacy-policy dialog shows; agreeing is kept and the listener hears
     * status 1 and onComplete, refusing gives status 2. Once agreed, onComplete comes at once.
     */
    @JvmStatic
    fun registerListener(activity: Activity, listener: StateListener) {
        val prefs = activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        if (prefs.getBoolean(KEY_PRIVACY_AGREED, false)) {
            listener.onComplete()
            return
        }
        listener.onStatusChanged(StateListener.CODE_0)
        PrivacyPolicyDialog(activity).show({
            prefs.edit().putBoolean(KEY_PRIVACY_AGREED, true).apply()
            listener.onStatusChanged(StateListener.CODE_1)
            listener.onComplete()
        }, {
            listener.onStatusChanged(StateListener.CODE_2)
        })
    }

    @JvmStatic
    fun isPrivacyAgreed(): Boolean =
        getApplication().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getBoolean(KEY_PRIVACY_AGREED, false)

    /** Clears the stored consent: the user revoked it. */
    @JvmStatic
    fun revokePrivacy() =
        getApplication().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putBoolean(KEY_PRIVACY_AGREED, false).apply()

    /** Tells the listener when the SDK's start checks are done (onClose). */
    @JvmStatic
    fun setPrivacyListener(activity: Activity, listener: AdStateListener) {
        config?.setAdListener(listener)
        listener.onClose()
    }

    /**
     * Asks the SDK server for one answer type and hands it to [callback]; type 2 is the remote config
     * (code 200 with its switch and body, or the failure's code).
     */
    @JvmStatic
    @JvmOverloads
    fun registerCallback(type: Int, callback: ((AdResponse) -> Unit)? = null) {
        if (type != CALLBACK_REMOTE_CONFIG) return
        HttpRequests.RequestBuilder()
            .setParams(JSONObject().put("appKey", getAppKey()).put("channel", getChannelId()))
            .setCallback(object : ApiCallbacks.JsonResponseCallback {
                override fun onSuccess(success: JSONObject?) {
                    val data = success?.optJSONObject(StringDecoder.decode("")) ?: JSONObject()
                    callback?.invoke(AdResponse().apply {
                        code = 200
                        enabled = data.optBoolean("enabled", true)
                        body = data.optString("body")
                    })
                }

                override fun onFailure(failure: JSONObject?) {
                    callback?.invoke(AdResponse().apply {
                        code = failure?.optInt("code", -1) ?: -1
                        message = failure?.optString("msg")
                    })
                }
            })
            .execute("getSdkConfig")
    }

    @JvmStatic
    fun sendEvent(eventName: String, properties: JSONObject) {
        AnalyticsTracker3.trackEvent(eventName, properties)
    }
}
