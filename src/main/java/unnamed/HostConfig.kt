package unnamed

/**
 * Where the app's backend is: the base URL comes from the system property [PROPERTY]
 * (tests and the start runner point it at the local backend replacement); empty when unset.
 */
object HostConfig {
    const val PROPERTY = "wallpaper.backend.url"

    @JvmStatic
    fun host(): String = System.getProperty(PROPERTY).orEmpty().trimEnd('/')
}
