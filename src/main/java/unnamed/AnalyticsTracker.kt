/*
 * Forwards analytics events to AnalyticsTracker3, turning positional values and named fields into
 * a JSONObject through EventJson.build. The trackEvent and track overloads send at once, while
 * buildJson and buildEventParams only build the properties for a caller to send. Numbered steps
 * share the reported set: track(step) sends a step only the first time, and isReported reads the
 * same set.
 */
package unnamed

import org.json.JSONObject

/** Event tracking of the effect screens and dialogs; events go on through AnalyticsTracker3. */
object AnalyticsTracker {

    /**
     * Steps already sent, held only in memory, so it starts empty in each new process.
     */
    private val reported = HashSet<Int>()

    /**
     * The properties go on unchanged, null included.
     */
    fun trackEvent(eventId: String, properties: JSONObject?) = AnalyticsTracker3.trackEvent(eventId, properties)

    /**
     * All four named fields are always passed to EventJson.build, with empty strings and not null
     * as their defaults; trackEvent("e", "open") passes subEventId "open" and "" for params,
     * actionLocation and extra.
     */
    fun trackEvent(
        eventId: String,
        subEventId: String,
        params: String = "",
        actionLocation: String = "",
        extra: String = "",
    ) = AnalyticsTracker3.trackEvent(
        eventId,
        EventJson.build(
            emptyArray(),
            linkedMapOf("subEventId" to subEventId, "params" to params, "actionLocation" to actionLocation, "extra" to extra),
        ),
    )

    /**
     * Positional params only, with no named fields.
     */
    fun track(eventId: String, vararg params: Any?) = AnalyticsTracker3.trackEvent(eventId, EventJson.build(params, emptyMap()))

    /** Tracks the numbered step once; isReported tells whether it was. */
    @JvmStatic
    fun track(step: Int) {
        // HashSet.add returns false for a step already present, so a repeated step sends nothing;
        // the event id is the step's decimal text, so 3 becomes "3".
        if (reported.add(step)) AnalyticsTracker3.trackEvent(step.toString())
    }

    /**
     * True once track(step) has run for this step in the current process.
     */
    @JvmStatic
    fun isReported(step: Int): Boolean = step in reported

    /** The event properties: each value given by position, then each named one that is set. */
    fun buildJson(
        vararg values: Any?,
        actionName: Any? = null,
        action: Any? = null,
        actionType: Any? = null,
        scene: Any? = null,
        functionality: Any? = null,
        module: Any? = null,
        event: Any? = null,
        vipStatus: Any? = null,
        info: Any? = null,
        tag: Any? = null,
        productCode: Any? = null,
        gender: Any? = null,
        execId: Any? = null,
        executionDuration: Any? = null,
        extName: Any? = null,
        applicationName: Any? = null,
        materialId: Any? = null,
        identityPictureFunction: Any? = null,
        feedback: Any? = null,
        materialName: Any? = null,
        payType: Any? = null,
        productPrice: Any? = null,
        page: Any? = null,
        Source: Any? = null,
        eventType: Any? = null,
        state: Any? = null,
        video_no: Any? = null,
        tab_name: Any? = null,
        activity_id: Any? = null,
        sex: Any? = null,
        exp_name: Any? = null,
        if_consume_scene: Any? = null,
        duration: Any? = null,
        beauty_module: Any? = null,
    ): JSONObject = EventJson.build(
        values,
        linkedMapOf(
            "actionName" to actionName,
            "action" to action,
            "actionType" to actionType,
            "scene" to scene,
            "functionality" to functionality,
            "module" to module,
            "event" to event,
            "vipStatus" to vipStatus,
            "info" to info,
            "tag" to tag,
            "productCode" to productCode,
            "gender" to gender,
            "execId" to execId,
            "executionDuration" to executionDuration,
            "extName" to extName,
            "applicationName" to applicationName,
            "materialId" to materialId,
            "identityPictureFunction" to identityPictureFunction,
            "feedback" to feedback,
            "materialName" to materialName,
            "payType" to payType,
            "productPrice" to productPrice,
            "page" to page,
            "Source" to Source,
            "eventType" to eventType,
            "state" to state,
            "video_no" to video_no,
            "tab_name" to tab_name,
            "activity_id" to activity_id,
            "sex" to sex,
            "exp_name" to exp_name,
            "if_consume_scene" to if_consume_scene,
            "duration" to duration,
            "beauty_module" to beauty_module,
        ),
    )

    /**
     * Same scheme as buildJson with page-oriented names; the LinkedHashMap keeps the names in the
     * order listed here.
     */
    fun buildEventParams(
        vararg values: Any?,
        pageName: Any? = null,
        title: Any? = null,
        status: Any? = null,
        behavior: Any? = null,
        objectId: Any? = null,
        sex: Any? = null,
        objectClassify: Any? = null,
        activityEnter: Any? = null,
        value: Any? = null,
        objectStyle: Any? = null,
    ): JSONObject = EventJson.build(
        values,
        linkedMapOf(
            "pageName" to pageName,
            "title" to title,
            "status" to status,
            "behavior" to behavior,
            "objectId" to objectId,
            "sex" to sex,
            "objectClassify" to objectClassify,
            "activityEnter" to activityEnter,
            "value" to value,
            "objectStyle" to objectStyle,
        ),
    )

}
