/*
 * Six launch steps, with codes 1 to 6 in declaration order.
 */
package com.dalritro.pipi.wallpaper.launcher

/**
 * 启动流程各步骤的消息码，按顺序执行
 */
enum class LaunchMessage(val code: Int) {
    INIT(1),
    REQUEST_AB_CODE(2),
    REQUEST_AD_SWITCH(3),
    REQUEST_APP_CONFIG(4),
    REQUEST_USER_INFO(5),
    EXECUTE_AD_AND_GO(6)
}
