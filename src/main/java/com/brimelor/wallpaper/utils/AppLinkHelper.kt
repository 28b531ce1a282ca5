/*
 * Starts another app's launcher activity by package name, with an AppInfo constant giving that
 * name and a label, both produced by StringDecoder.decode.
 */
package com.brimelor.wallpaper.utils

import android.content.Context
import android.content.Intent
import com.blankj.utilcode.util.ToastUtils
import unnamed.StringDecoder

/**
 * 打开分享目标应用（不接入 SDK，只拉起应用）
 */
object AppLinkHelper {

    enum class AppInfo(val appName: String, val packageName: String) {
        Wechat(StringDecoder.decode(""), StringDecoder.decode("")),
        DouYin(StringDecoder.decode(""), StringDecoder.decode("")),
        KS(StringDecoder.decode(""), StringDecoder.decode(""))
    }

    fun openApp(context: Context, appInfo: AppInfo) {
        // A null intent, as when the package isn't installed or has no launcher activity, shows
        // appName as a toast and stops there.
        val intent = context.packageManager.getLaunchIntentForPackage(appInfo.packageName)
        if (intent == null) {
            ToastUtils.showShort(appInfo.appName)
            return
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
