/*
 * Failure kinds of a media check; only UNKNOWN exists.
 */
package com.luck.picture.lib

/** 媒体检测失败类型 */
enum class MediaExecError {
    UNKNOWN
}
