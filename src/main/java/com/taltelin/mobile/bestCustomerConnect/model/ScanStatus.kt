package com.taltelin.mobile.bestCustomerConnect.model

/**
 * What became of a scanned store code.
 */
sealed class ScanStatus {
    /** The code is one of the banner's links: [url] opens. */
    data class Successful(val url: String) : ScanStatus()

    /** The code is no link of the banner's. */
    object Error : ScanStatus()
}
