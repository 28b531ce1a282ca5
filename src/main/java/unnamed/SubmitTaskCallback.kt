/*
 * onSubmitted receives the submit result; onSuccess carries the video info, and onFailed a
 * TaskFailure.
 */
package unnamed

import com.dalritro.pipi.wallpaper.core.FaceTaskVideoInfo
import com.dalritro.pipi.wallpaper.core.SubmitTaskBean

interface SubmitTaskCallback {
    fun onSubmitted(bean: SubmitTaskBean)

    fun onSuccess(info: FaceTaskVideoInfo)

    fun onFailed(failure: TaskFailure)
}
