package com.taltelin.mobile.commons.domains

import android.os.Parcelable
import com.taltelin.mobile.modality.ModalityType
import kotlinx.android.parcel.Parcelize

/**
 * How a product is sold for one way of shopping ([type]): its promotional and regular price, the
 * least and most of it one order may hold, and the marketplace seller who ships it, if any.
 */
@Parcelize
data class FulfillmentDetail @JvmOverloads constructor(
    val type: ModalityType,
    val promo: Price?,
    val regular: Price?,
    val minQuantity: Int,
    val maxQuantity: Int,
    val sellerInfo: SellerInfo? = null
) : Parcelable {

    fun isOfModality(modalityType: ModalityType?): Boolean = type == modalityType

    /** The promotional price when there is one, else the regular price; 0.0 with neither. */
    fun getPromoOrRegularPrice(): Double = promo?.price ?: regular?.price ?: 0.0
}
