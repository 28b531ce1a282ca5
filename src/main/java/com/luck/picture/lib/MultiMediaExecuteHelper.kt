/*
 * Prepares picked images for an image-to-video step by copying or compressing each one into an app
 * cache folder, and can also run remote face detection on it. checkMedias ties the work to a
 * fragment's view lifecycle and passes it to execI2VMediaCheck. That method first gets a key bean,
 * then takes the media one at a time through ensureCached and detectMedia, suspending on each
 * callback-based step. Per-item outcomes collect in a shared result list: the first failure ends
 * the run through onResult, and a full pass ends it through onFiltered. Outputs are written back
 * onto each LocalMedia as cacheFileName and detectResponse.
 */
package com.luck.picture.lib

import android.content.ContentResolver
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.text.TextUtils
import androidx.annotation.Keep
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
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
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import unnamed.AnalyticsTracker
import unnamed.Base64Callback
import unnamed.DetectCallback
import unnamed.DownloadListener
import unnamed.ImageCompressor
import unnamed.PayResultCallback
import unnamed.StringDecoder

/**
 * 多图的 cache 复制 / 压缩 / 人脸检测
 *
 * 仅负责：
 * 1) copy2Cache（非大图）
 * 2) ImageCompressor 压缩（大图，需要 Context + 本地路径）
 * 3) TCNetServer.detectFace 人脸检测
 */
object MultiMediaExecuteHelper {

    /**
     * Each path through execI2VMediaCheck calls exactly one of these two methods, so a caller must
     * handle both to learn that the run finished.
     */
    interface MediaCheckCallback {
        /**
         * Receives the same list that was passed in params, not a narrowed subset, once every item
         * has passed.
         */
        fun onFiltered(newMedias: List<LocalMedia>)
        /**
         * Receives the results collected up to and including the first failure; an empty list
         * means nothing was checked, either because medias was empty or because the fragment had
         * no context.
         */
        fun onResult(result: List<MediaCheckResult>)
    }

    /**
     * @param medias 待检测的媒体列表
     * @param scene 调用场景
     * @param getPhotoMode 使用方式
     * @param fromPage 来源页
     * @param faceCheckRequired 是否需要人脸检测
     */
    @Keep
    data class MultiMediaParams(
        val medias: List<LocalMedia>,
        val scene: FunctionScene,
        val getPhotoMode: String,
        val fromPage: PageTag,
        val faceCheckRequired: Boolean = true,
    )

    /**
     * result is false only for the item that stopped the run, and every successful entry carries
     * an empty failMsg.
     */
    @Keep
    data class MediaCheckResult(
        val result: Boolean,
        val failMsg: String
    )


    /**
     * @param context 用于缓存目录、ContentResolver 及 ImageCompressor
     */
    private suspend fun ensureCached(context: Context, media: LocalMedia): Boolean {
        /**
         * Each branch below resumes the continuation once and then returns, so the caller resumes
         * when the cache file is ready or the attempt has failed; on success media.cacheFileName
         * holds the path that detectMedia later reads.
         */
        return suspendCoroutine { cont ->
            val cacheDir = getCacheDir(context)
            val mCacheFileName = cacheDir + File.separator + media.fileName
            val cacheFile = File(mCacheFileName)
            // An existing file with the same name is reused without comparing contents, so two
            // media sharing a fileName share one cache file.
            if (cacheFile.exists()) {
                Tag.logMessage(StringDecoder.decode(""))
                media.cacheFileName = mCacheFileName
                cont.resume(true)
                return@suspendCoroutine
            }
            // Files at or under the size threshold are copied byte for byte, and larger ones are
            // recompressed into the cache folder.
            if (!isLargeFile(context, media)) {
                // copy to cache
                Tag.logMessage(StringDecoder.decode(""))
                copy2Cache(context, media, mCacheFileName, object : PayResultCallback<File, Any?>{
                    override fun onSuccess(destination: File) {
                        media.cacheFileName = cacheFile.absolutePath
                        cont.resume(true)
                    }
                    override fun onFailed(reason: Any?) {
                        ToastUtils.showShort(StringDecoder.decode(""))
                        cont.resume(false)
                    }
                })
            } else {
                // compress to cache
                Tag.logMessage(StringDecoder.decode(""))
                // The compressor is given file paths rather than the content Uri, so the Uri is
                // resolved first; an empty list means neither the query nor the fallback produced
                // a path.
                val paths = resolveLocalPaths(context, media)
                if (paths.size == 0) {
                    ToastUtils.showShort(StringDecoder.decode(""))
                    cont.resume(false)
                    return@suspendCoroutine
                }
                // The rename listener returns the media's fileName, so the compressed output is
                // named the way the exists check above looks for it on a later run.
                val mSaveType = media.fileName
                ImageCompressor.with(context)
                    .load(paths)
                    .setCompressQuality(75)
                    .setTargetDir(cacheDir)
                    .filter { path ->
                        when {
                            TextUtils.isEmpty(path) -> false
                            else -> !(path.lowercase(Locale.getDefault()).endsWith(StringDecoder.decode("")))
                        }
                    }
                    .setRenameListener {
                        Tag.logMessage(StringDecoder.decode("") + it)
                        mSaveType
                    }
                    .setCompressListener(object : DownloadListener {
                        override fun onStart() {}
                        override fun onSuccess(file: File?) {
                            Tag.logMessage(StringDecoder.decode(""))
                            val path1 = file?.absolutePath ?: ""
                            media.cacheFileName = path1
                            cont.resume(true)
                        }
                        override fun onError(e: Throwable) {
                            ToastUtils.showShort(StringDecoder.decode(""))
                            cont.resume(false)
                        }
                    })
                    .launch()
            }}
    }


