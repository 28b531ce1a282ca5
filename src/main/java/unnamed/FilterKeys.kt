/*
 * Classifies media by MIME type prefix; a null or unknown type counts as unsupported, so
 * isUnsupported(null) and isUnsupported("text/plain") are both true.
 */
package unnamed

/** 按 MIME 类型区分媒体 */
object FilterKeys {
    @JvmStatic
    fun ofGif(): String = "image/gif"

    @JvmStatic
    fun isImage(mimeType: String?): Boolean = mimeType?.startsWith("image") == true

    @JvmStatic
    fun isVideo(mimeType: String?): Boolean = mimeType?.startsWith("video") == true

    @JvmStatic
    fun isAudio(mimeType: String?): Boolean = mimeType?.startsWith("audio") == true

    /** 不是图片、视频或音频 */
    @JvmStatic
    fun isUnsupported(mimeType: String?): Boolean = !isImage(mimeType) && !isVideo(mimeType) && !isAudio(mimeType)
}
