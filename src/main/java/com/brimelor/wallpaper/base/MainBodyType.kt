/*
 * Developer entity kind: a company or a person.
 */
package com.brimelor.wallpaper.base

/**
 * 开发主体类型
 */
enum class MainBodyType {
    COMPANY,
    PERSONAL
}
