/*
 * Builds a JSON parameter object for a failure analytics event, holding the user's gender code,
 * the saved material name and the failure message, and sends it through AnalyticsTracker3.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

import org.json.JSONObject
import unnamed.AnalyticsTracker3
import unnamed.AppSettings
import unnamed.StringDecoder

internal suspend fun trackFailedInner(materialId: Int?, failMsg: String) {
    val customParam = JSONObject().apply {
        put(StringDecoder.decode(""), StringDecoder.decode(""))
        put(StringDecoder.decode(""), StringDecoder.decode(""))
        put(StringDecoder.decode(""), AppSettings.gender.code)
        // A null materialId is looked up under the key string null.
        put(StringDecoder.decode(""), I2VHelper.getMaterialNameById(materialId.toString()))
        put(StringDecoder.decode(""), StringDecoder.decode(""))
        put(StringDecoder.decode(""), failMsg)
    }
    AnalyticsTracker3.trackEvent(
        StringDecoder.decode(""),
        customParam
    )
}
