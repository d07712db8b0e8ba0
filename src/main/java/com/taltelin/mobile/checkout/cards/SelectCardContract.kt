/*
 * Declares both sides of the card selection screen. The View shows cards, a loading state, dialogs
 * and a snackbar, navigates to the add and edit screens, and hands one result back to its caller:
 * a card, another payment method or nothing. The Presenter, built on AbstractPresenter and bound
 * to that View, receives the user's actions and answers by calling View methods. The Presenter
 * also passes through configuration, preference, analytics and card logo lookups so the View does
 * not hold those dependencies itself.
 */
package com.taltelin.mobile.checkout.cards

import android.graphics.drawable.Drawable

import com.taltelin.mobile.checkout.payment.data.PaymentCard
import com.taltelin.mobile.components.mvp.AbstractPresenter
import com.taltelin.mobile.configuration.ConfigurationComponent

interface SelectCardContract {

    interface View {
        fun showCards(cards: List<SelectablePaymentCard>)
        fun showCardsLoading()
        fun navigateToEditCard(cardId: String)
        fun navigateToAddCard()
        fun dialCustomerService(supportPhone: String?)
        fun showErrorDialog()
        fun showNotAllowedErrorDialog(title: String?, message: String?)
        fun showCardDeletedSuccessSnackbar()
        /**
         * Each of these three calls ends the selection with a different outcome;
         * SelectCardPresenter.returnDefaultCard picks one of them by precedence.
         */
        fun returnCardResult(card: PaymentCard)
        fun returnOtherPaymentResult(paymentMethod: PaymentMethod)
        fun returnNoResult()
        fun showContactCustomerServiceErrorDialog(supportPhone: String?)
        fun showDeleteConfirmationDialog(card: PaymentCard)
    }

    abstract class Presenter : AbstractPresenter<SelectCardContract.View>() {
        abstract fun onSelectCard(card: PaymentCard)
        abstract fun onOtherPaymentMethodSelected(paymentMethod: PaymentMethod)
        abstract fun returnDefaultCard(paymentMethod: PaymentMethod?)
        abstract fun onEditCard(card: PaymentCard, fromCheckout: Boolean)
        /**
         * In SelectCardPresenter this only opens the confirmation dialog; the card is removed in
         * onDeleteCardConfirmation.
         */
        abstract fun onDeleteCard(card: PaymentCard)
        abstract fun onDeleteCardConfirmation(cardId: String)
        abstract fun onAddNewCard(fromCheckout: Boolean)
        abstract fun onDialCustomerService()
        abstract fun onResolveProblem()
        abstract fun onAcceptNotAllowedToDoThat()
        /**
         * The returned list holds only optional methods; in SelectCardPresenter that is at most
         * Google Pay.
         */
        abstract fun buildPaymentMethodsList(showGooglePay: Boolean): ArrayList<PaymentMethod>
        abstract fun removePaymentMethod()
        abstract fun updatePreferenceManagerText(payMethodKey: String, newValue: String)
        abstract fun startAnalyticsNavigationScenario(isDebit: Boolean)
        abstract fun isBootstrapEnabled(bootstrapKey: ConfigurationComponent.BootstrapKey): Boolean
        abstract fun isBootstrapEnabled(bootstrapKey: String): Boolean
        abstract fun getBootstrapValue(bootstrapKey: ConfigurationComponent.BootstrapKey): String?
        abstract fun getCardLogo(cardType: CardLogoProvider.CardType): Drawable?
    }
}
