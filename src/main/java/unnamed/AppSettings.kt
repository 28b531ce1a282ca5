/*
 * Keeps app-wide state in one singleton object: the monetization mode, the body type, cached login
 * and gender values, and the config and tab objects set from outside. Persistent values such as
 * saved user info, launch count, gender, login JSON and the user-key flag live in SPUtils
 * preferences under decoded keys, and the in-memory caches are filled lazily from there. Context,
 * channel, token and app key come from AppSettings3, AppState and ApiEndpoints. buildDeviceReport
 * gathers app, version, device and locale fields into a JSONObject. fetchDeviceLoginInfo asks
 * ReportClient for device login data, saves the returned account, posts an EventBus message and
 * reports 1 or 0.
 */
package unnamed

import android.content.Context
import android.text.TextUtils
import androidx.core.text.util.AESUtils
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.brimelor.base.AppStyle
import com.brimelor.base.ad.bean.AppConfigBean
import com.brimelor.base.bean.DeviceInfo
import com.brimelor.base.bean.DeviceUserInfo
import com.brimelor.base.message.DevicesLoginMessage
import com.brimelor.base.my_enum.GenderEnum
import com.brimelor.wallpaper.base.AppMode
import com.brimelor.wallpaper.base.DeviceInformation
import com.brimelor.wallpaper.base.MainBodyType
import com.brimelor.wallpaper.base.bean.MainTabBean
import com.brimelor.wallpaper.base.constants.Tag
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

object AppSettings {
    var loginInfo: Book? = null
    private var pendingLogout = false
    private var cachedGender: GenderEnum? = null
    private val hasBooted = false

    /**
     * The JvmName annotations give the generated accessors their own JVM names, so they don't
     * clash with the explicit getAppConfig and setAppConfig methods below.
     */
    @get:JvmName("appConfigValue") @set:JvmName("appConfigValue")
    var appConfig: AppConfigBean? = null

    /**
     * Renamed accessors keep the generated setter from clashing with setMainTab below.
     */
    @get:JvmName("mainTabValue") @set:JvmName("mainTabValue")
    var mainTab: MainTabBean? = null

    fun getAppConfig(): AppConfigBean? = appConfig

    fun setAppConfig(config: AppConfigBean?) {
        appConfig = config
    }

    fun setMainTab(tab: MainTabBean?) {
        mainTab = tab
    }

    var appMode: AppMode = AppMode.IAA

    var bodyType: MainBodyType = MainBodyType.COMPANY
    private val genderKey = StringDecoder.decode("")
    var userKey: String = StringDecoder.decode("")


    val isPendingLogout: Boolean
        get() = pendingLogout

    /**
     * With no tab set yet, app style counts as controlled.
     */
    private fun isAppStyleControlled(): Boolean {
        return mainTab?.controlAppStyle ?: true
    }


    /**
     * A null mainTab falls back to NATURAL_MODE, the same as a tab whose naturalStatus is true.
     */
    private val appStyle: AppStyle
        get() = if (mainTab?.naturalStatus ?: true) AppStyle.NATURAL_MODE else AppStyle.NO_NATURAL_MODE


    private fun refreshGender() {
        cachedGender = loadGender()
    }


    /**
     * Missing preferences give -1, and any stored code other than the BOY or GIRL code maps to
     * UNKNOWN.
     */
    private fun loadGender(): GenderEnum {
        val fl = SPUtils.getInstance().getInt(genderKey, -1)
        return when (fl) {
            GenderEnum.BOY.code -> GenderEnum.BOY
            GenderEnum.GIRL.code -> GenderEnum.GIRL
            else -> GenderEnum.UNKNOWN
        }
    }

    /**
     * Uses the entry for the current locale key if present, otherwise a default entry. The !!
     * throws NullPointerException if the map has neither.
     */
    private fun pickValueForLocale(entries: HashMap<String, String>): String {
        val localeKey = AppSettings3.localeKey
        return if (entries.keys.contains(localeKey)) {
            entries[localeKey]!!
        } else {
            entries[StringDecoder.decode("")]!!
        }
    }

    /**
     * Returns 0 until incrementLaunchCount has run once.
     */
    fun getLaunchCount(): Int = SPUtils.getInstance().getInt(StringDecoder.decode(""), 0)

    // Save user information
    fun saveUserInfo(userInfo: DeviceUserInfo) {
        // Stored as Gson JSON, which getSavedUserInfo parses back.
        SPUtils.getInstance().put(StringDecoder.decode(""), GsonUtils.toJson(userInfo))
    }

    // App environment, as kept by AppSettings3 and ApiEndpoints
    fun isDebug(): Boolean = AppSettings3.isDebug()

    fun getContext(): Context = AppSettings3.getContext()

    fun getChannel(): String = AppSettings3.channel

    fun getToken(): String = AppState.token

