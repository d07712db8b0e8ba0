package com.taltelin.mobile.commons.domains

import android.os.Parcelable
import com.taltelin.mobile.modality.ModalityType
import kotlinx.android.parcel.Parcelize

/**
 * How a product is sold for one way of shopping ([type]): its promotional and regular price and
 * the least and most of it one order may hold.
 */
@Parcelize
data class FulfillmentDetail(
    val type: ModalityType,
    val promo: Price?,
    val regular: Price?,
    val minQuantity: Int,
    val maxQuantity: Int
) : Parcelable
