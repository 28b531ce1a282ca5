/*
 * Plain mutable holder for a device's user, login and VIP fields, defaulting to empty or zero.
 */
package com.brimelor.base.bean

import androidx.annotation.Keep

@Keep
class DeviceUserInfo {
    var newAble = false
    var vip = 0
    var deviceId = ""
    var lastLoginDate = ""
    var nickName = ""
    var prdId = ""
    var userId = ""
    var vipDate: String? = ""
}