    fun getAppKey(): String = ApiEndpoints.appKey

    val isIaa: Boolean
        get() = appMode === AppMode.IAA
    val isTestChannelSignExpired = false

    /**
     * reqTime is read once, so the timestamp field and the signature below are built from the same
     * value.
     */
    fun buildDeviceReport(): JSONObject {
        val reqTime = System.currentTimeMillis()
        val `object` = JSONObject()
        `object`.put(
            StringDecoder.decode(""),
            AppSettings3.appId
        )
        `object`.put(StringDecoder.decode(""), AppSettings3.appId)
        `object`.put(
            StringDecoder.decode(""),
            AESUtils.encrypt(DeviceInformation.getDeviceId())
        )
        `object`.put(StringDecoder.decode(""), reqTime)
        `object`.put(
            StringDecoder.decode(""),
            AESUtils.generateSign(reqTime, StringDecoder.decode(""))
        )
        `object`.put(
            StringDecoder.decode(""),
            StringDecoder.decode("")
        )
        `object`.put(StringDecoder.decode(""), StringDecoder.decode(""))

        val cq = DeviceStats
        `object`.put(StringDecoder.decode(""), cq.getVersionName(AppSettings3.getContext()))
        `object`.put(StringDecoder.decode(""), cq.getVersionCode(AppSettings3.getContext()))
        `object`.put(
            StringDecoder.decode(""),
            cq.getVersionCode(AppSettings3.getContext()).toString()
        )
        `object`.put(StringDecoder.decode(""), cq.getVersionName(AppSettings3.getContext()))

        `object`.put(StringDecoder.decode(""), DeviceInformation.getName())
        `object`.put(StringDecoder.decode(""), DeviceInformation.getName())
        `object`.put(StringDecoder.decode(""), DeviceInformation.getScreenSize())
        `object`.put(StringDecoder.decode(""), DeviceInformation.getLanguage())
        `object`.put(StringDecoder.decode(""), cq.opPackageName())

        `object`.put(StringDecoder.decode(""), StringDecoder.decode(""))

        `object`.put(StringDecoder.decode(""), AppSettings3.channel)
        `object`.put(StringDecoder.decode(""), AppSettings3.localeKey)
        `object`.put(StringDecoder.decode(""), AppSettings3.localeKey)
        `object`.put(StringDecoder.decode(""), DeviceInformation.getScreenSize())
        `object`.put(StringDecoder.decode(""), DeviceInformation.getNetworkType())
        `object`.put(StringDecoder.decode(""), DeviceInformation.getCountry())
        `object`.put(StringDecoder.decode(""), DeviceInformation.getTimezone())

        `object`.put(StringDecoder.decode(""), AppConfigManager.isEnabled())

        // Gender is read fresh from preferences rather than from cachedGender, and the field is
        // left out entirely while it is UNKNOWN.
        val genderEnum = loadGender()
        if (genderEnum !== GenderEnum.UNKNOWN) {
            `object`.put(StringDecoder.decode(""), genderEnum.code)
        }

        return `object`
    }

    /** 埋点的用户类型：首次启动的新用户或老用户 */
    enum class UserType(val code: Int) { NEW(0), OLD(1) }

    /**
     * NEW only when the stored launch count is exactly 1. A count of 0, before any increment, or
     * of 2 or more gives OLD.
     */
    fun getUserType(): UserType = if (isFirstLaunch()) UserType.NEW else UserType.OLD

    /** 埋点的打开来源：首次启动或再次启动 */
    fun currentOpenFrom(): UserType = getUserType()

    /** 埋点的产品：当前的变现模式 */
    fun getCurrentProduct(): AppMode = appMode

    /**
     * The JvmName keeps this property's getter from clashing with the isVip() method below.
     */
    @get:JvmName("vipValue")
    val isVip: Boolean
        get() = isVip()

    /**
     * VIP requires saved user info whose vip field equals 1. Missing info gives false.
     */
    fun isVip(): Boolean {
            val userInfo = getSavedUserInfo()
            return userInfo != null && userInfo.vip == 1
    }

    // Get saved user information
    fun getSavedUserInfo(): DeviceUserInfo? {
        // An empty or missing stored string yields null without calling Gson.
        val userInfoJson = SPUtils.getInstance().getString(StringDecoder.decode(""))
        return if (TextUtils.isEmpty(userInfoJson)) null else GsonUtils.fromJson<DeviceUserInfo?>(
            userInfoJson,
            DeviceUserInfo::class.java
        )
    }

    fun getLocalizedHelpUrl(): String = pickValueForLocale(LookupTables.primaryMap)

    fun getLocalizedPolicyUrl(): String = pickValueForLocale(LookupTables.activeMap)

    fun getLocalizedUserAgreementUrl(): String = pickValueForLocale(LookupTables.secondaryMap)

