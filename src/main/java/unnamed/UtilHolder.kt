/*
 * Declares an AbstractHelper subclass whose private constructor blocks outside construction.
 */
package unnamed

class UtilHolder private constructor() : AbstractHelper() {}
