/*
 * Carries the image-selection options, which are a face-check flag, a single-image-type flag and a
 * sample list, packed into a Parcel so they can travel in a Bundle. The secondary constructor
 * reads the fields back in the same order that writeToParcel writes them, and CREATOR uses that
 * constructor to rebuild instances.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.bean.business

import android.os.Parcel
import android.os.Parcelable
import com.luck.picture.lib.entity.I2VSampleItem

/**
 * describe :  - 图片选择参数
 *  必须实现 [Parcelable]，以便通过 Bundle 传递
 */
data class I2VImgSelectParams(
    /** 检测人脸 */
    val isCheckFace: Boolean,
    /** 单一图片类型 */
    val isSingleImgType: Boolean,
    /** 样例列表 */
    val sampleList: List<I2VSampleItem>,
) : Parcelable {

    /**
     * Each flag is read as one byte, where any nonzero value means true. If the list comes back
     * null, an empty list is used instead.
     */
    constructor(parcel: Parcel) : this(
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte(),
        parcel.createTypedArrayList(I2VSampleItem.CREATOR) ?: emptyList()
    )

    /**
     * The write order must match the constructor: two flag bytes (1 or 0), then the typed list.
     * Changing one side without the other misreads every later field.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeByte(if (isCheckFace) 1 else 0)
        parcel.writeByte(if (isSingleImgType) 1 else 0)
        parcel.writeTypedList(sampleList)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<I2VImgSelectParams> {
        override fun createFromParcel(parcel: Parcel): I2VImgSelectParams {
            return I2VImgSelectParams(parcel)
        }

        override fun newArray(size: Int): Array<I2VImgSelectParams?> {
            return arrayOfNulls(size)
        }
    }
}
