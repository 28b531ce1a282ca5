/*
 * Configures the JPush push SDK and wraps its tag calls along with two HTTP requests. initJPush
 * turns off auto wakeup, geofencing and IM location, grants collection consent, and sets debug
 * mode from AppConfig. It then initializes on the application context, logs the registration ID
 * when there is one, and resets the badge to zero. reportUserProperty and fetchTags go through
 * HttpClient and act only in their success callbacks.
 */
package unnamed

import android.content.Context
import android.text.TextUtils
import cn.jiguang.api.JCoreInterface
import cn.jiguang.api.utils.JCollectionAuth
import cn.jpush.android.api.JPushInterface
import com.brimelor.wallpaper.base.constants.Tag
import org.json.JSONObject

object TagManager {

    fun initJPush(context: Context) {
        JCollectionAuth.enableAutoWakeup(context, false)
        JCollectionAuth.setAuth(context, true)
        JPushInterface.setGeofenceEnable(context, false)
        JCoreInterface.setImLBSEnable(context, false)
        JPushInterface.setDebugMode(AppConfig.isDebug())
        JPushInterface.init(context.applicationContext)
        val registrationId = JPushInterface.getRegistrationID(context)
        // TextUtils.isEmpty covers both null and empty, so nothing is logged before a registration
        // ID exists.
        if (!TextUtils.isEmpty(registrationId)) {
            Tag.logMessage(StringDecoder.decode("") + registrationId)
        }
        JPushInterface.setBadgeNumber(context.applicationContext, 0)
    }

    fun addTag(context: Context, tag: String) {
        // The single tag is put in a set because addTags takes a set; sequence number 1 is the
        // same for every tag call here.
        val tagSet = LinkedHashSet<String>()
        tagSet.add(tag)
        JPushInterface.addTags(context, 1, tagSet)
    }

    fun disableCollectionAuth(context: Context) {
        // Withdraws the consent that initJPush grants with setAuth true.
        JCollectionAuth.setAuth(context, false)
    }

    fun addTags(context: Context, tags: Set<String>) {
        JPushInterface.addTags(context, 1, tags)
    }

    fun reportUserProperty(key: String, value: String = "") {
        val requestBody = JSONObject()
        requestBody.put(StringDecoder.decode(""), key)
        requestBody.put(StringDecoder.decode(""), value)
        HttpClient().postJson(requestBody, object : HttpRequests.JsonCallback() {
            override fun onFailure(json: JSONObject?) {
            }

            override fun onSuccess(json: JSONObject?) {
                PreferenceStore.getPreferences().put(StringDecoder.decode(""), true)
            }
        })
    }

    fun fetchTags(context: Context, callback: IteratorAction<in Set<String>, UnitValue>) {
        // While the registration ID is null or empty, no request is made and callback is never
        // invoked.
        if (TextUtils.isEmpty(JPushInterface.getRegistrationID(context))) {
            return
        }
        HttpClient().requestTags(object : HttpRequests.JsonCallback() {
            override fun onSuccess(json: JSONObject?) {
                val tags: Set<String> = LinkedHashSet<String>()
                callback.invoke(tags)
            }

            override fun onFailure(json: JSONObject?) {
            }
        })
    }
}
