/*
 * Runs one picked media item through face detection and reports the result on the main thread.
 * execMedia shows a loading indicator and wraps the caller's callback, then prepareCachedMedia
 * puts a copy of the media in an external cache folder: it reuses a file already there under the
 * same name, compresses items over 75 KB, and byte-copies smaller ones from their content URI.
 * requestKeyInfo then fetches a key bean, and detectMedia Base64-encodes the cached file and sends
 * it to detectFace. The steps share state through params.localMedia.cacheFileName, which must be
 * set before requestKeyInfo runs because detectMedia reads it.
 */
package com.luck.picture.lib

import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.text.TextUtils
import androidx.annotation.Keep
import com.blankj.utilcode.util.ToastUtils
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.tc.DetectResponse
import com.brimelor.base.tc.TCFuncUtils
import com.brimelor.base.tc.TCKeyBean
import com.brimelor.base.tc.TCNetServer
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.constants.Tag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.brimelor.wallpaper.base.expand.postToMainThread
import com.brimelor.wallpaper.base.expand.runOnCachedThread
import java.io.File
import java.io.FileOutputStream
import java.util.Locale
import unnamed.Analytics
import unnamed.AnalyticsTracker
import unnamed.Base64Callback
import unnamed.DetectCallback
import unnamed.DownloadListener
import unnamed.FunctionSceneHelper
import unnamed.ImageCompressor
import unnamed.MediaExecCallback
import unnamed.PayResultCallback
import unnamed.StringDecoder

object MediaExecuteHelper {

    /**
     * 判断媒体文件大小是否超过 75KB
     */
    private fun isOversized(context: Context, media: LocalMedia): Boolean {
        // The limit is 75 * 1024 = 76,800 bytes, and the comparison is strict: a 76,800-byte item
        // is copied, while a 76,801-byte item is compressed.
        return media.size > 75 * 1024L
    }

