/*
 * Uses System.nanoTime as a monotonic clock: elapsedFrom subtracts a saved reading from a fresh
 * one (for example 3500 minus 1000 gives 2500 ns), and adjustReading shifts a reading by a
 * duration.
 */
package unnamed

import kotlin.time.Duration.Companion.nanoseconds

object MonotonicClock {
    fun read(): Long = System.nanoTime()

    fun elapsedFrom(reading: Long): Duration = (read() - reading).nanoseconds

    fun adjustReading(reading: Long, duration: Duration): Long = reading + duration.inWholeNanoseconds

    override fun toString(): String = "TimeSource(System.nanoTime())"
}
