/*
 * Three view models made by the injected factory drive the screen through LiveData observed in
 * onCreate. Entrance states pick the panel or dialog for each step before shopping until LaunchSbg
 * shows the shopping content and the bag. Home view model events start and pause the scanner,
 * route each scan, and fill the toolbar, status line and product sheet. Payment events open
 * checkout, the lane transfer or the weighing. A scan pauses the camera and is routed by the home
 * view model. Dialogs and fragments are looked up by tag before being added, so values delivered
 * again after recreation add no duplicates.
 */
package com.taltelin.mobile.esbg.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.taltelin.mobile.R
import com.taltelin.mobile.analyticsmanager.AnalyticsManager
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.esbg.model.SbgEntranceViewModel
import com.taltelin.mobile.esbg.model.SbgEntranceViewModel.SbgEntranceState
import com.taltelin.mobile.esbg.model.SbgHomeViewModel
import com.taltelin.mobile.esbg.model.SbgHomeViewModel.EsbgRoutingOption
import com.taltelin.mobile.esbg.model.SbgPaymentViewModel
import com.taltelin.mobile.esbg.model.ScanBagGoHomeCommunicator
import com.taltelin.mobile.esbg.ui.presenter.SbgModalityListener
import com.taltelin.mobile.esbg.ui.presenter.SbgProductBottomSheetListener
import com.taltelin.mobile.esbg.ui.view.SbgBagBottomSheetFragment
import com.taltelin.mobile.esbg.ui.view.SbgCheckoutActivity
import com.taltelin.mobile.esbg.ui.view.SbgPaymentPathBottomSheetFragment
import com.taltelin.mobile.esbg.ui.view.SbgProductBottomSheetFragment
import com.taltelin.mobile.esbg.ui.view.SbgScanScaleActivity
import com.taltelin.mobile.esbg.ui.view.SbgTermsAndConditionsFragment
import com.taltelin.mobile.esbg.ui.view.SbgTransferToScoActivity
import com.taltelin.mobile.esbg.ui.view.SbgWelcomeFragment
import com.taltelin.mobile.fragments.common.AbstractFragmentActivity
import com.taltelin.mobile.instore.ui.view.SbgLiteNoticeFragment
import com.taltelin.mobile.instore.utils.InStoreComponentUtils
import com.taltelin.mobile.scanner.ui.BarcodeScannerFragment
import me.dm7.barcodescanner.zbar.Result
import javax.inject.Inject

/**
 * The Scan, Bag & Go home: first the steps before shopping (confirm the store, terms, a recent
 * receipt, a closed store, the welcome, a shopper's card, the Lite notice), then the scanner with
 * the bag below it. A scanned item opens its product sheet, from which it goes into the bag; the
 * bag's checkout asks for the payment path and opens mobile checkout or the transfer to a
 * self-checkout lane; a scale label opens the produce weighing.
 */
