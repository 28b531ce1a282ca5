package unnamed

/** State of one polled image-to-video task (I2VHelper / PollingCollector). */
sealed class TaskStatus<out T> {
    class Completed<T>(val data: T) : TaskStatus<T>()
    class Pending<T>(val data: T) : TaskStatus<T>()
    class Failed(val taskId: String?, val errorMsg: String) : TaskStatus<Nothing>()
}
