package com.luck.picture.lib

import android.content.Context

import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.oss.OssParameters
import com.brimelor.wallpaper.base.DeviceInformation

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import unnamed.AppConfig
import unnamed.OssUploader
import unnamed.PathProvider
import unnamed.StringDecoder

object DualFaceMediaExecHelper {

    // Uploads the cached media file and resumes with the value returned by the uploader.
    suspend fun uploadToOss(media: LocalMedia, context: Context): String = suspendCoroutine { cont ->
        GlobalScope.launch {
            val uniqueKey = PathProvider.createKey(StringDecoder.decode(""))
            val ossPath = if (AppConfig.getEnvironment() == 1) {
                StringDecoder.decode("") + uniqueKey + "/" +
                    DeviceInformation.getDeviceId() + "/" + media.getFileName()
            } else {
                StringDecoder.decode("") + uniqueKey + "/" +
                    DeviceInformation.getDeviceId() + "/" + media.getFileName()
            }
            cont.resume(
                OssUploader.uploadAndAwait(
                    context, OssParameters().apply {
                        this.setOssFilePath(ossPath)
                        this.setContentType(OssUploader.OssConfig.baseUrl)
                        this.setPath(media.getCacheFileName())
                    }
                )
            )
        }
    }
}
