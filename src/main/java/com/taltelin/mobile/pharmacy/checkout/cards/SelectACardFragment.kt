/*
 * Shows the user's payment cards in a list, forwards every row action from the adapter to the
 * presenter, and carries out the presenter's view commands: showing cards, the loading state,
 * dialogs and snackbars, and navigating through the hosting activity. Whether rows can be selected
 * comes from a Boolean argument that create puts in the fragment arguments. The presenter is
 * attached in onViewCreated after the adapter is built and detached in onDestroyView. Results
 * leave through the activity, which must implement CardOperationsHost.
 */
package com.taltelin.mobile.pharmacy.checkout.cards

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.taltelin.mobile.R
import com.taltelin.mobile.analyticsmanager.ErrorMessenger
import com.taltelin.mobile.analyticsmanager.HttpErrorEvent.ErrorEventConstants
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values.AnalyticsObject
import com.taltelin.mobile.checkout.ui.CheckoutAlertDialog
import com.taltelin.mobile.fragments.common.AbstractFragment
import com.taltelin.mobile.checkout.payment.data.PaymentCard
import com.taltelin.mobile.ui.dialog.AlertDialogFragment
import com.taltelin.mobile.ui.extensions.setNegativeButton
import javax.inject.Inject

/**
 * This is a fragment that is used for selecting a payment card.
 */
