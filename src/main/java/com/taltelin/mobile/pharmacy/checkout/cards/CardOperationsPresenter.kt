/*
 * Picks the first card screen when the view attaches, based on the launch action, and forwards
 * later add and edit navigation requests to the view.
 */
package com.taltelin.mobile.pharmacy.checkout.cards

import com.taltelin.mobile.pharmacy.checkout.cards.CardOperationsContract.Action
import com.taltelin.mobile.pharmacy.checkout.cards.CardOperationsContract.Presenter
import javax.inject.Inject

/** Handles initial card operation types */
class CardOperationsPresenter @Inject constructor() : Presenter() {

    override fun onViewAttached() {
        when (requireView().actionMode) {
            // Launching directly into add passes true, while adds started from the activity pass
            // whether a selectable list is shown.
            Action.Add -> navigateToAddCard(true)
            // This is the only place editCardId is read.
            Action.Edit -> requireView().showEditCardScreen(requireView().editCardId, true)
            Action.Select -> requireView().showSelectCardScreen()
        }
    }

    override fun navigateToAddCard(fromPayment: Boolean) {
        requireView().showAddCardScreen(fromPayment)
    }

    override fun navigateToEditCard(cardId: String, fromPayment: Boolean) {
        requireView().showEditCardScreen(cardId, fromPayment)
    }
}
