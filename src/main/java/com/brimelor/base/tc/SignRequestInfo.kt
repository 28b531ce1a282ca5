/*
 * Holds ordered name-value pairs for the query and the headers, plus a body string, each starting
 * empty and replaceable.
 */
package com.brimelor.base.tc

import androidx.annotation.Keep
import java.util.ArrayList
import kotlin.Pair

@Keep
data class SignRequestInfo(
    var queryList: ArrayList<Pair<String, String>> = ArrayList(),
    var signedHeadersList: ArrayList<Pair<String, String>> = ArrayList(),
    var requestBodyStr: String = ""
)
