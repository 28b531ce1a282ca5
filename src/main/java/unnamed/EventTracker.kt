/*
 * Reports events from the image-to-video screens in two ways. The instance method track builds a
 * JSON body from one SDK ad event, posts it through JsonApiCall to the HostConfig backend, and
 * passes the answer or the error to the given listeners. Each companion helper names one fixed
 * event and its properties. The private send drops null values into a JSONObject and passes it to
 * AnalyticsTracker3.
 */
package unnamed

import android.content.Context
import org.json.JSONObject

/** Event tracking of the image-to-video screens; events go on through AnalyticsTracker3. */
class EventTracker(private val context: Context) {

    /** Posts one ad event of the SDK (its type and four values) to the SDK server. */
    fun track(
        eventType: Int, adEvent: String?, extra: String?, unitId: String?, sourceName: String?,
        listener: ApiResponse.ResponseListener<JSONObject>, errorListener: ApiResponse.ErrorListener,
    ) {
        // JSONObject.put with a null value removes the key, so a null argument leaves that field
        // out of the body.
        val params = JSONObject().put("type", eventType).put("event", adEvent).put("extra", extra)
            .put("unitId", unitId).put("source", sourceName)
        // The tag is the backend base URL; when the property is unset, it is empty.
        JsonApiCall.Builder(context).setTag(HostConfig.host()).setParams(params)
            .setResponseListener { listener.onResponse(it) }
            .setErrorListener { errorListener.onError(it) }
            .build().sendRaw()
    }

    companion object {
        private fun send(event: String, vararg properties: Pair<String, String?>) {
            val json = JSONObject()
            // Null values are skipped, so an event carries only the properties the caller
            // supplied; for example, trackClick("home", null) sends {"screenName":"home"}.
            properties.forEach { (key, value) -> if (value != null) json.put(key, value) }
            AnalyticsTracker3.trackEvent(event, json)
        }

        fun trackClick(screenName: String?, entrymodel: String?, funcName: String? = null) =
            send("click", "screenName" to screenName, "entrymodel" to entrymodel, "funcName" to funcName)

        fun trackEvent(screenName: String?, funcName: String?, source: String? = null) =
            send("event", "screenName" to screenName, "funcName" to funcName, "source" to source)

        fun trackPageView(screenName: String?, source: String?) =
            send("page_view", "screenName" to screenName, "source" to source)

        fun trackPageShow(screenName: String?, funcName: String?) =
            send("page_show", "screenName" to screenName, "funcName" to funcName)

        fun trackShow(screenName: String?, funcName: String?) =
            send("show", "screenName" to screenName, "funcName" to funcName)

        fun trackVideoPlay(screenName: String?, funcName: String?) =
            send("video_play", "screenName" to screenName, "funcName" to funcName)

        fun trackItemClick(screenName: String?, action: String?, title: String?) =
            send("item_click", "screenName" to screenName, "action" to action, "title" to title)

        fun trackItemExpose(screenName: String?, title: String?) =
            send("item_expose", "screenName" to screenName, "title" to title)

        fun trackScrollIdle(screenName: String?) = send("scroll_idle", "screenName" to screenName)
    }
}
