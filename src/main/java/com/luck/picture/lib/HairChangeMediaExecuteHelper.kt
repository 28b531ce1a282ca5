/*
 * Checks a picked image for a usable face and reports the outcome through MediaCheckCallback.
 * execMediaCheck first gets a key bean, rejects images under 400 pixels on either side, and then
 * makes sure a local cache copy exists: small media are copied as they are and larger media are
 * compressed. It then Base64-encodes that copy and sends it to TCNetServer face-attribute
 * detection. localMedia.cacheFileName is the shared state: ensureCacheFile sets it and
 * media2Base64 reads it, so caching must finish before encoding. On success the face shape and
 * face rectangle are written back into the same LocalMedia.
 */
package com.luck.picture.lib

import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.text.TextUtils
import android.util.Base64
import androidx.annotation.Keep
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ToastUtils
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.tc.DetectResponse
import com.brimelor.base.tc.FaceInfo
import com.brimelor.base.tc.TCKeyBean
import com.brimelor.base.tc.TCNetServer
import com.brimelor.wallpaper.base.constants.Tag
import com.brimelor.wallpaper.base.expand.postToMainThread
import com.brimelor.wallpaper.base.expand.runOnCachedThread
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.util.Locale
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.Analytics
import unnamed.AppDispatchers
import unnamed.DownloadListener
import unnamed.ImageCompressor
import unnamed.PayResultCallback
import unnamed.jy2

object HairChangeMediaExecuteHelper {

