package com.taltelin.mobile.checkout.domain

import android.os.Parcelable
import com.google.gson.annotations.Expose
import kotlinx.android.parcel.Parcelize

/**
 * An object which defines a specific date/time local to a specific timezone
 */
@Parcelize
data class Expiration (
    @Expose
    val value: String,
    @Expose
    val timezone: String
) : Parcelable
