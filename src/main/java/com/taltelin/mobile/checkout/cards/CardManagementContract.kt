package com.taltelin.mobile.checkout.cards

import com.taltelin.mobile.components.mvp.AbstractPresenter
import com.taltelin.mobile.user.ui.WalletLoginFragment

/**
 * Contract between the wallet's card host and its presenter: which card screen opens first, and
 * whether the customer signs in again before a card is added or edited.
 */
interface CardManagementContract {

    /** What the host was opened for. */
    enum class Action {
        Add, Edit, Select, List
    }

    interface View {
        val actionMode: Action
        val editCardId: String
        /** Whether the customer must sign in again before adding or editing a card. */
        val requiresAuth: Boolean
        /** Whether the host finishes once the card is added or edited. */
        val finishActivityAfterwards: Boolean
        fun showSelectCardScreen()
        fun showListCardsScreen()
        fun showLoginScreen(nextStep: WalletLoginFragment.Companion.NextStep, finishActivityAfterwards: Boolean, cardId: String? = null)
        fun showAddCardScreen(finishActivityAfterwards: Boolean, email: String? = null, password: String? = null)
        fun showEditCardScreen(cardId: String, finishActivityAfterwards: Boolean, email: String? = null, password: String? = null)
    }

    abstract class Presenter : AbstractPresenter<View>() {
        abstract fun navigateToAddCard(finishActivityAfterwards: Boolean)
        abstract fun navigateToEditCard(cardId: String, finishActivityAfterwards: Boolean)
    }
}
