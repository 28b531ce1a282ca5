/*
 * Builds the detection response for a media item that passed detection and stores it on the item.
 * It then hides the loading indicator, records a tracking event and hands the stored response to
 * callback.onSuccess.
 */
package com.luck.picture.lib

import com.luck.picture.lib.DualFaceMediaExecHelper.DualFaceCallback
import com.luck.picture.lib.DualFaceMediaExecHelper.DualFaceParams
import com.luck.picture.lib.DualFaceMediaExecHelper.PhotoCheckResult
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.tc.DetectResponse
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import unnamed.Analytics
import unnamed.AnalyticsTracker
import unnamed.ScenePropertyMapper
import unnamed.StringDecoder

/**
 * The caller must pass a PhotoCheckResult.Success because it is cast without a check;
 * execMediaCheck calls this only from its Success branch.
 */
suspend fun execMediaCheckDetect(
    media: LocalMedia,
    detectResult: PhotoCheckResult,
    uploadResult: String,
    param: DualFaceParams,
    callback: DualFaceCallback
) {
    var width = getImageWidth(media.cacheFileName)
    // getImageWidth returns -1 on any failure, and the width already stored on the media item is
    // used instead.
    if (width == -1) {
        width = media.width
    }
    // 大数据审核；
    val response = DetectResponse.create(
        width, (detectResult as PhotoCheckResult.Success).detections, uploadResult
    )
    media.detectResponse = response

    // The loading indicator is hidden here because execMediaCheck leaves it shown on its success
    // path.
    Analytics.hideLoading()
    val scene = FunctionScene.DUAL_FACE_IMG
    AnalyticsTracker.track(
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        param.getPhotoMode,
        ScenePropertyMapper.sceneLabel(scene),
        StringDecoder.decode(""),
        ScenePropertyMapper.dualFaceCode(scene)
    )

    callback.onSuccess(media.detectResponse)
}
