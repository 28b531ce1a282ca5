/*
 * Remembers executors in a synchronized weak set: adding the same executor twice keeps one entry,
 * and unreachable executors drop out.
 */
package unnamed

import java.util.Collections
import java.util.WeakHashMap
import java.util.concurrent.Executor

internal object CoroutineRegistry {
    val executors: MutableSet<Executor> = Collections.synchronizedSet(Collections.newSetFromMap(WeakHashMap()))

    fun registerExecutor(executor: Executor) {
        executors.add(executor)
    }
}
