/*
 * Holds one row of the sectioned image lists, either a header with a title or an image item with a
 * URL. It is Parcelable: writeToParcel and the Parcel constructor handle the four fields in one
 * fixed order.
 */
package com.qualevik.ujjxhgdbx.cleaner.bean

import android.os.Parcel
import android.os.Parcelable
import com.chad.library.adapter.base.entity.JSectionEntity

class ImageSectionEntity(
    var sectionType: Int = -1,

    var extra: Int = 0,
    var title: String? = null,
    var imageUrl: String? = null
) : JSectionEntity(),Parcelable {

    /**
     * Reads in the exact order writeToParcel writes: sectionType, extra, title, imageUrl. Changing
     * one order without the other shifts every later field.
     */
    constructor(parcel: Parcel) : this() {
        sectionType = parcel.readInt()
        extra = parcel.readInt()
        title = parcel.readString()
        imageUrl = parcel.readString()
    }

    // a sectionType of -1 marks a header row
    override val isHeader: Boolean get() = sectionType == -1

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(sectionType)
        parcel.writeInt(extra)
        parcel.writeString(title)
        parcel.writeString(imageUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field that Android's
     * Parcelable loading looks up.
     */
    companion object CREATOR : Parcelable.Creator<ImageSectionEntity> {
        override fun createFromParcel(parcel: Parcel): ImageSectionEntity {
            return ImageSectionEntity(parcel)
        }

        override fun newArray(size: Int): Array<ImageSectionEntity?> {
            return arrayOfNulls(size)
        }
    }


}
