/*
 * Serializable base for page-to-page event parameters, holding an optional source PageTag.
 */
package com.brimelor.wallpaper.base

import com.brimelor.wallpaper.base.bean.PageTag
import java.io.Serializable

/**
 * 页面间传递的事件参数基类
 */
open class EventHelper : Serializable {
    var fromPage: PageTag? = null
}
