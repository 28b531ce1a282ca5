/*
 * Mutable holder for a daily recommendation, with flag and strings defaulting to false and empty.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep

@Keep
class HomeDayRecommendInfo {
    /**
     * 今日是否刷新
     */
    var renew = false

    var dayStr: String = ""
    var recommendDoc: String = ""
}