    /**
     * 从媒体中心复制文件
     */
    private fun copyToCache(
        context: Context,
        media: LocalMedia,
        targetFilePath: String,
        callback: PayResultCallback<File, Any>
    ) {
        // The copy runs off the calling thread, and both outcomes are posted back to the main
        // thread.
        runOnCachedThread {
            // 读取媒体库中的媒体文件
            try {
                val uriSmartFile = Uri.parse(media.smartPath)
                val `in` =
                    context.contentResolver.openInputStream(uriSmartFile)
                val out = File(targetFilePath)
                val fos = FileOutputStream(out)
                var len = -1
                val buffer = ByteArray(1024)
                // Each pass writes only the len bytes just read. For example, a 2,500-byte file is
                // written as 1,024, 1,024 and then 452 bytes. A null stream throws at the !! and
                // is handled by the catch below as a failure.
                while (`in`!!.read(buffer).also { len = it } != -1) {
                    fos.write(buffer, 0, len)
                }
                `in`.close()
                fos.close()

                postToMainThread {
                    callback.onSuccess(out)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                postToMainThread {
                    callback.onFailed(null)
                }
            }
        }
    }


    /**
     * The three branches are tried in order: reuse an existing cached file with this name,
     * compress oversized media, or copy it. Every branch that succeeds sets cacheFileName before
     * calling requestKeyInfo.
     */
    private fun prepareCachedMedia(
        context: Context,
        params: Params,
        callback: MediaExecCallback
    ) {
        val targetDirPath: String = getCacheDirPath(context)
        val targetFilePath: String = targetDirPath + File.separator + params.localMedia.fileName
        val targetFile = File(targetFilePath)
        // The check looks only at the file name. A cached file left from an earlier call is reused
        // as it is, with no size check.
        if (!targetFile.exists()) {
            if (isOversized(context, params.localMedia)) {
                // 超过大小限制，压缩处理
                Tag.logWithTag(StringDecoder.decode(""))
                // The compressor is given filesystem paths, not the content URI. If neither lookup
                // in queryFilePaths finds a path, the user sees a toast and the call fails without
                // compressing.
                val originUrlList = queryFilePaths(context, params.localMedia)
                if (originUrlList.size == 0) {
                    ToastUtils.showShort(StringDecoder.decode(""))
                    callback.onFailed()
                    return
                }
                var originFilename = params.localMedia.fileName
                // ignoreBy(75) uses the same 75 KB threshold as isOversized. The filter drops
                // empty paths and any path whose lowercased form contains the decoded marker. The
                // rename listener returns the original file name for every path.
                ImageCompressor.with(context)
                    .load(originUrlList)
                    .ignoreBy(75)
                    .setTargetDir(targetDirPath)
                    .filter { path ->
                        !TextUtils.isEmpty(path) &&
                                !path.lowercase(Locale.getDefault())
                                    .contains(StringDecoder.decode(""))
                    }
                    .setRenameListener { filePath ->
                        Tag.logWithTag(StringDecoder.decode("") + filePath)
                        originFilename
                    }
                    .setCompressListener(object : DownloadListener {
                        override fun onStart() {

                        }

                        override fun onSuccess(file: File?) {
                            Tag.logWithTag(StringDecoder.decode(""))
                            // If the compressor reports a null file, cacheFileName becomes an
                            // empty string, and detection then runs with that empty path.
                            params.localMedia.cacheFileName = file?.absolutePath ?: ""
                            requestKeyInfo(context, params, callback)
                        }

                        override fun onError(e: Throwable) {
                            ToastUtils.showShort(StringDecoder.decode(""))
                            callback.onFailed()
                        }

                    })
                    .launch()
            } else {
                Tag.logWithTag(StringDecoder.decode(""))
                copyToCache(
                    context,
                    params.localMedia,
                    targetFilePath,
                    object : PayResultCallback<File, Any> {
                        override fun onFailed(error: Any?) {
                            ToastUtils.showShort(StringDecoder.decode(""))
                            callback.onFailed()
                        }

                        override fun onSuccess(result: File) {
                            // targetFile has the same path as the File that copyToCache wrote, so
                            // the result argument is not needed here.
                            params.localMedia.cacheFileName = targetFile.absolutePath
                            requestKeyInfo(context, params, callback)
                        }

                    })
            }
        } else {
            Tag.logWithTag(StringDecoder.decode(""))
            params.localMedia.cacheFileName = targetFilePath
            requestKeyInfo(context, params, callback)
        }
    }

    private fun requestKeyInfo(
        context: Context,
        params: Params,
        callback: MediaExecCallback
    ) {
        // A null bean or one that fails isOk() stops the chain with a toast and a failure.
        // Otherwise the bean is passed on to detectMedia to build the server.
        TCNetServer.fetchKeyBean { bean ->
            if (bean == null || !bean.isOk()) {
                // 鉴权参数请求失败
                ToastUtils.showShort(StringDecoder.decode(""))
                callback.onFailed()
                return@fetchKeyBean
            } else {
                Tag.logWithTag(StringDecoder.decode(""))
            }
            detectMedia(context, bean, params, callback)
        }
    }

    /**
     * 根据Uri查询相对应的Path
     */
    private fun queryFilePaths(context: Context, localMedia: LocalMedia): ArrayList<String> {
        // Returns at most one path. It first reads a single column from the content resolver. If
        // that throws (for example, on a null cursor or a null value), it falls back to
        // localMedia.path, but only when that is an existing regular file. An empty list means
        // both lookups failed.
        var filePath: String?
        var cursor: Cursor? = null
        val listUrl = ArrayList<String>()
        try {
            val uri = Uri.parse(localMedia.smartPath)
            val proj = arrayOf(StringDecoder.decode(""))
            cursor = context.contentResolver.query(uri, proj, null, null, null)
            cursor?.moveToFirst()
            val columnIndex = cursor?.getColumnIndex(proj[0])
            filePath = cursor?.getString(columnIndex!!)
            cursor?.close()
            listUrl.add(filePath!!)
        } catch (e: Exception) {
            e.printStackTrace()
            try {
                filePath = localMedia.path
                val file = File(filePath)
                if (file.exists() && file.isFile) {
                    listUrl.add(filePath)
                }
            } catch (ee: Exception) {
                ee.printStackTrace()
            }
        }
        return listUrl
    }

    private fun getCacheDirPath(context: Context): String {
        // The path is built as the external cache path, the decoded folder name and a trailing
        // separator. apply creates the folders and still returns the string, and the result of
        // mkdirs is ignored.
        return "${context.externalCacheDir?.absolutePath}${File.separator}${StringDecoder.decode("")}${File.separator}"
            .apply {
                File(this).mkdirs()
            }
    }

    /**
     * Encodes the cached file and submits it for detection. An empty Base64 result fails right
     * away, without a network call.
     */
    private fun detectMedia(
        context: Context,
        bean: TCKeyBean,
        params: Params,
        callback: MediaExecCallback
    ) {
        // 开始检测
        TCFuncUtils.fileToBase64(
            params.localMedia.cacheFileName,
            object : Base64Callback {
                override fun onSuccess(base64: String) {
                    Tag.logWithTag(StringDecoder.decode(""))
                    if (!TextUtils.isEmpty(base64)) {
                        val server = TCNetServer(bean)
                        server.detectFace(base64, 5, object : DetectCallback {
                            override fun onSuccess(response: DetectResponse) {
                                Tag.logWithTag(StringDecoder.decode(""))
                                callback.onSuccess(response)
                            }

                            override fun onFailed() {
                                callback.onFailed()
                            }
                        })
                    } else {
                        callback.onFailed()
                    }
                }

                override fun onFailed() {
                    ToastUtils.showShort(StringDecoder.decode(""))
                    callback.onFailed()
                }
            })
    }

    /**
     * Public entry point. Every outcome goes through the wrapper below, so the loading indicator
     * shown here is hidden on both success and failure.
     */
    fun execMedia(
        context: Context,
        params: Params,
        callback: MediaExecCallback
    ) {
        // 展示 Loading
        Analytics.showLoading(StringDecoder.decode(""))
        prepareCachedMedia(context,
            params,
            object : MediaExecCallback {
                override fun onSuccess(
                    response: DetectResponse,
                ) {
                    // The wrapper posts to the main thread, because inner steps may report from
                    // background callbacks. It hides loading, records an analytics event with the
                    // photo mode and scene label, and only then forwards the result.
                    postToMainThread {
                        Analytics.hideLoading()
                        AnalyticsTracker.track(
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            params.getPhotoMode,
                            FunctionSceneHelper.sceneLabel(params.scene),
                            StringDecoder.decode("")
                        )
                        callback.onSuccess(response)
                    }
                }

                override fun onFailed(
                    mediaExecFailType: MediaExecError,
                ) {
                    // The failure path records the same photo mode and scene label as the success
                    // path and passes the error type through unchanged.
                    postToMainThread {
                        Analytics.hideLoading()
                        AnalyticsTracker.track(
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            params.getPhotoMode,
                            FunctionSceneHelper.sceneLabel(params.scene),
                            StringDecoder.decode("")
                        )
                        callback.onFailed(mediaExecFailType)
                    }
                }
            })
    }

    @Keep
    data class Params(
        val localMedia: LocalMedia,
        val scene: FunctionScene,
        val getPhotoMode: String,
        val fromPage: PageTag
    ) {
        /**
         * Joins decoded labels with the four fields in declaration order and ends with a closing
         * parenthesis.
         */
        override fun toString(): String {
            return StringDecoder.decode("") + localMedia +
                    StringDecoder.decode("") + scene +
                    StringDecoder.decode("") + getPhotoMode +
                    StringDecoder.decode("") + fromPage + ")"
        }

    }

}
