package com.taltelin.mobile.esbg.model.data

/**
 *  Payment confirmation state represents the possible states of the ScanBagGo payment confirmation.
 */
sealed class PaymentConfirmationState {

    /**
     * <p>NoSessionData is the state without session data.
     * It is the symmetrical pair of a SessionDataAvailable object</p>
     */
    object NoSessionData : PaymentConfirmationState()

    /**
     * <p>SessionDataAvailable object is created with the current session state.</p>
     * @param sessionState the current session state as a [SbgConfirmationViewData]
     */
    data class SessionDataAvailable(
        val sessionState: SbgConfirmationViewData
    ) : PaymentConfirmationState()
}
