/*
 * Starts and configures the SensorsDataAPI analytics SDK, but only once the privacy policy is
 * agreed. initialize picks the server URL, starts the SDK and sets the user identity. It then
 * registers static, set-once profile and per-event dynamic properties before attaching an event
 * listener and a track callback. The callback fires at most one signed OkHttp request per
 * day-of-year for two chosen event names. Both hooks schedule a delayed flush on the main looper.
 * Every helper assumes startWithConfigOptions has already run, since each one works on
 * sharedInstance().
 */
package unnamed

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import androidx.core.text.util.AESUtils
import com.blankj.utilcode.util.AppUtils
import com.brimelor.wallpaper.base.DeviceInformation
import com.sensorsdata.analytics.android.sdk.SAConfigOptions
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.sensorsdata.analytics.android.sdk.SensorsDataTrackEventCallBack
import com.sensorsdata.analytics.android.sdk.listener.SAEventListener
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Response
import org.json.JSONObject
import java.io.IOException
import java.util.Calendar

object AnalyticsInitializer {
    /**
     * Values are read once here, so a later change to the token, app key or channel only reaches
     * events after registerSuperProperties is called again.
     */
    private fun buildSuperProperties(){
        val jsonObject = JSONObject()
        jsonObject.put(StringDecoder.decode(""), AppSettings.getToken())
        jsonObject.put(StringDecoder.decode(""), AppSettings.getAppKey())
        jsonObject.put(StringDecoder.decode(""), AppSettings.getChannel())
        jsonObject.put(StringDecoder.decode(""), AppSettings.getAppKey())
        jsonObject.put(StringDecoder.decode(""), false)
        jsonObject.put(StringDecoder.decode(""), AppSettings.getToken())
        jsonObject.put(StringDecoder.decode(""), AppUtils.getAppVersionCode().toString())
        // The version code goes in twice: as a String on the line above and as an Int here.
        jsonObject.put(StringDecoder.decode(""), AppUtils.getAppVersionCode())
        jsonObject.put(StringDecoder.decode(""), ApiEndpoints.getDeviceId())
        registerSuperProperties(jsonObject)
    }

    /** The remote config the app got goes along with every later event. */
    fun reportConfig(config: JSONObject) {
        registerSuperProperties(config)
    }

    fun registerSuperProperties(jsonObj: JSONObject) {
        SensorsDataAPI.sharedInstance().registerSuperProperties(jsonObj)
    }


    private fun registerDynamicProps() {
        // The SDK calls this lambda as it tracks events, so VIP status is read fresh rather than
        // fixed at startup.
        SensorsDataAPI.sharedInstance().registerDynamicSuperProperties { buildDynamicProperties() }
    }

    private fun buildDynamicProperties(): JSONObject {
        val jsonObject = JSONObject()
        // Both branches decode a literal, so the property is always a string chosen by isVip().
        jsonObject.put(StringDecoder.decode(""), StringDecoder.decode(if (AppSettings.isVip()) "" else ""))
        return jsonObject
    }

    /**
     * Nothing in this object resets the flag, so after the first full pass every later initialize
     * call returns at once.
     */
    private var started = false
    private val DEBUG_SERVER_URL = StringDecoder.decode("")
    private val SERVER_URL = StringDecoder.decode("")
    private val PROFILE_ONCE_KEY = StringDecoder.decode("")
    fun initialize(context: Context){
        // The consent check comes before the flag is set, so a call made before consent does not
        // block a later call made after consent.
        if(!AppConfigManager.isAgreePrivacyPolicy() || started) return
        started = true
        // Debug builds report to DEBUG_SERVER_URL and all others to SERVER_URL; SDK logging
        // follows the same flag.
        val options = SAConfigOptions(if(AppSettings.isDebug()) DEBUG_SERVER_URL else SERVER_URL).apply {
            enableHeatMap(true)
            setAutoTrackEventType(11) // 采集全埋点类型
                .enableLog(AppSettings.isDebug())
        }
        // This must come first, because every step below configures the instance that this call
        // starts.
        SensorsDataAPI.startWithConfigOptions(context, options)
        // 标识用户
        identifyUser()
        SensorsDataAPI.sharedInstance().apply {
            // debug or release
            enableLog(AppSettings.isDebug())
            setProfileOnce()
            buildSuperProperties()
            registerDynamicProps()
        }
        // 添加事件监听器
        addEventListener()
        // 添加事件回调
        setTrackEventCallback()
        // Records the current Fragment page view right after start; any exception is only printed.
        trackAppViewScreen()
        SensorsDataAPI.sharedInstance()
            .trackInstallation(StringDecoder.decode(""))
    }

    private fun setProfileOnce() {
        val jsonObject = JSONObject()
        // The flag defaults to true, so the profile is sent only on the first run. The flag is
        // cleared before profileSetOnce is called.
        if(!Preferences.getSpUtils().getBoolean(PROFILE_ONCE_KEY, true)) return
        Preferences.getSpUtils().put(PROFILE_ONCE_KEY, false)
        jsonObject.put(StringDecoder.decode(""), AppSettings.getToken())
        jsonObject.put(StringDecoder.decode(""), AppSettings.getAppKey())
        jsonObject.put(StringDecoder.decode(""), AppUtils.getAppName())
        jsonObject.put(StringDecoder.decode(""), AppUtils.getAppVersionCode().toString())
        jsonObject.put(StringDecoder.decode(""), AppUtils.getAppVersionCode())
        jsonObject.put(StringDecoder.decode(""), ApiEndpoints.getDeviceToken())
        // set_once只有第一次调用有效，后续都是无效的
        SensorsDataAPI.sharedInstance().profileSetOnce(jsonObject)
    }

