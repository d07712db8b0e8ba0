/*
 * Parcelable holder for a loyalty value, its chosen type and whether it was validated.
 */
package com.taltelin.mobile.registration.domain

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class LoyaltyInformation(
    val value: String = "", val type: LoyaltyType? = null, val validated: Boolean = false
) : Parcelable
