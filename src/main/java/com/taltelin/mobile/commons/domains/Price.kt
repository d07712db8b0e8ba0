package com.taltelin.mobile.commons.domains

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * One price of a product (its regular or its promotional price) for one way of shopping: the
 * price of one item, the price per unit of measure (per pound for products sold by weight), and
 * the texts the catalog gives for them, when it gives any.
 */
@Parcelize
data class Price(
    val price: Double?,
    val unitPrice: Double?,
    val displayPrice: String?,
    val displayUnitPrice: String?,
    val pricePerUnitString: String?
) : Parcelable
