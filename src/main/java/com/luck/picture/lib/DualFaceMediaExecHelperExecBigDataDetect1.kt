/*
 * Resumes the continuation at once with a Failure, without making any request.
 */
package com.luck.picture.lib

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import unnamed.StringDecoder

internal suspend fun DualFaceMediaExecHelper.execBigDataDetectBody(
    cont: Continuation<DualFaceMediaExecHelper.PhotoCheckResult>
) {
    cont.resume(DualFaceMediaExecHelper.PhotoCheckResult.Failure(StringDecoder.decode("")))
}