class SelectACardFragment : AbstractFragment(), SelectACardContract.View,
    SelectACardAdapter.CardActionListener,
    DialogInterface.OnDismissListener {

    /**
     * Supplied by dependency injection; must be set before onViewCreated runs, or the lateinit
     * access throws.
     */
    @Inject
    lateinit var presenter: SelectACardContract.Presenter

    /**
     * Request code given to both alert dialogs; their click listeners act only when the click
     * reports this same code.
     */
    private val requestCodeGoBack = 2

    /**
     * Built anew in onViewCreated for each view, so it is unset until the first view exists.
     */
    private lateinit var cardAdapter: SelectACardAdapter

    /**
     * Falls back to false when the fragment has no arguments or the key is absent.
     */
    fun areCardsSelectable(): Boolean =
        arguments?.getBoolean(areCardsSelectableArg) ?: false

    /**
     * The cast throws a ClassCastException if the hosting activity does not implement
     * CardOperationsHost.
     */
    private val cardManagementHost: CardOperationsHost
        get() = requireActivity() as CardOperationsHost

    init {
        // Keeps this instance, and the injected presenter with it, across configuration changes
        // while the view is recreated.
        retainInstance = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.pharmacy_fragment_select_card, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapter is created before the presenter is attached, because showCards and
        // showCardsLoading write to cardAdapter and would fail on an unset lateinit.
        cardAdapter =
            SelectACardAdapter(this, areCardsSelectable())
        requireView().findViewById<RecyclerView>(R.id.select_card_recycler).adapter = cardAdapter
        requireView().findViewById<RecyclerView>(R.id.select_card_recycler).layoutManager = LinearLayoutManager(view.context)
        presenter.attachView(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detached with each view so the presenter does not hold a destroyed view.
        presenter.detachView()
    }

    override fun showCards(cards: List<SelectablePaymentCard>) {
        // Hides the spinner and shows the empty-wallet view only when the list is empty; for
        // example, zero cards shows the empty view over an empty list.
        requireView().findViewById<LinearLayout>(R.id.select_card_loading).visibility = View.GONE
        requireView().findViewById<View>(R.id.pharmacy_empty_wallet).visibility =
            if (cards.isEmpty()) View.VISIBLE else View.GONE
        cardAdapter.cards = cards
    }

    override fun showCardsLoading() {
        requireView().findViewById<LinearLayout>(R.id.select_card_loading).visibility = View.VISIBLE
        // The adapter is switched into loading mode, and the spinner is shown alongside it.
        cardAdapter.inLoadingMode = true
    }

    override fun returnCardResult(card: PaymentCard) {
        cardManagementHost.onNavigateBackFinishActivity(card)
    }

    override fun returnNoResult() {
        cardManagementHost.onNavigateBackAllCardsDeletedFinishActivity()
    }

    override fun onCardSelected(card: PaymentCard) {
        presenter.onSelectCard(card)
    }

    override fun onEditCard(card: PaymentCard) {
        presenter.onEditCard(card)
    }

    override fun navigateToEditCard(cardId: String) {
        // The false flag is passed unchanged to the host along with the card id.
        cardManagementHost.onNavigateToEditCard(cardId, false)
    }

    override fun onDeleteCard(card: PaymentCard) {
        presenter.onDeleteCard(card)
    }

    override fun onAddNewCard() {
        presenter.onAddNewCard()
    }

    override fun navigateToAddCard() {
        cardManagementHost.onNavigateToAddCard()
    }

    /**
     * Hides the spinner and shows the generic checkout error. Clicking with requestCodeGoBack
     * calls onResolveProblem, which clears the list to empty. The error is reported with
     * CheckoutStep2 as its page.
     */
    override fun showErrorDialog() {
        requireView().findViewById<LinearLayout>(R.id.select_card_loading).visibility = View.GONE
        val dialog = CheckoutAlertDialog.createAlertDialog(
            this,
            requestCodeGoBack,
            null,
            null,
            object : AlertDialogFragment.AlertDialogClickListener {
                @Suppress("DEPRECATION")
                override fun onClick(requestCode: Int, which: Int) {
                    if (requestCode == requestCodeGoBack) {
                        presenter.onResolveProblem()
                    }
                }
            }
        )
        ErrorMessenger.from(taltelinContext).showAlertDialog(
            dialog,
            requireFragmentManager(),
            "AlertDialogWithListener",
            getString(R.string.checkout_login_generic_error),
            ComponentName.PharmacyDetails,
            AnalyticsPageName.Rx.CheckoutStep2,
            ErrorEventConstants.CHECKOUT,
            AnalyticsObject.ErrorCategory.PharmacyAndWellness
        )
    }

    /**
     * Shown when a delete fails. It differs from showErrorDialog in two ways: its click calls
     * onAcceptAllowedToDoThat, which restores the cached card list, and it is reported with
     * CheckoutStep3 as its page.
     */
    override fun showAlertDialog() {
        requireView().findViewById<LinearLayout>(R.id.select_card_loading).visibility = View.GONE
        val dialog = CheckoutAlertDialog.createAlertDialog(
            this,
            requestCodeGoBack,
            null,
            null,
            object : AlertDialogFragment.AlertDialogClickListener {
                @Suppress("DEPRECATION")
                override fun onClick(requestCode: Int, which: Int) {
                    if (requestCode == requestCodeGoBack) {
                        presenter.onAcceptAllowedToDoThat()
                    }
                }
            }
        )
        ErrorMessenger.from(taltelinContext).showAlertDialog(
            dialog,
            requireFragmentManager(),
            "AlertDialogWithListener",
            getString(R.string.checkout_login_generic_error),
            ComponentName.PharmacyDetails,
            AnalyticsPageName.Rx.CheckoutStep3,
            ErrorEventConstants.CHECKOUT,
            AnalyticsObject.ErrorCategory.PharmacyAndWellness
        )
    }

    /**
     * Asks before deleting, naming the card by brand and masked number. Only the positive button
     * passes the card id on for deletion; cancelling or the negative button does nothing further.
     */
    override fun showDeleteConfirmationDialog(card: PaymentCard) {
        AlertDialog.Builder(requireContext())
            .setPositiveButton(R.string.payment_card_delete_confirm_button) { deleteDialog, _ ->
                presenter.onDeleteCardConfirmation(card.id)
                deleteDialog.dismiss()
            }
            .setNegativeButton(R.string.payment_card_delete_cancel_button)
            .setCancelable(true)
            .setMessage(
                getString(
                    R.string.payment_card_delete_message,
                    card.extendedDetails.brand,
                    card.maskedCardNumber
                )
            ).show()
    }

    override fun showCardDeletedSuccessSnackbar() {
        // Skipped when the view is already gone, since the delete callback can return after the
        // view is destroyed.
        view?.let {
            Snackbar.make(
                it,
                getString(R.string.payment_card_delete_success_notification),
                Snackbar.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Any dismissal delivered here clears the list to empty through onResolveProblem.
     */
    override fun onDismiss(dialog: DialogInterface?) {
        presenter.onResolveProblem()
    }

    fun onBackPressed() {
        // Back navigation returns the default card, or reports no result when there is none.
        presenter.returnDefaultCard()
    }

    companion object {
        const val TAG = "SelectACardFrag"
        private const val areCardsSelectableArg = "arg_are_cards_selectable"

        /**
         * Stores the selectable flag in the arguments so areCardsSelectable can read it back.
         */
        fun create(
            areCardsSelectable: Boolean
        ): SelectACardFragment {
            val fragment = SelectACardFragment()
            val bundle = Bundle()
            bundle.putBoolean(areCardsSelectableArg, areCardsSelectable)
            fragment.arguments = bundle
            return fragment
        }
    }
}
