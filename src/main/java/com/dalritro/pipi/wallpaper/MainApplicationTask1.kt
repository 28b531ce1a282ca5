/*
 * A Runnable whose run calls AppSettings.getLoginInfoOrLoad.
 */
package com.dalritro.pipi.wallpaper

import unnamed.AppSettings

/**
 * 启动任务：主线程空闲后载入本地保存的登录信息
 */
class MainApplicationTask1 : Runnable {
    override fun run() {
        AppSettings.getLoginInfoOrLoad()
    }
}
