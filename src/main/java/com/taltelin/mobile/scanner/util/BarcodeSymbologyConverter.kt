package com.taltelin.mobile.scanner.util

import me.dm7.barcodescanner.zbar.BarcodeFormat
import me.dm7.barcodescanner.zbar.Result

/**
 * The store's barcode rules for Scan, Bag & Go, read from what the scanner returns:
 * - a deli label is a UPC-A starting with 2: 2, five item digits, the price in cents (five
 *   digits), check digit;
 * - a WooHoo markdown label is a GS1 DataBar whose (01) GTIN is followed by a (392n) price with n
 *   decimals;
 * - a Toledo scale label (in stores with that scale) is an EAN-13 starting with 21 (sold by
 *   weight: the weight in hundredths of a pound) or 22 (sold by count: the price in cents), the
 *   value in digits 8 to 12;
 * - a zero-five barcode is an interleaved 2 of 5 starting with 05, holding the UPC after it;
 * - a Zigbee scale and a self-checkout terminal carry a Code 128 or QR label of their id,
 *   starting with [ZIGBEE_SCALE_PREFIX] and [TERMINAL_PREFIX].
 */
object BarcodeSymbologyConverter {
    const val ZIGBEE_SCALE_PREFIX = "SCALE"
    const val TERMINAL_PREFIX = "SCO"
    private const val PRICE_EMBEDDED_PREFIX = "2"
    private const val TOLEDO_WEIGHT_PREFIX = "21"
    private const val TOLEDO_PRICE_PREFIX = "22"
    private const val ZERO_FIVE_PREFIX = "05"
    private const val GTIN_FIELD = "01"
    private const val GTIN_LENGTH = 14
    private const val PRICE_FIELD = "392"
    private const val UPC_A_LENGTH = 12
    private const val EAN_13_LENGTH = 13
    private const val UPC_A_PRICE_START = 6
    private const val TOLEDO_VALUE_START = 7
    private const val VALUE_LENGTH = 5
    private const val CENTS = 100.0

    enum class WooHooOrDeliProduct {
        WooHoo,
        Deli,
        NotWooHooOrDeli
    }

    fun convert(result: Result): BarcodeSymbology = when (result.barcodeFormat?.name) {
        BarcodeFormat.UPCE.name -> BarcodeSymbology.UPC_E
        BarcodeFormat.EAN8.name -> BarcodeSymbology.EAN_8
        BarcodeFormat.EAN13.name -> BarcodeSymbology.EAN_13
        BarcodeFormat.I25.name -> BarcodeSymbology.INTERLEAVED
        BarcodeFormat.DATABAR.name -> BarcodeSymbology.GS1_DATABAR
        BarcodeFormat.DATABAR_EXP.name -> BarcodeSymbology.RSS_EXPANDED
        BarcodeFormat.CODE128.name -> BarcodeSymbology.CODE_128
        else -> BarcodeSymbology.UPC_A
    }

    fun isWooHooOrDeli(result: Result): WooHooOrDeliProduct {
        val contents = result.contents.orEmpty()
        return when {
            isDataBar(result) && priceField(contents) != null -> WooHooOrDeliProduct.WooHoo
            convert(result) == BarcodeSymbology.UPC_A && contents.length == UPC_A_LENGTH &&
                contents.startsWith(PRICE_EMBEDDED_PREFIX) -> WooHooOrDeliProduct.Deli
            else -> WooHooOrDeliProduct.NotWooHooOrDeli
        }
    }

    /**
     * The price a WooHoo or deli label carries, 0.0 when it carries none.
     */
    fun extractProductPriceFromBarcode(barcode: String, barcodeFormat: BarcodeFormat?): Double {
        if (barcodeFormat?.name == BarcodeFormat.DATABAR.name || barcodeFormat?.name == BarcodeFormat.DATABAR_EXP.name) {
            return priceField(barcode) ?: 0.0
        }
        if (barcode.length == UPC_A_LENGTH && barcode.startsWith(PRICE_EMBEDDED_PREFIX)) {
            return valueAt(barcode, UPC_A_PRICE_START) / CENTS
        }
        return 0.0
    }

    fun isToledoScale(result: Result, hasToledoScale: Boolean): Boolean {
        val contents = result.contents.orEmpty()
        return hasToledoScale && contents.length == EAN_13_LENGTH && contents.all { it.isDigit() } &&
            (contents.startsWith(TOLEDO_WEIGHT_PREFIX) || contents.startsWith(TOLEDO_PRICE_PREFIX))
    }

    fun isToledoWeighRequired(result: Result): Boolean =
        result.contents.orEmpty().startsWith(TOLEDO_WEIGHT_PREFIX)

    fun extractToledoPrice(upc: String): Double = valueAt(upc, TOLEDO_VALUE_START) / CENTS

    /** The weight in pounds. */
    fun extractToledoWeight(upc: String): Double = valueAt(upc, TOLEDO_VALUE_START) / CENTS

    /**
     * Whether [result] is a zero-five barcode, with the UPC it holds (else the contents as read).
     */
    fun checkIfZeroFiveBarcode(result: Result): Pair<Boolean, String> {
        val contents = result.contents.orEmpty()
        return if (convert(result) == BarcodeSymbology.INTERLEAVED && contents.startsWith(ZERO_FIVE_PREFIX)) {
            Pair(true, contents.removePrefix(ZERO_FIVE_PREFIX))
        } else {
            Pair(false, contents)
        }
    }

    fun isZigbeeScale(result: Result): Boolean = isLabel(result, ZIGBEE_SCALE_PREFIX)

    fun isTerminalBarcode(result: Result): Boolean = isLabel(result, TERMINAL_PREFIX)

    private fun isLabel(result: Result, prefix: String): Boolean =
        (result.barcodeFormat?.name == BarcodeFormat.CODE128.name || result.barcodeFormat?.name == BarcodeFormat.QRCODE.name) &&
            result.contents.orEmpty().startsWith(prefix)

    private fun isDataBar(result: Result): Boolean =
        convert(result).let { it == BarcodeSymbology.GS1_DATABAR || it == BarcodeSymbology.RSS_EXPANDED }

    private fun priceField(contents: String): Double? {
        val priceStart = GTIN_FIELD.length + GTIN_LENGTH
        if (!contents.startsWith(GTIN_FIELD) || !contents.startsWith(PRICE_FIELD, priceStart)) {
            return null
        }
        val decimals = contents.getOrNull(priceStart + PRICE_FIELD.length)?.digitToIntOrNull() ?: return null
        val amount = contents.substring(priceStart + PRICE_FIELD.length + 1).toLongOrNull() ?: return null
        return amount / Math.pow(10.0, decimals.toDouble())
    }

    private fun valueAt(code: String, start: Int): Double =
        code.substring(start, minOf(code.length, start + VALUE_LENGTH)).toDoubleOrNull() ?: 0.0
}
