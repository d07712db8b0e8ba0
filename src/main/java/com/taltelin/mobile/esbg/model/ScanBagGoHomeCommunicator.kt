package com.taltelin.mobile.esbg.model

/**
 * Sealed class used to communicate events to the ScanBagGo home screen.
 */
sealed class ScanBagGoHomeCommunicator {

    // show a payment path
    class ShowPaymentPath(
        val isWeighPath: Boolean = false,
        val fromCheckout: Boolean = false
    ) : ScanBagGoHomeCommunicator()

    // freeze scanner state
    class FreezeScanner(val freezeScanner: Boolean) : ScanBagGoHomeCommunicator()

    // start scanning
    object StartScanning : ScanBagGoHomeCommunicator()
}
