package com.taltelin.mobile.registration.ui

import android.app.Activity
import android.content.Context
import android.content.Intent

import com.taltelin.mobile.barcode.BarcodeCaptureActivity
import com.taltelin.mobile.fragments.common.menu.ApplicationNavigationFactory
import com.taltelin.mobile.fragments.common.menu.ApplicationNavigationItem

import me.dm7.barcodescanner.zbar.Result

/**
 * Barcode scanner for shopper cards; returns the scanned number and its
 * barcode format to the caller.
 */
class ShopperCardScannerActivity : BarcodeCaptureActivity() {

    companion object {
        fun buildShopperCardScannerActivityIntent(context: Context): Intent {
            return Intent(context, ShopperCardScannerActivity::class.java).apply {
                // Tells the scanner which mode to run in, through EXTRA_MODE.
                putExtra("EXTRA_MODE", "MODE_SHOPPER_CARD")
            }
        }
    }

    override fun getNavigationMenuSelection(): ApplicationNavigationItem {
        // Settings navigation item
        return ApplicationNavigationFactory.getApplicationNavigationItemById(ApplicationNavigationItem.SETTINGS)
    }

    override fun onScanResult(result: Result) {
        // A single leading zero is dropped from the scanned number
        var resultString = result.contents.let {
            // One zero only: "00123" becomes "0123", and "0" becomes "".
            if (it.startsWith("0")) {
                it.substring(1)
            } else {
                it
            }
        }
        val intent = Intent()
        intent.putExtra("EXTRA_RESULT", resultString)
        // The caller gets the format as its enum name string.
        intent.putExtra("EXTRA_RESULT_FORMAT", result.barcodeFormat.name)
        // The result must be set before finish() to reach the caller.
        setResult(Activity.RESULT_OK, intent)
        finish()
    }
}
