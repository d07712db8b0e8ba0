package com.taltelin.mobile.mypurchases.receiptimage.model

/**
 * A printed receipt, line by line as the register printed it.
 *
 * @property date the date the receipt was printed, as shown in the title
 * @property lines the receipt's formatted lines, top to bottom
 */
data class ReceiptImage(
    val date: String,
    val lines: List<ReceiptImageFormattedLine>
)
