/*
 * Parcelable skill whose equality and hash depend on key alone.
 */
package com.landario.workplace.model.response.endorsement

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Skill(
    val key: String?,
    var text: String,
    val code: String,
    /** endorsement count */
    var count: Int,
    /** is current user endorse */
    var isEndorse: Boolean,
    var isActive: Boolean = true
) : Parcelable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Skill

        // Text, count and flags are ignored, so an updated count still matches.
        return key == other.key
    }

    override fun hashCode(): Int {
        // A null key hashes to 0, consistent with equal null keys.
        return key.hashCode()
    }
}
