package com.taltelin.mobile.checkout.domain

/**
 * The different barcode symbologies that we support
 */
enum class BarcodeSymbology {
    UPC_A,

    UPC_E,

    EAN_8,

    EAN_13,

    CODE_39,

    CODE_128,

    INTERLEAVED,

    GS1_128,

    GS1_DATABAR,

    ITF,

    RSS_14,

    RSS_EXPANDED;

    companion object {
        /**
         * Returns the [BarcodeSymbology] for a given [String], or [UPC_A] if none matches
         */
        fun fromString(str: String?): BarcodeSymbology {
            // Matching is exact and case-sensitive on the constant name, so "upc_e" does not match
            // UPC_E.
            BarcodeSymbology.values().forEach {
                if (it.name == str) {
                    return it
                }
            }
            // Null, empty or unknown input falls back to UPC_A.
            return UPC_A
        }
    }
}
