/*
 * Holds a non-null room id and user id; @Parcelize generates the Parcelable code.
 */
package com.landario.workplace.model.kotlin.chat

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class RoomConnection(
        val roomId: String,
        val userId: String
) : Parcelable
