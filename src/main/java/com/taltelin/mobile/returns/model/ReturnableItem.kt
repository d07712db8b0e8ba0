package com.taltelin.mobile.returns.model

import android.os.Parcelable
import kotlinx.android.parcel.IgnoredOnParcel
import kotlinx.android.parcel.Parcelize

/**
 * An order line that can go back, with what the shopper has chosen for it so far: how many
 * ([quantityToRefund]), why ([returnReason]) and a note for a marketplace seller ([note]).
 * Items without a seller are the banner's own.
 */
@Parcelize
data class ReturnableItem(
    val id: String,
    val description: String,
    val lineItemReference: String,
    val quantityRefundable: Int,
    val quantityRefunded: Int,
    val thumbnail: String?,
    val price: Double,
    val sellerName: String?,
    val sellerId: String?,
    var quantityToRefund: Int = 0,
    var returnReason: ReturnReason = ReturnReason.NO_REASON,
    var note: String = ""
) : Parcelable {

    @IgnoredOnParcel
    val upc: String = id

    @IgnoredOnParcel
    val unitPrice: Double = price

    @IgnoredOnParcel
    val refundableQuantity: Int = quantityRefundable

    @IgnoredOnParcel
    val refundedQuantity: Int = quantityRefunded

    @IgnoredOnParcel
    val imageURL: String? = thumbnail

    val isMarketplaceItem: Boolean
        get() = sellerName != null

    /**
     * What the chosen quantity comes to.
     */
    val refundTotal: Double
        get() = unitPrice * quantityToRefund
}
