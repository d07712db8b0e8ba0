package com.taltelin.mobile.esbg.ui.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import com.taltelin.mobile.R
import com.taltelin.mobile.esbg.model.SbgEnrichedProduct
import com.taltelin.mobile.esbg.model.SbgScanScaleViewModel
import com.taltelin.mobile.instore.utils.InStoreComponentUtils
import com.taltelin.mobile.scanner.ui.BarcodeScannerFragment
import me.dm7.barcodescanner.zbar.Result
import javax.inject.Inject

/**
 * Weighing produce on a store's scale for Scan, Bag & Go: the scale is paired by scanning its label
 * (or comes paired from the home's scan), then each item to weigh is read off the scale in the
 * weighing sheet, and the weighed items go into the bag. It finishes with RESULT_OK when the weighing
 * ends on the bag (Go to bag).
 */
class SbgScanScaleActivity : SbgScannerActivity() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var inStoreComponentUtils: InStoreComponentUtils

    private val scanScaleViewModel: SbgScanScaleViewModel by viewModels { viewModelFactory }

    override val statusViewId = R.id.sbg_scale_status

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sbg_scan_scale)
        inStoreComponentUtils.setSbgActive(true)

        setUpScanner(R.id.sbg_scale_scanner_container) {
            BarcodeScannerFragment.newInstance(this, instructionText = getString(R.string.sbg_scale_scan_instruction))
        }
        findViewById<View>(R.id.sbg_scale_close).setOnClickListener { finish() }

        scanScaleViewModel.showOnBoardingDialog.observe(this) {
            findViewById<View>(R.id.sbg_scale_onboarding).isVisible = true
        }
        findViewById<View>(R.id.sbg_scale_onboarding_ok).setOnClickListener {
            findViewById<View>(R.id.sbg_scale_onboarding).isVisible = false
            scanScaleViewModel.updateScannerStatus(true)
        }
        runScannerAs(scanScaleViewModel.startScanner)
        scanScaleViewModel.isScale.observe(this) { isScale ->
            if (isScale == true) {
                showStatus("")
                showWeighingSheet()
            } else {
                showStatus(getString(R.string.sbg_scale_not_a_scale))
                scannerFragment.restartScannerPreview()
            }
        }
        scanScaleViewModel.onWeighingFinished.observe(this) { goToBag ->
            if (goToBag == true) setResult(RESULT_OK)
            finish()
        }

        if (savedInstanceState == null) {
            @Suppress("DEPRECATION")
            scanScaleViewModel.onActivityCreate(intent.getParcelableExtra(EXTRA_PRODUCT))
            intent.getStringExtra(EXTRA_SCALE_ID)?.let { scanScaleViewModel.onScaleReceived(it) }
        }
    }

    private fun showWeighingSheet() {
        if (supportFragmentManager.findFragmentByTag(SbgProduceWeighingBottomSheetFragment.FRAGMENT_NAME) == null) {
            val sheet = SbgProduceWeighingBottomSheetFragment.newInstance().apply { showsDialog = false }
            supportFragmentManager.beginTransaction()
                .add(R.id.sbg_scale_weighing_container, sheet, SbgProduceWeighingBottomSheetFragment.FRAGMENT_NAME)
                .commitNow()
        }
    }

    override fun onLabelScanned(result: Result) {
        scanScaleViewModel.onScanReceived(result)
    }

    companion object {
        private const val EXTRA_SCALE_ID = "com.taltelin.mobile.esbg.EXTRA_SCALE_ID"
        private const val EXTRA_PRODUCT = "com.taltelin.mobile.esbg.EXTRA_PRODUCT"

        /**
         * The weighing, with the scale [scaleId] already paired (else its label is scanned first)
         * and [product] to weigh besides the bag's unweighed items.
         */
        @JvmStatic
        @JvmOverloads
        fun newInstance(context: Context, scaleId: String? = null, product: SbgEnrichedProduct? = null): Intent =
            Intent(context, SbgScanScaleActivity::class.java)
                .putExtra(EXTRA_SCALE_ID, scaleId)
                .putExtra(EXTRA_PRODUCT, product)
    }
}
