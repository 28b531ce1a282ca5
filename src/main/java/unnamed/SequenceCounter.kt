/*
 * Hands out increasing sequence numbers that are unique across threads by atomically incrementing
 * the volatile number field; the first call returns 2.
 */
package unnamed

import java.util.concurrent.atomic.AtomicLongFieldUpdater

class SequenceCounter {

    @Volatile
    private var number: Long = 1

    fun nextNumber(): Long {
        return NUMBER_UPDATER.incrementAndGet(this)
    }

    companion object {
        // looks the field up by its name "number"
        private val NUMBER_UPDATER: AtomicLongFieldUpdater<SequenceCounter> =
            AtomicLongFieldUpdater.newUpdater(SequenceCounter::class.java, "number")
    }
}
