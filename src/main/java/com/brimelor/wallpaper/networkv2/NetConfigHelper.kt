/*
 * Sets up the app-wide network client from a Context. The base host comes from HostConfig, with
 * connect, read and write timeouts of 10, 30 and 30 seconds. Response bodies go through
 * SerializationConverter, requests through AppRequestInterceptor, and the debug flag and log
 * recording follow AppSettings.isDebug().
 */
package com.brimelor.wallpaper.networkv2

import android.content.Context
import com.drake.net.NetConfig
import com.drake.net.interceptor.LogRecordInterceptor
import java.util.concurrent.TimeUnit
import unnamed.AppRequestInterceptor
import unnamed.AppSettings
import unnamed.HostConfig
import unnamed.setConverter
import unnamed.setDebug
import unnamed.setRequestInterceptor

object NetConfigHelper {
    fun init(context: Context){
        val host = HostConfig.host()
        NetConfig.init(host,context){
            connectTimeout(10, TimeUnit.SECONDS) // 设置连接超时
            readTimeout(30, TimeUnit.SECONDS)    // 设置读取超时
            writeTimeout(30, TimeUnit.SECONDS)   // 设置写入超时
            setDebug(AppSettings.isDebug())
            setConverter(SerializationConverter())
            setRequestInterceptor(AppRequestInterceptor())
            addInterceptor(LogRecordInterceptor(AppSettings.isDebug()))
        }
    }

}
