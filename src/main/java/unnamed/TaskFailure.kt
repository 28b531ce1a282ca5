package unnamed

import com.dalritro.pipi.wallpaper.base.TaskError

/**
 * 任务失败信息：失败原因 + 服务端返回的提示
 */
data class TaskFailure(val error: TaskError, val message: String? = null)
