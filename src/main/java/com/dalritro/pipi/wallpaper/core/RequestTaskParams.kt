/*
 * Bundles four required mutable string identifiers with no defaults; @Keep preserves property
 * names through code shrinking.
 */
package com.dalritro.pipi.wallpaper.core

import androidx.annotation.Keep

@Keep
data class RequestTaskParams(var activityId: String,
                             var materialId: String,
                             var innerMaterialId: String,
                             var modelCode: String)
