/*
 * Carries the fields of one media item and lets them cross Android component boundaries as a
 * Parcelable, or be serialized through Serializable. writeToParcel writes every field in a fixed
 * sequence, and CREATOR rebuilds an instance by reading that sequence back, so adding or
 * reordering a field means changing both sides together.
 */
package com.landario.workplace.model.response.Media

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

public class MediaModel() : Parcelable, Serializable {
    var mediaType: Int? = null
    var mediaId: String? = null
    var mediaLink: String? = null
    var mediaContent: String? = null
    var thumbUrl: String? = null
    var mediaPath: String? = null
    var mediaPicture: String? = null
    var id: String? = null
    var orderNumber:Int = 0
    var isPost:Boolean = false
    var isError:Boolean = false
    var tag:String? = null

    // Reads the fields in the same order writeToParcel writes them
    protected constructor(parcel: Parcel) : this() {
        // readValue can give back null as well as a number, which a plain readInt could not.
        mediaType = parcel.readValue(Int::class.java.classLoader) as Int?
        mediaId = parcel.readString()
        mediaLink = parcel.readString()
        mediaContent = parcel.readString()
        thumbUrl = parcel.readString()
        mediaPath = parcel.readString()
        mediaPicture = parcel.readString()
        id = parcel.readString()
        orderNumber = parcel.readInt()
        // Booleans travel as one byte, and any nonzero byte reads as true.
        isPost = parcel.readByte() != 0.toByte()
        isError = parcel.readByte() != 0.toByte()
        tag = parcel.readString()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeValue(mediaType)
        dest.writeString(mediaId)
        dest.writeString(mediaLink)
        dest.writeString(mediaContent)
        dest.writeString(thumbUrl)
        dest.writeString(mediaPath)
        dest.writeString(mediaPicture)
        dest.writeString(id)
        dest.writeInt(orderNumber)
        // Writes 1 for true and 0 for false, matching the byte checks in the parcel constructor.
        dest.writeByte(if (isPost) 1.toByte() else 0.toByte())
        dest.writeByte(if (isError) 1.toByte() else 0.toByte())
        dest.writeString(tag)
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MediaModel> {
        override fun createFromParcel(parcel: Parcel): MediaModel {
            return MediaModel(parcel)
        }

        override fun newArray(size: Int): Array<MediaModel?> {
            return arrayOfNulls(size)
        }
    }
}
