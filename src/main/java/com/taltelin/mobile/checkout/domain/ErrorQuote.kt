package com.taltelin.mobile.checkout.domain

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Parcelable pairing of a vendor name with its excluded quote items.
 */
@Parcelize
internal data class ErrorQuote(
        val vendorName: String,
        val excludedItems: List<GlobalQuoteItem>
) : Parcelable
