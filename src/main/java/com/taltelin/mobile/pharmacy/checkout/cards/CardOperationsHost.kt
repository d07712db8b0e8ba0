package com.taltelin.mobile.pharmacy.checkout.cards

import com.taltelin.mobile.checkout.payment.data.PaymentCard

/**
 * The activity hosting the card screens: it moves between them and returns their result to its
 * caller.
 */
interface CardOperationsHost {
    /** Finishes, returning the card added or edited, or no result when [cardId] is null. */
    fun onNavigateBackFinishActivity(cardId: String?)

    /** Finishes, returning the card chosen. */
    fun onNavigateBackFinishActivity(card: PaymentCard)

    /** Finishes, telling the caller no card is left. */
    fun onNavigateBackAllCardsDeletedFinishActivity()

    fun onNavigateToEditCard(cardId: String, fromPayment: Boolean)

    fun onNavigateToAddCard()
}
