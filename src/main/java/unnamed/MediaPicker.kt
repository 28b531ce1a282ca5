package unnamed

import android.app.Activity
import com.brimelor.wallpaper.base.bean.PageTag

/** Picks one photo from the album through the app's picker. */
object MediaPicker {
    fun pickMedia(activity: Activity, listener: MediaPickListener) {
        MediaPickerHelper.pickMedia(activity, MediaPickerHelper.SelectorParams(fromPage = PageTag(StringDecoder.decode(""))), listener)
    }
}
