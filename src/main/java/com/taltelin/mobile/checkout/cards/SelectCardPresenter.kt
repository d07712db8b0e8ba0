/*
 * Loads the profile's saved cards when the view attaches and marks the one whose id matches the
 * checkout's stored selection, falling back to the first card. It then shows the list; user
 * actions later update the shared ClickListCheckout selection and return a result to the view.
 * PaymentCards reports through callbacks that deliver Loading, Content or Error. A RetryException
 * is retried once, and loading and deletion share one retry counter. Deleting goes from the
 * confirmation dialog to deleteCard and then to a silent reload. The remaining methods delegate to
 * configuration, preferences, analytics and the logo provider.
 */
package com.taltelin.mobile.checkout.cards

import android.graphics.drawable.Drawable

import com.taltelin.mobile.Content
import com.taltelin.mobile.Error
import com.taltelin.mobile.FeatureSet
import com.taltelin.mobile.Loading
import com.taltelin.mobile.analyticsmanager.AnalyticsManager
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.UsageContext
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.StartNavigateExitApp
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.StartNavigateScenario
import com.taltelin.mobile.checkout.domain.ClickListCheckout
import com.taltelin.mobile.checkout.payment.CustomerProfileProvider
import com.taltelin.mobile.checkout.payment.PaymentAnalyticsWrapper
import com.taltelin.mobile.checkout.payment.PaymentCards
import com.taltelin.mobile.checkout.payment.data.PaymentCard
import com.taltelin.mobile.checkout.service.exceptions.NotAllowedException
import com.taltelin.mobile.checkout.service.exceptions.NotFoundException
import com.taltelin.mobile.checkout.service.exceptions.RetryException
import com.taltelin.mobile.configuration.ConfigurationComponent
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.context.TaltelinPreferencesManager
import com.taltelin.mobile.myaccount.util.MyAccountAnalyticsWrapper

import javax.inject.Inject

