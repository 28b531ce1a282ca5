/*
 * Holds one image-to-video style and copies it to and from a Parcel by hand, field by field.
 * writeToParcel and the Parcel constructor must use the same order: materialId, the six strings,
 * vipStatus, imgType, checkFace, waitTime, the sample count, then url, id and combineType for each
 * sample.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.bean

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

/** One image-to-video style from the backend list; passed to the detail and making pages. */
@Serializable
data class I2VListItem(
    var materialId: Int = 0,
    var name: String = "",
    var prompt: String = "",
    var sampleTaskId: String = "",
    var title: String = "",
    var thumbUrl: String = "",
    var videoUrl: String = "",
    var vipStatus: Int = 0,
    /** [com.dalritro.pipi.wallpaper.functions.img2video.bean.business.I2VUploadImgType] */
    var imgType: Int = 0,
    var checkFace: Int = 0,
    /** 预计等待秒数 */
    var waitTime: Int = 0,
    /** 样例图 */
    var phToVodGraphDtos: List<PhToVodGraph> = emptyList(),
) : Parcelable {

    /** A sample image of the style; combineType 0 单图, 1 多图. */
    @Serializable
    data class PhToVodGraph(
        var graphUrl: String = "",
        var graphId: Int = 0,
        var combineType: Int = 0,
    )

    /**
     * Arguments are evaluated left to right, so the reads follow the write order. The count is
     * read just before the samples, so 2 means two string-int-int groups follow. A null string
     * reads back as empty.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(), parcel.readString() ?: "", parcel.readString() ?: "", parcel.readString() ?: "",
        parcel.readString() ?: "", parcel.readString() ?: "", parcel.readString() ?: "",
        parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt(),
        List(parcel.readInt()) { PhToVodGraph(parcel.readString() ?: "", parcel.readInt(), parcel.readInt()) }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(materialId)
        listOf(name, prompt, sampleTaskId, title, thumbUrl, videoUrl).forEach { parcel.writeString(it) }
        // The sample count is written last among the ints, so the reader knows how many groups
        // follow.
        listOf(vipStatus, imgType, checkFace, waitTime, phToVodGraphDtos.size).forEach { parcel.writeInt(it) }
        phToVodGraphDtos.forEach {
            parcel.writeString(it.graphUrl)
            parcel.writeInt(it.graphId)
            parcel.writeInt(it.combineType)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<I2VListItem> {
        override fun createFromParcel(parcel: Parcel): I2VListItem = I2VListItem(parcel)

        override fun newArray(size: Int): Array<I2VListItem?> = arrayOfNulls(size)
    }
}
