/*
 * View helpers: a click listener that drops clicks arriving within an interval of the previous
 * click, and a left slide-out animation that reports its end through a callback.
 */
@file:JvmName("ViewExtKt")

package com.brimelor.wallpaper.base.expand

import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import com.dalritro.pipi.wallpaper.utils.R

/**
 * 点击防抖  延迟1s
 */
var lastClickTime: Long = 0

/**
 * lastClickTime is shared by every view, so with 1000 ms a click at 0 ms runs and a click on
 * another view at 600 ms is dropped.
 */
private fun View.debounceClick(interval: Long, action: (View) -> Unit) {
    val currentTime = System.currentTimeMillis()
    if (currentTime - lastClickTime >= interval) {
        action(this)
    }
    lastClickTime = currentTime
}

fun View.setDebouncedClickListener(interval: Long = 1000, action: (View) -> Unit) {
    setOnClickListener {
        it.debounceClick(interval, action)
    }
}

fun View.slideOutLeft(onEnd: () -> Unit = {}) {
    val animation = AnimationUtils.loadAnimation(context, R.anim.slide_out_left)
    animation.setAnimationListener(object : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation?) {}
        override fun onAnimationRepeat(animation: Animation?) {}
        override fun onAnimationEnd(animation: Animation?) {
            onEnd()
        }
    })
    startAnimation(animation)
}
