/*
 * Shows the receipt of a finished checkout session and a scannable code built from it, then sends
 * the user back to the in-store home screen. In onViewCreated the fragment first observes the
 * activity-scoped view model's confirmation LiveData and then asks that view model to load the
 * session. Each state that arrives either fills the receipt rows and draws a QR code or barcode,
 * or leaves the screen when there is no session. The in-store component flag is set active on
 * creation and cleared only when leaving. Screen brightness is raised while the fragment is
 * resumed.
 */
package com.taltelin.mobile.esbg.ui.view

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.google.zxing.BarcodeFormat
import com.taltelin.design.components.KdsStatefulButton
import com.taltelin.mobile.R
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.barcode.encode.BarcodeEncoder
import com.taltelin.mobile.context.TaltelinBanner
import com.taltelin.mobile.esbg.model.SbgCheckoutViewModel
import com.taltelin.mobile.esbg.model.data.PaymentConfirmationState
import com.taltelin.mobile.esbg.model.data.SBGConfirmationStyle
import com.taltelin.mobile.esbg.model.data.SbgConfirmationViewData
import com.taltelin.mobile.esbg.model.data.SbgCurrentSessionConfirmInfoModel
import com.taltelin.mobile.fragments.common.AbstractFragment
import com.taltelin.mobile.home.HomeActivity
import com.taltelin.mobile.instore.utils.InStoreComponentUtils
import com.taltelin.mobile.util.AppBrightnessAdopter
import com.taltelin.mobile.util.app.QRCodeHelper

import javax.inject.Inject

/**
 * The Fragment handling the payment confirmation screen.
 *
 * Displays the transaction details of the current session and a QR code or barcode
 * built from the confirmed session.
 */

@Suppress("TooManyFunctions")
class SbgPaymentConfirmFragment : AbstractFragment() {

    /**
     * Must be injected before sbgCheckoutViewModel is first read, because the lazy delegate below
     * calls it at that moment.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Scoped to the hosting activity, so every fragment of that activity shares this view model
     * and its state outlives this fragment's view.
     */
    private val sbgCheckoutViewModel: SbgCheckoutViewModel by activityViewModels { viewModelFactory }

    @Inject
    lateinit var appBrightnessAdopter: AppBrightnessAdopter

    @Inject
    lateinit var banner: TaltelinBanner

