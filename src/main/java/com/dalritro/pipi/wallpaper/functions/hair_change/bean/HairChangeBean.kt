/*
 * Carries one hair-change option for the base bean contract: its level, unlock and free flags, the
 * VIP status reported as its VIP features, and the result once run.
 */
package com.dalritro.pipi.wallpaper.functions.hair_change.bean

import androidx.annotation.Keep
import com.brimelor.base.bean.BaseBean
import unnamed.StringDecoder

@Keep
data class HairChangeBean(
    val level: Int,
    var isUnlock: Boolean = false,
    val vipStatus: Int = 0,
    // 执行结果
    var hairResultBean: HairResultBean? = null,
    var isFree: Boolean = false,
) : BaseBean() {
    override fun getExecId(): String = ""

    override fun getExecVipFeatures(): Int = vipStatus

    /**
     * Levels 1 to 3 each get a decoded name; any other level returns an empty string.
     */
    override fun getExtName(): String = when (level) {
        1 -> {
            StringDecoder.decode("")
        }
        2 -> {
            StringDecoder.decode("")
        }
        3 -> {
            StringDecoder.decode("")
        }
        else -> {
            ""
        }
    }
}
