/*
 * Builds a request from five key/value parameter pairs passed to the BaseRequest constructor. Only
 * the fourth value depends on the caller: urlSuffix goes through wrapInJsonArray into a JSON
 * object that holds a one-element array. The helper is called while the superclass arguments are
 * built, so it has to stay in the companion object.
 */
package com.brimelor.base.bigdata

import androidx.annotation.Keep
import org.json.JSONArray
import org.json.JSONObject
import unnamed.BaseRequest
import unnamed.RequestParams
import unnamed.StringDecoder

@Keep
data class BigDataCheckPhotoReq(val urlSuffix: String) : BaseRequest(
    RequestParams.make(
        key = StringDecoder.decode(""),
        value = StringDecoder.decode("")
    ),
    RequestParams.make(
        key = StringDecoder.decode(""),
        value = StringDecoder.decode("")
    ),
    RequestParams.make(
        key = StringDecoder.decode(""),
        value = StringDecoder.decode("")
    ),
    RequestParams.make(
        key = StringDecoder.decode(""),
        value = wrapInJsonArray(urlSuffix)
    ),
    RequestParams.make(
        key = StringDecoder.decode(""),
        value = StringDecoder.decode("")
    )
) {

    companion object {
        /**
         * For urlSuffix "a.jpg" the result is one JSON object whose single key maps to ["a.jpg"];
         * the suffix is stored as given, never split or trimmed.
         */
        fun wrapInJsonArray(urlSuffix: String): String {
            return JSONObject().apply {
                put(
                    StringDecoder.decode(""),
                    JSONArray().apply {
                        put(urlSuffix)
                    }
                )
            }.toString()
        }
    }
}
