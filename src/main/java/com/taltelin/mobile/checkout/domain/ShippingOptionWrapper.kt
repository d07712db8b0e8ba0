package com.taltelin.mobile.checkout.domain

import android.os.Parcelable
import com.google.gson.annotations.Expose
import kotlinx.android.parcel.Parcelize

/**
 * Data class to hold the shipping options.
 */
@Parcelize
data class ShippingOptionWrapper(
    @Expose val id: Int,
    @Expose val name: String,
    @Expose val description: String,
    @Expose val shippingFee: Double,
    @Expose val expiration: Expiration,
    @Expose val free: Boolean = false,
    @Expose(serialize = false, deserialize = false) var selected: Boolean = false
) : Parcelable
