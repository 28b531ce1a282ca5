/*
 * An EventHelper subclass carrying two mutable string fields, unlockScene and ageId, each
 * initialised empty.
 */
package com.brimelor.wallpaper.base.event_helper

import com.brimelor.wallpaper.base.EventHelper

/**
 * SaveSuccessEventHelper用于传递保存成功的数据
 */
class SaveSuccessEventHelper:EventHelper() {
    var unlockScene: String = ""
    var ageId: String = ""
}