    // Returns the cached login info, loading it from preferences when not cached yet
    fun getLoginInfoOrLoad(): Book? {
        // A cached value is returned without rereading preferences, so later changes to the stored
        // JSON are not picked up.
        if (loginInfo != null) return loginInfo
        val loginInfoJson = SPUtils.getInstance().getString(StringDecoder.decode(""))
        // When nothing is stored, loginInfo stays null, so the next call tries preferences again.
        if (!TextUtils.isEmpty(loginInfoJson)) {
            loginInfo = GsonUtils.fromJson<Book?>(loginInfoJson, Book::class.java)
            return loginInfo
        }
        return null
    }

    fun getLoginToken(): String {
        // Reads only the in-memory field and gives an empty string when it is null. It does not
        // load from preferences as getLoginInfoOrLoad does.
        return loginInfo?.getSeries() ?: ""
    }

    fun hasLoginInfo(): Boolean {
        return loginInfo != null
    }

    // Increment launch count
    fun incrementLaunchCount() {
        // Read, add one, write back. On the first launch 0 becomes 1, which makes isFirstLaunch
        // true until the next increment.
        val count = SPUtils.getInstance().getInt(StringDecoder.decode(""), 0) + 1
        Tag.logMessage(StringDecoder.decode("") + count)
        SPUtils.getInstance().put(StringDecoder.decode(""), count)
    }

    fun isFirstLaunch(): Boolean = getLaunchCount() == 1
    val isReadyForLaunch: Boolean
        get() = AppConfigManager.isEnabled() && AppSettings3.localeKey == StringDecoder.decode("")

    val isFirstLaunchReady: Boolean
        get() {
            return hasBooted && this.isReadyForLaunch
        }


    /**
     * Reads the flag stored under userKey and defaults to false until markUserKeySet writes true.
     */
    val isUserKeySet: Boolean
        get() = SPUtils.getInstance().getBoolean(userKey, false)

    fun markUserKeySet() {
        SPUtils.getInstance().put(userKey, true)
    }

    fun isPrivacyAgreed(): Boolean = AppConfigManager.isEnabled()


    /**
     * Renamed accessors avoid a JVM clash with the explicit getGender and setGender methods.
     */
    @get:JvmName("genderValue") @set:JvmName("genderValue")
    var gender: GenderEnum
        // Gender methods
        get() {
            // Loads from preferences on first access only. Later reads use the cache.
            if (cachedGender == null) {
                cachedGender = loadGender()
            }
            return cachedGender ?: GenderEnum.GIRL
        }
        set(providedGender) {
            // Writes the code first and then reloads, so the cache holds whatever loadGender maps
            // the stored code to.
            SPUtils.getInstance().put(genderKey, providedGender.code)
            refreshGender()
        }

    fun getGender(): GenderEnum = gender

    fun setGender(providedGender: GenderEnum) {
        gender = providedGender
    }


    val isIapMode: Boolean
        get() = appMode === AppMode.IAP

    val isPersonalBody: Boolean
        get() = bodyType === MainBodyType.PERSONAL

    val isCompanyBody: Boolean
        get() = bodyType === MainBodyType.COMPANY

    // Interface for login callback
    fun interface LoginCallback {
        fun onResult(loginFlag: Int)
    }

    // The new-user gift dialog shows its close button at once in natural mode
    fun showCloseImmediately(): Boolean = isPrivacyAgreed()

    // Mark as pending logout
    fun markLogout() {
        pendingLogout = true
    }

    // Logout and finish all activities
    fun logout() {
        // Activities are finished before the pending flag is cleared, so isPendingLogout stays
        // true while they close.
        ActivityUtils.finishAllActivities()
        pendingLogout = false
    }


    fun fetchDeviceLoginInfo(callback: LoginCallback? = null) {
        val reportClient = ReportClient()
        reportClient.reportResume(object : ApiCallbacks.JsonResponseCallback {
            override fun onSuccess(json: JSONObject?) {
                // A null response or an unparsable login field leaves loginInfo null and leads to
                // onResult(0).
                val loginInfo =
                    if (json == null) null else GsonUtils.fromJson<DeviceInfo?>(
                        json.optString(StringDecoder.decode("")),
                        DeviceInfo::class.java
                    )
                if (loginInfo != null) {
                    val userInfo = loginInfo.getAccountInfo()
                    if (userInfo != null) {
                        // Saves first, so EventBus subscribers and the callback find the new user
                        // info already in preferences, then reports 1.
                        saveUserInfo(userInfo)
                        EventBus.getDefault().post(DevicesLoginMessage(userInfo))
                        callback?.onResult(1)
                        return
                    }
                }
                callback?.onResult(0)
            }

            override fun onFailure(json: JSONObject?) {
                // A failed request reports 0 without touching any stored data.
                callback?.onResult(0)
            }
        })
    }
}
