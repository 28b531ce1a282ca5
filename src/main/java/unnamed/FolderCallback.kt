/*
 * Single-method callback that delivers one album query result to onComplete.
 */
package unnamed

/** 单个相册查询结果 */
fun interface FolderCallback<T> {
    fun onComplete(result: T)
}
