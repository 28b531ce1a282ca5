package unnamed

import com.brimelor.wallpaper.utils.MediaSaveError

/** Result of saving a picture or video to the gallery. */
interface SaveCallback {
    fun onSuccess()
    fun onError(error: MediaSaveError)
}
