/*
 * A thin wrapper over android.util.Log that drops every message while logging is off. The
 * one-letter methods are @JvmStatic aliases for the level methods. logLong splits long text into
 * verbose-level pieces.
 */
package unnamed

import android.util.Log

object Logger {
    /**
     * Read from AppConfig.isLogEnabled once, when the object is first initialised.
     */
    private var enabled = AppConfig.isLogEnabled()

    /**
     * Returns the tag unchanged, and logLong does not use it.
     */
    private fun formatTag(tag: String) = tag

    // Logs messages longer than 1000 characters in chunks of 1000.
    fun logLong(
        tag: String,
        msg: String,
    ) {
        if (!enabled) return
        try {
            val length = msg.length
            // For length 2500, it logs 0–1000 and 1000–2000, then logs 2000–2500 because 500 <
            // 1000, and returns. Text of exactly 1000 characters is logged whole below.
            if (length > 1000) {
                var i = 0
                while (true) {
                    val j = i + 1000
                    val substring: String = msg.substring(i, j)
                    Log.v(tag, substring)
                    if (length - j < 1000) {
                        val rest: String = msg.substring(j, length)
                        Log.v(tag, rest)
                        return
                    }
                    i = j
                }
            }
            Log.v(tag, msg)
        } catch (e: Exception) {
            // Any exception while splitting logs one fixed decoded message instead of the text.
            Log.v(tag, StringDecoder.decode(""))
        }
    }

    @JvmStatic
    fun d(tag: String, msg: String) = debug(tag, msg)

    @JvmStatic
    fun i(tag: String, msg: String) = info(tag, msg)

    @JvmStatic
    fun w(tag: String, msg: String) = warn(tag, msg)

    @JvmStatic
    fun e(tag: String, msg: String) = error(tag, msg)

    fun verbose(
        tag: String,
        msg: String,
    ) {
        if (!enabled) return
        Log.v(formatTag(tag), msg)
    }

    fun info(
        tag: String,
        msg: String,
    ) {
        if (!enabled) return
        Log.i(formatTag(tag), msg)
    }

    fun debug(
        tag: String,
        msg: String,
    ) {
        if (!enabled) return
        Log.d(formatTag(tag), msg)
    }

    fun warn(
        tag: String,
        msg: String,
    ) {
        if (!enabled) return
        Log.w(formatTag(tag), msg)
    }

    fun error(
        tag: String,
        msg: String,
    ) {
        if (!enabled) return
        Log.e(formatTag(tag), msg)
    }
}
