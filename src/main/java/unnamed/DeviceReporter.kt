package unnamed

import android.content.Context
import com.blankj.utilcode.util.AppUtils
import org.json.JSONObject

/**
 * 反馈时附带的设备与版本信息
 */
object DeviceReporter {
    fun sendVersionInfo(context: Context) {
        AnalyticsTracker3.trackEvent(
            StringDecoder.decode(""),
            JSONObject().put(StringDecoder.decode(""), AppUtils.getAppVersionName(context.packageName))
        )
    }
}
