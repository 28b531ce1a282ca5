/*
 * Abstract serializable base for list items, carrying display, paging, label and ad-cover fields,
 * and turning the execVipFeatures value into an UnlockType.
 */
package com.brimelor.base.bean

import androidx.annotation.Keep
import com.brimelor.base.helper.ListDataHelper
import java.io.Serializable
import unnamed.ExecutableItem

@Keep
abstract class BaseBean: Serializable,ExecutableItem {
    var wallpaperType = 0
    var pageNo: Int = -1
    var wallpaperExposure: String? = ""
    var wallpaperIntentionPercent: String? = ""

    var primaryLabel: String? = ""

    var secondaryLabel: String? = ""

    var totalWpShowCntStd: String? = ""
    var totalSetWpInteRate: String? = ""

    /**
     * A new bean starts as NONE with a NULL cover ad type, so it has no type or cover ad until one
     * is set.
     */
    var beanType = BeanType.NONE
    var coverAdType = ListDataHelper.ListAdType.NULL
    var effectCode: String? = ""

    // 0 = unlocked by watching an ad, 1 = VIP only, anything else is free
    fun unlockType(): UnlockType {
        return when(execVipFeatures) {
            0 -> UnlockType.Advertise
            1 -> UnlockType.VIP
            else -> UnlockType.Free
        }
    }
}
