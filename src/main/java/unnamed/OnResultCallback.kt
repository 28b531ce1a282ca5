/*
 * Result of a picker page: a nullable list that may hold null items, or a cancel.
 */
package unnamed

/** 图库页面的返回结果 */
interface OnResultCallback<T> {
    fun onResult(list: ArrayList<T?>?)
    fun onCancel()
}
