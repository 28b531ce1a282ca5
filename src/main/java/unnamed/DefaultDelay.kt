/*
 * One single-thread scheduler, made when the object first loads and wrapped lazily as a
 * SchedulingDelay.
 */
package unnamed

import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService

internal object DefaultDelay {
    val executor: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()

    val instance: SchedulingDelay by lazy { ExecutorDispatcher(executor) }
}
