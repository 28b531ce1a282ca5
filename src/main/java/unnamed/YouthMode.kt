/*
 * Stores a youth-mode flag through SPUtils and decides whether it applies right now. It applies
 * only for one channel value, only when the flag is set, and only strictly inside a nightly window
 * from 21:59 to 06:01 the next morning.
 */
package unnamed

import com.blankj.utilcode.util.SPUtils
import java.util.Calendar

object YouthModeManager {
    private const val YOUTH_MODE_KEY = "substitute_mode_youth"


    fun setYouthModeEnabled(enabled: Boolean) {
        SPUtils.getInstance().put(YOUTH_MODE_KEY, enabled)
    }


    fun isYouthModeEnabled(): Boolean {
        return SPUtils.getInstance().getBoolean(YOUTH_MODE_KEY)
    }


    /** Enabled during the night hours the mode blocks, the app closes at once. */
    fun shouldFinishAfterEnable(): Boolean = isYouthModeActive()

    fun isYouthModeActive(): Boolean {
        if (AppConfig.channel != "63") return false
        val now = Calendar.getInstance()
        val start = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, 21)
            set(Calendar.MINUTE, 59)
        }
        val end = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, 6)
            set(Calendar.MINUTE, 1)
            add(Calendar.DAY_OF_MONTH, 1)
        }
        // before this evening's start, the current night began yesterday evening
        if (now.before(start)) {
            // Example: at 03:00, start is tonight at 21:59 and end is tomorrow at 06:01; shifting
            // both back a day gives yesterday 21:59 to today 06:01, which contains 03:00.
            start.add(Calendar.DAY_OF_MONTH, -1)
            end.add(Calendar.DAY_OF_MONTH, -1)
        }
        return (now.after(start) && now.before(end)) && isYouthModeEnabled()
    }
}
