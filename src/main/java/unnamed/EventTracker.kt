package unnamed

import android.content.Context
import org.json.JSONObject

/** Event tracking of the image-to-video screens; events go on through AnalyticsTracker3. */
class EventTracker(private val context: Context) {

    companion object {
        private fun send(event: String, vararg properties: Pair<String, String?>) {
            val json = JSONObject()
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
