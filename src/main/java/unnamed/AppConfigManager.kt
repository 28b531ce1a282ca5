/*
 * Assembles an ad-source configuration from app settings and endpoint values, hands it to AppCore,
 * and keeps the remote response that decides whether the feature is on. refreshConfig and
 * enableRefresh call initApp with false and then initForMain with a freshly built request.
 * disableRefresh calls initApp with true and updateConfig instead, then opens the preferences
 * store. Only refreshConfig also registers for a response, which handleResponse turns into
 * remoteEnabled, cachedConfig, saved settings, a log line and an analytics report. isEnabled
 * combines the login state with remoteEnabled, and shouldRefresh reads a flag from lazily opened
 * preferences.
 */
package unnamed

import android.app.Application
import androidx.core.text.util.AESUtils
import com.brimelor.wallpaper.base.DeviceInformation
import com.brimelor.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.base.R
import org.json.JSONObject

object AppConfigManager {

    /**
     * Starts true, so isEnabled reports enabled for logged-out users until a response with code
     * 200 overwrites it with response.enabled.
     */
    private var remoteEnabled = true
    /**
     * Last successful response body; only handleResponse updates it, and getCachedConfig turns
     * null into an empty string.
     */
    private var cachedConfig: String? = ""
    /**
     * Null until shouldRefresh opens it lazily or disableRefresh replaces it with a new instance.
     */
    private var preferences: SharedPrefs? = null

    /**
     * The response arrives through the registered lambda rather than as a return value, so the
     * callback fires whenever AppCore delivers id 2, not before this call returns.
     */
    private fun fetchConfig(callback: Callback3<Int>? = null) {
        AppCore.registerCallback(2) { response ->
            handleResponse(callback, response)
        }
    }

    private fun buildRequest(): AdSourceConfig {
        return buildConfigRequest(AppSettings3.getApplication())
    }

    /**
     * Only code 200 counts as success. Any other code leaves remoteEnabled and cachedConfig
     * unchanged and reports -1 to the callback, so a failed refresh keeps the previous state.
     */
    private fun handleResponse(callback: Callback3<Int>?, response: AdResponse) {
        if (response.code == 200) {
            remoteEnabled = response.enabled
            val body = response.body
            cachedConfig = body
            // The body is persisted as well as cached, so the settings copy survives beyond this
            // object's in-memory state.
            AppSettings3.saveConfig(body)

            Tag.logMessage(StringDecoder.decode("") + remoteEnabled)
            Tag.logMessage(StringDecoder.decode("") + response.body)

            val reportData = JSONObject()
            AppSettings3.getDeviceId()
            reportData.put(
                StringDecoder.decode(""),
                AppSettings3.getConfigJson()
            )

            AnalyticsInitializer.reportConfig(reportData)

            callback?.call(200)
        } else {
            callback?.call(-1)
        }
    }

    /**
     * Class.forName throws ClassNotFoundException if the endpoint's class name does not resolve,
     * which aborts every caller that builds a request. The region is null when app is null.
     */
    private fun buildConfigRequest(app: Application?): AdSourceConfig {
        val endpoints = ApiEndpoints
        val cls = Class.forName(endpoints.getMainActivityClassName())

        val region = app?.resources?.getString(R.string.app_name)

        return AdSourceConfig.builder()
            .withAppVersion(AppSettings3.getAppVersion())
            .withToken(AppSettings3.getConfigJson())
            .withRewardTrigger(true)
            .withMaxCache(1)
            .withDeviceId(AppSettings3.getDeviceId())
            .withRegion(region)
            .withTitle(endpoints.getTitle())
            .withSplashId(endpoints.getSplashId())
            .withNativeId(endpoints.getNativeId())
            .withSubTitle(endpoints.getSubTitle())
            .withExtraKey(endpoints.getExtraKey())
            .withCacheDir(endpoints.getCacheDir())
            .withEnableLog(true)
            .withStrategyFlag(AppSettings3.isStrategyEnabled())
            .withActivityClass(cls)
            .withPlatform(AppSettings3.getPlatformId())
            .withSourceInfo {}
            .withForceFlag(true)
            .withEnableLog(true)
            .withExtraParams(StringDecoder.decode(""))
            .withEncryptKey(endpoints.getEncryptKey())
            .withDrawId(endpoints.getDrawId())
            .withExpressId(endpoints.getExpressId())
            .withFullScreenId(endpoints.getFullScreenId())
            .withSourceName(endpoints.getSourceName())
            .withChannel(endpoints.getChannel())
            .withAppKey(endpoints.getAppKey())
            .withFeedId(endpoints.getFeedId())
            .withUserAgent(endpoints.getUserAgent())
            .withSlot(endpoints.getSlot())
            .withTag(endpoints.getTag())
            .build()
    }

