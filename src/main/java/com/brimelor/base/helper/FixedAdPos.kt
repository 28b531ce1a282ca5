package com.brimelor.base.helper

import unnamed.AppSettings

/**
 * 列表 的 固定位广告 的序位；
 * 没有配置时为 3;
 */
object FixedAdPos : () -> Int {

    override fun invoke(): Int {
        val config = AppSettings.appConfig
        return config?.listFixedAd_sm ?: 3
    }

}
