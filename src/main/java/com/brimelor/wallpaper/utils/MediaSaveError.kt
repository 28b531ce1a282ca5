package com.brimelor.wallpaper.utils

/**
 * 保存到相册失败
 */
class MediaSaveError(message: String?, cause: Throwable? = null) : Exception(message, cause)
