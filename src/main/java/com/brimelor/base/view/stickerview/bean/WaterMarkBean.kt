/*
 * Holds a watermark's full-size and thumbnail resource ids plus its WaterMarkType, all read back
 * through getters. It is made Parcelable by writing the two ids as ints, and createFromParcel
 * rebuilds the object through the secondary Parcel constructor, which reads them in the same
 * order.
 */
package com.brimelor.base.view.stickerview.bean

import android.os.Parcel
import android.os.Parcelable

data class WaterMarkBean constructor(
    private val drawable: Int,
    private val smallDrawable: Int,
    private val type: WaterMarkType,
) : Parcelable {


    companion object CREATOR : Parcelable.Creator<WaterMarkBean> {
        override fun createFromParcel(parcel: Parcel): WaterMarkBean {
            return WaterMarkBean(parcel)
        }

        override fun newArray(size: Int): Array<WaterMarkBean?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * 反序列化，水印类型未写入 Parcel，读取到此处时抛出 NotImplementedError
     */
    constructor(parcel: Parcel) : this(
        drawable = parcel.readInt(),
        smallDrawable = parcel.readInt(),
        type = TODO("")
    )


    /**
     * The write order must match the reads in the Parcel constructor: drawable first, then
     * smallDrawable.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(drawable)
        parcel.writeInt(smallDrawable)
    }

    override fun describeContents(): Int {
        return 0
    }


    /**
     * 水印类型
     */
    fun getMarkType(): WaterMarkType {
        return type
    }

    /**
     * 大图资源
     */
    fun getDrawableId(): Int {
        return drawable
    }

    /**
     * 缩略图资源
     */
    fun getSmallDrawableId(): Int {
        return smallDrawable
    }
}