    /**
     * Returns at once and runs the check in the view lifecycle scope, so the callback comes later.
     * If the view is destroyed first, the coroutine is cancelled and neither callback method runs.
     */
    fun execMediaCheck(fragment: Fragment, params: MediaExecuteHelper.Params, callback: MediaCheckCallback) {
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            // A detached fragment ends the check before the loading indicator is shown and without
            // any callback.
            fragment.context ?: return@launch
            Analytics.showLoading(jy2.曓嚫曓嚫曓(""))
            val keyBean = TCNetServer.awaitKeyBean() ?: run {
                Analytics.hideLoading()
                callback.onFailed(jy2.曓嚫曓嚫曓(""))
                return@launch
            }
            // Either side below 400 rejects the image. For example, 1080x399 fails because the
            // height is 399.
            if (params.localMedia.height < 400 || params.localMedia.width < 400) {
                Analytics.hideLoading()
                ToastUtils.showShort(jy2.曓嚫曓嚫曓(""))
                callback.onFailed(jy2.曓嚫曓嚫曓(""))
                return@launch
            }

            // Caching has to succeed first because the next step reads the cacheFileName that this
            // call sets.
            val success = ensureCacheFile(fragment.requireContext(), params.localMedia)
            if (!success) {
                Analytics.hideLoading()
                callback.onFailed(jy2.曓嚫曓嚫曓(""))
                return@launch
            }

            val base64 = media2Base64(params.localMedia.cacheFileName)
            // An empty string is how media2Base64 reports a read or encode failure.
            if (base64.isEmpty()) {
                Analytics.hideLoading()
                ToastUtils.showShort(jy2.曓嚫曓嚫曓(""))
                callback.onFailed(jy2.曓嚫曓嚫曓(""))
                return@launch
            }

            val result = TCNetServer(keyBean).detectFaceAttributes(base64)
            // A null result and a null Response are both treated as a failed request.
            val response = result?.Response ?: run {
                Analytics.hideLoading()
                callback.onFailed(jy2.曓嚫曓嚫曓(""))
                return@launch
            }

            if (response.Error != null) {
                Analytics.hideLoading()
                // The message from the service is appended to the failure text.
                return@launch callback.onFailed(jy2.曓嚫曓嚫曓("") + response.Error?.Message)
            }

            // Only the first detected face is used. A null or empty list fails the check.
            val first = response.FaceDetailInfos?.takeIf { it.isNotEmpty() }?.first()
                ?: run {
                    Analytics.hideLoading()
                    callback.onFailed(jy2.曓嚫曓嚫曓(""))
                    return@launch
                }

            // Both the attributes and the face rectangle must be present, which is why the
            // non-null assertions below hold.
            first.faceDetailAttributesInfo?.takeIf { _ ->
                first.faceRect != null
            } ?: run {
                Analytics.hideLoading()
                callback.onFailed(jy2.曓嚫曓嚫曓(""))
                return@launch
            }

            params.localMedia.faceShape = first.faceDetailAttributesInfo!!.shape.type

            // The rectangle is stored as a list with one FaceInfo, holding x, y, width and height
            // in that order.
            params.localMedia.detectResponse = DetectResponse().apply {
                faceInfos = mutableListOf(
                        FaceInfo(
                                first.faceRect!!.x,
                                first.faceRect!!.y,
                                       first.faceRect!!.width,
                                        first.faceRect!!.height)
                )
            }

            Analytics.hideLoading()
            callback.onSuccess(params.localMedia)
            return@launch
        }
    }

    // Suspends without ever resuming the continuation.
    private suspend fun detectFace(
            base64: String,
            keyBean: TCKeyBean,
            localMedia: LocalMedia,
    ): DetectResponse? = suspendCoroutine {
    }

    /**
     * Resumes the continuation once on each path. An existing file in the cache directory is
     * reused, small media are copied and large media are compressed. The file name of the media is
     * the key, so a later media with the same fileName reuses the earlier file.
     */
    private suspend fun ensureCacheFile(
            context: Context,
            localMedia: LocalMedia,
    ): Boolean = suspendCoroutine {
        val path = getCachePath(context)
        val targetPath = path + File.separator + localMedia.fileName
        val file = File(targetPath)
        if (file.exists()) {
            Tag.logWithTag(jy2.曓嚫曓嚫曓(""))
            localMedia.cacheFileName = targetPath
            return@suspendCoroutine it.resume(true)
        }

        if (!isLargeMedia(localMedia)) {
            Tag.logWithTag(jy2.曓嚫曓嚫曓(""))
            // copyToCache posts both outcomes to the main thread, and the continuation is resumed
            // from there.
            copyToCache(context, localMedia, targetPath, object : PayResultCallback<File, Any?> {
                override fun onSuccess(result: File) {
                    localMedia.cacheFileName = file.absolutePath
                    it.resume(true)
                }

                override fun onFailed(obj: Any?) {
                    ToastUtils.showShort(jy2.曓嚫曓嚫曓(""))
                    it.resume(false)
                }
            })
            // Returning here only leaves the block. The coroutine stays suspended until the copy
            // callback resumes it.
            return@suspendCoroutine
        }

        Tag.logWithTag(jy2.曓嚫曓嚫曓(""))
        val list =  queryLocalPaths(context, localMedia)
        // An empty list means that neither the content query nor the plain file path gave a path
        // to compress.
        if (list.size == 0) {
            ToastUtils.showShort(jy2.曓嚫曓嚫曓(""))
            return@suspendCoroutine it.resume(false)
        }

        val renameStr = localMedia.fileName
        ImageCompressor.with(context)
                .load(list)
                .ignoreBy(75)
                .setTargetDir(path)
                .filter { path ->
                    !TextUtils.isEmpty(path) && !path.lowercase(Locale.getDefault()).contains(jy2.曓嚫曓嚫曓(""))
                }.setRenameListener {
                    Tag.logWithTag(jy2.曓嚫曓嚫曓("") + it)
                    // The output is named after the media's fileName, which is the same name the
                    // exists check above looks for.
                    return@setRenameListener renameStr
                }.setCompressListener(object : DownloadListener {
                    override fun onError(e: Throwable) {
                        ToastUtils.showShort(jy2.曓嚫曓嚫曓(""))
                        it.resume(false)
                    }

                    override fun onStart() {

                    }

                    override fun onSuccess(result: File?) {
                        Tag.logWithTag(jy2.曓嚫曓嚫曓(""))
                        // A null result stores an empty name, so media2Base64 fails to open it and
                        // returns an empty string, and the check then fails.
                        localMedia.cacheFileName = result?.absolutePath ?: ""
                        it.resume(true)
                    }
                }).launch()
        return@suspendCoroutine
    }

    /**
     * Copies the content URI stream into targetFilePath in 1024-byte chunks on a cached thread.
     * Any exception, including a null input stream hitting the assertion, ends up as
     * onFailed(null) on the main thread.
     */
    private fun copyToCache(
            context: Context, localMedia: LocalMedia,
            targetFilePath: String, callBack: PayResultCallback<File, Any?>,
    ) = runOnCachedThread {
        try {
            val uri = Uri.parse(localMedia.smartPath)
            //打开输入流
            val inputStream: InputStream? = context.contentResolver.openInputStream(uri)
            //创建另一个输出流
            val targetFile = File(targetFilePath)
            val fileOutputStream = FileOutputStream(targetFile)
            val tempByte = ByteArray(1024)
            var len: Int
            while (true) {
                len = inputStream!!.read(tempByte)
                if (len == -1) {
                    break
                }
                //写出文件
                fileOutputStream.write(tempByte, 0, len)
            }

            inputStream?.close()
            fileOutputStream.close()
            postToMainThread {
                callBack.onSuccess(targetFile)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            postToMainThread {
                callBack.onFailed(null)
            }
        }
    }

    /**
     * Builds the external cache path plus one subfolder and ends it with a separator, creating the
     * folders if they are missing.
     */
    private fun getCachePath(context: Context): String {
        val cachePath = StringBuilder()
                .append(context.externalCacheDir?.absolutePath)
                .append(File.separator)
                .append(jy2.曓嚫曓嚫曓(""))
                .append(File.separator)
                .toString()
        File(cachePath).mkdirs()
        return cachePath
    }

    /**
     * Runs on the IO dispatcher and sizes the buffer with available() for a single read. Only the
     * len bytes actually read are encoded, and any exception yields an empty string.
     */
    private suspend fun media2Base64(fileName: String): String = withContext(AppDispatchers.ioDispatcher) {
        try {
            val inputStream = FileInputStream(File(fileName))
            val bytes = ByteArray(inputStream.available())
            val len = inputStream.read(bytes)
            inputStream.close()
            Base64.encodeToString(bytes, 0, len, Base64.DEFAULT)
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    private fun isLargeMedia(localMedia: LocalMedia): Boolean {
        // The limit is 75 * 1024 = 76800. A size of exactly 76800 is copied, while 76801 is
        // compressed.
        return localMedia.size > 75 * 1024
    }

    /**
     * Reads one column of the first row the content resolver returns for the media URI. The list
     * holds at most one path.
     */
    private fun queryLocalPaths(context: Context, localMedia: LocalMedia): ArrayList<String> {
        val queryPaths = ArrayList<String>()
        try {
            val uri = Uri.parse(localMedia.smartPath)
            val projection = arrayOf<String>(jy2.曓嚫曓嚫曓(""))
            val cursor: Cursor? = context.contentResolver.query(
                    uri,
                    projection,
                    null,
                    null,
                    null
            )
            cursor?.moveToFirst()
            val columnIndex: Int? = cursor?.getColumnIndex(projection[0])
            val path: String? = cursor?.getString(columnIndex!!)
            cursor?.close()

            queryPaths.add(path!!)
        } catch (e: Exception) {
            e.printStackTrace()
            try {
                val sourcePath = localMedia.path
                val file = File(sourcePath)
                if (file.exists() && file.isFile) {
                    queryPaths.add(sourcePath)
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
        return queryPaths
    }


    @Keep
    data class MediaCheckResult(
            val result: Boolean,
            val failMsg: String,
    )

    /**
     * For each check that runs past the detach test, exactly one of these methods is called.
     */
    interface MediaCheckCallback {
        fun onSuccess(localMedia: LocalMedia)
        fun onFailed(failMsg: String)
    }
}
