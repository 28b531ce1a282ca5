/*
 * Result of one media job: onSuccess receives a DetectResponse, and onFailed receives a
 * MediaExecError that defaults to UNKNOWN.
 */
package unnamed

import com.brimelor.base.tc.DetectResponse
import com.luck.picture.lib.MediaExecError

/** 媒体缓存、压缩、人脸检测的结果回调 */
interface MediaExecCallback {
    fun onSuccess(response: DetectResponse)
    fun onFailed(mediaExecFailType: MediaExecError = MediaExecError.UNKNOWN)
}
