/*
 * Shows the checkout screen: the bag item count, the final price breakdown, the chosen payment
 * card and a pay button. It gets a view model shared with the hosting activity and observes four
 * of its LiveData streams: selected card, final price, payment status and pay button state. Each
 * emission is drawn into the layout or turns into a progress indicator or a dialog. Taps go back
 * to the view model, or open the card picker, whose result returns through onActivityResult under
 * GET_CARD. Error dialogs cannot be cancelled, so each one ends in a retry, a return to the bag
 * (finishing the activity) or a hand-off to the self-checkout activity.
 */
package com.taltelin.mobile.esbg.ui.view

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope

import com.taltelin.design.extensions.gone
import com.taltelin.design.extensions.resolveColorAttribute
import com.taltelin.design.extensions.setEnabledState
import com.taltelin.design.extensions.visible
import com.taltelin.mobile.Content
import com.taltelin.mobile.Error
import com.taltelin.mobile.Loading
import com.taltelin.mobile.R
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.banner.BannerizeHelper
import com.taltelin.mobile.checkout.domain.InstorePosFinalPriceResponse
import com.taltelin.mobile.checkout.payment.PaymentCards
import com.taltelin.mobile.checkout.payment.data.PaymentCard
import com.taltelin.mobile.esbg.model.ForceToScoException
import com.taltelin.mobile.esbg.model.MaxQuantityItemException
import com.taltelin.mobile.esbg.model.PaymentAuthFraudException
import com.taltelin.mobile.esbg.model.SbgCheckoutState
import com.taltelin.mobile.esbg.model.SbgCheckoutViewModel
import com.taltelin.mobile.esbg.model.SbgLightException
import com.taltelin.mobile.fragments.common.AbstractFragment
import com.taltelin.mobile.ui.dialog.AlertDialogFragment
import com.taltelin.mobile.ui.dialog.ProgressDialogFragment
import com.taltelin.mobile.util.app.ApplicationException
import com.taltelin.mobile.wallet.ui.CardManagementActivity

import javax.inject.Inject

import kotlinx.coroutines.launch

class SbgCheckoutFragment : AbstractFragment() {

    /**
     * Must be injected before sbgCheckoutViewModel is first read, because the lazy initializer
     * passes this factory to the provider.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Holds the payment progress dialog so hideProgressDialogFragment can dismiss it. It stays
     * null until showProgressDialogFragment first builds one.
     */
    private var progressDialog: ProgressDialogFragment? = null

    /**
     * Scoped to requireActivity(), not to this fragment, so every caller using the same activity
     * and factory gets one shared instance. That is why cached values such as finalPriceResponse
     * outlive this fragment's view. The first access happens in onViewCreated.
     */
    private val sbgCheckoutViewModel: SbgCheckoutViewModel by lazy {
        ViewModelProviders.of(requireActivity(), viewModelFactory)[SbgCheckoutViewModel::class.java]
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_sbg_checkout
    }

    /**
     * Id of the card last emitted by selectedCardLiveData, handed to the card picker as
     * defaultCardGtin. It is null until a non-null card arrives and is not cleared when a null
     * card is emitted later.
     */
    private var selectedCardId: String? = null

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        // setUpViewModel registers the observers and sets fetchFinalPrice before
        // overviewInitializer runs, so the view model is already flagged and observed when it
        // initializes.
        super.onViewCreated(view, savedInstanceState)
        setUpViewModel()
        sbgCheckoutViewModel.overviewInitializer()

        // The bag count is read by a suspending call, so the item count labels are filled in from a coroutine.
        lifecycleScope.launch {
            // If getBagCount returns 3, then "3" fills both the visible label format and the
            // accessibility description format. If the fragment has no context, both become null.
            val items = sbgCheckoutViewModel.getBagCount().toString()
            view.findViewById<TextView>(R.id.order_summary_items_count).text =
                context?.getString(R.string.sbg_total_items, items)
            view.findViewById<TextView>(R.id.order_summary_items_count)?.contentDescription =
                context?.getString(R.string.sbg_order_summary_with_item_count, items)
        }

