package unnamed

/** Result of an OSS upload: the uploaded file's URL, or a failure. */
interface UploadCallback {
    fun onSuccess(url: String)
    fun onFailed() {}
}
