package com.brimelor.base.ad

/**
 * 广告类型
 */
enum class AdType {
    NULL,

    // 开屏
    SPLASH,

    // 插屏
    INSERT,

    // 信息流
    NATIVE,

    // 全屏视频
    FULL,

    // 激励视频
    MOTIVATIONAL
}
