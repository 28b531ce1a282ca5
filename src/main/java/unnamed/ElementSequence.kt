/*
 * Gives Sequence a second name; the two names can be used interchangeably.
 */
package unnamed

typealias ElementSequence<T> = Sequence<T>
