package unnamed

/**
 * A simple data holder class that encapsulates a boolean flag value.
 * This class provides a boolean field with getter and setter methods.
 */
data class BooleanHolder(
    var flag: Boolean = false
)
