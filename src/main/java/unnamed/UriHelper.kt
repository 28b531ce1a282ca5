package unnamed

import android.net.Uri
import java.io.File

object UriHelper {
    /** A file path (or a content/http URI string) as a Uri. */
    fun fromPath(path: String?): Uri? = when {
        path.isNullOrEmpty() -> null
        path.contains("://") -> Uri.parse(path)
        else -> Uri.fromFile(File(path))
    }
}
