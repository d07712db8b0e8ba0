package com.taltelin.mobile.returns.model

import com.taltelin.mobile.returns.network.model.StartReturn
import org.threeten.bp.LocalDate

/**
 * An order whose [items] can go back, as the returns flow edits it.
 */
data class ReturnableOrder(
    val items: MutableList<ReturnableItem>,
    val orderNo: String,
    val kcpOrderId: String,
    val version: String,
    val creationDateLocal: LocalDate
) {
    val kcpOrderID: String
        get() = kcpOrderId

    val orderDate: LocalDate
        get() = creationDateLocal

    /**
     * The items the shopper has chosen a quantity of.
     */
    val itemsToReturn: List<ReturnableItem>
        get() = items.filter { it.quantityToRefund > 0 }

    /**
     * The start-return request for the chosen items, on behalf of the customer [profileId].
     */
    fun toRequest(profileId: String?): StartReturn.RequestBody =
        StartReturn.RequestBody(
            userId = profileId,
            action = StartReturn.Action.REFUND,
            subOrderId = orderNo,
            version = version,
            items = itemsToReturn.map {
                StartReturn.RequestItem(
                    gtin = it.upc,
                    quantity = it.quantityToRefund,
                    lineItemReference = it.lineItemReference,
                    reasonCode = it.returnReason.reasonCode,
                    note = it.note
                )
            }
        )
}
