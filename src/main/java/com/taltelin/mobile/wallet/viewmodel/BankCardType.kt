package com.taltelin.mobile.wallet.viewmodel

/**
 * Types of bank cards
 */

enum class BankCardType {
    /**
     * The analytics page index sent on navigation depends on this value.
     */
    CREDIT,
    DEBIT,
}
