package unnamed

import android.widget.ImageView

/** Whether the text is set and not empty. */
val String?.hasContent: Boolean
    get() = !isNullOrEmpty()

/** Shows a picture from a local file path, with rounded corners of [radius] px. */
fun ImageView.loadLocal(path: String, radius: Int) = ImageLoader.load(this, path, radius)

/** Shows a picture from a URL, with rounded corners of [radius] px. */
fun ImageView.loadUrl(url: String, radius: Int) = ImageLoader.load(this, url, radius)
