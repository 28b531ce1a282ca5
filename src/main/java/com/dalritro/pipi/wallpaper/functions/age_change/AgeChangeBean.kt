/*
 * Row model for the age-change list that holds display data, an unlock flag and any finished task
 * result. As an ExecItem it reports vipStatus as its VIP feature value.
 */
package com.dalritro.pipi.wallpaper.functions.age_change

import androidx.annotation.Keep
import com.brimelor.base.bean.BaseBean
import com.dalritro.pipi.wallpaper.core.AgeChangeTaskBean
import unnamed.ExecItem

@Keep
data class AgeChangeBean(
    // 图标资源ID
    var icon: Int,
    // 年龄值
    var age: Int,
    // 描述文本
    var des: String,
    // 列表项类型
    override val itemType: Int = 1,
    // 年龄变化任务对象
    var ageChangeTaskBean: AgeChangeTaskBean? = null,
    // 解锁状态标记（true表示已解锁）
    var isUnlock: Boolean = false,
    // VIP状态
    val vipStatus: Int = 0
) : BaseBean(),ExecItem {
    override fun getExecVipFeatures(): Int = vipStatus

    override fun getExecId(): String {
        return ""
    }
}
