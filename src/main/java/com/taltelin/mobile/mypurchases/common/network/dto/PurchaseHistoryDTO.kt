package com.taltelin.mobile.mypurchases.common.network.dto

import com.taltelin.mobile.mypurchases.common.model.OrderSummary

/**
 * Data Transfer Object for [OrderSummary] list.
 */
data class PurchaseHistoryDTO(
    val orders: List<OrderSummary>
)
