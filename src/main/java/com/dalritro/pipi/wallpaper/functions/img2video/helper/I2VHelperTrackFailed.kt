/*
 * Hands the failure analytics report to IoRunner.runIo.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

import unnamed.IoRunner

internal suspend fun trackFailed(materialId: Int?, failMsg: String) {
    IoRunner.runIo { trackFailedInner(materialId, failMsg) }
}
