/*
 * Shows the user's saved payment cards and other payment methods in a list, lets them pick, edit,
 * delete or add a card, and shows two promotional banners for a credit card and a prepaid debit
 * card. The fragment acts as the view half of a presenter pair: list and button actions are passed
 * to the injected presenter, which answers through the View methods here (showCards, the error
 * dialogs, the return methods). Navigation and finishing go through the hosting activity, cast to
 * CardManagementHost. Calls must follow a fixed order: injection in onAttach, arguments read and
 * adapter built in onViewCreated, then attachView; detachView runs in onDestroyView.
 */
package com.taltelin.mobile.checkout.cards

import android.content.Context
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.snackbar.Snackbar
import com.taltelin.design.components.KdsSnackbar
import com.taltelin.design.extensions.loadSpinner
import com.taltelin.mobile.fragments.common.AbstractFragment
import com.taltelin.mobile.ui.dialog.AlertDialogFragment
import com.taltelin.mobile.R
import com.taltelin.mobile.analyticsmanager.ErrorMessenger
import com.taltelin.mobile.analyticsmanager.HttpErrorEvent.ErrorEventConstants
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values.AnalyticsObject
import com.taltelin.mobile.banner.BannerizeHelper
import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper
import com.taltelin.mobile.checkout.config.CheckoutComponentProvider
import com.taltelin.mobile.checkout.payment.data.PaymentCard
import com.taltelin.mobile.checkout.ui.CheckoutAlertDialog
import com.taltelin.mobile.components.LinkableAlertDialog
import com.taltelin.mobile.components.extensions.setNegativeButton
import com.taltelin.mobile.util.IntentUtil
import javax.inject.Inject

/**
 * Use the [SelectCardFragment] factory method to
 * create an instance of this fragment.
 */
