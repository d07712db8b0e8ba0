/*
 * Carries a sub-order id and its order total as a Parcelable value.
 */
package com.taltelin.mobile.checkout.domain

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class ReleaseOrderResult(val subOrderId: String, val orderTotal: Double) : Parcelable
