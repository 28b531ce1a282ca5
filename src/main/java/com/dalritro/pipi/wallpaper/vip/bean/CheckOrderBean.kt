/*
 * Immutable record of a string identifier and a boolean check status, kept intact by shrinking.
 */
package com.dalritro.pipi.wallpaper.vip.bean

import androidx.annotation.Keep

@Keep
data class CheckOrderBean(val singNo: String, val checkStatus: Boolean)
