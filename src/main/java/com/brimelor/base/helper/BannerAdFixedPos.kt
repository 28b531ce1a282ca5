package com.brimelor.base.helper

/**
 * Banner 固定位广告 的序位
 */
object BannerAdFixedPos : () -> Int {

    override fun invoke(): Int = -1

}