    /**
     * Runs the copy on a background thread and posts either callback back to the main thread, so
     * ensureCached is resumed from there. Any exception, including a null input stream reaching
     * the non-null assertion, is reported as onFailed(null).
     */
    private fun copy2Cache(context: Context, media: LocalMedia, saveFile: String, callBack: PayResultCallback<File, Any?>) = runOnCachedThread{
        try {
            val srcVideoUri: Uri = Uri.parse(media.smartPath)
            val contentResolver: ContentResolver = context.contentResolver
            val inputStream = contentResolver.openInputStream(srcVideoUri)
            val originSaveUserPhoto = File(saveFile)
            val outputStream = FileOutputStream(originSaveUserPhoto)
            // Copies in 1024-byte chunks until read returns -1 at the end of the stream.
            val buffer = ByteArray(1024)
            var byteRead: Int
            while (inputStream!!.read(buffer).also { byteRead = it } != -1) {
                outputStream.write(buffer, 0, byteRead)
            }
            inputStream.close()
            outputStream.close()
            postToMainThread {
                callBack.onSuccess(originSaveUserPhoto)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            postToMainThread {
                callBack.onFailed(null)
            }
        }
    }




    /**
     * Encodes the cached file to Base64 and sends it for face detection. It resolves to null when
     * encoding fails, when the encoded string is empty or when the detection call fails, and
     * otherwise to the response, which is also stored on media.detectResponse. It must run after
     * ensureCached because it reads media.cacheFileName.
     */
    private suspend fun detectMedia(bean: TCKeyBean, media: LocalMedia): DetectResponse? {
        return suspendCoroutine {
            TCFuncUtils.fileToBase64(media.cacheFileName, object : Base64Callback {
                override fun onFailed() {
                    ToastUtils.showShort(StringDecoder.decode(""))
                    it.resume(null)
                }
                override fun onSuccess(str: String) {
                    Tag.logMessage( StringDecoder.decode(""))
                    if (!TextUtils.isEmpty(str)){
                        TCNetServer(bean).detectFace(str, 5, object : DetectCallback{
                            override fun onFailed() {
                                AnalyticsTracker.trackEvent(
                                    StringDecoder.decode(""),
                                    StringDecoder.decode(""),
                                    "",
                                    StringDecoder.decode(""),
                                    StringDecoder.decode("")
                                )
                                it.resume(null)
                            }
                            override fun onSuccess(response: DetectResponse) {
                                Tag.logMessage(StringDecoder.decode(""))
                                media.detectResponse = response
                                AnalyticsTracker.trackEvent(
                                    StringDecoder.decode(""),
                                    StringDecoder.decode(""),
                                    "",
                                    StringDecoder.decode(""),
                                    StringDecoder.decode("")
                                )
                                it.resume(response)
                            }
                        })
                    } else {
                        it.resume(null)
                    }
                }
            })
        }
    }

    /**
     * Items are processed strictly in order, suspending between steps, so only one copy,
     * compression or detection is in progress at a time. Example: with three media where the
     * second fails to cache, onResult gets [true, false] and the third is never touched.
     */
    fun execI2VMediaCheck(
        scope: CoroutineScope,
        context: Context,
        params: MultiMediaParams,
        callback: MediaCheckCallback,
    ) {
        scope.launch {
            val list = arrayListOf<MediaCheckResult>()
            val medias = params.medias
            if (medias.isEmpty()) {
                callback.onResult(list)
                return@launch
            }
            // The key bean is fetched once and reused for every detection; without it no item is
            // processed and a single failure entry is returned.
            val bean = TCNetServer.awaitKeyBean()
            if (bean == null){
                list.add(MediaCheckResult(false, StringDecoder.decode("")))
                callback.onResult(list)
                return@launch
            }
            medias.forEach { media ->
                val hasSample = !media.i2VSampleOriginUrl.isNullOrEmpty() // 存在 i2VSampleOriginUrl 时无需 cache + detect
                if (!hasSample){
                    val cacheOk = ensureCached(context = context, media = media )
                    if (!cacheOk) {
                        list.add(MediaCheckResult(false, StringDecoder.decode("")))
                        callback.onResult(list)
                        return@launch
                    }
                }
                // Detection runs only when the caller asked for it and the item has no sample URL;
                // with faceCheckRequired false, an item needs only to be cached to pass.
                val needDetect = params.faceCheckRequired && !hasSample
                if (needDetect) {
                    val response = detectMedia(bean, media)
                    if (response == null) {
                        list.add(MediaCheckResult(false, StringDecoder.decode("")))
                        callback.onResult(list)
                        return@launch
                    }
                    list.add(MediaCheckResult(true, ""))
                } else {
                    list.add(MediaCheckResult(true, ""))
                }
            }
            // onResult is not called on this path, so the success entries collected in list never
            // reach the caller.
            callback.onFiltered(medias)
        }
    }

    /**
     * A missing context ends the check at once with an empty result. Otherwise the work runs in
     * the view lifecycle scope, so it is cancelled when the fragment's view is destroyed and no
     * callback fires after that. The fragment must already have a view, because viewLifecycleOwner
     * is unavailable before that.
     */
    fun checkMedias(
        fragment: Fragment,
        params: MultiMediaParams,
        callback: MediaCheckCallback,
    ) {
        if (fragment.context == null) {
            callback.onResult(emptyList())
        } else {
            val scope = fragment.viewLifecycleOwner.lifecycleScope
            execI2VMediaCheck(
                scope = scope,
                context = fragment.requireContext(),
                params = params,
                callback = callback
            )
        }

    }

    /**
     * Builds a subfolder path under the external cache directory, ending in a separator, and
     * creates the folder if it is absent; the result of mkdirs is ignored, so an existing folder
     * is fine.
     */
    private fun getCacheDir(context: Context): String {
        val saveDir = StringBuilder().append(context.externalCacheDir?.absolutePath)
            .append(File.separator).append(StringDecoder.decode("")).append(File.separator).toString()
        val file = File(saveDir)
        file.mkdirs()
        return saveDir
    }

    /**
     * The threshold is 75 × 1024 = 76,800 bytes, compared strictly: a 76,800-byte file is copied
     * and a 76,801-byte file is compressed. The context argument is not used.
     */
    private fun isLargeFile(context: Context, media: LocalMedia): Boolean {
        val size = media.size
        val targetSize = 75 * 1024L
        return size > targetSize
    }

    /**
     * 解析本地路径
     * @return 本地路径列表
     */
    private fun resolveLocalPaths(context: Context, media: LocalMedia): ArrayList<String> {
        // Returns at most one path. The content query reads the single projected column of the
        // first row, and any failure along the way drops into the fallback, including a null
        // cursor or a null value hitting the non-null assertions.
        val result = arrayListOf<String>()
        try {
            val uri = Uri.parse(media.smartPath)
            val projection = arrayOf(StringDecoder.decode(""))
            val cursor: Cursor? = context.contentResolver.query(uri, projection, null, null, null)
            cursor?.moveToFirst()
            val columnIndex: Int? = cursor?.getColumnIndex(projection[0])
            val realFilePath: String? = cursor?.getString(columnIndex!!)
            cursor?.close()
            result.add(realFilePath!!)
            return result
        } catch (e: Exception) {
            e.printStackTrace()
            // 回退到原始路径
            try {
                // The fallback accepts media.path only when it names an existing regular file;
                // otherwise the list stays empty.
                val path = media.path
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
}