class SelectCardPresenter @Inject constructor(
    private val paymentCards: PaymentCards,
    private val profileProvider: CustomerProfileProvider,
    private val checkout: ClickListCheckout,
    private val taltelinContext: TaltelinContext,
    private val paymentAnalyticsWrapper: PaymentAnalyticsWrapper,
    private val myAccountAnalyticsWrapper: MyAccountAnalyticsWrapper,
    private val taltelinPreferencesManager: TaltelinPreferencesManager,
    private val configComponent: ConfigurationComponent,
    private val cardLogo: CardLogoProvider,
    private val analyticsManager: AnalyticsManager
) : SelectCardContract.Presenter() {

    /**
     * Set on every successful load and cleared when that card is deleted. returnDefaultCard uses
     * it when no other payment method is given.
     */
    private var defaultSelectablePaymentCard: SelectablePaymentCard? = null
    /**
     * Shared by getCardsForId and deleteCard. With maxRetries = 1, a first RetryException bumps it
     * from 0 to 1 and repeats the call. A second consecutive one fails the check 1 < 1, resets it
     * to 0 and shows the error dialog.
     */
    private var numberOfRetries = 0
    private val maxRetries = 1
    /**
     * The last list shown. onAcceptNotAllowedToDoThat restores it after the not-allowed dialog.
     */
    private var availableCards: List<SelectablePaymentCard> = emptyList()

    override fun onViewAttached() {
        getCardsForId()
    }

    /**
     * Callbacks use view?, so when no view is attached the update is skipped. showLoading is false
     * only for the reload after a delete, which refreshes the list without a loading state.
     */
    private fun getCardsForId(showLoading: Boolean = true) {
        paymentCards.getCardsForProfile(profileProvider.profileId, checkout.selectedCardId) {
            when (it) {
                is Loading -> {
                    if (showLoading) {
                        view?.showCardsLoading()
                    }
                }
                is Content -> {
                    numberOfRetries = 0
                    val cardsResponse = it.data
                    val original = cardsResponse.cards
                    // Stores the add and edit URLs on the shared checkout object for the screens
                    // reached through navigateToAddCard and navigateToEditCard.
                    checkout.addCardUrl = cardsResponse.addUrl
                    checkout.editCardUrl = cardsResponse.editUrl
                    // The match ignores case, so a stored id "AB1" selects card "ab1". A null
                    // stored id matches no card.
                    val selectableList = original.map { card ->
                        SelectablePaymentCard(card.id.equals(checkout.selectedCardId, ignoreCase = true), card)
                    }
                    // If several cards match, each is marked selected, but only the first becomes
                    // the default. An empty list leaves the default null, so returnDefaultCard
                    // then yields no result.
                    defaultSelectablePaymentCard = selectableList.firstOrNull { card ->
                        card.isSelected
                    }
                    // No card matches the stored selection: fall back to the first card
                    if (defaultSelectablePaymentCard == null && selectableList.isNotEmpty()) {
                        defaultSelectablePaymentCard = selectableList[0]
                        // Writes the fallback id back so that the checkout and the highlighted
                        // default agree.
                        checkout.selectedCardId = defaultSelectablePaymentCard?.card?.id
                    }
                    availableCards = selectableList
                    view?.showCards(selectableList)
                }
                is Error -> {
                    when (val applicationException = it.applicationException) {
                        is RetryException -> {
                            // The retry calls getCardsForId with its default, so it shows the
                            // loading state even when the first call suppressed it.
                            if (numberOfRetries < maxRetries) {
                                numberOfRetries++
                                getCardsForId()
                            } else {
                                numberOfRetries = 0
                                view?.showErrorDialog()
                            }
                        }
                        is NotFoundException -> {
                            // Not found is not retried; the dialog offers the banner's support
                            // phone, which may be null.
                            view?.showContactCustomerServiceErrorDialog(taltelinContext.banner.supportPhone)
                        }
                        else -> {
                            view?.showErrorDialog()
                        }
                    }
                }
            }
        }
    }

    override fun onSelectCard(card: PaymentCard) {
        // The checkout selection is updated before the result is returned, so the next load
        // highlights this card.
        checkout.selectedCardId = card.id
        requireView().returnCardResult(card)
    }

    override fun onOtherPaymentMethodSelected(paymentMethod: PaymentMethod) {
        requireView().returnOtherPaymentResult(paymentMethod)
    }

    /**
     * The precedence is an explicit payment method, then the default card, then no result. For
     * example, passing GOOGLE_PAY returns it even when a default card exists.
     */
    override fun returnDefaultCard(paymentMethod: PaymentMethod?) {
        val paymentCard = defaultSelectablePaymentCard?.card
        when {
            paymentMethod != null -> {
                onOtherPaymentMethodSelected(paymentMethod)
            }
            paymentCard != null -> {
                onSelectCard(paymentCard)
            }
            else -> {
                requireView().returnNoResult()
            }
        }
    }

    override fun onEditCard(card: PaymentCard, fromCheckout: Boolean) {
        publishEditCardAnalytics(fromCheckout)
        requireView().navigateToEditCard(card.id)
    }

    private fun deleteCard(cardId: String) {
        paymentCards.deleteCard(profileProvider.profileId, cardId) {
            when (it) {
                is Content -> {
                    numberOfRetries = 0
                    // The deleted card was the default one, so clear the selection
                    if (cardId == defaultSelectablePaymentCard?.card?.id) {
                        defaultSelectablePaymentCard = null
                        // With the selection cleared, the reload below matches no card and falls
                        // back to the first remaining card, storing that card's id.
                        checkout.selectedCardId = null
                    }
                    view?.showCardDeletedSuccessSnackbar()
                    // Without the loading state, the current list stays visible until the
                    // refreshed one arrives.
                    getCardsForId(false)
                }
                is Error -> {
                    when (val applicationException = it.applicationException) {
                        is RetryException -> {
                            if (numberOfRetries < maxRetries) {
                                // Repeats the delete for the same card id, sharing the retry
                                // counter with loading.
                                numberOfRetries++
                                deleteCard(cardId)
                            } else {
                                numberOfRetries = 0
                                view?.showErrorDialog()
                            }
                        }
                        is NotFoundException -> {
                            view?.showContactCustomerServiceErrorDialog(taltelinContext.banner.supportPhone)
                        }
                        is NotAllowedException -> {
                            // Shows the title and message carried by the exception. Accepting the
                            // dialog re-shows availableCards through onAcceptNotAllowedToDoThat.
                            view?.showNotAllowedErrorDialog(
                                applicationException.userFacingTitle,
                                applicationException.userFacingMessage
                            )
                        }
                        else -> {
                            view?.showErrorDialog()
                        }
                    }
                }
                is Loading -> {}
            }
        }
    }

    override fun onDeleteCard(card: PaymentCard) {
        // Nothing is deleted here; the dialog's confirmation reaches deleteCard through
        // onDeleteCardConfirmation.
        requireView().showDeleteConfirmationDialog(card)
    }

    override fun onDeleteCardConfirmation(cardId: String) {
        deleteCard(cardId)
    }

    override fun onAddNewCard(fromCheckout: Boolean) {
        publishAddCardAnalytics(fromCheckout)
        requireView().navigateToAddCard()
    }

    override fun onDialCustomerService() {
        val view = requireView()
        view.dialCustomerService(taltelinContext.banner.supportPhone)
    }

    override fun onResolveProblem() {
        // Replaces the list with an empty one; availableCards is left unchanged.
        requireView().showCards(emptyList())
    }

    override fun onAcceptNotAllowedToDoThat() {
        requireView().showCards(availableCards)
    }

    override fun buildPaymentMethodsList(showGooglePay: Boolean): ArrayList<PaymentMethod> {
        // Google Pay is the only method this list can hold; otherwise an empty list is returned.
        val list = ArrayList<PaymentMethod>()
        if (shouldAddGooglePay(showGooglePay)) {
            list.add(PaymentMethod.GOOGLE_PAY)
        }
        return list
    }

    /**
     * FEATURE_TOGGLE_GOOGLE_PAY must always be enabled. Beyond that, either
     * FEATURE_TOGGLE_SHOW_GOOGLE_PAY or the caller's flag suffices. For example, showGooglePay =
     * true with only FEATURE_TOGGLE_GOOGLE_PAY on adds it; with that toggle off, nothing is added.
     */
    private fun shouldAddGooglePay(showGooglePay: Boolean) =
        (configComponent.isFeatureToggleEnabled(FeatureSet.FeatureToggle.FEATURE_TOGGLE_SHOW_GOOGLE_PAY) || showGooglePay) &&
            configComponent.isFeatureToggleEnabled(
                FeatureSet.FeatureToggle.FEATURE_TOGGLE_GOOGLE_PAY
            )

    /**
     * A checkout entry reports against the Select Payment page; any other entry reports a My
     * Wallet add navigation.
     */
    private fun publishAddCardAnalytics(fromCheckout: Boolean) {
        if (fromCheckout) {
            paymentAnalyticsWrapper.sendAnalyticsForNavigateAddCard(
                ComponentName.SelectPayment,
                AnalyticsPageName.Checkout.SelectPayment
            )
        } else {
            myAccountAnalyticsWrapper.startNavigateMyWalletAdd()
        }
    }

    private fun publishEditCardAnalytics(fromCheckout: Boolean) {
        if (fromCheckout) {
            paymentAnalyticsWrapper.sendAnalyticsForNavigateEditCard(
                ComponentName.SelectPayment,
                AnalyticsPageName.Checkout.SelectPayment
            )
        } else {
            myAccountAnalyticsWrapper.startNavigateMyWalletEdit()
        }
    }

    override fun removePaymentMethod() {
        // Removes the fixed key "LAST_PAYMENT_METHOD", whereas updatePreferenceManagerText writes
        // whatever key the caller passes.
        taltelinPreferencesManager.remove("LAST_PAYMENT_METHOD")
    }

    override fun updatePreferenceManagerText(payMethodKey: String, newValue: String) {
        taltelinPreferencesManager.setString(payMethodKey, newValue)
    }

    override fun startAnalyticsNavigationScenario(isDebit: Boolean) {
        // Reports navigation to the My Wallet page, with the usage context text chosen by isDebit.
        analyticsManager.sendScenarioAnalytics(
            StartNavigateScenario(
                AnalyticsPageName.Account.MyWallet,
                ComponentName.MyAccount,
                UsageContext.Custom(if (isDebit) "taltelin debit card" else "taltelin credit card"),
                StartNavigateExitApp.IsNotLeavingApp
            )
        )
    }

    /**
     * Both overloads delegate to ConfigurationComponent, so bootstrap keys can be checked by enum
     * or by raw string.
     */
    override fun isBootstrapEnabled(bootstrapKey: ConfigurationComponent.BootstrapKey): Boolean =
        configComponent.isBootstrapFeatureEnabled(bootstrapKey)

    override fun isBootstrapEnabled(bootstrapKey: String): Boolean =
        configComponent.isBootstrapFeatureEnabled(bootstrapKey)

    override fun getBootstrapValue(bootstrapKey: ConfigurationComponent.BootstrapKey): String? =
        configComponent.getBootstrapFeatureValue(bootstrapKey)

    override fun getCardLogo(cardType: CardLogoProvider.CardType): Drawable? =
        cardLogo.getCardLogoByBanner(cardType)
}
