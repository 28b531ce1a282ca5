/*
 * Holds one watermark edit entry: a style toggle, optional title and content text, a flag for
 * whether the style toggle may be clicked, and a WaterMarkEditType. Only the style toggle and the
 * content are mutable, through their setters. Title, clickability and type are fixed when the
 * object is built. For Parcelable support, it writes the four non-type fields, and the Parcel
 * constructor reads them back in the same order.
 */
package com.brimelor.base.view.stickerview.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * 水印编辑，switchStyle：模板样式，switchCan： 模板样式是否可选点击
 */
data class WaterMarkEditBean constructor(
    private var switchStyle: Boolean = true, //模板样式
    private val titleString: String? = null,
    private var contentString: String? = null,
    private val switchCan: Boolean = true,
    private val type: WaterMarkEditType
) : Parcelable {


    companion object CREATOR : Parcelable.Creator<WaterMarkEditBean> {
        override fun createFromParcel(parcel: Parcel): WaterMarkEditBean {
            return WaterMarkEditBean(parcel)
        }

        override fun newArray(size: Int): Array<WaterMarkEditBean?> {
            return arrayOfNulls(size)
        }
    }


    // 编辑类型未写入 Parcel，读取到此处时抛出 NotImplementedError
    constructor(parcel: Parcel) : this(
        switchStyle = parcel.readByte() != 0.toByte(),
        titleString = parcel.readString(),
        contentString = parcel.readString(),
        switchCan = parcel.readByte() != 0.toByte(),
        type = TODO("")
    )

    fun isSwitchStyle(): Boolean {
        return switchStyle
    }

    fun setSwitchStyle(switch: Boolean) {
        switchStyle = switch
    }

    fun getContentString(): String? {
        return contentString
    }

    fun setContentString(content: String?) {
        contentString = content
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Booleans go out as one byte, 1 or 0, and the Parcel constructor treats any nonzero byte
        // as true. The order (style, title, content, clickable) must match the reads.
        parcel.writeByte(if (switchStyle) 1 else 0)
        parcel.writeString(titleString)
        parcel.writeString(contentString)
        parcel.writeByte(if (switchCan) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }


    /**
     * 水印当前编辑的选择类型
     */
    fun getTypeValue(): WaterMarkEditType {
        return type
    }

    /**
     * 是否可点击
     */
    fun isSwitchCan(): Boolean {
        return switchCan
    }

    /**
     * 标题
     */
    fun getTitleText(): String? {
        return titleString
    }

}
