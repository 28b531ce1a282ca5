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
}
