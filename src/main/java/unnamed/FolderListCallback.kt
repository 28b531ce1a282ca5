/*
 * Single-method callback that delivers an album list result to onComplete.
 */
package unnamed

/** 相册列表查询结果 */
fun interface FolderListCallback<T> {
    fun onComplete(result: List<T>)
}
