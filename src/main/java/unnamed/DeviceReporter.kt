/*
 * Feedback and settings helpers. Two methods record analytics events that carry the app version or
 * the package name, and three open the system settings, the user agreement or the privacy policy
 * through one shared launcher.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.blankj.utilcode.util.AppUtils
import org.json.JSONObject

/**
 * 反馈时附带的设备与版本信息；设置、用户协议与隐私政策页面
 */
object DeviceReporter {
    fun sendVersionInfo(context: Context) {
        AnalyticsTracker3.trackEvent(
            StringDecoder.decode(""),
            JSONObject().put(StringDecoder.decode(""), AppUtils.getAppVersionName(context.packageName))
        )
    }

    /** 设置页：本应用的系统设置 */
    fun sendBasicInfo(context: Context) {
        open(context, Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null)))
    }

    /** 用户协议 */
    fun sendExtendedProfile(context: Context) {
        // The URL comes from AppSettings and is not validated by Uri.parse, so a bad URL shows up
        // only as a failed launch, which open catches.
        open(context, Intent(Intent.ACTION_VIEW, Uri.parse(AppSettings.getLocalizedUserAgreementUrl())))
    }

    /** 隐私政策 */
    fun sendDeviceProfile(context: Context) {
        open(context, Intent(Intent.ACTION_VIEW, Uri.parse(AppSettings.getLocalizedPolicyUrl())))
    }

    private fun open(context: Context, intent: Intent) {
        // NEW_TASK lets a non-Activity context, such as the application, start the screen. Any
        // launch failure, for example when no app handles the intent, is printed and swallowed.
        try {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /** The SDK's personal-information list page (the SDK is not here: the request is recorded). */
    fun sendDeviceDetails(context: Context) {
        AnalyticsTracker3.trackEvent(StringDecoder.decode(""), JSONObject().put(StringDecoder.decode(""), context.packageName))
    }

    /** The SDK's third-party SDK list page (the SDK is not here: the request is recorded). */
    fun sendDeviceSummary(context: Context) {
        AnalyticsTracker3.trackEvent(StringDecoder.decode(""), JSONObject().put(StringDecoder.decode(""), context.packageName))
    }
}
