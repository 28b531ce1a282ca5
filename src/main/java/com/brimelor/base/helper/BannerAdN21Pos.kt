package com.brimelor.base.helper

/**
 * Banner N21 广告 的序位
 */
object BannerAdN21Pos : () -> Int {

    override fun invoke(): Int = -1

}
