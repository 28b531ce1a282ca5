/*
 * Delivers one page of results and whether more pages remain.
 */
package unnamed

/** 分页查询媒体的结果 */
fun interface MediaPageCallback<T> {
    fun onComplete(result: ArrayList<T>, hasMore: Boolean)
}
