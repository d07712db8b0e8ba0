package com.taltelin.mobile.returns.network.model

import com.squareup.moshi.JsonClass
import com.taltelin.mobile.returns.model.SellerResponseViewModel

/**
 * The bodies of the start-return service: the request naming the items to return, and the
 * answers of its first (refund) and second (returns by seller) versions.
 */
object StartReturn {

    /**
     * What the shopper asks for.
     */
    enum class Action {
        REFUND
    }

    /**
     * A request to return [items] of the sub-order [subOrderId] at [version], for the customer
     * [userId].
     */
    @JsonClass(generateAdapter = true)
    data class RequestBody(
        val userId: String?,
        val action: Action,
        val subOrderId: String,
        val version: String,
        val items: List<RequestItem>
    )

    /**
     * One line to return: its product code, how many, the order line it came from, the reason
     * code and the shopper's note.
     */
    @JsonClass(generateAdapter = true)
    data class RequestItem(
        val gtin: String,
        val quantity: Int,
        val lineItemReference: String,
        val reasonCode: String,
        val note: String
    )

    /**
     * The first version's answer: whether the refund was granted.
     */
    data class ResponseBodyV1(val data: V1Data)

    data class V1Data(val returns: V1Returns)

    data class V1Returns(val eligibility: Boolean)

    /**
     * The second version's answer, one result an item and one error a seller that failed.
     */
    @JsonClass(generateAdapter = true)
    data class ResponseBodyV2(val data: V2Data)

    @JsonClass(generateAdapter = true)
    data class V2Data(val returns: V2Items)

    @JsonClass(generateAdapter = true)
    data class V2Items(val items: List<SuccessItem>, val errors: List<ErrorItem>)

    /**
     * The service's ruling on one returned item. A null [sellerId] is the banner's own item.
     */
    @JsonClass(generateAdapter = true)
    data class SuccessItem(
        val eligibility: Boolean,
        val gtin: String,
        val sellerId: String? = null,
        val brand: String?
    ) {
        fun getViewModel(sellerName: String): SellerResponseViewModel =
            SellerResponseViewModel(
                isMarketplaceSeller = sellerId != null,
                displayName = sellerName,
                state = if (eligibility) {
                    SellerResponseViewModel.State.Eligible
                } else {
                    SellerResponseViewModel.State.Ineligible
                }
            )
    }

    /**
     * A seller whose part of the return could not be started.
     */
    @JsonClass(generateAdapter = true)
    data class ErrorItem(
        val sellerId: String? = null,
        val brand: String?
    ) {
        fun getViewModel(sellerName: String): SellerResponseViewModel =
            SellerResponseViewModel(
                isMarketplaceSeller = sellerId != null,
                displayName = sellerName,
                state = SellerResponseViewModel.State.Error
            )
    }
}
