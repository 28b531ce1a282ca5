/*
 * Immutable record that bundles a PayFlow with its FunctionInnerBuy.PayResult so both travel
 * together.
 */
package com.dalritro.pipi.wallpaper.vip.bean

import androidx.annotation.Keep

import com.yao.guang.base.services.function.FunctionInnerBuy

import unnamed.PayFlow

@Keep
data class CheckTask(
    val payTask: PayFlow,
    val orderResult: FunctionInnerBuy.PayResult,
)
