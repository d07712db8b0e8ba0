package com.taltelin.mobile.vendorinbox.model

import java.io.Serializable

/**
 * The messages about one seller's part of an order.
 *
 * @property logisticalOrderId the seller's order (the part of the purchase that seller ships)
 * @property numberOfSellerMessages how many messages the seller wrote
 */
data class Conversation(
    val logisticalOrderId: String,
    val seller: Seller,
    val numberOfSellerMessages: Int
) : Serializable
