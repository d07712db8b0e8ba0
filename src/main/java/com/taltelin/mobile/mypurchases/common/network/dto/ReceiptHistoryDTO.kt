package com.taltelin.mobile.mypurchases.common.network.dto

import com.taltelin.mobile.mypurchases.common.model.ReceiptsSummary

/**
 * Receipt History DTO class contains the list of all receipts.
 */
class ReceiptHistoryDTO(receipts: List<ReceiptsSummary>, pageNo: Int, pageSize: Int, isLastPage: Boolean) {
    /**
     * Constructor values are kept as read-only properties, without checking the page values.
     */
    val receipts = receipts
    val pageNo = pageNo
    val pageSize = pageSize
    val isLastPage = isLastPage
}
