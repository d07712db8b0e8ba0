package com.taltelin.mobile.esbg.ui.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.taltelin.mobile.R
import com.taltelin.mobile.esbg.model.SbgCheckoutState
import com.taltelin.mobile.esbg.model.SbgCheckoutViewModel
import com.taltelin.mobile.fragments.common.AbstractFragmentActivity
import com.taltelin.mobile.instore.utils.InStoreComponentUtils
import javax.inject.Inject

/**
 * Scan, Bag & Go mobile checkout: the overview (final price, card, pay), the bag as checked out,
 * and the payment confirmation, one at a time as the checkout state moves; Finish leaves.
 */
class SbgCheckoutActivity : AbstractFragmentActivity() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var inStoreComponentUtils: InStoreComponentUtils

    private val sbgCheckoutViewModel: SbgCheckoutViewModel by viewModels { viewModelFactory }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sbg_checkout)
        inStoreComponentUtils.setSbgActive(true)

        if (savedInstanceState == null && intent.getBooleanExtra(EXTRA_SHOW_CONFIRMATION, false)) {
            // A recent receipt: straight to the confirmation.
            sbgCheckoutViewModel.updateCheckoutState(SbgCheckoutState.Confirmation(addToBackStack = false))
        }
        sbgCheckoutViewModel.checkoutStateLiveData.observe(this) { state ->
            when (state) {
                SbgCheckoutState.Overview -> show(SbgCheckoutFragment(), SbgCheckoutFragment.FRAGMENT_CHECKOUT_TAG, false)
                is SbgCheckoutState.ViewBag -> show(SbgBagCheckoutFragment(), SbgBagCheckoutFragment.SBG_BAG_CHECKOUT, false)
                // Paid: the confirmation replaces the overview, and leaving it leaves checkout.
                is SbgCheckoutState.Confirmation -> show(SbgPaymentConfirmFragment(), SbgPaymentConfirmFragment.CONFIRM_FRAGMENT_TAG, false)
                SbgCheckoutState.Finish -> finish()
            }
        }
    }

    private fun show(fragment: Fragment, tag: String, addToBackStack: Boolean) {
        if (supportFragmentManager.findFragmentByTag(tag)?.isVisible == true) return
        supportFragmentManager.beginTransaction()
            .replace(R.id.sbg_checkout_container, fragment, tag)
            .apply { if (addToBackStack) addToBackStack(tag) }
            .commit()
    }

    /**
     * Back steps through the checkout states (the bag back to the overview, the overview out); the
     * confirmation is left by its own button.
     */
    override fun onBackPressed() {
        if (sbgCheckoutViewModel.checkoutStateLiveData.value is SbgCheckoutState.Confirmation) {
            finish()
        } else {
            sbgCheckoutViewModel.revertOneViewState()
        }
    }

    companion object {
        private const val EXTRA_SHOW_CONFIRMATION = "com.taltelin.mobile.esbg.EXTRA_SHOW_CONFIRMATION"

        @JvmStatic
        @JvmOverloads
        fun newInstance(context: Context, showConfirmation: Boolean = false): Intent =
            Intent(context, SbgCheckoutActivity::class.java)
                .putExtra(EXTRA_SHOW_CONFIRMATION, showConfirmation)
    }
}
