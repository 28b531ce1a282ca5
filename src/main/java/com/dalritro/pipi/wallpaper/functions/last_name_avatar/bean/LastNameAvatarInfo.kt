/*
 * Style and box of the surname text (colors, stroke width, x, y, w, h), passed between components
 * as a Parcelable and also marked for kotlinx serialization.
 */
package com.dalritro.pipi.wallpaper.functions.last_name_avatar.bean

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.serialization.Serializable

/**
 * @Description: 姓氏文字的样式与位置
 */
@Serializable
@Keep
data class LastNameAvatarInfo(
    var fontColor: String = "",
    var strokeWidth: Int = 0,
    var strokeColor: String = "",
    var shadowColor: String = "",
    var x: Int = 0,
    var y: Int = 0,
    var w: Int = 0,
    var h: Int = 0
) : Parcelable {
    /**
     * Reads the fields in exactly the order writeToParcel writes them: one string, one int, two
     * strings, then four ints. Changing one side without the other shifts every later field. A
     * null string is read back as an empty one.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readInt(),
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(fontColor)
        parcel.writeInt(strokeWidth)
        parcel.writeString(strokeColor)
        parcel.writeString(shadowColor)
        parcel.writeInt(x)
        parcel.writeInt(y)
        parcel.writeInt(w)
        parcel.writeInt(h)
    }

    /**
     * The fields hold no file descriptors, so no content flags are set.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LastNameAvatarInfo> {
        override fun createFromParcel(parcel: Parcel): LastNameAvatarInfo {
            return LastNameAvatarInfo(parcel)
        }

        override fun newArray(size: Int): Array<LastNameAvatarInfo?> {
            return arrayOfNulls(size)
        }
    }
}
