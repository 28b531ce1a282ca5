/*
 * Declares a point in time: the time elapsed since it, marks shifted by plus and minus, and
 * whether it has passed. Users must opt in to ExperimentalTime.
 */
package unnamed

import kotlin.time.ExperimentalTime

@ExperimentalTime
interface TimeMark {
    fun elapsedNow(): Duration
    operator fun plus(duration: Duration): TimeMark
    operator fun minus(duration: Duration): TimeMark
    fun hasPassedNow(): Boolean
    fun hasNotPassedNow(): Boolean
}
