package com.taltelin.mobile.scanner.util

/**
 * The scanner's symbologies are the checkout's: one list of the barcode kinds the stores take.
 */
typealias BarcodeSymbology = com.taltelin.mobile.checkout.domain.BarcodeSymbology
