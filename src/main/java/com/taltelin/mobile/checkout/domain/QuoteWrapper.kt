/*
 * Holds one shipping quote parsed from JSON, with its vendor, items, modality, options and
 * expiration, plus two mutable view-state fields.
 */
package com.taltelin.mobile.checkout.domain

import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.taltelin.mobile.modality.ModalityType
import kotlinx.android.parcel.Parcelize

@Parcelize
data class QuoteWrapper(
    @Expose val id: String,
    @Expose val vendor: Vendor,
    @Expose val items: Items,
    @Expose @SerializedName(value = "modality") val modalityType: ModalityType,
    @Expose val options: List<QuoteOption>,
    @Expose @SerializedName(value = "expiration") val expiration: QuoteExpiration,
    var expanded: Boolean = false,
    var selectedId: String? = null
) : Parcelable
