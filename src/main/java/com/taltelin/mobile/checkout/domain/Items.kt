/*
 * Groups quote items into included and optional excluded lists; parcelable and Gson-exposed.
 */
package com.taltelin.mobile.checkout.domain

import android.os.Parcelable
import com.google.gson.annotations.Expose
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Items(
    @Expose val included: List<QuoteItem>,
    @Expose val excluded: List<QuoteItem>? = null
) : Parcelable
