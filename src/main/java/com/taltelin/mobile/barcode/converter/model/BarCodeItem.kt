package com.taltelin.mobile.barcode.converter.model

/**
 * A scanned barcode: its digits and the name of its symbology (a [com.taltelin.mobile.scanner.util.BarcodeSymbology]).
 */
data class BarCodeItem(
    val barcode: String,
    val symbology: String
)
