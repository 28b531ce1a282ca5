// Stand-in for PictureSelector's LocalMedia (io.github.lucksiege:pictureselector), with the app's added fields.
package com.luck.picture.lib.entity

import android.content.Context
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.brimelor.base.tc.DetectResponse
import com.google.gson.Gson
import java.io.File

class LocalMedia() : Parcelable {
    var id: Long = 0
    /** content:// uri of a media-store item, or a file path */
    var path: String = ""
    var realPath: String = ""
    var sandboxPath: String? = null
    var fileName: String = ""
    var parentFolderName: String = ""
    var mimeType: String = ""
    var width: Int = 0
    var height: Int = 0
    var size: Long = 0
    var duration: Long = 0
    var dateAddedTime: Long = 0
    var bucketId: Long = 0
    var chooseModel: Int = 0

    // fields the app adds
    var cacheFileName: String = ""
    var detectResponse: DetectResponse = DetectResponse()
    var faceShape: Int = -1
    var i2VSampleOriginUrl: String? = null
    var i2VSampleId: Int = 0

    /** the uri a ContentResolver opens */
    val smartPath: String
        get() = if (path.startsWith("content://")) path else Uri.fromFile(File(realPath.ifEmpty { path })).toString()

    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.writeString(Gson().toJson(this))

    override fun describeContents(): Int = 0

    override fun toString(): String = "LocalMedia(id=$id, path=$path, fileName=$fileName, cacheFileName=$cacheFileName)"

    companion object CREATOR : Parcelable.Creator<LocalMedia> {
        override fun createFromParcel(parcel: Parcel): LocalMedia = Gson().fromJson(parcel.readString(), LocalMedia::class.java)

        override fun newArray(size: Int): Array<LocalMedia?> = arrayOfNulls(size)

        @JvmStatic
        fun create(): LocalMedia = LocalMedia()

        /** a LocalMedia for an image file on disk */
        @JvmStatic
        fun generateLocalMedia(context: Context?, path: String): LocalMedia {
            val file = File(path)
            val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            BitmapFactory.decodeFile(path, options)
            return LocalMedia().apply {
                this.path = path
                realPath = path
                fileName = file.name
                parentFolderName = file.parentFile?.name ?: ""
                mimeType = options.outMimeType ?: "image/jpeg"
                width = options.outWidth
                height = options.outHeight
                size = file.length()
                dateAddedTime = file.lastModified() / 1000
            }
        }
    }
}
