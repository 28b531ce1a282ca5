/*
 * Describes one VIP product entry as mutable fields that are set after construction. Most strings
 * default to empty, while the two lists and the discount default to null. As an ExecItem, it
 * reports its item type directly from the constructor's type value.
 */
package com.dalritro.pipi.wallpaper.vip.bean

import androidx.annotation.Keep

import java.util.ArrayList

import unnamed.ExecItem

/**
 * Vip项目
 */
@Keep
class VipProductBean(var type: Int = 0) : ExecItem {
    var checkStatus = false
    //签约类型
    var signType = 0

    /**
     * The getter reads type on each access, so reassigning type later also changes itemType.
     */
    override val itemType get() = type

    var supperGood = false
    /**
     * Null rather than an empty list means no channels were supplied, so readers must null-check
     * it.
     */
    var payChannel: ArrayList<PayChannel>? = null
    /**
     * 单品类型
     */
    var commodityProperty: String? = ""

    /**
     * 签约续费合同文档
     */
    var showDoc: String? = ""

    /**
     * 套餐对应的名称
     */
    var showGoodsName: String? = ""

    /**
     * 签约、续费单品单次扣费的实际金额
     */
    var showAmount: String? = ""

    /**
     * 套餐对应的商品ID
     */
    var showGoodsId: String = ""
    /**
     * 每天价格
     */
    var showDayAmount: String? = ""

    /**
     * 展示的每天价格
     */
    var showDayAmountStr: String? = ""
    /**
     *原价的文档说明
     */
    var originAmountDoc: String? = ""
    /**
     * 单品原单价
     */
    var originAmount: String? = ""

    /**
     * 商品的消费说明
     */
    var goodsExtDoc: String? = ""
    /**
     * 免费天数
     */
    var freeDay = 0

    /**
     * 免费天数单位
     */
    var freeDayType: Int = 1

    /**
     * 签约后是否首次立即收费
     */
    var isPay4Second = false

    /**
     * 单品介绍
     */
    var commodityAttention: String? = ""

    /**
     * 使用折扣列表
     */
    var discountList: ArrayList<VipRealBean>? = null

    /**
     * 优惠折扣
     */
    var discountAmount: DiscountBean? = null
}
