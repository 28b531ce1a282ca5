/*
 * Both methods are abstract, so each implementation must handle both success and error.
 */
package unnamed

import com.dalritro.pipi.wallpaper.base.TaskError
import com.dalritro.pipi.wallpaper.core.AgeChangeTaskBean

/** 年龄变换任务的结果：生成的图片，或失败原因 */
interface TaskCallback {
    fun onSuccess(result: AgeChangeTaskBean)
    fun onError(error: TaskError)
}
