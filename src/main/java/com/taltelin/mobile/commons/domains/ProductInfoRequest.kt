package com.taltelin.mobile.commons.domains

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * What to ask the catalog about a set of products: their UPCs, for one store of one banner.
 *
 * @property fulfillment The way of shopping to ask for; null for all
 */
@Parcelize
data class ProductInfoRequest(
    val division: String,
    val upcs: MutableList<String>,
    val banner: String,
    val store: String,
    val fulfillment: String?
) : Parcelable
