package unnamed

/** The base UtilHolder extends. */
abstract class AbstractHelper
