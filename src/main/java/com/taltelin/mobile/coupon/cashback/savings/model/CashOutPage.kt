package com.taltelin.mobile.coupon.cashback.savings.model

/**
 * List of the Cash Out pages to display
 *
 */
enum class CashOutPage {
    /**
     * Renaming or reordering constants changes their name and ordinal values.
     */
    CASH_OUT_LANDING,
    CASH_OUT_SHOPPERS_CARD,
    CASH_OUT_PAY_PAL,
    CASH_OUT_COMPLETE
}
