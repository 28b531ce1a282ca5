/*
 * Holds the VIP product list and decides which row is selected, through two paths. submitProducts
 * shows the whole list, drops special products once privacy is agreed, picks a default through
 * findDefaultIndex and reports it through onSelected. filterProducts sorts products into
 * wxProducts and aliProducts by channelCode and app install checks, and selectPayType then shows
 * one of those lists and restores the goods id remembered for that type. selectedIndex is shared
 * with the subclass, whose convert highlights the matching row, so it must be set before setList
 * redraws the rows.
 */
package com.dalritro.pipi.wallpaper.vip.adapter

import android.text.TextUtils
import com.blankj.utilcode.util.AppUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.brimelor.wallpaper.base.enum_class.PayType
import com.dalritro.pipi.wallpaper.vip.PayManager
import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean
import unnamed.AppSettings
import unnamed.StringDecoder

/**
 * 产品列表的base类
 */
abstract class BaseVipProductAdapter : BaseQuickAdapter<VipProductBean, BaseViewHolder> {
    /**
     * Filled only by filterProducts, which appends and never clears, so repeated calls add the
     * same products again.
     */
    private var wxProducts: MutableList<VipProductBean> = mutableListOf()
    private var aliProducts: MutableList<VipProductBean> = mutableListOf()
    //点击的位置
    var selectedIndex = 0
    //点击微信时选中的产品id
    var wxGoodsId = ""
    //点击支付宝时选中的产品id
    var aliGoodsId = ""

    constructor(layoutResId: Int) : super(layoutResId)

    /**
     * Never returns -1, even for an empty list, which submitProducts guards against. With the
     * target app installed, the order is first special product, then first ALI product, then first
     * WX product, then 0. Otherwise it is first WX product or 0. Example: [A(WX), B(ALI)] with no
     * special product and the app installed gives 1.
     */
    private fun findDefaultIndex(productList: ArrayList<VipProductBean>): Int{
        if (PayManager.isTargetAppInstalled()) {
            var index = findFirstAvailableIndex(productList)
            if (index == -1) {
                // 选择首个产品的支付宝下标
                index = findAliIndex(productList)
                if (index == -1) {
                    // 选择首个产品的weixin下标
                    index = findWxIndex(productList)
                    if (index == -1) {
                        // 用第一个产品
                        index = 0
                    }
                }
            }
            return index
        } else {
            // 首个产品支持微信
            return findWxIndex(productList).let { if (it != -1) it else 0 }
        }
    }

    private fun findWxIndex(productList: ArrayList<VipProductBean>): Int = findIndexByPayType(productList, PayType.WX)

    private fun findFirstAvailableIndex(productList: ArrayList<VipProductBean>): Int {
        productList.forEachIndexed { index, bean ->
            if (PayManager.isSpecialProduct(bean)) {
                return index
            }
        }
        return -1
    }

    private fun findAliIndex(productList: ArrayList<VipProductBean>): Int = findIndexByPayType(productList, PayType.ALI)

    /**
     * A bean with a null payChannel is skipped. The first bean with any matching channelCode wins,
     * because the outer loop returns as soon as index is set.
     */
    private fun findIndexByPayType(productList: ArrayList<VipProductBean>, payType: PayType): Int {
        var index = -1
        productList.forEachIndexed { itemIndex, bean ->
            bean.payChannel?.forEach {
                if (it.channelCode == payType.code)
                    index = itemIndex
            }
            if (index != -1) {
                return index
            }
        }
        return index
    }

    /**
     * Other PayType values change nothing. An empty list for the chosen type clears the view with
     * setList(null) and leaves selectedIndex and the remembered ids as they were.
     */
    fun selectPayType(payType: PayType) {
        var index = -1
        when(payType){
            PayType.WX -> {
                if(wxProducts.size == 0){
                    setList(null)
                    return
                }
                if (!TextUtils.isEmpty(wxGoodsId)) {
                    index = wxProducts.indexOfFirst { it.showGoodsId == wxGoodsId }
                    this.selectedIndex = index
                    // A remembered id missing from the list falls back to row 0 but keeps the old
                    // id stored.
                    if(this.selectedIndex < 0){
                        this.selectedIndex = 0
                    }
                } else {
                    index = 0
                    this.selectedIndex = index

                    wxGoodsId = wxProducts[index].showGoodsId
                }
                // data is still the adapter's current list here, so a checkStatus product
                // overrides the choice only when nothing is shown yet. Example: no remembered id,
                // [P0, P1(checkStatus)] and empty data gives selectedIndex 1 and P1's id stored.
                if (data.isEmpty()) {
                    //是否有检测的商品
                    index = wxProducts.indexOfFirst { it.checkStatus }

                    if(index >= 0) {
                        this.selectedIndex = index

                        wxGoodsId = wxProducts[index].showGoodsId
                    }
                }
                setList(wxProducts)
            }
            PayType.ALI -> {
                if(aliProducts.size == 0){
                    setList(null)
                    return
                }
                if (!TextUtils.isEmpty(aliGoodsId)) {
                    index = aliProducts.indexOfFirst { it.showGoodsId == aliGoodsId }
                    this.selectedIndex = index
                    if(this.selectedIndex < 0){
                        this.selectedIndex = 0
                    }
                } else {
                    index = 0
                    this.selectedIndex = index

                    aliGoodsId = aliProducts[index].showGoodsId
                }
                if (data.isEmpty()) {
                    //是否有检测的商品
                    index = aliProducts.indexOfFirst { it.checkStatus }
                    if(index >= 0) {
                        this.selectedIndex = index
                        aliGoodsId = aliProducts[index].showGoodsId
                    }
                }
                setList(aliProducts)
            }
            else -> {}
        }
    }

    /**
     * A product with both channels can land in both lists, and the install checks are repeated for
     * every product.
     */
    fun filterProducts(productList: ArrayList<VipProductBean>) {
        productList.forEach { vipProduct ->
            val wxInstalled = AppUtils.isAppInstalled(StringDecoder.decode(""))
            val aliPayInstalled = AppUtils.isAppInstalled(StringDecoder.decode(""))
            vipProduct.payChannel?.forEach { pyaChannelBean ->
                if(pyaChannelBean.channelCode == 1){
                    if(wxInstalled){
                        wxProducts.add(vipProduct)
                    }
                }else if(pyaChannelBean.channelCode == 2){
                    // ALI products are also kept when the first app is missing, so a user with
                    // neither app installed still has this list.
                    if(aliPayInstalled || !wxInstalled){
                        aliProducts.add(vipProduct)
                    }
                }
            }
        }
    }

    fun submitProducts(productList: ArrayList<VipProductBean>, onSelected: (VipProductBean) -> Unit) {
        var productLists = productList
        //已同意隐私政策时，过滤掉特殊产品
        if (AppSettings.isPrivacyAgreed()) {
            // filter builds a new list, so the caller's productList is left unchanged.
            productLists = ArrayList(productList.filter { !PayManager.isSpecialProduct(it) })
        }
        //获取默认选中的产品index
        this.selectedIndex = findDefaultIndex(productLists)

        setList(productLists)
        // 回调默认选中的产品
        if (selectedIndex >= 0 && selectedIndex < data.size) {
            onSelected.invoke(data[selectedIndex])
        }
    }

    /**
     * True only once filterProducts has added at least one WX-channel product; the same holds for
     * the ALI check below.
     */
    fun hasWxProducts(): Boolean{
        return wxProducts.isNotEmpty()
    }

    fun hasAliProducts(): Boolean{
        return aliProducts.isNotEmpty()
    }
}
