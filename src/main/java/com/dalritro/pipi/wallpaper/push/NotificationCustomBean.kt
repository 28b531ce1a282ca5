/*
 * Custom notification payload: adds layout type, display text, class name and an extra string to
 * the base push fields, and maps the numeric targetPage to a PageTag.
 */
package com.dalritro.pipi.wallpaper.push

import androidx.annotation.Keep

import com.brimelor.wallpaper.base.bean.PageTag

/**
 * @Description 通知栏自定义消息bean
 */
@Keep
class NotificationCustomBean : JpushCustomBean() {

    var layoutType:Int = 0
    var copywritingContent:String=""
    var className:String=""
    var extra:String=""

    /**
     * targetPage 1 takes the first branch; any other value, including the default 0, takes the
     * second.
     */
    fun getTargetPage(): PageTag {
        return if (targetPage == 1) {
            PageTag("")
        } else {
            PageTag("")
        }
    }

}
