package com.taltelin.mobile.bestCustomerConnect.view

import com.taltelin.mobile.bestCustomerConnect.model.ScanItem

/**
 * Opens a scanned code again from the scan history: its link, as the app opens it.
 *
 * @param inAppLink The link the app opens for a scanned link
 * @param launchUrl Opens a link
 */
class HomeViewScanClickListener(
    private val inAppLink: (String) -> String,
    private val launchUrl: (String) -> Unit
) {
    fun onScanItemClick(item: ScanItem) {
        launchUrl(inAppLink(item.content))
    }
}
