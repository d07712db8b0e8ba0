/*
 * Routes the card-management screen when its view attaches: the view's action mode picks add,
 * edit, select or list, and add or edit first shows a login screen whenever the view requires
 * auth. Every decision reads state from requireView(), so these methods need an attached view.
 */
package com.taltelin.mobile.checkout.cards

import com.taltelin.mobile.user.ui.WalletLoginFragment
import javax.inject.Inject

class CardManagementPresenter @Inject constructor() :
    CardManagementContract.Presenter() {

    override fun onViewAttached() {
        when (requireView().actionMode) {
            CardManagementContract.Action.Add -> {
                navigateToAddCard(finishActivityAfterwards = true)
            }
            CardManagementContract.Action.Edit -> {
                navigateToEditCard(requireView().editCardId, finishActivityAfterwards = true)
            }
            CardManagementContract.Action.Select -> {
                requireView().showSelectCardScreen()
            }
            CardManagementContract.Action.List -> {
                requireView().showListCardsScreen()
            }
        }
    }

    override fun navigateToAddCard(finishActivityAfterwards: Boolean) {
        // The flag can only be widened: a caller passing false still finishes afterwards if the
        // view asks for it, since false || true gives true.
        val finishAfterwards = finishActivityAfterwards || requireView().finishActivityAfterwards

        if (requireView().requiresAuth) {
            requireView().showLoginScreen(WalletLoginFragment.Companion.NextStep.ADD, finishAfterwards)
        } else {
            requireView().showAddCardScreen(finishAfterwards)
        }
    }

    override fun navigateToEditCard(cardId: String, finishActivityAfterwards: Boolean) {
        if (requireView().requiresAuth) {
            // Edit passes the caller's flag as given, without merging the view's
            // finishActivityAfterwards, and passes cardId to the login screen.
            requireView().showLoginScreen(WalletLoginFragment.Companion.NextStep.EDIT, finishActivityAfterwards, cardId)
        } else {
            requireView().showEditCardScreen(cardId, finishActivityAfterwards)
        }
    }
}
