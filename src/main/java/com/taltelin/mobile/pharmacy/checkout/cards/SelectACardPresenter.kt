/*
 * Loads the profile's payment cards through PaymentCardsInteractor, marks the one whose id matches
 * the order model's selected card id, and passes them to the view. Selections and the add and edit
 * URLs are written into the RefillsOrderModel held by PharmacyUserRepo. Two fields carry state
 * between callbacks: defaultSelectablePaymentCard answers back navigation, and availableCards
 * refills the list after the delete-error alert. Deleting a card goes through view confirmation,
 * then deleteCard, then a reload without the spinner.
 */
package com.taltelin.mobile.pharmacy.checkout.cards

import com.taltelin.mobile.Content
import com.taltelin.mobile.Error
import com.taltelin.mobile.Loading
import com.taltelin.mobile.checkout.payment.data.PaymentCard
import com.taltelin.mobile.pharmacy.checkout.payment.PaymentCardsInteractor
import com.taltelin.mobile.pharmacy.domain.repos.PharmacyUserRepo
import com.taltelin.mobile.pharmacy.refillslist.model.RefillsOrderModel
import javax.inject.Inject

/**
 * The presenter of the [SelectACardFragment]
 */
class SelectACardPresenter @Inject constructor(
    private val paymentCards: PaymentCardsInteractor,
    private val pharmacyUserRepo: PharmacyUserRepo
) : SelectACardContract.Presenter() {

    private var defaultSelectablePaymentCard: SelectablePaymentCard? = null
    private var availableCards = emptyList<SelectablePaymentCard>()

    override fun onViewAttached() {
        // With no selected id, an empty string is passed instead.
        getCardsForId(model.selectedCardId ?: "")
    }

    /**
     * Read from the repo on every access rather than cached here.
     */
    val model: RefillsOrderModel
        get() = pharmacyUserRepo.refillsOrderModel

    override fun onSelectCard(card: PaymentCard) {
        model.selectedCardId = card.id
        model.selectedCard = card
        requireView().returnCardResult(card)
    }

    override fun returnDefaultCard() {
        // If no default card exists, for example when the wallet is empty, the view finishes with
        // no result.
        defaultSelectablePaymentCard?.card?.let { onSelectCard(it) }
            ?: requireView().returnNoResult()
    }

    override fun onEditCard(card: PaymentCard) {
        requireView().navigateToEditCard(card.id)
    }

    override fun onDeleteCard(card: PaymentCard) {
        requireView().showDeleteConfirmationDialog(card)
    }

    override fun onDeleteCardConfirmation(cardId: String) {
        deleteCard(cardId)
    }

    override fun onAddNewCard() {
        requireView().navigateToAddCard()
    }

    override fun onResolveProblem() {
        // Clears the list; an empty list also makes the view show its empty-wallet state.
        requireView().showCards(emptyList())
    }

    override fun onAcceptAllowedToDoThat() {
        requireView().showCards(availableCards)
    }

    private fun getCardsForId(cardId: String, showLoading: Boolean = true) {
        paymentCards.getCardsForProfile(cardId) { result ->
            when (result) {
                Loading -> {
                    // The spinner is suppressed for reloads after a deletion, which pass
                    // showLoading as false.
                    if (showLoading) view?.showCardsLoading()
                }
                is Content -> {
                    // A null card list is treated as an error; an empty list is shown as an empty
                    // wallet.
                    if (result.data.cards != null) {
                        model.addCardUrl = result.data.addUrl
                        model.editCardUrl = result.data.editUrl

                        // Matching ignores case; for example, a selected id of "AB12" marks the
                        // card with id "ab12". A null selected id marks none.
                        val selectableCards = result.data.cards?.map { card ->
                            SelectablePaymentCard(
                                isSelected = card.id.equals(model.selectedCardId, ignoreCase = true),
                                card = card
                            )
                        } ?: emptyList()

                        defaultSelectablePaymentCard = selectableCards.find { it.isSelected }
                        // With no match, the first card becomes the default and its id is saved.
                        // For example, with cards [x, y] and no selected id, x becomes the default
                        // and the saved id becomes x's id.
                        if (defaultSelectablePaymentCard == null && selectableCards.isNotEmpty()) {
                            defaultSelectablePaymentCard = selectableCards[0]
                            model.selectedCardId = defaultSelectablePaymentCard?.card?.id
                        }

                        availableCards = selectableCards

                        view?.showCards(selectableCards) ?: view?.showErrorDialog()
                    } else {
                        view?.showErrorDialog()
                    }
                }
                is Error -> view?.showErrorDialog()
            }
        }
    }

    private fun deleteCard(cardId: String) {
        paymentCards.deleteCard(cardId) { result ->
            when (result) {
                is Content -> {
                    // Only when the deleted card was the default are both the default and the
                    // saved id cleared, so the reload falls back to the first remaining card.
                    // Otherwise the saved id survives and the reload marks that card again.
                    if (cardId == defaultSelectablePaymentCard?.card?.id) {
                        defaultSelectablePaymentCard = null
                        model.selectedCardId = null
                    }
                    view?.showCardDeletedSuccessSnackbar()
                    getCardsForId("", false)
                }
                is Error -> {
                    view?.showAlertDialog()
                }
                Loading -> Unit
            }
        }
    }
}
