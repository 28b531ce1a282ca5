/*
 * Business scene: ordinary making or the new-user first-make guide.
 */
package com.brimelor.wallpaper.base.enum_class

/**
 * 业务场景：普通制作，或新用户首次制作引导
 */
enum class BusinessScene {
    COMMON,
    FIRST_MAKE_GUIDE
}
