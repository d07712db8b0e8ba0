/*
 * Bundles a shipping method with a replaceable address and contact info into one parcelable value.
 */
package com.taltelin.mobile.mypurchases.common.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class ShippingInfo(
    val shippingMethod: String,
    var shippingAddress: ShippingAddress,
    var contactInfo: ContactInfo
) : Parcelable