class SelectCardFragment : AbstractFragment(), SelectCardContract.View, SelectCardAdapter.CardActionListener,
    DialogInterface.OnDismissListener {

    /**
     * Set in onAttach before super runs; reading it earlier throws
     * UninitializedPropertyAccessException because it is lateinit.
     */
    @Inject
    lateinit var presenter: SelectCardContract.Presenter

    /**
     * Built in onViewCreated, so showCards and showCardsLoading only work once the view exists;
     * attachView is called after it is built.
     */
    private lateinit var cardAdapter: SelectCardAdapter
    /**
     * Filled from the arguments bundle in onViewCreated; stays null when no bundle or no stored
     * value.
     */
    private var selectedOtherPaymentMethod: PaymentMethod? = null

    /**
     * Read from the arguments and passed to presenter.buildPaymentMethodsList each time cards are
     * shown, so it decides what goes in the other-payment-methods list.
     */
    private var showGooglePay: Boolean = false
    /**
     * Request code given to both error dialogs and checked in their listeners, so a click is only
     * acted on when it comes back with this code.
     */
    private val requestCodeGoBack = 2

    init {
        // The same fragment instance, with its presenter and fields, survives configuration
        // changes; the view is still rebuilt, so onViewCreated and attachView run again each time.
        retainInstance = true
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so the presenter is already set when the later
        // lifecycle callbacks that use it run.
        CheckoutComponentProvider.getComponent().inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_select_card, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // When the fragment was not made through create, arguments is null and both fields keep
        // their defaults (false and null).
        arguments?.let {
            showGooglePay = it.getBoolean(showGooglePayArg, false)
            // The cast is nullable, so a missing entry stays null; a stored value of another type
            // would throw ClassCastException.
            selectedOtherPaymentMethod = it.getSerializable(otherPaymentMethodArg) as PaymentMethod?
        }
        // The selectable flag is read once here and fixed for this adapter instance.
        cardAdapter = SelectCardAdapter(this, areCardsSelectable())
        requireView().findViewById<RecyclerView>(R.id.select_card_recycler).adapter = cardAdapter
        requireView().findViewById<RecyclerView>(R.id.select_card_recycler).layoutManager = LinearLayoutManager(view.context)

        // Banner visibility is decided first; the text, logos and click listeners below are set on
        // both banners even when they are hidden.
        checkCreditDebitCardLinks()
            setCreditCardHeaderText()
            setCreditCardLogoImage()
            setDebitCardHeaderText()
            setDebitCardLogoImage()
            setCardClickListeners()

        // The floating button goes through the same onAddNewCard path as the adapter's callback.
        requireView().findViewById<FloatingActionButton>(R.id.add_card_fab).setOnClickListener {
            onAddNewCard()
        }
        // Attached last so that any callback the presenter makes right away finds the adapter and
        // views ready.
        presenter.attachView(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detached after the view is torn down so the presenter stops calling methods that use
        // requireView; the retained instance reattaches in the next onViewCreated.
        presenter.detachView()
    }

    /**
     * Hides the spinner and shows the empty-wallet placeholder only for an empty list; with zero
     * cards the placeholder shows, but the other payment methods are still passed to the adapter.
     */
    override fun showCards(cards: List<SelectablePaymentCard>) {
        requireView().findViewById<View>(R.id.select_card_loading).visibility = View.GONE
        requireView().findViewById<View>(R.id.empty_wallet).visibility = if (cards.isEmpty()) View.VISIBLE else View.GONE
        cardAdapter.setCards(cards)
        cardAdapter.setOtherPaymentMethodsList(presenter.buildPaymentMethodsList(showGooglePay))
        requireView().findViewById<RecyclerView>(R.id.select_card_recycler).adapter = cardAdapter
    }

    /**
     * Shows the spinner and switches the adapter into its loading mode.
     */
    override fun showCardsLoading() {
        requireView().findViewById<View>(R.id.select_card_loading).visibility = View.VISIBLE
        cardAdapter.setInLoadingMode(true)
    }

    /**
     * Both result paths hand the chosen item to the host activity, which is expected to close with
     * it.
     */
    override fun returnCardResult(card: PaymentCard) {
        getCardManagementHost().onNavigateBackFinishActivity(card)
    }

    override fun returnOtherPaymentResult(paymentMethod: PaymentMethod) {
        getCardManagementHost().onNavigateBackFinishActivity(paymentMethod)
    }

    /**
     * Used when the screen ends with no card to return, through the host's all-cards-deleted exit.
     */
    override fun returnNoResult() {
        getCardManagementHost().onNavigateBackAllCardsDeletedFinishActivity()
    }

    /**
     * The card choice reaches the presenter before removePaymentMethod, so the presenter sees the
     * selection first.
     */
    override fun onCardSelected(card: PaymentCard) {
        presenter.onSelectCard(card)
        presenter.removePaymentMethod()
    }

    override fun onEditCard(card: PaymentCard) {
        // The selectable flag goes along so the presenter can choose how editing proceeds for this
        // mode.
        presenter.onEditCard(card, areCardsSelectable())
    }

    override fun navigateToEditCard(cardId: String) {
        getCardManagementHost().onNavigateToEditCard(cardId, false)
    }

    /**
     * Deletion is not done here; the presenter is expected to answer with
     * showDeleteConfirmationDialog.
     */
    override fun onDeleteCard(card: PaymentCard) {
        presenter.onDeleteCard(card)
    }

    override fun onAddNewCard() {
        presenter.onAddNewCard(areCardsSelectable())
    }

    /**
     * After reporting the selection, the method's value is saved through the presenter under the
     * key "LAST_PAYMENT_METHOD".
     */
    override fun onPaymentMethodSelected(paymentMethod: PaymentMethod) {
        presenter.onOtherPaymentMethodSelected(paymentMethod)
        presenter.updatePreferenceManagerText("LAST_PAYMENT_METHOD", paymentMethod.value)
    }

    override fun navigateToAddCard() {
        getCardManagementHost().onNavigateToAddCard()
    }

    /**
     * The spinner is hidden before the dialog shows; the listener ignores resultCode, so any click
     * with the matching request code calls onResolveProblem.
     */
    override fun showErrorDialog() {
        requireView().findViewById<View>(R.id.select_card_loading).visibility = View.GONE
        val alertDialog = CheckoutAlertDialog
            .createAlertDialog(this, requestCodeGoBack, null, null, object : AlertDialogFragment.AlertDialogClickListener {
                override fun onClick(requestCode: Int, resultCode: Int) {
                    if (requestCode == requestCodeGoBack) {
                        presenter.onResolveProblem()
                    }
                }
            })

        // ErrorMessenger shows the dialog under the given tag and passes the message text plus
        // page, component and error-category values for analytics.
        ErrorMessenger.from(taltelinContext)
            .showAlertDialog(
                alertDialog,
                requireFragmentManager(),
                "AlertDialogWithListener",
                getString(R.string.checkout_login_generic_error),
                ComponentName.SelectPayment,
                AnalyticsPageName.Checkout.SelectPayment,
                ErrorEventConstants.CHECKOUT,
                AnalyticsObject.ErrorCategory.Checkout
            )
    }

    /**
     * Works like showErrorDialog but shows the caller's title and message, and a click leads to
     * onAcceptNotAllowedToDoThat; ErrorMessenger still gets the generic error string.
     */
    override fun showNotAllowedErrorDialog(title: String?, message: String?) {
        requireView().findViewById<View>(R.id.select_card_loading).visibility = View.GONE
        val alertDialog = CheckoutAlertDialog
            .createAlertDialog(this, requestCodeGoBack, message, title, object : AlertDialogFragment.AlertDialogClickListener {
                override fun onClick(requestCode: Int, resultCode: Int) {
                    if (requestCode == requestCodeGoBack) {
                        presenter.onAcceptNotAllowedToDoThat()
                    }
                }
            })

        ErrorMessenger.from(taltelinContext)
            .showAlertDialog(
                alertDialog,
                requireFragmentManager(),
                "AlertDialogWithListener",
                getString(R.string.checkout_login_generic_error),
                ComponentName.SelectPayment,
                AnalyticsPageName.Checkout.SelectPayment,
                ErrorEventConstants.CHECKOUT,
                AnalyticsObject.ErrorCategory.Checkout
            )
    }

    override fun showContactCustomerServiceErrorDialog(supportPhone: String?) {
        requireView().findViewById<View>(R.id.select_card_loading).visibility = View.GONE
        val context = requireContext()
        // The dialog cannot be cancelled by back or an outside touch, so it closes only through
        // its buttons; since this fragment is its dismiss listener, closing it either way ends in
        // onDismiss and then onResolveProblem.
        LinkableAlertDialog(
            AlertDialog.Builder(context)
                .setTitle(R.string.payment_card_not_found_title)
                .setPositiveButton(R.string.payment_alert_call, DialogInterface.OnClickListener { _, _ ->
                    presenter.onDialCustomerService()
                })
                .apply { setNegativeButton(R.string.payment_alert_close) }
                .setOnDismissListener(this)
                .setCancelable(false)
        ).setMessage(getString(R.string.payment_card_not_found_message, supportPhone))
            .show()
    }

    override fun dialCustomerService(supportPhone: String?) {
        // Falls back to false when the fragment has no context, so the intent builder is told
        // telephony is unavailable.
        val telephonyAvailable = context?.packageManager?.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)
            ?: false

        startActivity(IntentUtil.buildIntentForDialingPhoneNumber(telephonyAvailable, supportPhone))
    }

    override fun showDeleteConfirmationDialog(card: PaymentCard) {
        // Inflated with a null root because the dialog provides the parent once setView is called.
        val dialogView = layoutInflater.inflate(R.layout.dialog_delete_card, null)
        // The message names the card by brand and masked number, so the user can tell which card
        // is being removed.
        dialogView.findViewById<TextView>(R.id.card_delete_message).text =
            getString(R.string.payment_card_delete_message, card.extendedDetails.brand, card.maskedCardNumber)

        AlertDialog.Builder(requireContext())
            .setView(dialogView)
            .setPositiveButton(R.string.payment_card_delete_confirm_button) { dialog, _ ->
                presenter.onDeleteCardConfirmation(card.id)
                // The deletion request goes to the presenter with the card id before the dialog
                // closes; Cancel or back closes it without calling the presenter.
                dialog.dismiss()
            }
            .apply { setNegativeButton(R.string.payment_card_delete_cancel_button) }
            .setCancelable(true)
            .show()
    }

    override fun showCardDeletedSuccessSnackbar() {
        // Guards against calls arriving when there is no view, where requireView would throw.
        if (view != null) {
            Snackbar.make(requireView().findViewById(R.id.add_card_fab),
                getString(R.string.payment_card_delete_success_notification),
                Snackbar.LENGTH_SHORT)
                .show()
        }
    }

    /**
     * Only the customer-service dialog registers this fragment as its dismiss listener.
     */
    override fun onDismiss(dialog: DialogInterface?) = presenter.onResolveProblem()

    fun onBackPressed() {
        // Going back asks the presenter for the default card, with null as the argument.
        presenter.returnDefaultCard(null)
    }

    private fun startNavigateScenario(isDebit: Boolean) {
        presenter.startAnalyticsNavigationScenario(isDebit)
    }

    /**
     * Throws ClassCastException if the hosting activity does not implement CardManagementHost.
     */
    private fun getCardManagementHost() = (requireActivity() as CardManagementHost)

    private fun checkCreditDebitCardLinks() {
        val isCreditLinkAvailable = isCreditCardLinkAvailable()
        val isDebitLinkAvailable = isDebitCardLinkAvailable()
        // Only the first matching branch runs: with both links missing the header and both banners
        // are hidden, with one missing only that banner is hidden, and with both present nothing
        // changes.
        when {
            !isCreditLinkAvailable && !isDebitLinkAvailable -> {
                // Remove complete credit card experience images and header if there is no link.
                requireView().findViewById<TextView>(R.id.rewards_cards_header_text).visibility = View.GONE
                requireView().findViewById<CardView>(R.id.card_banner_credit_card).visibility = View.GONE
                requireView().findViewById<CardView>(R.id.card_banner_debit_rewards_card).visibility = View.GONE
            }
            !isCreditLinkAvailable -> {
                // Only remove credit card image and text if no credit card link.
                requireView().findViewById<CardView>(R.id.card_banner_credit_card).visibility = View.GONE
            }
            !isDebitLinkAvailable -> {
                // Only remove rewards debit card image and text if no rewards card link.
                requireView().findViewById<CardView>(R.id.card_banner_debit_rewards_card).visibility = View.GONE
            }
        }
    }

    private fun isCreditCardLinkAvailable(): Boolean {
        val creditCardLink = getCreditCardBannerUrl()
        val creditCardBootStrapEnabled = presenter.isBootstrapEnabled(BootstrapFeatureWrapper.BootstrapFeature.BANNER_CREDIT_CARD_LINK)

        // True only when the URL is non-null, not blank and the feature is enabled; for example a
        // URL of spaces gives false even with the feature on.
        return !(creditCardLink == null || creditCardLink.isBlank() || !creditCardBootStrapEnabled)
    }

    private fun isDebitCardLinkAvailable(): Boolean {
        val prepaidDebitLink = getPrepaidDebitCardBannerUrl()
        val prepaidDebitBootStrapEnabled = presenter.isBootstrapEnabled(BootstrapFeatureWrapper.BootstrapFeature.KPF_PREPAID_DEBIT_CARD)

        // Same rule as for the credit link, using the prepaid-debit feature for both the URL and
        // the enabled check.
        return !(prepaidDebitLink == null || prepaidDebitLink.isBlank() || !prepaidDebitBootStrapEnabled)
    }

    private fun setCardClickListeners() {
        requireView().findViewById<CardView>(R.id.card_banner_credit_card).setOnClickListener {
            // The URL is read again at click time, not at setup, so the current bootstrap value is
            // used.
            val creditCardUrl = getCreditCardBannerUrl()

            // The analytics scenario starts before the URL check, so a click is tracked even when
            // it ends with the error snackbar.
            startNavigateScenario(false)

            if (creditCardUrl != null && !creditCardUrl.isBlank()) {
                openWebBrowser(creditCardUrl)
            } else {
                KdsSnackbar(this, requireView(), getString(R.string.error_no_valide_credit_card_found), Snackbar.LENGTH_SHORT).noAction()
            }
        }

        requireView().findViewById<CardView>(R.id.card_banner_debit_rewards_card).setOnClickListener {
            val prepaidDebitCardUrl = getPrepaidDebitCardBannerUrl()

            startNavigateScenario(true)

            if (prepaidDebitCardUrl != null && !prepaidDebitCardUrl.isBlank()) {
                openWebBrowser(prepaidDebitCardUrl)
            } else {
                KdsSnackbar(this, requireView(), getString(R.string.error_no_valid_debit_card_found), Snackbar.LENGTH_SHORT).noAction()
            }
        }
    }

    private fun openWebBrowser(webpageUrl: String?) {
        // Null or empty URLs are skipped; the banner click listeners have already rejected blank
        // ones.
        if (!((webpageUrl == null) || webpageUrl.isEmpty())) {
            startActivity(IntentUtil.buildIntentForOpeningWebpage(webpageUrl))
        }
    }

    private fun setCreditCardHeaderText() {
        // The header string goes through BannerizeHelper with the app context before it is shown.
        val creditCardHeader = BannerizeHelper.bannerize(getString(R.string.banner_credit_card), taltelinContext)
        requireView().findViewById<TextView>(R.id.banner_cred_card_heading).text = creditCardHeader
    }

    private fun setCreditCardLogoImage() {
        // The logo comes from the presenter by card type and is loaded into the image with
        // loadSpinner.
        val creditCardLogo = presenter.getCardLogo(CardLogoProvider.CardType.CREDIT)
        requireView().findViewById<ImageView>(R.id.taltelin_cred_card_logo).loadSpinner(creditCardLogo)
    }

    private fun setDebitCardHeaderText() {
        val debitCardHeader = BannerizeHelper.bannerize(getString(R.string.banner_prepaid_debit_card), taltelinContext)
        requireView().findViewById<TextView>(R.id.banner_reward_debit_card_heading).text = debitCardHeader
    }

    private fun setDebitCardLogoImage() {
        val debitCardLogo = presenter.getCardLogo(CardLogoProvider.CardType.DEBIT)
        requireView().findViewById<ImageView>(R.id.taltelin_reward_debit_card_logo).loadSpinner(debitCardLogo)
    }

    /**
     * Both URL getters read bootstrap values keyed by the same features used in the enabled
     * checks.
     */
    private fun getCreditCardBannerUrl(): String? = presenter.getBootstrapValue(BootstrapFeatureWrapper.BootstrapFeature.BANNER_CREDIT_CARD_LINK)

    private fun getPrepaidDebitCardBannerUrl(): String? = presenter.getBootstrapValue(BootstrapFeatureWrapper.BootstrapFeature.KPF_PREPAID_DEBIT_CARD)

    /**
     * False when there are no arguments or the key is absent.
     */
    fun areCardsSelectable() = arguments?.getBoolean(areCardsSelectableArg) ?: false

    /**
     * Fixed page and feature names returned to the base fragment for analytics.
     */
    override fun getAnalyticsPageName() = "app:checkout:clicklist:select-payment"

    override fun getAnalyticsFeatureName() = "select payment"

    companion object {
        const val ANALYTIC_DEBIT_CARD = "taltelin debit card"
        const val ANALYTIC_CRED_CARD = "taltelin credit card"
        /**
         * Public, unlike the other two argument keys.
         */
        const val areCardsSelectableArg = "arg_are_cards_selectable"

        const val TAG = "SelectCardFragment"
        private const val showGooglePayArg = "arg_show_google_pay"
        private const val otherPaymentMethodArg = "arg_other_payment_method"

        /**
         * Use this factory method to create a new instance of the [SelectCardFragment]
         *
         * @return A new instance of [SelectCardFragment].
         */
        fun create(
            showGooglePay: Boolean,
            otherPaymentMethod: PaymentMethod?,
            areCardsSelectable: Boolean
        ): SelectCardFragment = SelectCardFragment()
            .apply {
                // Keys written here are the ones read in onViewCreated and areCardsSelectable;
                // putSerializable requires PaymentMethod to be Serializable, and a null method is
                // stored as null.
                arguments = Bundle().also {
                    it.putBoolean(showGooglePayArg, showGooglePay)
                    it.putSerializable(otherPaymentMethodArg, otherPaymentMethod)
                    it.putBoolean(areCardsSelectableArg, areCardsSelectable)
                }
            }
    }
}