    /**
     * The same timestamp goes into its own field and into the signature. Encrypted device info and
     * the signature are filled only while shouldRefresh is true; otherwise both fields are empty
     * strings.
     */
    private fun buildPayload(): JSONObject {
        val timestamp = System.currentTimeMillis()
        val payload = JSONObject()

        payload.put(StringDecoder.decode(""), AppSettings3.getAppVersion())
        payload.put(StringDecoder.decode(""), AppSettings3.getAppVersion())
        payload.put(StringDecoder.decode(""), if (shouldRefresh()) AESUtils.encrypt(DeviceInformation.getDeviceInfo()) else "")
        payload.put(StringDecoder.decode(""), timestamp)
        payload.put(
            StringDecoder.decode(""),
            if (shouldRefresh()) AESUtils.generateSign(timestamp, StringDecoder.decode("")) else ""
        )

        payload.put(StringDecoder.decode(""), StringDecoder.decode(""))
        payload.put(StringDecoder.decode(""), StringDecoder.decode(""))

        payload.put(StringDecoder.decode(""), DeviceStats.getDeviceModel(AppSettings3.getContext()))
        payload.put(StringDecoder.decode(""), DeviceStats.getMemorySize(AppSettings3.getContext()))
        payload.put(StringDecoder.decode(""), DeviceStats.getMemorySize(AppSettings3.getContext()).toString())
        payload.put(StringDecoder.decode(""), DeviceStats.getDeviceModel(AppSettings3.getContext()))

        payload.put(StringDecoder.decode(""), DeviceInformation.getImei())
        payload.put(StringDecoder.decode(""), DeviceInformation.getImei())
        payload.put(StringDecoder.decode(""), DeviceInformation.getBrand())
        payload.put(StringDecoder.decode(""), DeviceInformation.getResolution())
        payload.put(StringDecoder.decode(""), DeviceStats.getOsVersion())

        payload.put(StringDecoder.decode(""), StringDecoder.decode(""))
        payload.put(StringDecoder.decode(""), AppSettings3.getDeviceId())
        payload.put(StringDecoder.decode(""), AppSettings3.getDeviceId())
        payload.put(StringDecoder.decode(""), AppSettings3.getDeviceId())

        payload.put(StringDecoder.decode(""), DeviceInformation.getBrand())
        payload.put(StringDecoder.decode(""), DeviceInformation.getModel())
        payload.put(StringDecoder.decode(""), DeviceInformation.getScreenSize())
        payload.put(StringDecoder.decode(""), DeviceInformation.getLanguage())

        return payload
    }

    fun isAgreePrivacyPolicy(): Boolean = AppCore.isPrivacyAgreed()

    /**
     * Being logged in overrides the remote flag, so a logged-in user always sees false whatever
     * the server sent.
     */
    fun isEnabled(): Boolean {
        return if (AppState.isLoggedIn()) false else remoteEnabled
    }

    /**
     * Returns false when the stored key is absent. The store is opened on the first call, so the
     * first call needs AppSettings3 to already provide a context.
     */
    fun shouldRefresh(): Boolean {
        if (preferences == null) {
            preferences =
                SharedPrefs(AppSettings3.getContext(), StringDecoder.decode(""))
        }
        return preferences!!.getBoolean(StringDecoder.decode(""), false)
    }

    fun getCachedConfig(): String {
        return cachedConfig ?: ""
    }

    /**
     * Runs the same initialization as refreshConfig but fetches nothing, so remoteEnabled and
     * cachedConfig keep their current values.
     */
    fun enableRefresh() {
        val settings = AppSettings3
        AppCore.initApp(settings.getApplication(), false)
        AppCore.initForMain(settings.getApplication(), buildRequest())
    }

    fun refreshConfig(callback: Callback3<Int>? = null) {
        val settings = AppSettings3

        AppCore.initApp(settings.getApplication(), false)
        AppCore.initForMain(settings.getApplication(), buildRequest())

        fetchConfig(callback)
    }

    /**
     * Unlike the other two entry points, this passes true to initApp and updates the existing
     * configuration rather than calling initForMain. It then reopens the preferences that
     * shouldRefresh reads.
     */
    fun disableRefresh() {
        val settings = AppSettings3

        AppCore.initApp(settings.getApplication(), true)
        AppCore.updateConfig(settings.getApplication(), buildRequest())

        preferences = SharedPrefs(settings.getContext(), StringDecoder.decode(""))
    }
}
