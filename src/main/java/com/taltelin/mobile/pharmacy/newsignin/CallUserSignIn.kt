/*
 * Runs the sign-in call on the IO dispatcher, then posts its event if one returned, otherwise
 * advances to the next step.
 */
package com.taltelin.mobile.pharmacy.newsignin

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Executes RX signin for customer
 */
internal suspend fun PharmacyLoginViewModel.callUserSignIn() {

    val event = withContext(Dispatchers.IO) { callUserSignInDestination() }

    if (event != null) {
        addEvent(event)
    } else {
        determineNextStep()
    }
}
