/*
 * Carries the user's pick for one making through a Parcel: the type as its ordinal, the material
 * name, the photos as a typed list, then the style written by I2VListItem itself. Everything is
 * read back in the same order.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.bean.business

import android.os.Parcel
import android.os.Parcelable
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VListItem
import com.luck.picture.lib.entity.LocalMedia

/** What the user picked for one image-to-video making: sample ids or own photos, and the style. */
class I2VMakeRawMaterial(
    val type: Type,
    /** 样例图id（全部为样例时），样例任务以此为素材名 */
    val materialName: String,
    val mediaList: List<LocalMedia>,
    val item: I2VListItem,
) : Parcelable {
    enum class Type { SAMPLE, CUSTOM }

    val materials: List<LocalMedia> get() = mediaList

    /**
     * The type is looked up by the written ordinal, and I2VListItem's fields are read right after
     * the photo list, matching writeToParcel.
     */
    constructor(parcel: Parcel) : this(
        Type.values()[parcel.readInt()],
        parcel.readString() ?: "",
        parcel.createTypedArrayList(LocalMedia.CREATOR) ?: emptyList(),
        I2VListItem(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(type.ordinal)
        parcel.writeString(materialName)
        parcel.writeTypedList(mediaList)
        item.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<I2VMakeRawMaterial> {
        override fun createFromParcel(parcel: Parcel): I2VMakeRawMaterial = I2VMakeRawMaterial(parcel)

        override fun newArray(size: Int): Array<I2VMakeRawMaterial?> = arrayOfNulls(size)
    }
}
