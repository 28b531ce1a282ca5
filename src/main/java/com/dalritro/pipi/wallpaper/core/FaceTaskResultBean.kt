/*
 * Groups a job status text and numeric status code with nullable video info.
 */
package com.dalritro.pipi.wallpaper.core

import androidx.annotation.Keep

@Keep
class FaceTaskResultBean{
    var jobStatus: String = ""
    var jobStatusCode: Int = 0
    var videoInfo: FaceTaskVideoInfo? = null
}
