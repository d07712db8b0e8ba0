/*
 * Fills the last-scan area of the scanner tab from an observed ScanItem. A null item hides the
 * area; any other item shows its title and type, and a tap reopens its link through the fragment.
 */
package com.taltelin.mobile.bestCustomerConnect.view

import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import com.taltelin.mobile.R
import com.taltelin.mobile.bestCustomerConnect.model.ScanItem

/**
 * Shows the last code scanned under the scanner; a tap opens it again.
 */
internal class LoadLastScanObserver(private val fragment: ScanFragment) : Observer<ScanItem> {

    override fun onChanged(item: ScanItem?) {
        // Returns without change when the fragment has no view, as after its view has been
        // destroyed.
        val lastScan = fragment.view?.findViewById<View>(R.id.layout_last_scan) ?: return
        if (item == null) {
            lastScan.visibility = View.GONE
            return
        }
        lastScan.findViewById<TextView>(R.id.last_scan_title).text = item.title
        lastScan.findViewById<TextView>(R.id.last_scan_type).text = item.type
        lastScan.setOnClickListener { fragment.launchIntentForInAppLink(item.content) }
        // Shown only after its texts and tap have been set.
        lastScan.visibility = View.VISIBLE
    }
}
