/*
 * Holds job id, process id and process time; because every property has a default, a no-argument
 * constructor exists.
 */
package com.dalritro.pipi.wallpaper.core

import androidx.annotation.Keep

@Keep
data class SubmitTaskBean(
    var jobId: String = "",
    var processTime: Long = 0L,
    var processId: String = "",
)
