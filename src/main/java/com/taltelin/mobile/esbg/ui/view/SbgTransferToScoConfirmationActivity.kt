/*
 * Hosts the transfer-to-SCO confirmation fragment in a single container, tints the status bar and
 * marks SBG active through InStoreComponentUtils on every creation, while back presses do nothing.
 */
package com.taltelin.mobile.esbg.ui.view

import android.os.Bundle
import com.taltelin.design.extensions.resolveColorAttribute
import com.taltelin.mobile.R
import com.taltelin.mobile.fragments.common.AbstractFragmentActivity
import com.taltelin.mobile.instore.utils.InStoreComponentUtils
import com.taltelin.mobile.ui.extensions.setStatusBarColor
import javax.inject.Inject

class SbgTransferToScoConfirmationActivity : AbstractFragmentActivity() {

    /**
     * This must be injected before onCreate reaches setSbgActive, or reading the lateinit property
     * throws.
     */
    @Inject
    lateinit var inStoreComponentUtils: InStoreComponentUtils

    /**
     * The ESBG Transfer to SCO confirmation fragment
     */
    private val sbgTransferToScoConfirmationFragment by lazy {
        SbgTransferToScoConfirmationFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_sbg_transfer_to_sco_confirmation)

        // After recreation the fragment manager restores the earlier fragment itself, so replacing
        // again would swap in a fresh instance.
        if (savedInstanceState == null) {
            this.loadConfirmationFragment()
        }

        setStatusBarColor(resolveColorAttribute(R.attr.surfaceSpecial))
        // This also runs again when the activity is recreated.
        inStoreComponentUtils.setSbgActive(true)
    }

    /**
     * replaces the container with the ESBG Transfer to SCO confirmation fragment
     */
    private fun loadConfirmationFragment() {
        // The FRAGMENT_NAME tag lets the fragment be looked up later by tag.
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.sco_confirmation_container, sbgTransferToScoConfirmationFragment,
                SbgTransferToScoConfirmationFragment.FRAGMENT_NAME
            )
            .commit()
    }

    /**
     * overridden to disable back navigation from this screen
     */
    override fun onBackPressed() {
        // no-ops
    }
}
