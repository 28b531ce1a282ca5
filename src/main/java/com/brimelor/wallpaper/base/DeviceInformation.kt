/*
 * Reads device identity, locale, screen and network facts from the platform and Blankj utilities;
 * ID, brand and model fall back to empty strings when null.
 */
package com.brimelor.wallpaper.base

import android.content.res.Resources
import android.os.Build
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.NetworkUtils
import org.json.JSONObject
import java.util.Locale
import java.util.TimeZone

/**
 * 设备信息，供请求参数、统计标识与上传路径使用
 */
object DeviceInformation {

    fun getDeviceId(): String = DeviceUtils.getAndroidID() ?: ""

    /**
     * getImei and getStoragePath both return the Android ID, not separate values.
     */
    fun getImei(): String = getDeviceId()

    fun getBrand(): String = Build.BRAND ?: ""

    fun getModel(): String = Build.MODEL ?: ""

    /**
     * Joins brand and model with one space; both empty gives a single space.
     */
    fun getName(): String = getBrand() + " " + getModel()

    fun getLanguage(): String = Locale.getDefault().language

    fun getCountry(): String = Locale.getDefault().country

    fun getTimezone(): String = TimeZone.getDefault().id

    fun getScreenSize(): String {
        // Uses system resources, so the size is in pixels, e.g. 1080x2400.
        val metrics = Resources.getSystem().displayMetrics
        return "${metrics.widthPixels}x${metrics.heightPixels}"
    }

    fun getResolution(): String = getScreenSize()

    fun getNetworkType(): String = NetworkUtils.getNetworkType().name

    // 上传目录按设备区分
    fun getStoragePath(): String = getDeviceId()

    /**
     * A JSON string with four keys; os is the Android release string.
     */
    fun getDeviceInfo(): String = JSONObject()
        .put("deviceId", getDeviceId())
        .put("brand", getBrand())
        .put("model", getModel())
        .put("os", Build.VERSION.RELEASE)
        .toString()
}
