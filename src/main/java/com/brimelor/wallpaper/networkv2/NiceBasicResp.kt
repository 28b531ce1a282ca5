/*
 * Response envelope with a status code, raw JSON data, message and success flag. @Keep protects it
 * from shrinking, and toString joins the four fields with decoded labels.
 */
package com.brimelor.wallpaper.networkv2

import androidx.annotation.Keep
import com.google.gson.JsonElement
import unnamed.StringDecoder

@Keep
data class NiceBasicResp (
    val code: Int,
    val data: JsonElement?,
    val msg: String,
    val success: Boolean,
){
    override fun toString(): String {
        return "${StringDecoder.decode("")}$code" +
                "${StringDecoder.decode("")}$data" +
                "${StringDecoder.decode("")}$msg" +
                "${StringDecoder.decode("")}$success${")"}";
    }
}
