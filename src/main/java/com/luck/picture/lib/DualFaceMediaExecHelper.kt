/*
 * Caches a picked image, uploads it to object storage and runs a remote photo check on it, turning
 * each callback-driven step into a suspend call. ensureCached copies files up to 76800 bytes into
 * an external-cache folder and compresses larger ones. It records the result in cacheFileName,
 * which uploadToOss later uploads. execBigDataDetect submits a check, polls for its outcome and
 * returns a PhotoCheckResult. Each suspendCoroutine bridge must resume exactly once: resuming
 * twice throws, and never resuming leaves the caller suspended.
 */
package com.luck.picture.lib

import android.content.Context
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.annotation.Keep
import androidx.core.text.util.EncodeUtils
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ToastUtils
import com.drake.net.Post
import com.brimelor.base.bigdata.BigDataCheckPhotoReq
import com.brimelor.base.bigdata.BigDataCheckPhotoResult
import com.brimelor.base.bigdata.BigDataSubmitCheckPhotoResp
import com.brimelor.base.oss.OssParameters
import com.brimelor.base.tc.DetectResponse
import com.brimelor.wallpaper.base.DeviceInformation
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.constants.Tag
import com.brimelor.wallpaper.base.expand.runOnCachedThread
import com.luck.picture.lib.entity.LocalMedia
import java.io.File
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AppConfig
import unnamed.AppLogger
import unnamed.AppSettings3
import unnamed.ImageCompressor
import unnamed.OssUploader
import unnamed.PathProvider
import unnamed.PayResultCallback
import unnamed.StringDecoder
import unnamed.jy2

/**
 * 双面图片执行辅助类
 */
object DualFaceMediaExecHelper {

    /**
     * The loop makes up to 5 polls, each after a 2000 ms pause, so it waits at least 10 s before
     * it gives up.
     */
    private const val TIMEOUT_MS = 2000L
    private const val RETRY_COUNT = 5

    private val TAG = jy2.曓嚫曓嚫曓("")

    // ==================== 公开数据类型 ====================

    @Keep
    data class DualFaceParams(
        val localMedia: LocalMedia,
        val getPhotoMode: String,
        val fromPage: PageTag
    )

    interface DualFaceCallback {
        fun onFail(failMsg: String)
        fun onSuccess(response: DetectResponse)
    }

    /**
     * The polling loop treats StatusCode as not finished and keeps waiting, while Success and
     * Failure end it at once.
     */
    sealed class PhotoCheckResult {
        data class Success(val detections: List<BigDataCheckPhotoResult.Detection>) : PhotoCheckResult()
        data class Failure(val message: String) : PhotoCheckResult()
        data class StatusCode(val status: Int) : PhotoCheckResult()
    }

    // ==================== 公开入口 ====================

    fun execMediaCheck(fragment: Fragment, params: DualFaceParams, callback: DualFaceCallback) {
        // Work in the view lifecycle scope is cancelled when the fragment's view is destroyed.
        val scope = fragment.viewLifecycleOwner.lifecycleScope
        scope.launch {
            this.execMediaCheck(fragment, params, callback)
        }
    }

    /**
     * 只解码边界，获取图片宽度
     */
    suspend fun getImageWidth(path: String): Int = withContext(Dispatchers.IO) {
        // Only the header is read, so no pixel memory is allocated; an undecodable file leaves
        // outWidth at -1 instead of throwing.
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(path, options)
        options.outWidth
    }

    // ==================== OSS 上传 ====================

