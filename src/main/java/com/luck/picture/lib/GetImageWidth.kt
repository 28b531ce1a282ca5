/*
 * Reads an image file's pixel width by decoding only its header bounds, and returns -1 when the
 * file is missing or cannot be read.
 */
package com.luck.picture.lib

import android.graphics.BitmapFactory
import java.io.File
import java.io.FileInputStream
import unnamed.StringDecoder

suspend fun getImageWidth(fileName: String): Int {
    var fis: FileInputStream? = null
    return try {
        val file = File(fileName)
        if (!file.exists()) {
            throw IllegalArgumentException(StringDecoder.decode("") + fileName)
        }
        fis = FileInputStream(file)
        val opts = BitmapFactory.Options()
        //设置为true,只解析图片大小，不去实际get一个bitmap对象
        opts.inJustDecodeBounds = true
        BitmapFactory.decodeStream(fis, null, opts)
        // No bitmap is allocated with inJustDecodeBounds set, and outWidth is -1 when the stream
        // is not a decodable image.
        opts.outWidth
    } catch (e: Exception) {
        e.printStackTrace()
        -1 //获取失败
    } finally {
        // Runs on every path, including the missing-file throw, where fis is still null.
        fis?.close()
    }
}