        val itemsLink = view.findViewById<ConstraintLayout>(R.id.order_summary_options)
        // Tapping the summary row switches the checkout state to ViewBag and logs a tap analytic
        // labelled with ITEMS.
        itemsLink.setOnClickListener {
            sbgCheckoutViewModel.updateCheckoutState(
                SbgCheckoutState.ViewBag()
            )
            sbgCheckoutViewModel.sendUserTapAnalytic(ITEMS)
        }
        view.findViewById<Button>(R.id.sbg_btn_pay).setOnClickListener {
            // Both calls run in order in one coroutine: the pay analytic is sent before
            // submitPayment starts. Progress and outcome come back through paymentStatusLiveData,
            // not through a return value.
            lifecycleScope.launch {
                sbgCheckoutViewModel.sendUserPayAnalytic()
                sbgCheckoutViewModel.submitPayment()
            }
        }
        // The "add card" placeholder and the selected-card view open the same picker. The card
        // observer keeps only one of them visible at a time.
        listOf<ViewGroup>(
            view.findViewById(R.id.sbg_payment_card_parent),
            view.findViewById(R.id.sbg_default_card)
        ).forEach { mv ->
            mv.setOnClickListener {
                // Bank cards are excluded and the current selection is passed in. The picker's
                // answer arrives in onActivityResult with request code GET_CARD.
                CardManagementActivity.Args.toSelectCard(
                    allowBank = false,
                    shouldFinishActivityIfNoCards = true,
                    shouldShowBankCards = false,
                    defaultCardGtin = selectedCardId
                ).intent(requireActivity()).let {
                    startActivityForResult(it, GET_CARD)
                    sbgCheckoutViewModel.sendUserTapAnalytic(PAYMENT_METHOD)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Recomputed on every resume, because a card change made in the picker activity may have
        // changed whether payment is possible.
        sbgCheckoutViewModel.updatePayButtonState()

        // populate the totals if the final price is already available
        checkIfFinalTotalAvailable()
        sbgCheckoutViewModel.sendInitApp(AnalyticsPageName.ScanBagGo.SubmitOrder)
    }

    /**
     * Does nothing while no final price has been cached. finalPriceResponse is only set by the
     * Content branch of the final price observer.
     */
    private fun checkIfFinalTotalAvailable() {
        sbgCheckoutViewModel.finalPriceResponse?.let { finalPriceResponse ->
            updateFinalTotalDetails(finalPriceResponse)
        }
    }

    /**
     * Every amount is formatted with the same sbg_receipt_text_final_price pattern. Savings is the
     * one exception: it uses sbg_receipt_savings_price when totalDiscounts is above zero.
     * requireView() throws if there is no view, so callers are limited to onResume and the
     * view-lifecycle observer.
     */
    private fun updateFinalTotalDetails(finalPriceResponse: InstorePosFinalPriceResponse) {
        val sbgTotalString = getString(R.string.sbg_receipt_text_final_price)

        val sbgSubTotal: String =
            String.format(sbgTotalString, finalPriceResponse.subTotal)
        val sbgLineSubTotal: SbgPaymentSummaryLineView = requireView().findViewById(
            R.id.sbg_subtotal_holder
        )
        sbgLineSubTotal.setSbgValue(sbgSubTotal)

        val sbgFinalTotal: String = String.format(
            sbgTotalString,
            finalPriceResponse.totalOrderAmount
        )
        val sbgLineTotal: TextView = requireView().findViewById(R.id.sbg_line_total_value)
        sbgLineTotal.text = sbgFinalTotal

        // If totalDiscounts converts to 2.5, the savings pattern is used. If it converts to 0, the
        // plain price pattern is used, so a zero discount looks like an ordinary amount.
        val sbgCouponSavings: String =
            String.format(
                if (finalPriceResponse.totalDiscounts.toDouble() > 0) {
                    getString(
                        R.string.sbg_receipt_savings_price
                    )
                } else {
                    sbgTotalString
                },
                finalPriceResponse.totalDiscounts
            )

        val sbgSavingsValue: SbgPaymentSummaryLineView =
            requireView().findViewById(R.id.sbg_coupons_savings_holder)
        sbgSavingsValue.setSbgValue(sbgCouponSavings)

        val sbgTaxAmount: String =
            String.format(sbgTotalString, finalPriceResponse.taxAmount)
        val sbgLineTax: SbgPaymentSummaryLineView = requireView().findViewById(
            R.id.sbg_taxes_fees_holder
        )
        sbgLineTax.setSbgValue(sbgTaxAmount)

        // One accessibility description covers the whole summary. Its four arguments are in the
        // order total, subtotal, savings, tax, and must match the placeholders of
        // sbg_accessibility_payment_summary_ada.
        requireView().findViewById<SbgPaymentSummaryView>(R.id.payment_summary_view)?.contentDescription =
            context?.getString(
                R.string.sbg_accessibility_payment_summary_ada,
                sbgFinalTotal,
                sbgSubTotal,
                sbgCouponSavings,
                sbgTaxAmount
            )
    }

    private fun setUpViewModel() {
        // Each emission toggles between two views: the card selector when a card exists, the
        // add-card placeholder when the value is null. Exactly one of them is visible.
        sbgCheckoutViewModel.selectedCardLiveData.observe(
            viewLifecycleOwner,
            Observer { newCard ->
                val sbgCardSelector: SbgCardSelector = requireView().findViewById(
                    R.id.sbg_default_card
                )
                sbgCardSelector.isVisible = newCard != null
                val linearLayout: LinearLayout = requireView().findViewById(
                    R.id.sbg_payment_card_parent
                )
                linearLayout.isVisible = newCard == null
                newCard?.let {
                    // Saved for the next picker launch. The remaining setters fill name, masked
                    // number, expiry, icon and preferred badge from the same card.
                    selectedCardId = newCard.id
                    requireView().findViewById<SbgCardSelector>(R.id.sbg_default_card)
                        .setSbgCardId(newCard.extendedDetails.name)
                    requireView().findViewById<SbgCardSelector>(R.id.sbg_default_card)
                        .setSbgCardNumber(
                            getString(
                                R.string.sbg_card_title,
                                newCard.maskedCardNumber
                            )
                        )

                    // Expired and valid cards get different wording around the same month and
                    // year. The text is empty if the fragment has no context.
                    val expireDate = if (newCard.isExpired) {
                        context?.getString(
                            R.string.sbg_card_expired,
                            newCard.cardExpirationMonth,
                            newCard.cardExpirationYear
                        )
                            ?: ""
                    } else {
                        context?.getString(
                            R.string.sbg_expires,
                            newCard.cardExpirationMonth,
                            newCard.cardExpirationYear
                        )
                            ?: ""
                    }
                    requireView().findViewById<SbgCardSelector>(R.id.sbg_default_card)
                        .setSbgCardExpireDate(
                            expireDate
                        )
                    // Expired cards show the expiry date in the inkNegative colour; all other
                    // cards use inkSubdued.
                    if (newCard.isExpired) {
                        val card_expires_on_date = requireView().findViewById<TextView>(
                            R.id.card_expires_on_date
                        )
                        card_expires_on_date.setTextColor(requireContext().resolveColorAttribute(R.attr.inkNegative))
                    } else {
                        val card_expires_on_date = requireView().findViewById<TextView>(
                            R.id.card_expires_on_date
                        )
                        card_expires_on_date.setTextColor(requireContext().resolveColorAttribute(R.attr.inkSubdued))
                    }

                    requireView().findViewById<SbgCardSelector>(R.id.sbg_default_card)
                        .setImageDrawable(PaymentCards.imageResourceFor(newCard.extendedDetails.type))
                    // The accessibility text reuses the expiry string built above, so an expired
                    // card is announced as expired.
                    requireView().findViewById<FrameLayout>(R.id.sbg_default_card)?.contentDescription =
                        context?.getString(
                            R.string.sbg_accessibility_selected_payment_ada,
                            newCard.extendedDetails.name,
                            newCard.maskedCardNumber,
                            expireDate
                        )
                    requireView().findViewById<SbgCardSelector>(R.id.sbg_default_card)
                        ?.setSbgCardPreferred(newCard.isDefault)
                }
                // With no card, only the placeholder's accessibility text is set. The card
                // selector keeps whatever it last showed, but it is hidden.
                if (newCard == null) {
                    requireView().findViewById<TextView>(R.id.sbg_add_payment_card)
                        ?.contentDescription = getString(
                        R.string.sbg_accessibility_no_payment_card_ada
                    )
                }

                // The pay button state is recomputed after every card change, including a change
                // to null.
                sbgCheckoutViewModel.updatePayButtonState()
            }
        )

        // Set before observing. The retry path in showAlertDialog sets the same flag again to ask
        // for the price once more.
        sbgCheckoutViewModel.fetchFinalPrice = true
        sbgCheckoutViewModel.finalPriceLiveData.observe(
            viewLifecycleOwner,
            Observer { it ->
                when (it) {
                    is Loading -> showProgressScrim(FINAL_PRICE_LOAD)
                    is Content -> {
                        dismissProgressScrim()
                        sbgCheckoutViewModel.finalPriceResponse = it.data
                        updateFinalTotalDetails(it.data)
                    }
                    is Error -> {
                        val lce: Error = it
                        // Each error type is routed differently. ForceToSco gets the self-checkout
                        // dialog. SbgLight gets a fixed return-to-bag message. MaxQuantity returns
                        // to the bag using the exception's own title and message, or empty strings
                        // when they are null. All other errors get the generic alert with
                        // isFinalTotal true, so retry refetches the price.
                        when (lce.applicationException) {
                            is ForceToScoException -> {
                                val forceToScoException: ForceToScoException =
                                    lce.applicationException
                                showTransferToScoDialog(forceToScoException)
                            }

                            is SbgLightException -> {
                                val light_error_message: String = getString(
                                    R.string.sbg_light_error_message
                                )
                                val sbg_processing_error: String = getString(
                                    R.string.sbg_processing_error
                                )
                                showGoToBagError(light_error_message, sbg_processing_error)
                            }

                            is MaxQuantityItemException -> {
                                val maxQuantityItemException: MaxQuantityItemException =
                                    lce.applicationException
                                showGoToBagError(maxQuantityItemException.errorMessage ?: "", maxQuantityItemException.title ?: "")
                            }

                            else -> {
                                showAlertDialog(lce.applicationException, true)
                            }
                        }
                        // Runs after whichever dialog was shown, so the scrim is removed in every
                        // error branch.
                        dismissProgressScrim()
                    }
                }
            }
        )

        // Payment uses a blocking progress dialog instead of the scrim. Content and Error both
        // dismiss it first.
        sbgCheckoutViewModel.paymentStatusLiveData.observe(
            viewLifecycleOwner,
            Observer { payNowLce ->
                when (payNowLce) {
                    is Loading -> {
                        showProgressDialogFragment(PAY_NOW_LOAD)
                    }
                    is Content -> {
                        hideProgressDialogFragment()
                    }
                    is Error -> {
                        hideProgressDialogFragment()
                        val lce: Error = payNowLce
                        // A light error during payment returns to the bag. All other errors use
                        // the generic alert with isFinalTotal false. PaymentAuthFraudException
                        // also sets isPaymentFailure, which turns the positive button into "go
                        // back" and makes it finish the activity.
                        if (lce.applicationException is SbgLightException) {
                            val light_error_message: String = getString(
                                R.string.sbg_light_error_message
                            )
                            val sbg_processing_error: String = getString(
                                R.string.sbg_processing_error
                            )
                            showGoToBagError(
                                light_error_message,
                                sbg_processing_error
                            )
                        } else {
                            showAlertDialog(
                                lce.applicationException,
                                false,
                                lce.applicationException is PaymentAuthFraudException
                            )
                        }
                    }
                }
            }
        )

        sbgCheckoutViewModel.sbgPayButtonState.observe(
            viewLifecycleOwner,
            Observer {
                // The button's enabled state follows whatever updatePayButtonState last published.
                requireView().findViewById<Button>(R.id.sbg_btn_pay).setEnabledState(it)
            }
        )
    }

    /**
     * Non-cancelable dialog with a single positive button, so the user must tap it to leave.
     * Callers pass the message first and the title second. The tap logs analytics and finishes the
     * activity.
     */
    private fun showGoToBagError(message: String, errorTitle: String) {
        val return_to_bag = getString(R.string.sbg_return_to_bag)
        AlertDialogFragment.alertDialogFragment(return_to_bag, message)
            .withTitle(errorTitle)
            .withCancelable(false)
            .withClickListener(
                AlertDialogFragment.AlertDialogClickListener { _, which ->
                    when (which) {
                        DialogInterface.BUTTON_POSITIVE -> {
                            sbgCheckoutViewModel.sendUserTapAnalytic(return_to_bag, return_to_bag)
                            finishWithAnimation()
                            sbgCheckoutViewModel.sendButtonClickedOnErrorDialogAnalytic(RETURN_TO_BAG)
                        }
                    }
                },
                0
            )
            .build()
            .show(requireFragmentManager(), "AlertDialogWithListener")
    }

    /**
     * The exception's message becomes the title, falling back to a default title. Confirming
     * leaves for the self-checkout activity and then logs COMPLETE_AT_SELF_CHECKOUT.
     */
    private fun showTransferToScoDialog(forceToScoException: ForceToScoException) {
        AlertDialogFragment.alertDialogFragment(
            getString(R.string.sbg_complete_at_self_checkout),
            forceToScoException.userFacingMessage.toString()
        )
            .withTitle(forceToScoException.message ?: getString(R.string.sbg_default_error_title))
            .withCancelable(false)
            .withClickListener(
                AlertDialogFragment.AlertDialogClickListener { _, which ->
                    when (which) {
                        DialogInterface.BUTTON_POSITIVE -> {
                            transferToSco()
                            sbgCheckoutViewModel.sendButtonClickedOnErrorDialogAnalytic(
                                COMPLETE_AT_SELF_CHECKOUT
                            )
                        }
                    }
                },
                0
            )
            .build()
            .show(requireFragmentManager(), "AlertDialogWithListener")
    }

    private fun transferToSco() {
        // The self-checkout activity is started before this activity finishes, so the user lands
        // there and not on the previous screen.
        requireContext().let { startActivity(SbgTransferToScoActivity.newInstance(it)) }
        finishWithAnimation()
    }

    private fun finishWithAnimation() {
        // overridePendingTransition is called right after finish() so the slide-up and hold
        // animations apply to this exit.
        requireActivity().finish()
        requireActivity().apply {
            overridePendingTransition(
                R.anim.instore_slide_up,
                R.anim.hold
            )
        }
    }

    /**
     * Builds the generic error dialog. The positive button is labelled retry, or "go back" for a
     * payment failure. The negative button always offers self-checkout. isFinalTotal is checked
     * before isPaymentFailure, so if both are true the price is refetched.
     */
    private fun showAlertDialog(
        exception: ApplicationException,
        isFinalTotal: Boolean,
        isPaymentFailure: Boolean = false
    ) {
        var tryAgainText = getString(R.string.sbg_default_retry_label)
        if (isPaymentFailure) {
            tryAgainText = getString(R.string.go_back)
        }
        // Falls back to a generic unknown-error text when the exception has no user-facing
        // message. The text then goes through BannerizeHelper with the app context.
        val errorMessage =
            exception.userFacingMessage ?: getString(
                R.string.sbg_un_known_error
            )

        AlertDialogFragment.alertDialogFragment(
            tryAgainText,
            BannerizeHelper.bannerize(errorMessage, getTaltelinContext())
        )
            .withTitle(exception.message ?: getString(R.string.sbg_default_error_title))
            .withCancelButton(getString(R.string.sbg_complete_at_self_checkout))
            .withCancelable(false)
            .withClickListener(
                AlertDialogFragment.AlertDialogClickListener { _, which ->

                    when (which) {
                        DialogInterface.BUTTON_POSITIVE -> {
                            // TRY_AGAIN is logged on every positive tap, even when the button
                            // reads "go back".
                            sbgCheckoutViewModel.sendButtonClickedOnErrorDialogAnalytic(TRY_AGAIN)
                            // if finaltotal call getFinalTotal again
                            if (isFinalTotal) {
                                sbgCheckoutViewModel.fetchFinalPrice = true
                            } else if (isPaymentFailure) {
                                finishWithAnimation()
                            } else {
                                // Reassigns paymentRequest its current value, so the view model's
                                // assignment handling runs again with the same request.
                                sbgCheckoutViewModel.paymentRequest =
                                    sbgCheckoutViewModel.paymentRequest
                            }
                        }
                        DialogInterface.BUTTON_NEGATIVE -> {
                            // transition to Sco
                            sbgCheckoutViewModel.updateCheckoutState(SbgCheckoutState.Finish)
                            transferToSco()
                            sbgCheckoutViewModel.sendButtonClickedOnErrorDialogAnalytic(
                                COMPLETE_AT_SELF_CHECKOUT
                            )
                        }
                    }
                },
                0
            )
            .build()
            .show(requireFragmentManager(), "AlertDialogWithListener")
    }

    private fun showProgressDialogFragment(message: String) {
        // The tag lookup stops a second dialog while one is attached. In that case the existing
        // progressDialog reference is kept.
        if (childFragmentManager.findFragmentByTag("ProgressDialog") == null) {
            progressDialog = ProgressDialogFragment.buildProgressDialogFragment(message, false)
            progressDialog?.show(childFragmentManager, "ProgressDialog")
        }
    }

    private fun hideProgressDialogFragment() {
        // Does nothing until a dialog has been shown, because the field starts null.
        progressDialog?.dismiss()
    }

    private fun showProgressScrim(message: String) {
        // Sets the text, makes the scrim visible, then fades it to 0.75 alpha over 50 ms.
        requireView().findViewById<TextView>(R.id.loading_text).setText(message)
        (requireView().findViewById<ConstraintLayout>(R.id.sbg_progress_scrim)).visible()
        ViewCompat.animate(requireView().findViewById<ConstraintLayout>(R.id.sbg_progress_scrim))
            .alpha(0.75f)
            .setDuration(50)
            .start()
    }

    private fun dismissProgressScrim() {
        ViewCompat.animate(requireView().findViewById<ConstraintLayout>(R.id.sbg_progress_scrim))
            .alpha(0.0f)
            .setDuration(50)
            .start()
        (requireView().findViewById<ConstraintLayout>(R.id.sbg_progress_scrim)).gone()
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        // Only RESULT_OK with GET_CARD is handled here; cancelled or unrelated results go to the
        // superclass.
        when (resultCode) {
            Activity.RESULT_OK -> when (requestCode) {
                GET_CARD -> {
                    // A newly added card comes back as CARD_ID, which the !! requires to be
                    // present, and the view model looks it up by id. Otherwise the chosen card
                    // comes back as a parcelable under CARD, possibly null, and goes straight to
                    // updateCard.
                    if (data != null && data.getBooleanExtra("CARD_ADDED", false)) {
                        val cardId: String = data.getStringExtra("CARD_ID")!!
                        sbgCheckoutViewModel.getCardId(cardId)
                    } else {
                        sbgCheckoutViewModel.updateCard(data?.getParcelableExtra("CARD") as PaymentCard?)
                    }
                }
                else -> super.onActivityResult(requestCode, resultCode, data)
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * The strings serve as progress text and analytics labels. GET_CARD is the request code
     * matched in onActivityResult.
     */
    companion object {
        const val FINAL_PRICE_LOAD = "Getting your total"
        const val PAY_NOW_LOAD = "Processing payment"
        const val RETURN_TO_BAG = "Return to Bag"
        const val TRY_AGAIN = "Try Again"
        const val COMPLETE_AT_SELF_CHECKOUT = "Complete at Self-Checkout"
        const val FRAGMENT_CHECKOUT_TAG = "SBGCheckoutFragment"
        const val PAYMENT_METHOD = "payment method"
        const val ITEMS = "items"
        const val GET_CARD: Int = 99
    }
}
