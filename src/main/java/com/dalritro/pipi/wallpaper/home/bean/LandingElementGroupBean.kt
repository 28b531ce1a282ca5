/*
 * Serializable group of landing elements with a code, a name and a preview image URL. elementTotal
 * is set on its own and is not derived from elements.size.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep
import java.io.Serializable

@Keep
class LandingElementGroupBean : Serializable {

    /**
     * 元素数量
     */
    var elementTotal: Int = 0

    /**
     * 元素列表
     */
    var elements: ArrayList<LandingElementBean> = ArrayList()

    /**
     * 组编码
     */
    var groupCode: String? = null

    /**
     * 组名
     */
    var groupName: String? = null

    /**
     * 组预览图
     */
    var imgUrl: String? = null
}
