package com.brimelor.wallpaper.base

import java.io.Serializable

/**
 * 页面间传递的事件参数基类
 */
open class EventHelper : Serializable
