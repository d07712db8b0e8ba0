/*
 * Parcelable postal address whose parts may be null, with any number of street lines.
 */
package com.taltelin.mobile.mypurchases.common.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class ShippingAddress(
    val residential: String?,
    val addressLines: List<String>,
    val cityTown: String?,
    val stateProvince: String?,
    val postalCode: String?,
    val countryCode: String?
) : Parcelable {
    /**
     * String templates print missing parts as null, so a null city gives "null, CA 94105".
     */
    val cityStatePostCode: String
        get() = "$cityTown, $stateProvince $postalCode"
}
