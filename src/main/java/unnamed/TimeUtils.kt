package unnamed

import java.util.Locale

object TimeUtils {
    /** A duration in milliseconds as m:ss. */
    fun formatDuration(millis: Long): String {
        val seconds = millis / 1000
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60)
    }
}
