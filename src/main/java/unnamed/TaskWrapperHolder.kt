/*
 * Holds one process-wide, possibly null TaskWrapper; @Volatile makes a newly set wrapper visible
 * to every thread calling current().
 */
package unnamed

interface TaskWrapper {
    fun wrapTask(block: Runnable): Runnable

    fun unTrackTask()
}

object TaskWrapperHolder {
    @Volatile
    var wrapper: TaskWrapper? = null

    fun current(): TaskWrapper? = wrapper
}
