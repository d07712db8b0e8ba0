package com.taltelin.mobile.esbg.ui.view

import android.widget.TextView
import androidx.annotation.IdRes
import androidx.core.view.isVisible
import androidx.lifecycle.LiveData
import com.taltelin.mobile.fragments.common.AbstractFragmentActivity
import com.taltelin.mobile.scanner.ui.BarcodeScannerFragment
import me.dm7.barcodescanner.zbar.Result

/**
 * A Scan, Bag & Go screen that reads a label with the camera (a scale's, a self-checkout lane's):
 * the scanner in its container (the one restored there, else a new one), paused while a label is
 * handled and run again when asked, and a status line; without the camera the screen closes.
 */
abstract class SbgScannerActivity : AbstractFragmentActivity(), BarcodeScannerFragment.ScanResultListener {

    protected lateinit var scannerFragment: BarcodeScannerFragment

    /** The status line. */
    @get:IdRes
    protected abstract val statusViewId: Int

    /** Puts the scanner in [containerId]: the one restored there, else the one [newScanner] makes. */
    protected fun setUpScanner(@IdRes containerId: Int, newScanner: () -> BarcodeScannerFragment) {
        scannerFragment = supportFragmentManager
            .findFragmentByTag(BarcodeScannerFragment.FRAGMENT_SCANNER_TAG) as? BarcodeScannerFragment
            ?: newScanner().also {
                supportFragmentManager.beginTransaction()
                    .replace(containerId, it, BarcodeScannerFragment.FRAGMENT_SCANNER_TAG)
                    .commitNow()
            }
        scannerFragment.setScanResultListener(this)
    }

    /** The scanner runs, or pauses, as [run] says. */
    protected fun runScannerAs(run: LiveData<Boolean>) {
        run.observe(this) { start ->
            if (start == true) scannerFragment.restartScannerPreview() else scannerFragment.stopScannerPreview()
        }
    }

    /** A label read: the scanner pauses while [onLabelScanned] handles it. */
    override fun onScanResult(result: Result) {
        scannerFragment.stopScannerPreview()
        onLabelScanned(result)
    }

    protected abstract fun onLabelScanned(result: Result)

    override fun onPermissionDenied() {
        finish()
    }

    /** Shows [text] on the status line; an empty one hides it. */
    protected fun showStatus(text: String) {
        findViewById<TextView>(statusViewId).apply {
            this.text = text
            isVisible = text.isNotEmpty()
        }
    }
}
