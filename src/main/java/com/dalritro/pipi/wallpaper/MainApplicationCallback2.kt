/*
 * Passes each SDK log message straight to Tag.logMessage.
 */
package com.dalritro.pipi.wallpaper

import com.brimelor.wallpaper.base.constants.Tag

/**
 * 调试模式下设置给 SDK 的日志监听
 */
class MainApplicationCallback2 {
    fun onLog(message: String) {
        Tag.logMessage(message)
    }
}
