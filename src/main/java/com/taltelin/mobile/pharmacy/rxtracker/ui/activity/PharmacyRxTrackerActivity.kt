/*
 * Hosts the Rx tracker fragment behind a back button and sends the user to the pharmacy screen on
 * leaving. onCreate adds a PharmacyRxTrackerFragment tagged "Primary". Both the system back and
 * the toolbar home button run onBackPressed, which launches the pharmacy screen and finishes this
 * activity. The companion builds the launching intent with a from-home flag.
 */
package com.taltelin.mobile.pharmacy.rxtracker.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import com.taltelin.mobile.fragments.common.FragmentHelper
import com.taltelin.mobile.fragments.common.PharmacyLauncher
import com.taltelin.mobile.pharmacy.BasePharmacyFragmentActivity
import com.taltelin.mobile.pharmacy.rxtracker.ui.fragment.PharmacyRxTrackerFragment

class PharmacyRxTrackerActivity : BasePharmacyFragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        replaceDrawerIconWithBackButton()
        FragmentHelper.addFragmentToActivity(
            this,
            PharmacyRxTrackerFragment.newInstance(),
            "Primary",
        )
    }

    /**
     * The pharmacy screen is launched after the default back handling, and this activity is
     * finished so that it does not stay on the stack.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        PharmacyLauncher().launch(this, taltelinContext, null, Bundle.EMPTY)
        finish()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }

    companion object {
        const val INTENT_FROM_HOME_PAGE = "INTENT_FROM_HOME_PAGE"

        @JvmStatic
        fun buildIntent(context: Context?, isFromHome: Boolean): Intent {
            return Intent(context, PharmacyRxTrackerActivity::class.java)
                .putExtra(INTENT_FROM_HOME_PAGE, isFromHome)
        }

        @JvmStatic
        fun buildIntentTablet(context: Context?, isFromHome: Boolean): Intent {
            return Intent(context, PharmacyRxTrackerActivity::class.java)
                .putExtra(INTENT_FROM_HOME_PAGE, isFromHome)
        }
    }
}
