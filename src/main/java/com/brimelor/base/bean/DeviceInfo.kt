/*
 * Wraps one nullable account field that starts as null and is read through getAccountInfo.
 */
package com.brimelor.base.bean

import androidx.annotation.Keep

/**
 * 设备登录接口的返回：设备对应的账号信息
 */
@Keep
class DeviceInfo {
    private var accountInfo: DeviceUserInfo? = null

    fun getAccountInfo(): DeviceUserInfo? = accountInfo
}
