/*
 * Defines a source of time marks plus a monotonic implementation whose marks are plain Long
 * readings wrapped in an inline value class. Every operation delegates to MonotonicClock: markNow
 * takes a reading, elapsedNow measures from it, and plus and minus produce shifted readings
 * through adjustReading, with minus passing the negated duration.
 */
package unnamed

import kotlin.jvm.JvmInline
import kotlin.time.ExperimentalTime

@SinceKotlin("1.3")
@ExperimentalTime
public interface TimeSource {

    public fun markNow(): TimeMark

    public object Monotonic : TimeSource {

        override fun markNow(): TimeMark = ValueTimeMark(read())

        override fun toString(): String = MonotonicClock.toString()

        public fun read(): Long {
            return MonotonicClock.read()
        }

        @SinceKotlin("1.7")
        @ExperimentalTime
        @JvmInline
        public value class ValueTimeMark(private val reading: Long) : TimeMark {

            override fun elapsedNow(): Duration =
                MonotonicClock.elapsedFrom(reading)

            override fun plus(duration: Duration): TimeMark =
                ValueTimeMark(addDurationTo(duration))

            override fun minus(duration: Duration): TimeMark =
                ValueTimeMark(subtractDurationFrom(duration))

            /**
             * A mark counts as passed once the elapsed time is zero or positive, so a mark taken
             * just now has passed. hasNotPassedNow is its exact negation.
             */
            override fun hasPassedNow(): Boolean = !elapsedNow().isNegative()

            override fun hasNotPassedNow(): Boolean = elapsedNow().isNegative()

            fun addDurationTo(duration: Duration): Long = MonotonicClock.adjustReading(reading, duration)
            fun subtractDurationFrom(duration: Duration): Long = MonotonicClock.adjustReading(reading, -duration)
        }

    }

    public companion object
}
