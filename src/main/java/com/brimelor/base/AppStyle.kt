/*
 * A two-value enum with no fields or methods; each constant is a singleton.
 */
package com.brimelor.base

/**
 * 应用风格：自然模式（简版壳）或非自然模式（主应用）
 */
enum class AppStyle {
    NATURAL_MODE,
    NO_NATURAL_MODE
}