    private fun setTrackEventCallback() {
        SensorsDataAPI.sharedInstance().setTrackEventCallBack(object : SensorsDataTrackEventCallBack {
            fun flushEvents(){
                SensorsDataAPI.sharedInstance().flush()
            }
            override fun onTrackEvent(eventName: String?, eventProperties: JSONObject?): Boolean {
                // Only these two decoded event names can trigger the daily request. Every event,
                // matching or not, returns true, so the SDK keeps recording it.
                if (eventName?.equals(StringDecoder.decode("")) == true || eventName?.equals(StringDecoder.decode("")) == true) {
                    val cday = Calendar.getInstance().get(Calendar.DAY_OF_YEAR)
                    // Only DAY_OF_YEAR is compared, not the year. For example, a stored day of 40
                    // also matches day 40 of the next year, and that event is skipped. The default
                    // 0 never matches, because days run from 1 to 366.
                    if (cday == Preferences.getSpUtils().getInt(StringDecoder.decode(""), 0)) return true
                    Preferences.getSpUtils().put(StringDecoder.decode(""), Calendar.getInstance().get(Calendar.DAY_OF_YEAR))
                    sendSignedRequest()
                    // The flush runs 300 ms later on the main looper, after this callback has
                    // returned and the event has been accepted.
                    Handler(Looper.getMainLooper()).postDelayed({
                        flushEvents()
                    }, 300)
                }
                return true
            }

        })
    }

    /**
     * The URL is a base chosen by the debug flag, then two decoded segments, the AES-encrypted
     * device info, another decoded segment and the token.
     */
    private fun sendSignedRequest() {
        val urlbuilder = StringBuffer()
        if (AppSettings.isDebug()) {
            urlbuilder.append(StringDecoder.decode(""))
        } else {
            urlbuilder.append(StringDecoder.decode(""))
        }
        val urlstr = urlbuilder.append(StringDecoder.decode(""))
            .append(StringDecoder.decode(""))
            .append(AESUtils.encrypt(DeviceInformation.getDeviceInfo()))
            .append(StringDecoder.decode("")).append(AppSettings.getToken())
        // The current epoch time in milliseconds, as a string, is handed to SignedRequestFactory,
        // which builds the request for the finished URL.
        val reqFactory = SignedRequestFactory(System.currentTimeMillis().toString())
        val req = reqFactory.createRequest(urlstr.toString())
        // A new client is built for each call; enqueue runs off the caller's thread, and both
        // outcomes are only logged.
        val client = OkHttpClient.Builder().build()
        client.newCall(req).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                Logger.verbose(StringDecoder.decode(""), StringDecoder.decode(""))
            }

            override fun onResponse(call: Call, response: Response) {
                Logger.verbose(StringDecoder.decode(""), StringDecoder.decode("") + response.code + 
                               StringDecoder.decode("") + response.message + "}")
            }

        })

    }

    private fun addEventListener() {
        SensorsDataAPI.sharedInstance().addEventListener(object : SAEventListener {
            fun flushEvents(){
                SensorsDataAPI.sharedInstance().flush()
            }
            override fun trackEvent(jsonObject: JSONObject?) {
                val pagename = jsonObject?.optString(StringDecoder.decode(""))
                // optString returns an empty string for a missing key, so pagename is null only
                // when jsonObject is null. The prefix match is case-sensitive, because ignoreCase
                // is false.
                val isFocusPageEvent = jsonObject != null && pagename != null &&
                        pagename.startsWith(StringDecoder.decode(""), false)
                if (isFocusPageEvent) {
                    // For a matching page event, the flush runs 1000 ms later on the main looper.
                    Handler(Looper.getMainLooper()).postDelayed({
                        flushEvents()
                    }, 1000)
                }
            }

            // The interface requires these identity hooks; here they do nothing.
            override fun identify() {
            }

            override fun login() {
            }

            override fun logout() {
            }

            override fun resetAnonymousId() {
            }

        })
    }



    private fun identifyUser() {
        var identifyID = buildIdentity()
        SensorsDataAPI.sharedInstance().identify(identifyID)
    }

    /**
     * If the encoded token is non-empty, the ID is that encoded token followed by the device info.
     * Otherwise it is the raw token, a decoded literal, then the device info.
     */
    private fun buildIdentity(): String {
        val identifyID = StringBuffer()
        if(!TextUtils.isEmpty(AppCore.encodeString(AppSettings.getToken()))) {
            identifyID.append(AppCore.encodeString(AppSettings.getToken()))
            identifyID.append(DeviceInformation.getDeviceInfo())
        } else {
            identifyID.append(AppSettings.getToken())
            identifyID.append(StringDecoder.decode(""));
            identifyID.append(DeviceInformation.getDeviceInfo())
        }
        return identifyID.toString()
    }

    private fun trackAppViewScreen(){
        try {
            SensorsDataAPI.sharedInstance().trackFragmentAppViewScreen()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
