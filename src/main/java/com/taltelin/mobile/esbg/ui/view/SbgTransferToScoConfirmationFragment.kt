package com.taltelin.mobile.esbg.ui.view

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.taltelin.design.components.KdsStatefulButton
import com.taltelin.mobile.R
import com.taltelin.mobile.analyticsmanager.AnalyticsManager
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.UsageContext
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.StartNavigateExitApp
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.StartNavigateScenario
import com.taltelin.mobile.esbg.model.SbgTransferToScoConfirmationViewModel
import com.taltelin.mobile.fragments.common.AbstractFragment
import com.taltelin.mobile.home.HomeActivity
import com.taltelin.mobile.instore.utils.InStoreComponentUtils
import com.taltelin.mobile.krogerpay.TaltelinPayActivity
import com.taltelin.mobile.ui.util.setSafeOnClickListener
import javax.inject.Inject

/**
 * Fragment for displaying the confirmation screen of ESBG's Transfer to SCO
 */
class SbgTransferToScoConfirmationFragment : AbstractFragment() {
    /**
     * The view model shared with the hosting activity
     */
    private var scoTransferConfirmationViewModel: SbgTransferToScoConfirmationViewModel? = null

    /**
     * Analytics manager for sending scenario analytics
     */
    @Inject
    lateinit var analyticsManager: AnalyticsManager

    /**
     * A utility helper for ESBG and INSTORE navigations.
     */
    @Inject
    lateinit var inStoreComponentUtils: InStoreComponentUtils

    /**
     * The view model factory for the view model dependency injection.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_sbg_transfer_to_sco_confirmation, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpActionable()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setUpViewModel()
    }

    /**
     * This method will set up the reference to the view model of the activity.
     * Since this fragment is hosted by the activity, the view model will be shared between the two.
     */
    private fun setUpViewModel() {
        // With no activity the view model stays null; every later use is null-safe, so the screen
        // shows without the Taltelin Pay button logic.
        activity?.let {
            // Scoped to the activity, so the activity and this fragment get the same instance.
            scoTransferConfirmationViewModel = ViewModelProviders
                .of(
                    it,
                    viewModelFactory
                )
                .get(SbgTransferToScoConfirmationViewModel::class.java)
        }

        // Observed from onCreate, before the view exists. LiveData delivers only once this owner
        // is started, which is after onViewCreated, so requireView() has a view here.
        scoTransferConfirmationViewModel?.taltelinPayAvailable?.observe(
            this,
            // show the Taltelin pay button if it is available, otherwise hide it
            Observer { isAvailable ->
                requireView().findViewById<KdsStatefulButton>(R.id.sco_taltelin_pay)?.let {
                    it.visibility = if (isAvailable) View.VISIBLE else View.GONE
                    // Each emission sets the listener again, replacing the earlier one rather than
                    // adding to it.
                    it.setSafeOnClickListener {
                        navigateToTaltelinPay()
                    }
                }
            }
        )
    }

    /**
     * initialises the click listener for the return to store button
     */
    private fun setUpActionable() {
        requireView().findViewById<KdsStatefulButton>(R.id.sco_return_to_store)?.let {
            it.setSafeOnClickListener {
                navigateToInStoreHome()
            }
        }
    }

    /**
     * navigates back to Instore, as well as sending final required analytics
     */
    private fun navigateToInStoreHome() {
        // Sent before navigating, so it still goes out when the activity is gone.
        analyticsManager.sendScenarioAnalytics(
            StartNavigateScenario(
                pageName = AnalyticsPageName.ScanBagGo.TransferSuccess,
                componentName = ComponentName.TransferSuccess,
                usageContext = UsageContext.Custom(name = RETURN_TO_STORE_MODE),
                isLeavingApp = StartNavigateExitApp.IsNotLeavingApp,
                index = RETURN_TO_STORE_MODE_INDEX
            )
        )
        activity?.let {
            inStoreComponentUtils.startActivityWithTransition(
                it,
                HomeActivity.buildHomeActivityIntent(it)
            )
            // Finishing removes this screen, so going back from home does not return to it.
            it.overridePendingTransition(R.anim.hold, R.anim.instore_slide_down)
            it.finish()
        }
    }

    /**
     * handles init app analytics by sending an init app analytics at each resume
     */
    override fun onResume() {
        super.onResume()
        scoTransferConfirmationViewModel?.sendInitApp(AnalyticsPageName.ScanBagGo.TransferSuccess)
    }

    /**
     * Navigates to Taltelin Pay from SBG
     */
    internal fun navigateToTaltelinPay() {
        // With no activity nothing is launched, but the analytics below is still sent.
        activity?.also { activity ->
            val taltelinPayIntent = Intent(activity, TaltelinPayActivity::class.java).apply {
                putExtra("isInStoreComponent", true)
            }
            // Started from the fragment so the result comes back to this fragment's
            // onActivityResult.
            startActivityForResult(taltelinPayIntent, TALTELIN_PAY_REQUEST_CODE)
            activity.overridePendingTransition(R.anim.instore_slide_up, R.anim.hold)
        }
        analyticsManager.sendScenarioAnalytics(
            StartNavigateScenario(
                pageName = AnalyticsPageName.ScanBagGo.TransferSuccess,
                componentName = ComponentName.TransferSuccess,
                usageContext = UsageContext.Custom(name = TALTELIN_PAY),
                isLeavingApp = StartNavigateExitApp.IsNotLeavingApp,
                index = TALTELIN_PAY_INDEX
            )
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any result code, cancelled included, returns to in-store home. The data is ignored.
        if (requestCode == TALTELIN_PAY_REQUEST_CODE) {
            navigateToInStoreHome()
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * companion object containing constants
     */
    companion object {
        const val FRAGMENT_NAME = "SbgTransferToScoConfirmationFragment"

        /**
         * usage context values and indices sent with navigation analytics
         */
        const val RETURN_TO_STORE_MODE = "return to store mode"
        /**
         * The indices tell the two buttons apart in the same page's analytics: 1 for return to
         * store, 2 for Taltelin Pay.
         */
        const val RETURN_TO_STORE_MODE_INDEX = 1
        const val TALTELIN_PAY = "taltelin pay"
        const val TALTELIN_PAY_INDEX = 2
        /**
         * Identifier code for Taltelin Pay intent
         */
        const val TALTELIN_PAY_REQUEST_CODE = 222
    }
}
