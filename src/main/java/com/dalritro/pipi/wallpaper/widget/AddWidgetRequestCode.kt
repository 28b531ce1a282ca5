/*
 * A single request code, 1, marks the quick-entry widget request.
 */
package com.dalritro.pipi.wallpaper.widget

/**
 * 添加桌面挂件的请求码，随添加结果广播带回
 */
enum class AddWidgetRequestCode(val code: Int) {
    QUICK_ENTRY(1)
}
