/*
 * onSuccess carries the DetectResponse, and onFailed passes no reason.
 */
package unnamed

import com.brimelor.base.tc.DetectResponse

/** 人脸检测结果回调 */
interface DetectCallback {
    fun onSuccess(response: DetectResponse)
    fun onFailed()
}
