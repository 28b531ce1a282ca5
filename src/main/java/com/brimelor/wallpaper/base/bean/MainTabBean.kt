/*
 * Holds a nullable MainTab list, null until assigned, and two flags that both start true; toString
 * shows only the list.
 */
package com.brimelor.wallpaper.base.bean

import androidx.annotation.Keep
import unnamed.StringDecoder

@Keep
class MainTabBean {
    var tabList : ArrayList<MainTab>? = null

    var naturalStatus : Boolean = true

    /**
     * 默认为true
     */
    var controlAppStyle : Boolean = true

    override fun toString(): String {
        return StringDecoder.decode("") + tabList + ")"
    }
}
