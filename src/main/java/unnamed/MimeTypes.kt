/*
 * Picker media type codes: all is 0, image 1, video 2, audio 3.
 */
package unnamed

/** 图库可选的媒体类型 */
object MimeTypes {
    @JvmStatic
    fun ofAll(): Int = 0

    @JvmStatic
    fun ofImage(): Int = 1

    @JvmStatic
    fun ofVideo(): Int = 2

    @JvmStatic
    fun ofAudio(): Int = 3
}