    /**
     * Holds the SBG-active flag and starts activities with a transition.
     */
    @Inject
    lateinit var inStoreComponentUtils: InStoreComponentUtils

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The flag stays true for as long as this screen is shown and is cleared only in
        // navigateToInStoreHomeScreen.
        inStoreComponentUtils.setSbgActive(true)
        // Bound to viewLifecycleOwner, so updates stop once the view is destroyed and the
        // requireView calls in the handlers never run without a view.
        sbgCheckoutViewModel.sessionConfirmationLiveData.observe(viewLifecycleOwner, Observer { sessionData ->
            reloadConfirmationInformation(sessionData)
        })
        configureLayout()
    }

    private fun configureLayout() {
        // The loaded result is not returned here; it arrives through the observer registered in
        // onViewCreated.
        sbgCheckoutViewModel.loadCurrentSessionConfirmedInfo()
        requireView().findViewById<KdsStatefulButton>(R.id.sbg_confirm_return_button).setOnClickListener {
            navigateToInStoreHomeScreen()
        }
        // The nullable lookup lets layouts without a logo view skip this step without failing.
        requireView().findViewById<ImageView?>(R.id.sbg_banner_logo)?.let { imageView ->
            imageView.setImageResource(banner.logoResourceId)
        }
    }

    private fun navigateToInStoreHomeScreen() {
        // The analytic is sent even when the fragment has no activity.
        sbgCheckoutViewModel.sendUserBackToHomeAnalytic()
        // When the fragment is detached, getActivity is null, so nothing below runs and the SBG
        // flag stays true.
        getActivity()?.let { activity ->
            inStoreComponentUtils.setSbgActive(false)
            inStoreComponentUtils.startActivityWithTransition(activity, HomeActivity.buildHomeActivityIntent(activity))
            // Finishing this activity takes the confirmation screen off the back stack.
            activity.finish()
        }
    }

    /**
     * A null state, or any state other than these two, is ignored.
     */
    private fun reloadConfirmationInformation(sessionData: PaymentConfirmationState?) {
        if (sessionData is PaymentConfirmationState.SessionDataAvailable) {
            handleSessionData(sessionData.sessionState)
        } else if (sessionData is PaymentConfirmationState.NoSessionData){
            navigateToInStoreHomeScreen()
        }
    }

    /**
     * Each receipt row is filled from a format string resource, except the card row, which shows
     * the raw value.
     */
    private fun handleSessionData(sessionState: SbgConfirmationViewData) {
        val sessionData = sessionState.currentSessionData
        requireView().findViewById<TextView>(R.id.sbg_transaction_no)
            .text = getString(R.string.sbg_receipt_text_transaction,
                sessionData.sbgReceiptTransactionNumber)

        requireView().findViewById<TextView>(R.id.sbg_confirm_item_quantity)
            .text = getString(R.string.sbg_receipt_text_items,
                sessionData.sbgReceiptItemCount)

        requireView().findViewById<TextView>(R.id.sbg_confirm_total_price)
            .text = getString(R.string.sbg_receipt_text_final_price,sessionData.sbgReceiptTotalPrice)

        requireView().findViewById<TextView>(R.id.sbg_confirm_date)
            .text = getString(R.string.sbg_receipt_text_date, sessionData.sbgReceiptDate)

        requireView().findViewById<TextView>(R.id.sbg_confirm_time)
            .text = getString(R.string.sbg_receipt_text_time,sessionData.sbgReceiptTime)

        requireView().findViewById<TextView>(R.id.sbg_confirm_card_no)
            .text = sessionData.sbgReceiptCardUsed

        requireView().findViewById<TextView>(R.id.sbg_confirm_terminal)
            .text = getString(R.string.sbg_receipt_text_terminal,sessionData.sbgReceiptTerminal)
        configureBarCode(sessionData, sessionState.confirmationStyle)
        // Overrides what screen readers announce for the quantity row, so that it also includes
        // the total price.
        requireView().findViewById<TextView?>(R.id.sbg_confirm_item_quantity)
            ?.apply {
            contentDescription = this@SbgPaymentConfirmFragment.getContext()?.getString(
                    R.string.sbg_accessibility_payment_confirmation_total_items_value_ada,
                    sessionData.sbgReceiptItemCount.toString(),
                    sessionData.sbgReceiptTotalPrice)
        }
        // The time row's description carries the whole transaction: number, date, time, card and
        // terminal.
        requireView().findViewById<TextView?>(R.id.sbg_confirm_time)
            ?.apply {
                contentDescription = this@SbgPaymentConfirmFragment.getContext()?.getString(
                        R.string.sbg_accessibility_payment_confirmation_transaction_ada,
                        sessionData.sbgReceiptTransactionNumber,
                        sessionData.sbgReceiptDate,
                        sessionData.sbgReceiptTime,
                        sessionData.sbgReceiptCardUsed,
                        sessionData.sbgReceiptTerminal)
            }
    }

    /**
     * A null id becomes an empty string before encoding. Any other style draws nothing and leaves
     * both code views at their layout visibility.
     */
    private fun configureBarCode(confirmationData: SbgCurrentSessionConfirmInfoModel,
                                 scanStyle: SBGConfirmationStyle) {
        when (scanStyle) {
            SBGConfirmationStyle.QR_CODE -> {
                buildQrCode(confirmationData.sbgSessionId ?: "")
            }
            SBGConfirmationStyle.BARCODE -> {
                buildBarcode(confirmationData.sbgPayNowId ?: "")
            }
            else -> { return }
        }
    }

    /*
     * There are two scanStyles we can encounter
     */
    private fun buildQrCode(sessionId: String) {
        /*
         * This Qr code will be populated by the session ID.
         * Display the code
         */
        requireView().findViewById<ImageView>(R.id.sbg_confirm_qr_code).visibility = View.VISIBLE
        /**
         * We want a square whose length is the maximum height of the containing Card so we
         * need to wait until the view is fully drawn.
         */
        requireView().findViewById<CardView>(R.id.sbg_payment_barcode_card).viewTreeObserver
            .addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            // The listener removes itself first, so the bitmap is built once and not again on
            // every later layout pass.
            override fun onGlobalLayout() {
                requireView().findViewById<CardView>(R.id.sbg_payment_barcode_card)
                    .viewTreeObserver.removeOnGlobalLayoutListener(this)
                // The card's measured height is used for both sides to make the code square. For
                // example, a card 400 px tall gives a 400×400 bitmap.
                val maxHeight = requireView().findViewById<CardView>(R.id.sbg_payment_barcode_card).measuredHeight
                val bitmap = QRCodeHelper.generateQRCode(
                       sessionId, maxHeight, maxHeight)
                requireView().findViewById<ImageView>(R.id.sbg_confirm_qr_code)
                    .setImageBitmap(bitmap)
            }
        })
    }

    /*
    * There are two scanStyles we can encounter
    */
    private fun buildBarcode(payNowId: String) {
        /*
        * This barcode will be populated by the payNowId.
        * Display the barcode
        */
        requireView().findViewById<ImageView>(R.id.sbg_confirm_barcode).visibility = View.VISIBLE
        /**
         * The barcode is sized to the measured view, so we need to wait until the view is
         * fully drawn.
         */
        requireView().findViewById<ImageView>(R.id.sbg_confirm_barcode).viewTreeObserver
            .addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                // This uses the same one-shot pattern as the QR code: the listener removes itself
                // before it draws anything.
                override fun onGlobalLayout() {
                    requireView().findViewById<ImageView>(R.id.sbg_confirm_barcode)
                        .viewTreeObserver.removeOnGlobalLayoutListener(this)
                    /*
                    * Build a Barcode using the payNowId value
                    */
                    val intent = Intent()
                    //Set what content you are encoding
                    intent.putExtra("ENCODE_DATA", payNowId)
                    // The Intent is never started. It only carries the encoding options and the
                    // content to BarcodeEncoder.
                    intent.putExtra("ENCODE_SHOW_CONTENTS", true)
                    intent.putExtra("ENCODE_TYPE", "TEXT_TYPE")

                    //Set which barcode type to generate
                    intent.putExtra("ENCODE_FORMAT", BarcodeFormat.CODE_128.toString())

                    // The bitmap is sized to the image view's measured width and height, which are
                    // known only after layout.
                    val encoder = BarcodeEncoder(getActivity(),
                                                intent,requireView().findViewById<ImageView>(R.id.sbg_confirm_barcode).measuredWidth,
                                                requireView().findViewById<ImageView>(R.id.sbg_confirm_barcode).measuredHeight)
                    requireView().findViewById<ImageView>(R.id.sbg_confirm_barcode)
                        .setImageBitmap(encoder.encodeAsBitmap())
                }
            })
    }

    /**
     * Brightness is set to maximum while the fragment is resumed and returned to Standard in
     * onPause. The safe cast passes null when the activity is missing or is not an
     * AppCompatActivity.
     */
    override fun onResume() {
        super.onResume()
        appBrightnessAdopter.setScreenBrightness(getActivity() as? AppCompatActivity,
                                                 AppBrightnessAdopter.BrightnessLevel.Maximum)
        // Sent on every resume, so coming back from the background logs this page again.
        sbgCheckoutViewModel.sendInitApp(AnalyticsPageName.ScanBagGo.OrderConfirmation)
    }

    override fun onPause() {
        super.onPause()
        appBrightnessAdopter.setScreenBrightness(getActivity() as? AppCompatActivity,
                                                 AppBrightnessAdopter.BrightnessLevel.Standard)
    }

    /**
     * The layout must contain every id that is looked up here without a null check, or those
     * lookups fail.
     */
    override fun getLayoutId(): Int {
        return R.layout.fragment_sbg_payment_confirmation
    }

    companion object {
        /**
         * tag used for fragment lookup.
         */
        const val CONFIRM_FRAGMENT_TAG = "SbgPaymentConfirmFragment"
        /**
         * Creates an instance with no arguments. Callers can register it under
         * CONFIRM_FRAGMENT_TAG so it can be found later.
         */
        @JvmStatic
        fun build() : SbgPaymentConfirmFragment {
            return SbgPaymentConfirmFragment()
        }
    }
}