class EnhancedSbgHomeActivity :
    AbstractFragmentActivity(),
    BarcodeScannerFragment.ScanResultListener,
    SbgProductBottomSheetListener,
    SbgModalityListener {

    @Inject
    lateinit var analyticsManager: AnalyticsManager

    @Inject
    lateinit var inStoreComponentUtils: InStoreComponentUtils

    /**
     * The view model delegates below read this factory lazily, on their first access in onCreate,
     * so it must be injected by then.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Activity-scoped view models, kept across configuration changes, so the recreated screen
     * observes the same state again.
     */
    private val entranceViewModel: SbgEntranceViewModel by viewModels { viewModelFactory }
    private val homeViewModel: SbgHomeViewModel by viewModels { viewModelFactory }
    private val paymentViewModel: SbgPaymentViewModel by viewModels { viewModelFactory }

    /**
     * Null until the first StartScanning event, so each scannerFragment?. call before then does
     * nothing.
     */
    private var scannerFragment: BarcodeScannerFragment? = null

    // A weighing ended with Go to bag closes the product sheet that started it and shows the bag.
    private val weighing = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == RESULT_OK) {
            (supportFragmentManager.findFragmentByTag(SbgProductBottomSheetFragment.FRAGMENT_PRODUCT_TAG) as? SbgProductBottomSheetFragment)
                ?.collapseBottomSheet()
            // The bag is toggled only when it is not already expanded, so a bag that is open stays
            // open.
            if (homeViewModel.sbgBagBottomSheetState != BottomSheetBehavior.STATE_EXPANDED) {
                (supportFragmentManager.findFragmentByTag(SbgBagBottomSheetFragment.FRAGMENT_BAG_TAG) as? SbgBagBottomSheetFragment)
                    ?.toggleBagView()
            }
        }
    }

    /**
     * Looked up on each read; null when the layout has no such view.
     */
    override val scrim: View?
        get() = findViewById(R.id.sbg_scrim)

    override val bagScrim: View?
        get() = findViewById(R.id.sbg_bag_scrim)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_enhanced_sbg_home)
        // Marked active here and inactive in onDestroy, so the flag spans this activity's life.
        inStoreComponentUtils.setSbgActive(true)

        findViewById<View>(R.id.sbg_close).setOnClickListener { finish() }
        // Checkout and tap to scan only report to the home view model; what follows comes back
        // through its observed LiveData.
        findViewById<View>(R.id.sbg_checkout_button).setOnClickListener { homeViewModel.onCheckoutClick() }
        findViewById<View>(R.id.sbg_tap_to_view).setOnClickListener { homeViewModel.onTapToResumeScanning() }

        // Observers are registered on every create, including after recreation, when LiveData
        // hands each of them its latest value again.
        entranceViewModel.sbgEntranceLiveData.observe(this) { onEntranceState(it) }
        observeHome()
        observePayment()

        // Only on first creation: after recreation the entrance view model keeps its state and the
        // observer above gets its last value again, so the check is not repeated.
        if (savedInstanceState == null) {
            entranceViewModel.checkStartSbg(setTempModality = true)
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on each return to the screen, including back from checkout, the transfer or the
        // weighing.
        homeViewModel.sendInitApp(AnalyticsPageName.Search.Scanner)
        homeViewModel.onResumeState()
        // Back from checkout or weighing: the bag may have changed (paid and emptied, or weighed).
        homeViewModel.refreshBagItems()
    }

    /** Each step before shopping shows its panel; LaunchSbg opens the scanner and the bag. */
    private fun onEntranceState(state: SbgEntranceState) {
        // The panel steps share the one panel; the dialog steps hide it first so it does not sit
        // behind them.
        when (state) {
            is SbgEntranceState.ConfirmStore -> showPanel(
                getString(R.string.sbg_confirm_store_title),
                getString(R.string.sbg_confirm_store_message, state.vanityName),
                getString(R.string.sbg_confirm_store_button),
                { entranceViewModel.onConfirmingStore() }
            )
            SbgEntranceState.ShowTermsAndConditions -> {
                hidePanel()
                // The tag check stops a second dialog when the state arrives again after
                // recreation and the dialog has already been restored.
                if (supportFragmentManager.findFragmentByTag(SbgTermsAndConditionsFragment.FRAGMENT_SBG_TERMS_AND_CONDITIONS) == null) {
                    SbgTermsAndConditionsFragment()
                        .show(supportFragmentManager, SbgTermsAndConditionsFragment.FRAGMENT_SBG_TERMS_AND_CONDITIONS)
                }
            }
            // View receipt opens checkout with showConfirmation set, which starts it straight at
            // the confirmation.
            SbgEntranceState.RecentPaymentAvailable -> showPanel(
                getString(R.string.sbg_recent_payment_title),
                getString(R.string.sbg_recent_payment_message),
                getString(R.string.sbg_recent_payment_view_receipt),
                { startActivity(SbgCheckoutActivity.newInstance(this, showConfirmation = true)) },
                getString(R.string.sbg_recent_payment_start_new),
                { entranceViewModel.onSkipRecentPayment() }
            )
            is SbgEntranceState.SbgIsClosed -> showPanel(
                getString(state.title),
                state.message,
                getString(state.buttonText),
                { finish() }
            )
            // The welcome (its video and tips) answers through SbgModalityListener.
            SbgEntranceState.ShowOnBoarding -> {
                hidePanel()
                if (supportFragmentManager.findFragmentByTag(SbgWelcomeFragment.FRAGMENT_SBG_ON_BOARDING_TAG) == null) {
                    SbgWelcomeFragment.build().show(supportFragmentManager, SbgWelcomeFragment.FRAGMENT_SBG_ON_BOARDING_TAG)
                }
            }
            // This step's only button closes the screen, as the closed-store one does.
            SbgEntranceState.LoyaltyRegistration -> showPanel(
                getString(R.string.sbg_loyalty_registration_title),
                getString(R.string.sbg_loyalty_registration_message),
                getString(R.string.common_ok),
                { finish() }
            )
            // The notice is shown once (the entrance saved that); its dismissal runs the next step.
            SbgEntranceState.SbgLiteModal -> {
                hidePanel()
                if (supportFragmentManager.findFragmentByTag(SbgLiteNoticeFragment.FRAGMENT_TAG) == null) {
                    SbgLiteNoticeFragment.newInstance().show(supportFragmentManager, SbgLiteNoticeFragment.FRAGMENT_TAG)
                }
            }
            // The one state that leaves the entrance and starts shopping.
            SbgEntranceState.LaunchSbg -> launchSbg()
        }
    }

    private fun launchSbg() {
        hidePanel()
        findViewById<View>(R.id.sbg_shopping_content).isVisible = true
        // commitNow attaches the bag at once, so a tag lookup right after finds it (the weighing
        // result relies on that) and a repeated LaunchSbg adds no second bag.
        if (supportFragmentManager.findFragmentByTag(SbgBagBottomSheetFragment.FRAGMENT_BAG_TAG) == null) {
            // The bag stays on screen below the scanner, as a sheet of this layout, not a dialog.
            val bag = SbgBagBottomSheetFragment().apply { showsDialog = false }
            supportFragmentManager.beginTransaction()
                .add(R.id.sbg_bag_fragment_container, bag, SbgBagBottomSheetFragment.FRAGMENT_BAG_TAG)
                .commitNow()
        }
        homeViewModel.onConfigureNewSession()
    }

    private fun startScanning() {
        // A scanner restored after recreation is reused; a new one is made and placed only when
        // none carries the tag.
        val scanner = supportFragmentManager
            .findFragmentByTag(BarcodeScannerFragment.FRAGMENT_SCANNER_TAG) as? BarcodeScannerFragment
            ?: BarcodeScannerFragment.newInstance(this, instructionText = getString(R.string.sbg_scan_instruction))
                .also {
                    supportFragmentManager.beginTransaction()
                        .replace(R.id.sbg_scanner_container, it, BarcodeScannerFragment.FRAGMENT_SCANNER_TAG)
                        .commitNow()
                }
        // Set on both paths, so a reused scanner reports to this activity too.
        scanner.setScanResultListener(this)
        scannerFragment = scanner
    }

    private fun observeHome() {
        homeViewModel.scanBagGoHomeCommunicator.observe(this) { event ->
            when (event) {
                is ScanBagGoHomeCommunicator.StartScanning -> startScanning()
                is ScanBagGoHomeCommunicator.FreezeScanner -> if (event.freezeScanner) {
                    // True pauses the camera preview; false restarts it.
                    scannerFragment?.stopScannerPreview()
                } else {
                    scannerFragment?.restartScannerPreview()
                }
                is ScanBagGoHomeCommunicator.ShowPaymentPath -> showPaymentPath(event.isWeighPath)
            }
        }
        // Where a scan leads: onScanResult has paused the preview, so the product lookup, the
        // weighing, or the error path (which restarts the preview) decides what comes next.
        homeViewModel.routingState.observe(this) { event ->
            when (val route = event.get()) {
                is EsbgRoutingOption.ProductRoute -> homeViewModel.processProductScanResult(route.result)
                is EsbgRoutingOption.ScaleRoute ->
                    weighing.launch(SbgScanScaleActivity.newInstance(this, scaleId = route.scaleId))
                // A scale route with nothing to weigh: the status says so and the paused camera
                // runs again.
                EsbgRoutingOption.ScaleNoWeighItemsError -> {
                    showStatus(getString(R.string.sbg_nothing_to_weigh))
                    scannerFragment?.restartScannerPreview()
                }
                // A null value is ignored.
                null -> {}
            }
        }
        // The status stays until the product sheet opens and clears it, or until item not found
        // replaces it.
        homeViewModel.fetchingProductDetails.observe(this) { fetching ->
            if (fetching == true) showStatus(getString(R.string.sbg_looking_up_item))
        }
        homeViewModel.itemNotFound.observe(this) { notFound ->
            if (notFound == true) {
                showStatus(getString(R.string.sbg_item_not_found))
                // The camera paused at the scan runs again so the next item can be scanned.
                scannerFragment?.restartScannerPreview()
            }
        }
        homeViewModel.liveProductDetails.observe(this) { product ->
            if (product != null && supportFragmentManager.findFragmentByTag(SbgProductBottomSheetFragment.FRAGMENT_PRODUCT_TAG) == null) {
                // An empty text hides the status line, clearing the lookup message.
                showStatus("")
                SbgProductBottomSheetFragment.newInstance(product)
                    .show(supportFragmentManager, SbgProductBottomSheetFragment.FRAGMENT_PRODUCT_TAG)
            }
        }
        homeViewModel.sbgToolbarData.observe(this) { toolbar ->
            findViewById<TextView>(R.id.sbg_toolbar_total).text = toolbar.total
            findViewById<TextView>(R.id.sbg_toolbar_quantity).text = toolbar.qty
        }
        // Only an exact true enables checkout; false or null disables it.
        homeViewModel.sbgPayButtonState.observe(this) { enabled ->
            findViewById<View>(R.id.sbg_checkout_button).isEnabled = enabled == true
        }
        // "Tap to scan" covers a paused scanner; tapping it scans again.
        homeViewModel.showTapToView.observe(this) { show ->
            findViewById<View>(R.id.sbg_tap_to_view).isVisible = show == true &&
                findViewById<View>(R.id.sbg_shopping_content).isVisible
            // The overlay pauses the camera while shown and restarts it otherwise, so null also
            // restarts it.
            if (show == true) scannerFragment?.stopScannerPreview() else scannerFragment?.restartScannerPreview()
        }
        // A product sent for weighing; its result comes back through the same launcher as a scale
        // route.
        homeViewModel.startScaleFlow.observe(this) { product ->
            weighing.launch(SbgScanScaleActivity.newInstance(this, product = product))
        }
        // Observed so that prices fetched while offline are fetched again when the network returns.
        homeViewModel.networkStatusLiveData.observe(this) { }
    }

    private fun observePayment() {
        paymentViewModel.checkoutEvent.observe(this) {
            startActivity(SbgCheckoutActivity.newInstance(this))
        }
        paymentViewModel.scoTransferEvent.observe(this) {
            startActivity(SbgTransferToScoActivity.newInstance(this))
        }
        paymentViewModel.weighAtProduceScaleEvent.observe(this) {
            // Weighing at the produce scale is started by the home view model, not here.
            homeViewModel.initiateScaleWeighProcess()
        }
    }

    private fun showPaymentPath(isWeighPath: Boolean) {
        // The weigh flag is set even when the sheet is already showing, so it always holds the
        // latest path.
        paymentViewModel.setWeighPath(isWeighPath)
        if (supportFragmentManager.findFragmentByTag(SbgPaymentPathBottomSheetFragment.FRAGMENT_TAG) == null) {
            SbgPaymentPathBottomSheetFragment()
                .show(supportFragmentManager, SbgPaymentPathBottomSheetFragment.FRAGMENT_TAG)
        }
    }

    override fun onScanResult(result: Result) {
        // The preview pauses so no further label is read while this one is routed; the routing
        // answers restart it or open another screen.
        scannerFragment?.stopScannerPreview()
        homeViewModel.getRoutingOption(result)
    }

    override fun onPermissionDenied() {
        // Here a denied camera only shows the status; the screens built on SbgScannerActivity
        // close instead.
        showStatus(getString(R.string.sbg_camera_needed))
    }

    /** The welcome's "get started" (it sent its analytic): the welcome counts as seen and the next step comes. */
    override fun onGetStarted() {
        entranceViewModel.onOnBoardingSeen()
    }

    override fun onClose() {
        // Closing the welcome closes the whole Scan, Bag & Go home.
        finish()
    }

    private fun showStatus(text: String) {
        findViewById<TextView>(R.id.sbg_status).apply {
            this.text = text
            // An empty text hides the line, so showStatus("") clears it.
            isVisible = text.isNotEmpty()
        }
    }

    /**
     * The panel is reused by each step: the texts and both click listeners are replaced on every
     * call, so the previous step's actions do not linger. With no secondary text, as for
     * ConfirmStore, the second button is hidden and its action is a no-op.
     */
    private fun showPanel(
        title: String,
        message: String,
        primary: String,
        onPrimary: () -> Unit,
        secondary: String? = null,
        onSecondary: () -> Unit = {}
    ) {
        findViewById<View>(R.id.sbg_entrance_panel).isVisible = true
        findViewById<TextView>(R.id.sbg_entrance_title).text = title
        findViewById<TextView>(R.id.sbg_entrance_message).text = message
        findViewById<Button>(R.id.sbg_entrance_primary).apply {
            text = primary
            setOnClickListener { onPrimary() }
        }
        findViewById<Button>(R.id.sbg_entrance_secondary).apply {
            isVisible = secondary != null
            text = secondary
            setOnClickListener { onSecondary() }
        }
    }

    private fun hidePanel() {
        findViewById<View>(R.id.sbg_entrance_panel).isVisible = false
    }

    override fun onDestroy() {
        // Cleared before super.onDestroy, ending the span started in onCreate.
        inStoreComponentUtils.setSbgActive(false)
        super.onDestroy()
    }

    companion object {
        /**
         * Starts the flow with no extras; the entrance steps decide what shows.
         */
        @JvmStatic
        fun newInstance(context: Context): Intent = Intent(context, EnhancedSbgHomeActivity::class.java)
    }
}
