/*
 * Color parsing and null-or-empty text checks; ColorUtils names the same object.
 */
package unnamed

import android.graphics.Color

/**
 * 颜色与文本判断的小工具
 */
object ColorUtils2 {
    // 空串或格式不对时给透明色
    fun parseColor(color: String?): Int = try {
        // Catching Exception also covers a null string.
        Color.parseColor(color)
    } catch (e: Exception) {
        Color.TRANSPARENT
    }

    fun isNullOrEmpty(text: String?): Boolean = text.isNullOrEmpty()

    fun isNotEmpty(text: String?): Boolean = !text.isNullOrEmpty()
}

typealias ColorUtils = ColorUtils2
