/*
 * Holds a sample entry's url, id and combine type and carries it across Android Parcels, with the
 * Parcel constructor reading fields in the order writeToParcel writes them.
 */
package com.luck.picture.lib.entity

import android.os.Parcel
import android.os.Parcelable

data class I2VSampleItem(
    val url: String,
    val id: Int,
    val combineType: Int
) : Parcelable {
    /**
     * A null string read from the parcel becomes an empty url, so url is never null after
     * unparceling.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readInt(),
        parcel.readInt(),
    )

    /**
     * The write order url, id, combineType must match the constructor's read order, or the ints
     * are read into the wrong fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
        parcel.writeInt(id)
        parcel.writeInt(combineType)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<I2VSampleItem> {
        override fun createFromParcel(parcel: Parcel): I2VSampleItem {
            return I2VSampleItem(parcel)
        }

        override fun newArray(size: Int): Array<I2VSampleItem?> {
            return arrayOfNulls(size)
        }
    }
}
