package com.taltelin.mobile.savings.balance.model

/**
 * A savings balance (such as the Cash Back balance) as it is known to the app.
 */
sealed class SavingsBalance {
    /** The balance has not been fetched yet. */
    object Loading : SavingsBalance()
}
