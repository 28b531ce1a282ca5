/*
 * Declares a class whose constructor is private, so it cannot be instantiated from outside,
 * extending BaseHolder.
 */
package unnamed

class PlayerUtils private constructor() : BaseHolder()
