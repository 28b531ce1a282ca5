/*
 * Models one entry in the cartoon style list: an icon resource, an itemType where 0 marks the
 * default entry, and an optional result whose presence marks the entry as unlocked.
 */
package com.dalritro.pipi.wallpaper.functions.cartoon_change

import androidx.annotation.Keep
import com.brimelor.base.bean.BaseBean
import unnamed.ExecItem

/**
 * Description: 卡通变化项
 */
@Keep
data class CartoonChangeBean(
    var icon: Int,
    override val itemType: Int = 1,
    var result: CartoonResultBean? = null
) : BaseBean(), ExecItem {

    /**
     * True only for itemType 0, so entries built with the constructor's default of 1 are never
     * default unless 0 is passed explicitly.
     */
    val isDefault: Boolean
        get() {
            return itemType == 0
        }

    /**
     * Derived from result rather than stored, so assigning a CartoonResultBean turns this true and
     * setting result back to null turns it false.
     */
    val isUnlock : Boolean
        get() {
            return result != null
        }

    override fun getExecId(): String {
        return ""
    }

    /**
     * Returns the same constant for every item, whatever its icon, type or result.
     */
    override fun getExecVipFeatures(): Int {
        return 2
    }
}
