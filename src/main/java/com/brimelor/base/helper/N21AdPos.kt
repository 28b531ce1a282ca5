package com.brimelor.base.helper

import unnamed.AppSettings

/**
 * 列表 的 N21 广告 的序位；
 * 没有配置时为 7;
 */
object N21AdPos : () -> Int {

    override fun invoke(): Int {
        val config = AppSettings.appConfig
        return config?.listN21Ad_sm ?: 7
    }

}
