package unnamed

/** 文件转 Base64 的结果回调 */
interface Base64Callback {
    fun onSuccess(base64: String)
    fun onFailed()
}