    // Uploads the cached media file and resumes with the value returned by the uploader.
    suspend fun uploadToOss(media: LocalMedia, context: Context): String = suspendCoroutine { cont ->
        GlobalScope.launch {
            // The object path joins a prefix, a key from PathProvider, the device id and the file
            // name with slashes.
            val uniqueKey = PathProvider.createKey(StringDecoder.decode(""))
            val ossPath = if (AppConfig.getEnvironment() == 1) {
                StringDecoder.decode("") + uniqueKey + "/" +
                    DeviceInformation.getDeviceId() + "/" + media.getFileName()
            } else {
                StringDecoder.decode("") + uniqueKey + "/" +
                    DeviceInformation.getDeviceId() + "/" + media.getFileName()
            }
            // GlobalScope ties the upload to no caller, so cancelling the caller does not stop it.
            // The uploaded file is the media's cache file name, so ensureCached should run first.
            cont.resume(
                OssUploader.uploadAndAwait(
                    context, OssParameters().apply {
                        this.ossFilePath = ossPath
                        this.contentType = OssUploader.OssConfig.baseUrl
                        this.path = media.getCacheFileName()
                    }
                )
            )
        }
    }


    /**
     * Hands the continuation to checkPhotoResultBody inside the caller's scope;
     * execBigDataDetectTask passes the request id as mediaPath and the image path as defClass.
     */
    private suspend fun checkPhotoResult(
        scope: CoroutineScope,
        mediaPath: String,
        defClass: String
    ): PhotoCheckResult {
        return suspendCoroutine { cont ->
            scope.launch {
                checkPhotoResultBody(scope, mediaPath, cont, defClass)
            }
        }
    }

    internal suspend fun uploadToOss(
        context: Context,
        localMedia: LocalMedia,
        scope: CoroutineScope
    ): String {
        return suspendCoroutine { cont ->
            scope.launch {
                cont.resume(uploadToOss(localMedia, context))
            }
        }
    }

    internal suspend fun execBigDataDetect(scope: CoroutineScope, path: String): PhotoCheckResult {
        return suspendCoroutine { cont ->
            scope.launch {
                execBigDataDetectTask(path, cont, scope)
            }
        }
    }

    // 提交大数据检测，按 TIMEOUT_MS 间隔查询结果，最多 RETRY_COUNT 次
    private suspend fun execBigDataDetectTask(
        path: String,
        cont: Continuation<PhotoCheckResult>,
        scope: CoroutineScope
    ) {
        // A failed submit is logged and becomes an empty id, so a network error and an empty id
        // from the server take the same fallback.
        val requestId = try {
            scope.Post<BigDataSubmitCheckPhotoResp>(jy2.曓嚫曓嚫曓("")) {
                json(BigDataCheckPhotoReq(path))
            }.await().requestId
        } catch (e: Exception) {
            AppLogger.log(TAG, jy2.曓嚫曓嚫曓("") + e.message)
            ""
        }
        if (requestId.isEmpty()) return execBigDataDetectBody(cont)
        repeat(RETRY_COUNT) {
            delay(TIMEOUT_MS)
            val result = checkPhotoResult(scope, requestId, path)
            // Returning inside repeat leaves the whole function, so the first Success or Failure
            // ends polling. For example, StatusCode, StatusCode, Success resumes after the third
            // wait, while five StatusCodes fall through to execBigDataDetectBody.
            if (result !is PhotoCheckResult.StatusCode) return cont.resume(result)
        }
        execBigDataDetectBody(cont)
    }

    // 解析大数据检测结果
    internal fun parseCheckResult(json: String): PhotoCheckResult {
        return try {
            val result = BigDataCheckPhotoResult.parse(json)
            // The first reason is appended to the message; with no reasons, getOrNull yields null
            // and the message ends in the text null.
            if (!result.isOk) {
                PhotoCheckResult.Failure(jy2.曓嚫曓嚫曓("") + result.reason.getOrNull(0))
            } else {
                PhotoCheckResult.Success(result.detections)
            }
        } catch (e: Exception) {
            // Parse errors are logged and returned as a Failure, so they never escape to the
            // caller.
            AppLogger.log(TAG, jy2.曓嚫曓嚫曓("") + e.message)
            PhotoCheckResult.Failure(jy2.曓嚫曓嚫曓("") + e.message)
        }
    }

