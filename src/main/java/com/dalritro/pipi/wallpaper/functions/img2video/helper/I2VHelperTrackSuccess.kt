/*
 * Hands the success analytics report to IoRunner.runIo.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

import unnamed.IoRunner

internal suspend fun trackSuccess(materialId: Int?) {
    IoRunner.runIo { trackSuccessInner(materialId) }
}
