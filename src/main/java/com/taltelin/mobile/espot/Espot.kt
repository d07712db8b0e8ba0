/*
 * Models one espot entry: Gson field annotations mark each property with @Expose, and @Parcelize
 * generates the Parcelable code so it can be passed in Bundles and Intents. Its identity is only
 * the pair of espotId and impressionId.
 */
package com.taltelin.mobile.espot

import android.os.Parcelable

import com.google.gson.annotations.Expose

import kotlinx.android.parcel.Parcelize

@Parcelize
data class Espot(
    @Expose var impressionId: String,
    @Expose var type: ESpotType?,
    @Expose var imageUrl: String,
    @Expose var url: String,
    @Expose var position: Int,
    @Expose var espotId: String,
    @Expose var name: String?,
    @Expose var hasMobileUrl: Boolean = false,
    @Expose var queryItems: Map<String, String>?
) : Parcelable {
    /**
     * Hashes the same two ids that equals compares, so equal espots always hash alike. Both ids
     * are var, so changing one after the espot is stored as a HashSet or HashMap key makes it
     * unfindable.
     */
    override fun hashCode(): Int {
        var result = espotId.hashCode()
        result = 31 * result + impressionId.hashCode()
        return result
    }

    /**
     * Espots with the same impressionId and espotId are equal even when url, imageUrl, position or
     * queryItems differ.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Espot

        if (impressionId != other.impressionId) return false
        if (espotId != other.espotId) return false

        return true
    }
}
