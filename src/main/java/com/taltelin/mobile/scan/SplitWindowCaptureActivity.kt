package com.taltelin.mobile.scan

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import com.taltelin.mobile.R
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName
import com.taltelin.mobile.checkout.domain.FulfillmentType
import com.taltelin.mobile.fragments.common.AbstractFragmentActivity
import com.taltelin.mobile.modality.domain.Modality
import com.taltelin.mobile.scanner.ui.BarcodeScannerFragment
import me.dm7.barcodescanner.zbar.Result
import javax.inject.Inject

/**
 * The product scanner as a split window: the camera in the upper half, the product read from the
 * last barcode in the lower half with its price at the store and a button that adds it to the
 * cart. Opened from the search bars, the cart and the in-store quick options; for a modify order
 * the product goes into the order's basket.
 */
class SplitWindowCaptureActivity : AbstractFragmentActivity(), BarcodeScannerFragment.ScanResultListener {

    @Inject
    lateinit var vmFactory: ViewModelProvider.Factory

    private val viewModel: SplitWindowCaptureViewModel by viewModels { vmFactory }

    private lateinit var scannerFragment: BarcodeScannerFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.split_window_capture_activity)
        viewModel.modifyOrder = intent.getBooleanExtra(EXTRA_MODIFY_ORDER, false)
        viewModel.modality = Modality.readFromIntent(intent)
        viewModel.fulfillmentType = FulfillmentType.byName(intent.getStringExtra(EXTRA_FULFILLMENT_TYPE))

        scannerFragment = supportFragmentManager
            .findFragmentByTag(BarcodeScannerFragment.FRAGMENT_SCANNER_TAG) as? BarcodeScannerFragment
            ?: BarcodeScannerFragment.newInstance(this, instructionText = getString(R.string.split_window_scan_instruction))
                .also {
                    supportFragmentManager.beginTransaction()
                        .replace(R.id.split_window_scanner_container, it, BarcodeScannerFragment.FRAGMENT_SCANNER_TAG)
                        .commit()
                }
        scannerFragment.setScanResultListener(this)

        val status = findViewById<TextView>(R.id.split_window_status)
        val title = findViewById<TextView>(R.id.split_window_product_title)
        val price = findViewById<TextView>(R.id.split_window_product_price)
        val addToCart = findViewById<Button>(R.id.split_window_add_to_cart)
        addToCart.setOnClickListener { viewModel.addToCart() }

        viewModel.state.observe(this) { state ->
            status.text = when (state) {
                is SplitWindowCaptureViewModel.State.Scanning -> getString(R.string.split_window_scan_instruction)
                is SplitWindowCaptureViewModel.State.Searching -> getString(R.string.split_window_searching, state.upc)
                is SplitWindowCaptureViewModel.State.NotFound -> getString(R.string.split_window_not_found, state.upc)
                is SplitWindowCaptureViewModel.State.NoStore -> getString(R.string.split_window_no_store)
                is SplitWindowCaptureViewModel.State.Found -> ""
                is SplitWindowCaptureViewModel.State.Added -> getString(R.string.split_window_added, state.quantity)
            }
            status.visibility = if (status.text.isEmpty()) View.GONE else View.VISIBLE
            val product = when (state) {
                is SplitWindowCaptureViewModel.State.Found -> state.product
                is SplitWindowCaptureViewModel.State.Added -> state.product
                else -> null
            }
            title.text = product?.titleWithSize ?: ""
            price.text = product?.getPromoOrRegularDisplayPrice(viewModel.modalityType()) ?: ""
            val shown = if (product != null) View.VISIBLE else View.GONE
            title.visibility = shown
            price.visibility = shown
            addToCart.visibility = if (state is SplitWindowCaptureViewModel.State.Found) View.VISIBLE else View.GONE
            if (state !is SplitWindowCaptureViewModel.State.Searching) scannerFragment.restartScannerPreview()
        }
    }

    override fun onScanResult(result: Result) {
        scannerFragment.stopScannerPreview()
        viewModel.onBarcodeRead(result.contents)
    }

    override fun onPermissionDenied() {
        finish()
    }

    companion object {
        private const val EXTRA_MODIFY_ORDER = "com.taltelin.mobile.scan.EXTRA_MODIFY_ORDER"
        private const val EXTRA_FULFILLMENT_TYPE = "com.taltelin.mobile.scan.EXTRA_FULFILLMENT_TYPE"

        /**
         * The scanner for the cart of the active modality. [componentName] names the screen that
         * opens it, for analytics, which this screen does not send.
         */
        @JvmStatic
        @Suppress("UNUSED_PARAMETER")
        fun buildReadBarcodeIntent(context: Context, componentName: ComponentName?): Intent =
            Intent(context, SplitWindowCaptureActivity::class.java)

        /**
         * The scanner for an order being modified: products go into the modifiable basket, for
         * [modality], or the active modality's store with [fulfillmentType] when null.
         */
        @JvmStatic
        fun buildReadBarcodeIntentForModifyOrder(
            context: Context,
            fulfillmentType: FulfillmentType,
            componentName: ComponentName?,
            modality: Modality?
        ): Intent = buildReadBarcodeIntent(context, componentName)
            .putExtra(EXTRA_MODIFY_ORDER, true)
            .putExtra(EXTRA_FULFILLMENT_TYPE, fulfillmentType.name)
            .also { modality?.persistIntoIntent(it) }
    }
}
