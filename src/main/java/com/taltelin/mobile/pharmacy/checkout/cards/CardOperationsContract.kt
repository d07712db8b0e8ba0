package com.taltelin.mobile.pharmacy.checkout.cards

import com.taltelin.mobile.components.mvp.AbstractPresenter

/**
 * Contract between the card operations host and its presenter: which card screen to open first
 * and which comes next.
 */
interface CardOperationsContract {

    /** The operation the host was started for. */
    enum class Action {
        Add, Edit, Select
    }

    interface View {
        val actionMode: Action
        val editCardId: String
        fun showAddCardScreen(fromSelectACard: Boolean)
        fun showEditCardScreen(cardId: String, fromPayment: Boolean)
        fun showSelectCardScreen()
        fun finishActivity()
    }

    abstract class Presenter : AbstractPresenter<View>() {
        abstract fun navigateToAddCard(fromPayment: Boolean)
        abstract fun navigateToEditCard(cardId: String, fromPayment: Boolean)
    }
}
