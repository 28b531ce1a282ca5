/*
 * Has one abstract method, so a Kotlin lambda can implement it; the input may be null, but the
 * result may not.
 */
package unnamed

/** 由原文件路径得到新文件名 */
fun interface StringMapper {
    fun logAndPass(s: String?): String
}
