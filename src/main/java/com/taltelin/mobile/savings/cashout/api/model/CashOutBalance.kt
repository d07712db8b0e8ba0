package com.taltelin.mobile.savings.cashout.api.model

/**
 * Outcome of a cash-out request: still running, done, or refused with the service's error code.
 */
sealed class CashOutBalance {
    /** The request has not been answered yet. */
    object Loading : CashOutBalance()

    /** The cash-out went through. */
    object Content : CashOutBalance()

    /** The cash-out was refused; [errorCode] is the code the service gave. */
    data class Error(val errorCode: String) : CashOutBalance()
}
