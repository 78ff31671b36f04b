/*
 * Holds a user's community id, name, surname, photo URL, title and company, and can be sent
 * through an Android Parcel. writeToParcel and the Parcel constructor share one field order, with
 * companyId sent as a presence flag followed by its value. CREATOR rebuilds objects from that
 * stream.
 */
package com.landario.workplace.model.kotlin.usersearch

import android.os.Parcel
import android.os.Parcelable
import com.landario.workplace.model.kotlin.ProfilePhotoGenerator

data class UserSearchResponseModel(
        var communityUserId: String?,
        var name: String?,
        var lastName: String?,
        var photoUrl: String?,
        var title: String? = null,
        var companyName: String? = null,
        var companyId: Int? = null
) : ProfilePhotoGenerator, Parcelable, Cloneable {
    /**
     * Reads the six strings in the order writeToParcel wrote them, then the flag: a flag of 1
     * followed by 42 gives companyId 42, and a flag of 0 gives null.
     */
    constructor(source: Parcel) : this(
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            if (source.readInt() != 0) source.readInt() else null
    )

    override fun describeContents() = 0

    override fun userName() = name
    override fun userPhoto() = photoUrl
    override fun userSurname() = lastName

    /**
     * Copies field by field through Object.clone, so the copy shares its String references with
     * the original.
     */
    public override fun clone(): UserSearchResponseModel = super.clone() as UserSearchResponseModel

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(communityUserId)
        writeString(name)
        writeString(lastName)
        writeString(photoUrl)
        writeString(title)
        writeString(companyName)
        // Presence flag, followed by the value only when companyId is set
        if (companyId != null) {
            writeInt(1)
            writeInt(companyId!!)
        } else {
            writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserSearchResponseModel> = object : Parcelable.Creator<UserSearchResponseModel> {
            override fun createFromParcel(source: Parcel): UserSearchResponseModel = UserSearchResponseModel(source)
            override fun newArray(size: Int): Array<UserSearchResponseModel?> = arrayOfNulls(size)
        }
    }
}
