package unnamed

import kotlin.time.DurationUnit
import kotlin.time.ExperimentalTime
import kotlin.time.toDuration

@ExperimentalTime
abstract class AbstractLongTimeSource(protected val unit: DurationUnit) : TimeSource {
    protected abstract fun read(): Long

    override fun markNow(): TimeMark = LongTimeMark(read())

    private inner class LongTimeMark(private val startedAt: Long) : TimeMark {
        override fun elapsedNow(): Duration = (read() - startedAt).toDuration(unit)
        override fun plus(duration: Duration): TimeMark = LongTimeMark(startedAt + duration.convertDelta(unit))
        override fun minus(duration: Duration): TimeMark = plus(-duration)
        override fun hasPassedNow(): Boolean = !elapsedNow().isNegative()
        override fun hasNotPassedNow(): Boolean = elapsedNow().isNegative()
    }
}
