package com.taltelin.mobile.rewards.viewmodel

import com.taltelin.mobile.rewards.service.domain.data.RewardsProgramTransaction

/**
 * The views the rewards screen shows, as its view model chooses them.
 */
sealed class LoyaltyRewardsView {
    /** The customer is signed out: the sign-in gate. */
    object LoginView : LoyaltyRewardsView()

    /** The customer has no loyalty card: linking one. */
    object CreateLoyaltyView : LoyaltyRewardsView()

    /** The customer's first visit: what the rewards are. */
    object WelcomeView : LoyaltyRewardsView()

    /** The customer's rewards programs. */
    object MainView : LoyaltyRewardsView()

    /** How the rewards program works. */
    object AboutView : LoyaltyRewardsView()

    /** One month of the chosen program: the current one when [isPrimaryMonth], else the one before. */
    data class MonthView(val isPrimaryMonth: Boolean) : LoyaltyRewardsView()

    /** The chosen program's transactions. */
    data class ViewTransactions(val transactionCollection: TransactionCollection) : LoyaltyRewardsView()

    /** One transaction. */
    data class ViewTransactionDetail(val transaction: RewardsProgramTransaction) : LoyaltyRewardsView()
}
