/*
 * Declares what the select-a-card screen can show and which user actions its presenter handles.
 * The view lists cards or a loading state, opens the add and edit card screens, asks before
 * deleting, reports errors, and returns the chosen card or no result. The presenter receives
 * selection, edit, delete, add and dialog actions.
 */
package com.taltelin.mobile.pharmacy.checkout.cards

import com.taltelin.mobile.components.mvp.AbstractPresenter
import com.taltelin.mobile.checkout.payment.data.PaymentCard

/**
 * Contract between the select-a-card screen and its presenter.
 */
interface SelectACardContract {

    interface View {
        fun showCards(cards: List<SelectablePaymentCard>)
        fun showCardsLoading()
        fun returnCardResult(card: PaymentCard)
        fun returnNoResult()
        fun navigateToEditCard(cardId: String)
        fun navigateToAddCard()
        /** The cards could not be loaded. */
        fun showErrorDialog()
        /** A card could not be deleted. */
        fun showAlertDialog()
        fun showDeleteConfirmationDialog(card: PaymentCard)
        fun showCardDeletedSuccessSnackbar()
    }

    abstract class Presenter : AbstractPresenter<View>() {
        abstract fun onSelectCard(card: PaymentCard)
        abstract fun returnDefaultCard()
        abstract fun onEditCard(card: PaymentCard)
        abstract fun onDeleteCard(card: PaymentCard)
        /**
         * Takes only the card's id, unlike onDeleteCard, which receives the whole card.
         */
        abstract fun onDeleteCardConfirmation(cardId: String)
        abstract fun onAddNewCard()
        abstract fun onResolveProblem()
        abstract fun onAcceptAllowedToDoThat()
    }
}
