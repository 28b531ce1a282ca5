/*
 * Holds one home-screen widget's settings, keyed by appWidgetId, which defaults to -1 when no
 * widget is given. It is Serializable so it can be stored or passed whole, and @Keep keeps code
 * shrinking from stripping it.
 */
package com.dalritro.pipi.wallpaper.widget.bean

import androidx.annotation.Keep

import java.io.Serializable

import unnamed.StringDecoder

@Keep
class WidgetBean(var appWidgetId: Int = -1): Serializable {
    var code: String? = ""
    var name: String? = ""
    var coverUrl: String? = ""

    //卡片尺寸
    var rowNum = 0
    var colNum = 0
    var previewUrl: String? = ""
    //小部件文字颜色
    var textColor: String? = ""

    /**
     * Joins decoded label strings with the id, code, name, coverUrl, grid size and previewUrl;
     * textColor is left out.
     */
    override fun toString(): String {
        return "${StringDecoder.decode("")}$appWidgetId" +
                "${StringDecoder.decode("")}$code${StringDecoder.decode("")}$name${StringDecoder.decode("")}$coverUrl" +
                "${StringDecoder.decode("")}$rowNum${StringDecoder.decode("")}$colNum${StringDecoder.decode("")}$previewUrl)"
    }

}
