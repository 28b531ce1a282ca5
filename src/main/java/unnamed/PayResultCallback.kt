package unnamed

/** 成功返回结果、失败返回原因的回调 */
interface PayResultCallback<T, E> {
    fun onSuccess(result: T)
    fun onFailed(error: E?)

    /** called under this name by PayManager */
    fun onFail(error: E?) = onFailed(error)
}
