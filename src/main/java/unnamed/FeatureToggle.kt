package unnamed

/** The hair-change experiment switch: on, the result page offers haircut lists per level; off, a hairstylist picks. */
object FeatureToggle {
    @JvmStatic
    var enabled = true

    fun isEnabled(): Boolean = enabled
}
