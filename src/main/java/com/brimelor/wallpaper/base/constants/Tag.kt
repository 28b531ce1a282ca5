/*
 * Every logging function here ends up in logMessage, which writes Log.i and can show a short
 * toast, but only while AppSettings3.isLogEnabled() is true. The other functions differ only in
 * the tag they pass on: one the caller gives, or one of four tags decoded when the object loads.
 */
package com.brimelor.wallpaper.base.constants

import android.util.Log
import com.blankj.utilcode.util.ToastUtils
import unnamed.AppSettings3
import unnamed.StringDecoder

object Tag {

    private val defaultLogTag = StringDecoder.decode("")

    fun logMessage(
        message: String,
        tag: String = defaultLogTag,
        showToast: Boolean = false
    ) {
        // While logging is off nothing is written and no toast appears, even if showToast is true.
        if (AppSettings3.isLogEnabled()) {
            Log.i(tag, message)
            if (showToast)
                ToastUtils.showShort(message)
        }
    }

    private val defaultTag = StringDecoder.decode("")

    fun logWithTag(
        message: String,
        tag: String = defaultTag,
        showToast: Boolean = false
    ) {
        logMessage(message, tag, showToast)
    }

    private val fallbackTag = StringDecoder.decode("")

    fun logDefault(
        message: String,
        showToast: Boolean = false
    ) {
        logMessage(message, fallbackTag, showToast)
    }

    private val debugTag = StringDecoder.decode("")

    // 其他调用处使用的名称，均转到上面的日志方法
    val instance: Tag get() = this

    fun log(message: String) = logMessage(message)

    fun i(message: String) = logMessage(message)

    /**
     * d, e3 and printLog all use debugTag and still write through Log.i, whatever their names
     * suggest.
     */
    fun d(message: String) = logMessage(message, debugTag)

    fun e3(message: String) = logMessage(message, debugTag)

    fun printLog(message: String) = logMessage(message, debugTag)

    fun logMsg(message: String, tag: String = defaultLogTag) = logMessage(message, tag)

    fun fallbackTag(message: String) = logDefault(message)
}
