/*
 * Holds the parameters for one make-effects action: an executable item plus event strings and a
 * scene. The unlock checks compare the item's execVipFeatures with 0 or 1, and the type checks
 * classify the item as an age change, hair change or material bean.
 */
package com.dalritro.pipi.wallpaper.detail

import com.brimelor.wallpaper.base.EventHelper
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.functions.age_change.AgeChangeBean
import com.dalritro.pipi.wallpaper.functions.hair_change.bean.HairChangeBean
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import unnamed.ExecutableItem

/**
 * 制作功能扩展参数实体类
 */
class MakeEffectsExtParams : EventHelper() {

    var bean: ExecutableItem? = null
    var objectId = ""
    var activityEnter = ""
    var eventType = ""
    var algExpName = ""
    var objectState = ""
    var nicePayType = ""
    var scene = FunctionScene.UNKNOWN

    /**
     * A null bean yields false here and in vipUnlock, and any value other than 0 or 1 makes both
     * checks false.
     */
    fun adUnlock(): Boolean {
        return bean?.execVipFeatures == 0
    }

    fun vipUnlock(): Boolean {
        return bean?.execVipFeatures == 1
    }

    fun isAgeChange(): Boolean {
        return bean is AgeChangeBean
    }

    fun isStyleDesign(): Boolean {
        return bean is HairChangeBean
    }

    fun isVideoChange(): Boolean {
        return bean is MaterialBean
    }
}
