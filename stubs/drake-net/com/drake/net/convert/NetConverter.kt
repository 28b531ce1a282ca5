// Stand-in for Drake Net's NetConverter: turns an OkHttp response into the type the caller asks for.
package com.drake.net.convert

import com.drake.net.exception.ConvertException
import com.drake.net.component.Progress
import com.drake.net.request.downloadTarget
import com.drake.net.request.netTag
import java.io.File
import java.lang.reflect.Type
import okhttp3.Response

interface NetConverter {

    @Throws(Throwable::class)
    fun <R> convert(succeed: Type, response: Response): R?

    companion object {
        /** Handles String, ByteArray, Response and File (a download); any other type is left to the caller's converter. */
        @JvmField
        val DEFAULT = object : NetConverter {
            @Suppress("UNCHECKED_CAST")
            override fun <R> convert(succeed: Type, response: Response): R? {
                // Only File checks the status code in this stub. String, ByteArray and Response
                // are returned for any code, while Drake Net's default converter throws
                // RequestParamsException for 4xx and ServerResponseException for 5xx.
                return when (succeed) {
                    String::class.java -> response.body?.string() as R
                    ByteArray::class.java -> response.body?.bytes() as R
                    Response::class.java -> response as R
                    File::class.java -> {
                        if (!response.isSuccessful) throw ConvertException(response, "download failed: ${response.code}")
                        val file = response.request.downloadTarget()
                        file.parentFile?.mkdirs()
                        val netTag = response.request.netTag()
                        val temp = if (netTag.downloadTempFile) File(file.path + ".downloading") else file
                        val body = response.body ?: throw ConvertException(response, "empty body")
                        val progress = Progress(totalByteCount = body.contentLength())
                        body.byteStream().use { input ->
                            temp.outputStream().use { output ->
                                val buffer = ByteArray(8192)
                                while (true) {
                                    val n = input.read(buffer)
                                    if (n < 0) break
                                    output.write(buffer, 0, n)
                                    progress.currentByteCount += n
                                    netTag.downloadListeners.forEach { it.onProgress(progress) }
                                }
                            }
                        }
                        if (temp != file) temp.renameTo(file)
                        file as R
                    }
                    else -> throw ConvertException(response, "no converter for $succeed")
                }
            }
        }
    }
}
