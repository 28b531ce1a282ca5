/*
 * Holds one avatar material entry (image URLs, name, a VIP status code and nested info) and makes
 * it both Parcelable and serializable. writeToParcel and the parcel constructor must keep the same
 * field order, because the parcel is read back by position.
 */
package com.dalritro.pipi.wallpaper.functions.last_name_avatar.bean

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.serialization.Serializable

/**
 * @Description: 姓氏头像素材信息
 */
@Serializable
@Keep
data class LastNameAvatarMaterial(
    var baseImgUrl: String = "",
    var info: LastNameAvatarInfo = LastNameAvatarInfo("", 0, "", "", 0, 0, 0, 0),
    var name: String = "",
    var resourceUrl: String = "",
    var thumbUrl: String = "",
    var vipStatus: Int = 0
) : Parcelable {
    /**
     * Reads in write order; a null string becomes empty and a missing info becomes the all-default
     * info, so no field is left null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readParcelable(LastNameAvatarInfo::class.java.classLoader)
            ?: LastNameAvatarInfo("", 0, "", "", 0, 0, 0, 0),
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(baseImgUrl)
        // writeParcelable stores the class name before the object, so reading it back needs that
        // class's loader.
        parcel.writeParcelable(info, flags)
        parcel.writeString(name)
        parcel.writeString(resourceUrl)
        parcel.writeString(thumbUrl)
        parcel.writeInt(vipStatus)
    }

    /**
     * Returns zero because no file descriptors are carried.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up CREATOR to rebuild instances and arrays from a parcel.
     */
    companion object CREATOR : Parcelable.Creator<LastNameAvatarMaterial> {
        override fun createFromParcel(parcel: Parcel): LastNameAvatarMaterial {
            return LastNameAvatarMaterial(parcel)
        }

        override fun newArray(size: Int): Array<LastNameAvatarMaterial?> {
            return arrayOfNulls(size)
        }
    }
}
