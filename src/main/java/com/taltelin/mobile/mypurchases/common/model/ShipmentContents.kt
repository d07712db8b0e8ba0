/*
 * Parcelable pair of a line item reference and its quantity; both fields are var, so they can be
 * changed after creation.
 */
package com.taltelin.mobile.mypurchases.common.model

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
data class ShipmentContents(
    var lineItemReference: String,
    var quantity: Int
) : Parcelable
