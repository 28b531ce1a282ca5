/*
 * Holds a user's sex and age descriptions, with an age-range list that starts empty rather than
 * null.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep
import java.util.ArrayList

@Keep
class UserInfoBean {
    var sexDesc: String? = null
    var ageDesc: String? = null

    //年龄区间集合
    var ageDescList: ArrayList<String> = ArrayList()
}
