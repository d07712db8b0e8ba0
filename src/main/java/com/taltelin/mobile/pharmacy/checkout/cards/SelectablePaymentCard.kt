package com.taltelin.mobile.pharmacy.checkout.cards

import com.taltelin.mobile.checkout.payment.data.PaymentCard
import com.taltelin.mobile.checkout.payment.PaymentCardType

/**
 * Wraps a PaymentCard with a boolean property to indicate to the UI if the card is selected or not.
 */
data class SelectablePaymentCard(var isSelected: Boolean, val card: PaymentCard) {

    /**
     * Returns if the card can be deleted or not; ACH cards cannot
     */
    val isDeletable: Boolean
        get() = card.extendedDetails.type != PaymentCardType.ACH

    /**
     * Determine if the card has a billing address or not
     */
    fun hasBillingAddress(): Boolean = card.billingAddress != null

    /**
     * Returns boolean card is expired or not
     */
    val isExpired: Boolean
        get() = card.isExpired
}
