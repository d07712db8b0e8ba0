package com.taltelin.mobile.barcode.converter

import com.taltelin.mobile.barcode.converter.model.BarCodeItem
import com.taltelin.mobile.barcode.converter.model.UpcTransformResponseWithCficCode
import com.taltelin.mobile.scanner.util.BarcodeSymbology

/**
 * Turns a scanned barcode into the code the catalog knows products by: the digits without their
 * check digit, left-padded with zeros to 13. Price-embedded barcodes (random-weight UPC-A and scale
 * EAN-13 labels starting with 2) keep only their item part, the price part becoming zeros, and a
 * GS1 DataBar keeps the GTIN of its (01) field.
 */
object ConvertAndFilterToCficCode {
    private const val CFIC_LENGTH = 13
    private const val GTIN_LENGTH = 14
    private const val GTIN_AI = "01"
    private const val PRICE_EMBEDDED_PREFIX = '2'
    private const val UPC_A_ITEM_LENGTH = 6
    private const val EAN_13_ITEM_LENGTH = 7

    fun convertToCficCode(item: BarCodeItem): UpcTransformResponseWithCficCode {
        val digits = when (BarcodeSymbology.fromString(item.symbology)) {
            BarcodeSymbology.GS1_DATABAR, BarcodeSymbology.RSS_14, BarcodeSymbology.RSS_EXPANDED ->
                gtinOf(item.barcode)
            else -> item.barcode.filter { it.isDigit() }
        }
        val withoutCheckDigit = digits.dropLast(1)
        val filtered = when {
            digits.length == 12 && digits.first() == PRICE_EMBEDDED_PREFIX ->
                zeroPricePart(withoutCheckDigit, UPC_A_ITEM_LENGTH)
            digits.length == 13 && digits.first() == PRICE_EMBEDDED_PREFIX ->
                zeroPricePart(withoutCheckDigit, EAN_13_ITEM_LENGTH)
            else -> withoutCheckDigit
        }
        return UpcTransformResponseWithCficCode(item.barcode, filtered.takeLast(CFIC_LENGTH).padStart(CFIC_LENGTH, '0'))
    }

    private fun zeroPricePart(code: String, itemLength: Int): String =
        code.take(itemLength).padEnd(code.length, '0')

    private fun gtinOf(barcode: String): String =
        if (barcode.startsWith(GTIN_AI) && barcode.length >= GTIN_AI.length + GTIN_LENGTH) {
            barcode.substring(GTIN_AI.length, GTIN_AI.length + GTIN_LENGTH)
        } else {
            barcode.filter { it.isDigit() }
        }
}
