/*
 * Options for the album page, made through create and set one at a time. start stores this object
 * in the companion's current and then launches PictureAlbumActivity from the fragment, so the page
 * reads its options from current, and the Intent carries none of them.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.luck.picture.lib.PictureAlbumActivity

/** 相册选图页的选项，选中的图片按 requestCode 回到发起的 Fragment */
class PickerOptions private constructor() {
    var preview = false
        private set
    var maxCount = 1
        private set
    var cameraEnabled = false
        private set
    var selectionRequest: SelectionRequest? = null
        private set
    /**
     * Defaults to ImageEngines.getEngine(); setImageLoader replaces it with an ImageEngine built
     * from the lambda.
     */
    var imageLoader: ImageEngine = ImageEngines.getEngine()
        private set

    fun setPreview(preview: Boolean) { this.preview = preview }
    fun setMaxCount(maxCount: Int) { this.maxCount = maxCount }
    fun setCameraEnabled(enabled: Boolean) { cameraEnabled = enabled }
    fun setSelectionRequest(request: SelectionRequest) { selectionRequest = request }
    fun setImageLoader(loader: (Context, String, ImageView) -> Unit) { imageLoader = ImageEngine(loader) }

    fun start(activity: Activity, fragment: Fragment, requestCode: Int) {
        current = this
        fragment.startActivityForResult(Intent(activity, PictureAlbumActivity::class.java), requestCode)
    }

    companion object {
        /** 相册页读取的选项 */
        var current: PickerOptions = PickerOptions()
            private set

        @JvmStatic
        fun create() = PickerOptions()
    }
}
