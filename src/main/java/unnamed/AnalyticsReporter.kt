/*
 * Builds JSON property objects for analytics events and sends them to the Sensors Data SDK.
 * trackEvent writes the event name and properties to the log through Tag.logMessage, then passes
 * the same object to the SDK's shared instance. buildJson and buildPayload take many optional
 * fields, each with a sentinel default, and put only the fields that are set. A caller therefore
 * names just the fields it needs and hands the result to trackEvent. Every key comes from
 * StringDecoder.decode.
 */
package unnamed

import com.brimelor.wallpaper.base.constants.Tag
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import org.json.JSONObject

object AnalyticsReporter {
    /**
     * Logs the event before tracking it and passes the properties object to the SDK as it is.
     */
    fun trackEvent(eventName: String, properties: JSONObject) {
        Tag.logMessage(
            StringDecoder.decode("") + eventName + StringDecoder.decode("") + properties,
            StringDecoder.decode(""),
        )
        SensorsDataAPI.sharedInstance().track(eventName, properties)
    }

    /**
     * A string field is skipped when it is null or empty. index and duration are skipped only at
     * -100, and status only at -1.
     */
    fun buildJson(
        category: String? = "",
        action: String? = "",
        label: String? = "",
        source: String? = "",
        page: String? = "",
        section: String? = "",
        index: Int = -100,
        itemId: String? = "",
        itemName: String? = "",
        itemType: String? = "",
        itemValue: String? = "",
        duration: Long = -100,
        extra1: String? = "",
        extra2: String? = "",
        extra3: String? = "",
        extra4: String? = "",
        status: Int = -1,
        message: String? = "",
        adPageName: String? = "",
        actionType: String? = "",
        content: String? = "",
        ext: String? = "",
        eventId: String? = "",
        eventName: String? = "",
        act: String? = "",
        materialId: String? = "",
        target: String? = "",
        state: String? = "",
        pageName: String? = "",
        actionName: String? = "",
    ): JSONObject {
        val json = JSONObject()

        if (!category.isNullOrEmpty()) json.put(StringDecoder.decode(""), category)
        if (!action.isNullOrEmpty()) json.put(StringDecoder.decode(""), action)
        if (!label.isNullOrEmpty()) json.put(StringDecoder.decode(""), label)
        if (!source.isNullOrEmpty()) json.put(StringDecoder.decode(""), source)
        if (!page.isNullOrEmpty()) json.put(StringDecoder.decode(""), page)
        if (!section.isNullOrEmpty()) json.put(StringDecoder.decode(""), section)
        // Only -100 means unset, so an index of -1 or 0 is still written.
        if (index != -100) json.put(StringDecoder.decode(""), index)
        if (!itemId.isNullOrEmpty()) json.put(StringDecoder.decode(""), itemId)
        if (!itemName.isNullOrEmpty()) json.put(StringDecoder.decode(""), itemName)
        if (!itemType.isNullOrEmpty()) json.put(StringDecoder.decode(""), itemType)
        if (!itemValue.isNullOrEmpty()) json.put(StringDecoder.decode(""), itemValue)
        if (duration != -100L) json.put(StringDecoder.decode(""), duration)
        if (!extra1.isNullOrEmpty()) json.put(StringDecoder.decode(""), extra1)
        if (!extra2.isNullOrEmpty()) json.put(StringDecoder.decode(""), extra2)
        if (!extra3.isNullOrEmpty()) json.put(StringDecoder.decode(""), extra3)
        if (!extra4.isNullOrEmpty()) json.put(StringDecoder.decode(""), extra4)
        if (!message.isNullOrEmpty()) json.put(StringDecoder.decode(""), message)
        if (!adPageName.isNullOrEmpty()) json.put(StringDecoder.decode(""), adPageName)
        if (!actionType.isNullOrEmpty()) json.put(StringDecoder.decode(""), actionType)
        // Puts each non-empty value of these nine fields in list order. JSONObject.put replaces
        // any value already stored under an equal key.
        listOf(content, ext, eventId, eventName, act, materialId, target, pageName, actionName).forEach {
            if (!it.isNullOrEmpty()) json.put(StringDecoder.decode(""), it)
        }
        if (!state.isNullOrEmpty()) json.put(StringDecoder.decode(""), state)
        // The numeric status is never stored. 0 maps to one decoded string, and any other value
        // except -1 (for example 1 or -5) maps to the other.
        if (status != -1) {
            json.put(
                StringDecoder.decode(""),
                if (status == 0) StringDecoder.decode("") else StringDecoder
                    .decode(""),
            )
        }
        // Each call returns a new object, which is empty when no field is set.
        return json
    }

    /** The properties of the hair-change save and share events: each value that is set. */
    fun buildPayload(
        tagEvent: String? = "",
        tagPageName: String? = "",
        tagAction: String? = "",
        tagTarget: String? = "",
        hairSet: String? = "",
        hairGenderFrom: Int = -1,
        taggedPage: String? = "",
        haircutId: String? = "",
        hairName: String? = "",
        appName: String? = "",
        gender: String? = "",
        faceShape: String? = "",
    ): JSONObject {
        val json = JSONObject()
        // The eleven string fields are put in list order, and any that are null or empty are
        // skipped.
        listOf(tagEvent, tagPageName, tagAction, tagTarget, hairSet, taggedPage, haircutId, hairName, appName, gender, faceShape)
            .forEach { if (!it.isNullOrEmpty()) json.put(StringDecoder.decode(""), it) }
        // -1 means unset, so a value of 0 is still written.
        if (hairGenderFrom != -1) json.put(StringDecoder.decode(""), hairGenderFrom)
        return json
    }
}
