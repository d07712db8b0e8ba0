package com.taltelin.mobile.savings.balance.model

import java.util.Currency

/**
 * A savings balance (such as the Cash Back balance) as it is known to the app.
 */
sealed class SavingsBalance {
    /** The balance has not been fetched yet. */
    object Loading : SavingsBalance()

    /** The balance: [total] in [currency]. */
    data class Content(val currency: Currency, val total: Double) : SavingsBalance()

    /** The balance could not be fetched. */
    object Unavailable : SavingsBalance()
}
