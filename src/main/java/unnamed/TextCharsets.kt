/*
 * Both fields hold UTF-8, and @JvmField exposes them to Java as static fields.
 */
package unnamed

import java.nio.charset.Charset

/** 文本编码 */
object TextCharsets {
    @JvmField
    val uid: Charset = Charsets.UTF_8
    @JvmField
    val DEFAULT: Charset = Charsets.UTF_8
}
