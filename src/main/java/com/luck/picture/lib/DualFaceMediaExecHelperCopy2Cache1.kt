/*
 * Copies the content behind a LocalMedia's smartPath URI into a file at targetFilePath. It is a
 * no-argument function object, so it can be handed to whatever runs it. The resulting File, or a
 * failure, is reported to the callback on the main thread.
 */
package com.luck.picture.lib

import android.content.Context
import android.net.Uri
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.wallpaper.base.expand.postToMainThread
import java.io.File
import java.io.FileOutputStream
import unnamed.PayResultCallback

internal class DualFaceMediaExecHelperCopy2Cache1(
    private val  localMedia: LocalMedia,
     private val context: Context,
     private val  targetFilePath: String,
     private val callBack: PayResultCallback<File, Any?>
) :  () -> Unit {
    override fun invoke() {
       try {
           val newUri =   Uri.parse(localMedia.smartPath)
           // A null stream from the content resolver fails at input!! below and is reported
           // through onFailed.
           val input = context.contentResolver.openInputStream(newUri)
           val outputFile = File(targetFilePath)
           val output = FileOutputStream(outputFile)

           // 循环读取输入流的数据, 并写入到输出流中
           val buffer = ByteArray(1024)
           var length: Int
           // Only length bytes are written each pass, because the last read can fill just part of
           // the 1024-byte buffer.
           while (input!!.read(buffer).also { length = it } != -1) {
               output.write(buffer, 0, length)
           }

           // 关闭输入流和输出流
           input.close()
           output.close()

           postToMainThread {
               callBack.onSuccess(outputFile)
           }
       }catch(e:Exception){
           // Any exception ends in onFailed(null), so the callback receives no error detail.
           e.printStackTrace()
           postToMainThread {
               callBack.onFailed(null)
           }
       }
    }
}
