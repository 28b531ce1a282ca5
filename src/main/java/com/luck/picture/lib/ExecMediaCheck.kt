/*
 * Runs the dual-face photo check for one picked media item: it shows a loading indicator, then
 * caches the file locally, uploads it and runs the detection request, in that order, and each step
 * starts only after the previous one succeeded. Every failure branch hides the loading indicator,
 * records a tracking event for the dual-face image scene, reports through callback.onFail and
 * stops. When detection succeeds, the remaining work goes to execMediaCheckDetect, which hides the
 * indicator and calls onSuccess itself.
 */
package com.luck.picture.lib

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.luck.picture.lib.DualFaceMediaExecHelper.DualFaceCallback
import com.luck.picture.lib.DualFaceMediaExecHelper.DualFaceParams
import com.luck.picture.lib.DualFaceMediaExecHelper.PhotoCheckResult
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import unnamed.Analytics
import unnamed.AnalyticsTracker
import unnamed.ScenePropertyMapper
import unnamed.StringDecoder

suspend fun CoroutineScope.execMediaCheck(
    fragment: Fragment,
    param: DualFaceParams,
    callback: DualFaceCallback
) {
    Analytics.showLoading(StringDecoder.decode(""))

    // 没有contxt，直接失败
    val context = fragment.context
    // Checks the fragment itself rather than the local copy; the later context!! relies on this
    // early return when the fragment has no context.
    if (fragment.context == null) {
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

        val errorMsg = StringDecoder.decode("")
        callback.onFail(errorMsg)
        return
    }
    val media: LocalMedia = param.localMedia

    //1、下载到本地
    val saveResult = DualFaceMediaExecHelper.ensureCached(context!!, media)
    // A false result from ensureCached means no local copy was made, so the upload is never
    // attempted.
    if (!saveResult) {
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

        val error = StringDecoder.decode("")
        callback.onFail(error)
        return
    }

    //2、上传到oss
    val uploadDetectResult =
        DualFaceMediaExecHelper.uploadToOss(context, media, this) // 如果失败uploadDetectResult为""
    if (uploadDetectResult.isEmpty()) {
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

        val error = StringDecoder.decode("")
        callback.onFail(error)
        return
    }

    //3、执行大数据检测
    val detectResult = DualFaceMediaExecHelper.execBigDataDetect(this, uploadDetectResult)
    // The upload result string is passed on unchanged because execMediaCheckDetect stores it in
    // the detect response.
    if (detectResult is PhotoCheckResult.Success) {
        // 大数据审核；
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            // Launched in the fragment view's lifecycle scope and not awaited, so this function
            // returns before the response is built. The launched work is cancelled if the view is
            // destroyed, and viewLifecycleOwner throws if the fragment has no view at this moment.
            execMediaCheckDetect(
                media = media,
                detectResult = detectResult,
                uploadResult = uploadDetectResult,
                param = param,
                callback = callback
            )
        }
    } else if (detectResult is PhotoCheckResult.Failure) {
        // 上传oss后大数据失败；

        // 埋点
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

        // The failure message is the decoded prefix followed by the detection's own message.
        callback.onFail(StringDecoder.decode("") + detectResult.message)
    } else {
        // Reached for any PhotoCheckResult that is neither Success nor Failure.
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

        // 不应该不会发生！
        val error = StringDecoder.decode("")
        callback.onFail(error)
        return
    }
}
