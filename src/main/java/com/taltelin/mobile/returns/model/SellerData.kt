package com.taltelin.mobile.returns.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * The details of items to be returned to a specific seller. Allows front end
 * display of orders with multiple sellers.
 */
@Parcelize
data class SellerData(
    val name: String,
    val items: List<ReturnableItem>
) : Parcelable
