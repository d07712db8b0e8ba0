package com.taltelin.mobile.mypurchases.receiptimage.model

/**
 * One printed line of a receipt.
 *
 * @property feeds the number of line feeds the printer gave after the line; 0 means not printed
 * @property lineCategory the receipt section of the line, such as "Header", "Body" or "Trailer"
 * @property align "center" for a centered line, anything else for start-aligned
 * @property textLine the printed text and its style
 */
data class ReceiptImageFormattedLine(
    val feeds: Int,
    val lineCategory: String,
    val align: String?,
    val textLine: TextLine
) {
    /**
     * @property text the printed text
     * @property bold whether the line was printed bold
     * @property heightScale how many times the normal height the line was printed, if scaled
     */
    data class TextLine(
        var text: String,
        val bold: Boolean = false,
        val heightScale: Int? = null
    )
}
