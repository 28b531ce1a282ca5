package com.dalritro.pipi.wallpaper.vip.bean

import androidx.annotation.Keep

/**
 * vip 金额
 */
@Keep
class VipRealBean {
    /**
     * 折扣ID
     */
    var discountId = 0

    /**
     * 当前优惠价使用的单品商品ID(套餐商品ID)
     */
    var actualGoodsId = ""

    /**
     * 签约、续费单品单次扣费的实际金额
     */
    var actualAmount = ""

    /**
     * 显示折扣金额
     */
    var discountAmount = ""

    /**
     * 折扣说明
     */
    var discountDoc = ""
}
