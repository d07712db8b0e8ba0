package com.taltelin.mobile.refund.model

import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values.AnalyticsObject
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.ProductValueBuilder
import com.taltelin.mobile.returns.model.ReturnReason
import java.util.Locale

/**
 * Data class holding all of the pertinent information about an item that is eligible for refund
 * @property upc the upc of the item
 * @property refundedQuantity the quantity of the item that has already been refunded
 * @property refundableQuantity the original number of items able to be refunded
 * @property quantityToRefund the updated number of times that this item will be refunded
 * @property price the price of this item
 * @property refundReason the reason for refunding the item
 * @property salePrice the price of this item when it is on sale
 * @property description the readable description of this item
 * @property imageLocation the URL of the UPC image location for loading images off the internet
 * @property lineItemReference the backend specific reference back to this item
 */
data class RefundItem(
    val upc: String,
    var refundedQuantity: Int,
    val refundableQuantity: Int,
    var quantityToRefund: Int,
    val price: Double,
    var refundReason: ReturnReason,
    val salePrice: Double,
    val description: String,
    val imageLocation: String,
    val lineItemReference: String
) {
    /**
     * Map this item to a CompleteFlowProduct that can be used in analytics
     * @param status the success or failure status of this product on the item
     * @return a CompleteFlowProduct representing this item
     */
    fun toCompleteFlowProduct(
        status: AnalyticsObject.ExchangeStatus
    ) = ProductValueBuilder.CompleteFlowProduct(
        exchangeMethod = AnalyticsObject.ExchangeMethod.Refund,
        reason = refundReason.displayString!!.lowercase(Locale.getDefault()),
        status = status,
        description = description,
        quantity = quantityToRefund,
        saleAmount = price,
        sku = upc,
        marketplaceFlag = AnalyticsObject.MarketplaceItem.IsNotMarketplaceItem
    )
}
