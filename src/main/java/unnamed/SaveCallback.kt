package unnamed

/** Result of saving a picture or video to the gallery. */
interface SaveCallback {
    fun onSuccess()
    fun onError(error: MediaSaveError)
}

class MediaSaveError(message: String?, cause: Throwable? = null) : Exception(message, cause)
