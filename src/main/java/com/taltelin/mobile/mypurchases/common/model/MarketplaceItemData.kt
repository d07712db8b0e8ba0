package com.taltelin.mobile.mypurchases.common.model

import android.os.Parcelable
import com.taltelin.mobile.commons.domains.SellerInfo
import kotlinx.android.parcel.Parcelize

/**
 * A Parcelable way to send seller info
 */
@Parcelize
data class MarketplaceItemData(
    val offerId: String,
    val shippingMethod: String,
    val sellerId: String,
    val sellerName: String
) : Parcelable {
    /**
     * Converts the [MarketplaceItemData] to a [SellerInfo] data object
     */
    fun toSellerInfo() = SellerInfo(sellerId, sellerName, offerId)
}
