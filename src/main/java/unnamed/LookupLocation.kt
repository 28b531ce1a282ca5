/*
 * Gives kotlin-reflect's internal LookupLocation type a name in this package.
 */
package unnamed

typealias LookupLocation = kotlin.reflect.jvm.internal.impl.incremental.components.LookupLocation
