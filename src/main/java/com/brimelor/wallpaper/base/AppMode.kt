package com.brimelor.wallpaper.base

/**
 * 变现模式：IAA 广告变现，IAP 应用内购买
 */
enum class AppMode(val code: Int) {
    IAA(0),
    IAP(1)
}
