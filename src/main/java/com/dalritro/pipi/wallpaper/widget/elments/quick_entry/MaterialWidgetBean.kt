/*
 * Groups a category's code and name with its materials; materialList stays null until assigned.
 */
package com.dalritro.pipi.wallpaper.widget.elments.quick_entry

import androidx.annotation.Keep

import com.dalritro.pipi.wallpaper.home.bean.MaterialBean

@Keep
class MaterialWidgetBean {
    var materialList: List<MaterialBean>? = null
    var categoryCode: String = ""
    var categoryName: String = ""
}
