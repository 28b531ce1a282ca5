/*
 * Returns the prefix followed by a random UUID with its dashes removed, which is 32 hex
 * characters.
 */
package unnamed

import java.util.UUID

/** 上传文件的唯一路径段 */
object PathProvider {
    fun createKey(prefix: String): String = prefix + UUID.randomUUID().toString().replace("-", "")
}
