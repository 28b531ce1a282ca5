/*
 * Sealed type for a hair-change save outcome, so callers can match on each case.
 */
package com.dalritro.pipi.wallpaper.functions.hair_change.exec

import androidx.annotation.Keep

/**  发型替换保存结果
 **/
@Keep
sealed class HairChangeSaveResult {
    /**
     * Holds the URL of the saved result.
     */
    data class Success(val resultUrl: String) : HairChangeSaveResult()
    /**
     * Holds the message explaining the failure.
     */
    data class Failure(val failMsg: String) : HairChangeSaveResult()
}
