/*
 * A coroutine dispatcher that runs blocks on a given Executor. When that executor is a
 * ScheduledExecutorService, it also schedules delays and timeouts on it. Dispatch wraps each block
 * with the current task wrapper, if any. On rejection it untracks the task, cancels the coroutine
 * context, and passes the unwrapped block to the unconfined dispatcher. Delays and timeouts fall
 * back to DefaultDelay when the executor cannot schedule or rejects the task. Creating the
 * dispatcher registers its executor with CoroutineRegistry.
 */
package unnamed

import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ExecutorCoroutineDispatcher

internal class ExecutorDispatcher(
    override val executor: Executor,
) :
    ExecutorCoroutineDispatcher(), SchedulingDelay {
    init {
        CoroutineRegistry.registerExecutor(executor)
    }

    /**
     * Only an ExecutorService is shut down; closing over a plain Executor does nothing.
     */
    override fun close() {
        (executor as? ExecutorService)?.shutdown()
    }

    override fun dispatch(
        context: CoroutineContext,
        block: Runnable,
    ) {
        try {
            val taskWrapper = TaskWrapperHolder.current()
            val wrappedBlock = taskWrapper?.wrapTask(block) ?: block
            executor.execute(wrappedBlock)
        } catch (e: RejectedExecutionException) {
            // The context is cancelled first, then the original, unwrapped block is handed to the
            // unconfined dispatcher.
            TaskWrapperHolder.current()?.unTrackTask()
            handleRejection(context, e)
            AppDispatchers.unconfinedDispatcher.dispatch(context, block)
        }
    }

    /**
     * Equality and hash use the executor's identity, so two dispatchers over the same executor
     * instance are equal.
     */
    override fun equals(other: Any?): Boolean = other is ExecutorDispatcher && other.executor === executor

    override fun hashCode(): Int = System.identityHashCode(executor)

    override fun toString(): String = executor.toString()

    override fun scheduleResumeAfterDelay(
        timeMillis: Long,
        continuation: ResumableContinuation<Unit>,
    ) {
        val future =
            (executor as? ScheduledExecutorService)?.scheduleTask(
                ScheduledResumeTask(
                    this,
                    continuation,
                ),
                continuation.context,
                timeMillis,
            )
        // Through DispatchChecker, the scheduled future is cancelled if the continuation is
        // cancelled.
        if (future != null) {
            DispatchChecker.cancelFutureOnCancellation(continuation, future)
        } else {
            // future is null when the executor cannot schedule or rejected the task. In the
            // rejected case, the context was already cancelled before DefaultDelay is asked.
            DefaultDelay.instance.scheduleResumeAfterDelay(timeMillis, continuation)
        }
    }

    override fun invokeOnTimeout(
        timeMillis: Long,
        block: Runnable,
        context: CoroutineContext,
    ): TimeoutHandle {
        val scheduledExecutor = executor as? ScheduledExecutorService
        val future = scheduledExecutor?.scheduleTask(block, context, timeMillis)
        // A scheduled future becomes the timeout handle through FutureDisposable.
        return future?.let { FutureDisposable(it) } ?: (
            DefaultDelay.instance.invokeOnTimeout(
                timeMillis,
                block,
                context,
            )
            )
    }

    private fun ScheduledExecutorService.scheduleTask(
        runnable: Runnable,
        context: CoroutineContext,
        timeMillis: Long,
    ): ScheduledFuture<*>? =
        try {
            schedule(runnable, timeMillis, TimeUnit.MILLISECONDS)
        } catch (e: RejectedExecutionException) {
            handleRejection(context, e)
            null
        }

    private fun handleRejection(
        context: CoroutineContext,
        e: RejectedExecutionException,
    ) {
        // Cancels the context with an exception whose message is "The task was rejected" and whose
        // cause is the rejection.
        DispatchChecker.cancel(
            context,
            ExceptionFactory.create("The task was rejected", e),
        )
    }
}
