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
     * @property shouldShowCashBackIcon is this a success view or not
     * @property title the balances title
     * @property icon the icon to display on this header
     * @property iconAttr the color attribute of the icon
     * @property subtitle the description of the balance
     * @property shouldShowReturnToSavings true if the return-to-savings link should be shown
     * @property buttonText the text of the button, if applicable
     */
    data class Loaded(
        override val balance: CashOutBalance,
        val shouldShowCashBackIcon: Boolean,
        val title: CharSequence,
        val icon: Int?,
        val iconAttr: Int,
        val subtitle: CharSequence,
        val shouldShowReturnToSavings: Boolean,
        val buttonText: String
    ) : CashOutDisplayBalance()
}
