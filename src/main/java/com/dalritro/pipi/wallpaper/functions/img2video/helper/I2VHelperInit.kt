/*
 * Entry point for starting up the helper; its only work is to run I2VHelper's in-queue task query.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

suspend fun initI2VHelper() {
    I2VHelper.delegateQueryTaskInQueue()
}
