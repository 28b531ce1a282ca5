package unnamed

/** Loads the SDK config saved by the last run, so that it is at hand before the launch flow asks the server again. */
object ConfigPrefetcher {
    @JvmStatic
    fun prefetch() {
        AppSettings3.getConfigJson()
    }
}
