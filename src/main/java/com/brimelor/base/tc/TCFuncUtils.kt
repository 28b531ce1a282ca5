package com.brimelor.base.tc

import android.util.Base64
import com.brimelor.wallpaper.base.expand.postToMainThread
import com.brimelor.wallpaper.base.expand.runOnCachedThread
import java.io.File
import java.io.FileInputStream
import unnamed.Base64Callback

object TCFuncUtils {

    /**
     * Reads the file at [path] on a background thread and delivers its Base64 encoding
     * (or a failure) to [media2Base64Call] on the main thread.
     */
    fun fileToBase64(path: String, media2Base64Call: Base64Callback) {
        runOnCachedThread {
            try {
                val inputStream = FileInputStream(File(path))
                val buffer = ByteArray(inputStream.available())
                val realLength = inputStream.read(buffer)
                inputStream.close()
                val encodeToString =
                    Base64.encodeToString(buffer, 0, realLength, Base64.DEFAULT)
                postToMainThread {
                    media2Base64Call.onSuccess(encodeToString)
                }
            } catch (e: Exception) {
                postToMainThread {
                    media2Base64Call.onFailed()
                }
            }
        }
    }

}
