package com.taltelin.mobile.checkout.cards

import com.taltelin.mobile.checkout.payment.data.PaymentCard

/**
 * The screen that hosts the card picker ([SelectCardFragment]): it takes the picker's outcome back
 * to whoever opened it, and opens the wallet's card page to add or edit a card.
 */
interface CardManagementHost {
    /** A card was chosen: it goes back to the caller. */
    fun onNavigateBackFinishActivity(card: PaymentCard)

    /** Another way to pay was chosen in place of a card. */
    fun onNavigateBackFinishActivity(paymentMethod: PaymentMethod)

    /** Nothing is left to choose: the wallet has no cards. */
    fun onNavigateBackAllCardsDeletedFinishActivity()

    fun onNavigateToEditCard(cardId: String, finishActivityAfterwards: Boolean)

    fun onNavigateToAddCard()
}
