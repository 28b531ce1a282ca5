/*
 * Saves a bitmap as a PNG in the app cache, wraps that file as a LocalMedia and registers it with
 * I2VCacheReleaseHelper. It then runs MultiMediaExecuteHelper's image-to-video media check and
 * suspends until one of the check's callbacks answers. An onResult answer drops the cached media
 * and yields null. An onFiltered answer yields the first media that passed. selectParams decides
 * whether faces are checked, and faces are checked when it is unset.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.vm

import android.content.Context
import android.graphics.Bitmap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.luck.picture.lib.MultiMediaExecuteHelper
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.functions.img2video.bean.business.I2VImgSelectParams
import com.dalritro.pipi.wallpaper.functions.img2video.helper.I2VCacheReleaseHelper
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import unnamed.AppDispatchers
import unnamed.StringDecoder

/**
 * 图片裁剪与人脸检测的ViewModel
 */
class I2VImgCropVM : ViewModel() {
    var selectParams: I2VImgSelectParams? = null

    /**
     * 人脸检测 - 使用协程的方式
     * @param context 上下文
     * @param bitmap 要检测的bitmap
     * @return 检测成功时返回处理后的LocalMedia，失败时返回null
     */
    suspend fun detectImage(
        context: Context,
        bitmap: Bitmap
    ): LocalMedia? {
        // 先将bitmap转换为LocalMedia并立即缓存
        val localMedia = bitmapToLocalMedia(context, bitmap) ?: return null
        // The media is cached before the check starts. On the onResult path it is removed again,
        // and on the onFiltered path it stays cached.
        I2VCacheReleaseHelper.instance.cacheMedia(localMedia)

        // 使用suspendCancellableCoroutine将回调转换为挂起函数
        return suspendCancellableCoroutine { cont ->
            val mediaChecker: (List<MultiMediaExecuteHelper.MediaCheckResult>) -> Unit = {
                // 返回null前立即移除缓存
                I2VCacheReleaseHelper.instance.removeImmediately(localMedia)
                cont.resume(null)
            }

            // firstOrNull means an empty filtered list also resumes with null, but the cache entry
            // is not removed on this path.
            val filteredCallback: (List<LocalMedia>) -> Unit = { filteredResult ->
                cont.resume(filteredResult.firstOrNull())
            }

            // The check is launched in viewModelScope, so it is bound to this view model's
            // lifetime. This coroutine stays suspended until a callback calls resume.
            MultiMediaExecuteHelper.execI2VMediaCheck(
                viewModelScope,
                context,
                MultiMediaExecuteHelper.MultiMediaParams(
                    listOf(localMedia),
                    FunctionScene.IMG_TO_VIDEO,
                    StringDecoder.decode(""),
                    PageTag(StringDecoder.decode("")),
                    selectParams?.isCheckFace ?: true
                ),
                object : MultiMediaExecuteHelper.MediaCheckCallback {
                    override fun onResult(result: List<MultiMediaExecuteHelper.MediaCheckResult>) {
                        mediaChecker(result)
                    }

                    override fun onFiltered(filteredResult: List<LocalMedia>) {
                        filteredCallback(filteredResult)
                    }
                }
            )
        }
    }

    /**
     * 将bitmap转换为LocalMedia
     */
    private suspend fun bitmapToLocalMedia(context: Context, bitmap: Bitmap): LocalMedia? {
        // 将bitmap保存到文件
        val bitmapFileResult = saveBitmapToFile(context, bitmap)
        // A failed save returns null here, so detectImage returns null before anything is cached.
        return if (bitmapFileResult.isFailure) {
            null
        } else {
            // getOrThrow cannot throw on this branch because the failure case was handled above.
            val filePath = bitmapFileResult.getOrThrow()
            LocalMedia.generateLocalMedia(
                context,
                filePath
            )
        }
    }

    /**
     * 将bitmap保存到文件
     */
    private suspend fun saveBitmapToFile(context: Context, bitmap: Bitmap): Result<String> {
        return withContext(AppDispatchers.unconfinedDispatcher) {
            try {
                // The current time in milliseconds is part of the file name, so saves made at
                // different moments get different files in cacheDir.
                val outputFile = File(
                    context.cacheDir,
                    StringDecoder.decode("") + System.currentTimeMillis() + StringDecoder.decode("")
                )
                // use closes the stream even if compress throws. The PNG format is lossless, so
                // the quality value of 100 has no effect.
                FileOutputStream(outputFile).use { outputStream ->
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
                }
                Result.success(outputFile.absolutePath)
            } catch (e: IOException) {
                // Only IOException becomes a failed Result. Any other exception propagates out of
                // detectImage.
                Result.failure(e)
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
    }
}
