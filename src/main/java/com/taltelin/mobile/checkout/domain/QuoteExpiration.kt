/*
 * Holds a quote's expiry as raw value and timezone strings; parcelable and Gson-exposed.
 */
package com.taltelin.mobile.checkout.domain

import android.os.Parcelable
import com.google.gson.annotations.Expose
import kotlinx.android.parcel.Parcelize

@Parcelize
data class QuoteExpiration(
    @Expose val value: String,
    @Expose val timezone: String
) : Parcelable