    /**
     * Resolves true once a cached copy exists; the copy and compress branches resume later from
     * their callbacks.
     */
    internal suspend fun ensureCached(context: Context, media: LocalMedia): Boolean {
        return suspendCoroutine { cont ->
            val cacheDir = getCacheDirectory(context)
            val cachePath = cacheDir + File.separator + media.fileName
            val cacheFile = File(cachePath)
            if (cacheFile.exists()) {
                Tag.e3(jy2.曓嚫曓嚫曓(""))
                media.cacheFileName = cachePath
                cont.resume(true)
            } else {
                if (!isOverSizeLimit(media)){
                    Tag.e3(jy2.曓嚫曓嚫曓(""))
                    copyToCache(context, media, cachePath, CacheFileCallback(media, cacheFile, cont))
                } else {
                    Tag.e3(jy2.曓嚫曓嚫曓(""))
                    // Larger files need a readable path for the compressor; when none is found,
                    // the user sees a toast and the call resolves false.
                    val uriList = resolveMediaPaths(context, media)
                    if (uriList.size == 0) {
                        ToastUtils.showShort(jy2.曓嚫曓嚫曓(""))
                        cont.resume(false)
                    } else {
                        val fileName = media.fileName
                        ImageCompressor.with(context)
                            .load(uriList)
                            .ignoreBy(75)
                            .setTargetDir(cacheDir)
                            .filter(NonBlankFilter)
                            .setRenameListener(LogAndPassMapper(fileName))
                            .setCompressListener(CacheFileDownloadListener(media, cont))
                            .launch()
                    }
                }
            }
        }
    }

    /**
     * 判断图片是否超过存储大小
     */
    private fun isOverSizeLimit(media: LocalMedia): Boolean {
        // 76800 is 75 × 1024, the same 75 passed to ignoreBy; a size of exactly 76800 counts as
        // not over.
        val size = media.size
        return size > 76800L
    }

    private fun copyToCache(
        context: Context,
        media: LocalMedia,
        cachePath: String,
        callback: PayResultCallback<File, Any?>
    ) {
        runOnCachedThread(DualFaceMediaExecHelperCopy2Cache1(media, context, cachePath, callback))
    }

    /**
     * Returns at most one path. It is the first row of a content query on smartPath, or, if that
     * throws, the plain path when it names an existing file. A null cursor fails at path!! and an
     * empty one at getString.
     */
    private fun resolveMediaPaths(context: Context, localMedia: LocalMedia): ArrayList<String> {
        val result = ArrayList<String>()
        try {
            val uri = Uri.parse(localMedia.smartPath)
            val columns = arrayOf(jy2.曓嚫曓嚫曓(""))
            val cursor = context.contentResolver.query(uri, columns, null, null, null)
            cursor?.moveToFirst()
            val path = cursor?.getString(cursor.getColumnIndex(columns[0]))
            cursor?.close()
            result.add(path!!)
        } catch (e: Exception) {
            e.printStackTrace()
            try {
                val path = localMedia.path
                val file = File(path)
                if (file.exists() && file.isFile) {
                    result.add(path)
                }
            } catch (e1: Exception) {
                e1.printStackTrace()
            }
        }
        return result
    }

    /**
     * 按配置决定是否对路径解码
     */
    internal fun getEncodePath(p: String): String {
        var url = p
        // A null result from aDe3 becomes an empty string, not the original path.
        if (!AppSettings3.skipDecode()) {
            url = EncodeUtils.aDe3(url).orEmpty()
        }
        return url
    }

    /**
     * The returned path ends with a separator; mkdirs creates the folder when missing and does
     * nothing otherwise.
     */
    private fun getCacheDirectory(context: Context): String {
        val path = context.externalCacheDir?.absolutePath + File.separator +
                jy2.曓嚫曓嚫曓("") + File.separator
        File(path).mkdirs()
        return path
    }

}
