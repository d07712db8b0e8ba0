package com.taltelin.mobile.commons.domains

/**
 * A product code as the app receives it, e.g. in a link.
 */
class UPC(private val value: String?) {

    /**
     * Whether the code can name a catalog product: 12 or 13 digits (UPC-A, or EAN-13 / UPC-A
     * with a leading zero) and nothing else.
     */
    val isValid: Boolean
        get() = value != null && value.length in 12..13 && value.all { it in '0'..'9' }
}
