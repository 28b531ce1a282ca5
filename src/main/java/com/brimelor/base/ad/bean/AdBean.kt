package com.brimelor.base.ad.bean

import androidx.annotation.Keep

/**
 * 后台广告开关：0 禁用，1 启用
 */
@Keep
class AdBean {
    var adOpenState = 1
}
