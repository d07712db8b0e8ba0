package com.taltelin.mobile.coupon.cashback.savings.model

import com.taltelin.mobile.savings.cashout.api.model.CashOutBalance

/**
 * Sealed class representing the display states of a balance
 *
 * @property balance the CashOutBalance being displayed
 */
sealed class CashOutDisplayBalance {

    /**
     * Every state carries a balance, so callers can read it without first matching on the state.
     */
    public abstract val balance: CashOutBalance

    /**
     * Loading state.  No data.
     */
    object Loading : CashOutDisplayBalance() {
        /**
         * Loading pairs with CashOutBalance.Loading, so both hierarchies report loading together
         * while no data is available.
         */
        override val balance = CashOutBalance.Loading
    }

    /**
     * Loaded state, balance is available for display.
     *
     * @property isSuccessful is this a success view or not
     * @property titleText the balances title
     * @property statusIcon the icon to display on this header
     * @property statusIconColor the color of the icon
     * @property descriptionText the description of the balance
     * @property showDisclaimer true if the disclaimer should be shown
     * @property buttonText the text of the button, if applicable
     */
    data class Loaded(
        override val balance: CashOutBalance,
        val isSuccessful: Boolean,
        val titleText: CharSequence,
        val statusIcon: Int?,
        val statusIconColor: Int,
        val descriptionText: CharSequence,
        val showDisclaimer: Boolean,
        val buttonText: String
    ) : CashOutDisplayBalance()
}
