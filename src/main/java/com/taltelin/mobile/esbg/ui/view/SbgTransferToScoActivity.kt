/*
 * Builds on SbgScannerActivity: the scanner, set up for lane labels, reports each label it reads
 * to the transfer view model. That view model's LiveData drive everything else: the how-to dialog,
 * the scanner's run state, the invalid-label and retry paths, the estimated total, and the
 * transfer's loading, content and error states. onActivityCreate runs only on first creation,
 * while the observers and the total request run on every create, so a recreated screen picks up
 * the view model's state again.
 */
package com.taltelin.mobile.esbg.ui.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import com.taltelin.mobile.Content
import com.taltelin.mobile.Error
import com.taltelin.mobile.Loading
import com.taltelin.mobile.R
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.esbg.model.SbgTransferToScoViewModel
import com.taltelin.mobile.esbg.model.SbgTransferToScoViewModel.ScoOnBoardingCommunicator
import com.taltelin.mobile.instore.utils.InStoreComponentUtils
import com.taltelin.mobile.scanner.ui.BarcodeScannerFragment
import me.dm7.barcodescanner.zbar.Result
import javax.inject.Inject

/**
 * Hands the Scan, Bag & Go bag over to a self-checkout lane: after the how-to (onboarding) the
 * shopper scans the label on the lane's terminal; the bag goes to that lane and the confirmation
 * opens. A label that is no terminal's asks for another scan; a failed transfer can be retried.
 */
class SbgTransferToScoActivity : SbgScannerActivity() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var inStoreComponentUtils: InStoreComponentUtils

    /**
     * Activity-scoped, so the transfer state survives recreation.
     */
    private val transferViewModel: SbgTransferToScoViewModel by viewModels { viewModelFactory }

    override val statusViewId = R.id.sbg_sco_status

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sbg_transfer_to_sco)
        inStoreComponentUtils.setSbgActive(true)

        setUpScanner(R.id.sbg_sco_scanner_container) {
            BarcodeScannerFragment.newInstance(this, isTransferToSco = true, instructionText = getString(R.string.sbg_sco_scan_instruction))
        }

        findViewById<View>(R.id.sbg_sco_return_to_bag).setOnClickListener { finish() }
        // Retry hides its button, starts the flow again with retry set, and sets the scanner
        // running.
        findViewById<Button>(R.id.sbg_sco_retry).setOnClickListener {
            findViewById<View>(R.id.sbg_sco_retry).isVisible = false
            transferViewModel.onActivityCreate(retry = true)
            transferViewModel.updateScannerStatus(true)
        }

        transferViewModel.estimatedTotal.observe(this) {
            findViewById<TextView>(R.id.sbg_sco_estimated_total).text = getString(R.string.sbg_sco_estimated_total, it)
        }
        transferViewModel.showTransferToScoOnBoarding.observe(this) {
            // Shown only when no dialog has this tag, so a value delivered again after recreation
            // does not stack a second dialog.
            if (supportFragmentManager.findFragmentByTag(ONBOARDING_TAG) == null) {
                SbgTransferToScoOnBoardingDialogFragment.newInstance().show(supportFragmentManager, ONBOARDING_TAG)
            }
        }
        transferViewModel.onBoardingCommunicator.observe(this) { action ->
            when (action) {
                ScoOnBoardingCommunicator.TransferToScoAction -> transferViewModel.updateScannerStatus(true)
                ScoOnBoardingCommunicator.ReturnToBagAction -> finish()
                // The label is not a terminal's: the preview paused by onScanResult runs again for
                // another scan.
                ScoOnBoardingCommunicator.InvalidTerminalBarcode -> {
                    showStatus(getString(R.string.sbg_sco_not_a_terminal))
                    scannerFragment.restartScannerPreview()
                }
                // Null is ignored.
                null -> {}
            }
        }
        runScannerAs(transferViewModel.startScoScanner)
        transferViewModel.transferTOScoLiveData.observe(this) { lce ->
            when (lce) {
                is Loading -> showStatus(getString(R.string.sbg_sco_transferring))
                is Content -> {
                    // On success the confirmation opens and this screen finishes, so back from the
                    // confirmation does not return here.
                    startActivity(Intent(this, SbgTransferToScoConfirmationActivity::class.java))
                    finish()
                }
                is Error -> {
                    // Shows the error's user-facing message if it has one, else the default, and
                    // reveals the retry button.
                    showStatus(lce.applicationException.userFacingMessage ?: getString(R.string.sbg_sco_transfer_default_error_message))
                    findViewById<View>(R.id.sbg_sco_retry).isVisible = true
                }
                else -> {}
            }
        }

        // The total is requested on every create, the flow start only on the first.
        transferViewModel.bagEstimatedTotal()
        if (savedInstanceState == null) {
            transferViewModel.onActivityCreate()
        }
    }

    override fun onResume() {
        super.onResume()
        transferViewModel.sendInitApp(AnalyticsPageName.ScanBagGo.ScalePairing)
    }

    override fun onLabelScanned(result: Result) {
        transferViewModel.onScanReceived(result)
    }

    companion object {
        /**
         * Tag for the how-to dialog's duplicate check.
         */
        private const val ONBOARDING_TAG = "SbgTransferToScoOnBoarding"

        @JvmStatic
        fun newInstance(context: Context): Intent = Intent(context, SbgTransferToScoActivity::class.java)
    }
}
