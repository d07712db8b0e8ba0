package com.taltelin.mobile.mypurchases.receiptimage.model

/**
 * The receipt-image payload as the order-history service sends it.
 */
data class ReceiptImageDTO(
    val date: String?,
    val formattedLines: List<ReceiptImageFormattedLine>?
) {
    /**
     * The receipt, or null when the payload lacks its date or its lines.
     */
    val ifValid: ReceiptImage?
        get() = if (date != null && formattedLines != null) ReceiptImage(date, formattedLines) else null
}
