package unnamed

import kotlin.SinceKotlin
import kotlin.time.DurationUnit
import kotlin.time.ExperimentalTime

@SinceKotlin("1.3")
@ExperimentalTime
internal class TestTimeSource : AbstractLongTimeSource(DurationUnit.NANOSECONDS) {
    private var reading: Long = 0

    override fun read(): Long {
        return reading
    }

    fun advanceBy(duration: Duration) {
        val delta = duration.convertDelta(unit)
        reading = if (delta != Long.MIN_VALUE && delta != Long.MAX_VALUE) {
            val result = reading + delta
            // Same signs before the addition but a different sign after it means the Long sum overflowed
            if ((delta xor reading) >= 0 && (reading xor result) < 0) throwOverflow(duration)
            result
        }
        else {
            // An infinite delta is added as a double and range-checked against Long
            val double = reading + duration.convertDeltaDouble(unit)
            if (double > Long.MAX_VALUE || double < Long.MIN_VALUE) {
                throwOverflow(duration)
            }
            double.toLong()
        }
    }

    private fun throwOverflow(duration: Duration) {
        throw IllegalStateException("TestTimeSource will overflow if its reading ${reading}ns is advanced by $duration.")
    }
}
