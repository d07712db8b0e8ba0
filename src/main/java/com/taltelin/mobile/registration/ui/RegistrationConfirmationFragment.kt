/*
 * Shows the last registration screen, reached through the activity-scoped RegistrationViewModel
 * that it shares with the rest of the flow. On view creation it sends a page-view analytic, fills
 * the card prompts with the banner's loyalty program name, observes the confirmation layout and
 * wires the buttons. Every button leaves through launchHomeActivity, which clears the registration
 * activities and opens home, adding the choose-destiny screen only for the link-or-create button.
 */
package com.taltelin.mobile.registration.ui

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView

import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.taltelin.mobile.R
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.UsageContext
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.InitAppScenario
import com.taltelin.mobile.chooseDestiny.ui.ChooseDestinyActivity
import com.taltelin.mobile.fragments.common.AbstractFragment
import com.taltelin.mobile.home.HomeActivity
import com.taltelin.mobile.registration.ui.RegistrationViewModel.ConfirmationScreenLayout
import com.taltelin.mobile.ui.util.setSafeOnClickListener

import javax.inject.Inject

/**
 * Confirmation screen shown at the end of the registration flow, offering to
 * link or create a loyalty card or to go on to shopping.
 */
class RegistrationConfirmationFragment : AbstractFragment() {

    companion object {
        /**
         * Custom usage-context labels sent with the navigate analytics, one per button that
         * reports a choice.
         */
        private const val ANALYTIC_LINK_OR_CREATE_CARD = "link or create plus card"
        private const val ANALYTIC_SKIP_AND_SHOP = "skip and start shopping"
    }

    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Scoped to the hosting activity, so the fragment sees the state set by earlier registration
     * screens; the injected factory must be set before first access, or the lateinit throws.
     */
    private val viewModel: RegistrationViewModel by activityViewModels { viewModelFactory }

    override fun getLayoutId(): Int {
        return R.layout.fragment_registration_confirmation
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        sendPageLoadAnalytic()
        updateTextViews()
        observeData()
        setClickListeners()
    }

    private fun sendPageLoadAnalytic() {
        val initAppScenario = InitAppScenario(AnalyticsPageName.CreateAccount.RedesignedFlowSuccess)
        viewModel.firePageViewAnalyticsScenario(initAppScenario)
    }

    private fun observeData() {
        // Tied to viewLifecycleOwner so the observer is dropped with the view; a recreated view
        // gets the current value again and reapplies the layout.
        viewModel.confirmationScreenLayout.observe(
            viewLifecycleOwner,
            Observer {
                updateConfirmationUI(it)
                // Runs after every emitted layout, Success or not, so any open dialog is asked to
                // close once the screen state is known.
                viewModel.hideDialogs()
            }
        )
    }

    private fun updateConfirmationUI(layoutType: ConfirmationScreenLayout) {
        // Only Success replaces the header text and requests the loyalty consent terms; any other
        // value leaves the header as the layout defines it.
        if (layoutType == ConfirmationScreenLayout.Success) {
            requireView().findViewById<TextView>(R.id.registration_confirmation_header_text).let {
                it.text = getString(R.string.account_created_header)
            }
            viewModel.setLoyaltyConsentTerms()
        }

        // Any value other than Success hides both the body text and the start-shopping button, so
        // that button is only reachable after a Success emission.
        requireView().findViewById<TextView>(R.id.account_created_body_text).visibility =
            if (layoutType == ConfirmationScreenLayout.Success) {
                View.VISIBLE
            } else {
                View.GONE
            }

        requireView().findViewById<Button>(R.id.start_shopping_button).visibility =
            if (layoutType == ConfirmationScreenLayout.Success) {
                View.VISIBLE
            } else {
                View.GONE
            }
    }

    private fun updateTextViews() {
        val banner = getTaltelinContext().banner
        requireView().findViewById<TextView>(R.id.account_created_no_plus_card_body_text).let {
            // The banner's loyalty program name is the format argument, so the same string fits
            // each banner.
            it.text = getString(R.string.next_link_your_card_or_create_a_new_one_you_ll_need_it_to_check_out, banner.loyaltyCardProgramName)
        }

        requireView().findViewById<Button>(R.id.link_or_create_plus_card).let {
            it.text = getString(R.string.link_or_create_card, banner.loyaltyCardProgramName)
        }
    }

    private fun setClickListeners() {
        requireView().findViewById<Button>(R.id.link_or_create_plus_card).setSafeOnClickListener {
            viewModel.fireNavigateAnalyticsScenario(
                AnalyticsPageName.CreateAccount.RedesignedFlowSuccess,
                ComponentName.CreateAccount,
                UsageContext.Custom(ANALYTIC_LINK_OR_CREATE_CARD)
            )
            // Finishing here is followed by finishAffinity in launchHomeActivity, so no
            // registration screen stays behind home.
            requireActivity().finish()
            // True starts the choose-destiny screen after home, so it opens above it.
            launchHomeActivity(true)
        }

        // Unlike the link button, this sends the skip label and opens only home.
        requireView().findViewById<Button>(R.id.skip_plus_card_link).setSafeOnClickListener {
            viewModel.fireNavigateAnalyticsScenario(
                AnalyticsPageName.CreateAccount.RedesignedFlowSuccess,
                ComponentName.CreateAccount,
                UsageContext.Custom(ANALYTIC_SKIP_AND_SHOP)
            )

            launchHomeActivity(false)
        }

        // The dismiss and start-shopping buttons send no navigate analytic before going home.
        requireView().findViewById<ImageButton>(R.id.dismiss_create_account_image).setSafeOnClickListener {
            launchHomeActivity(false)
        }

        requireView().findViewById<Button>(R.id.start_shopping_button).setSafeOnClickListener {
            launchHomeActivity(false)
        }
    }

    private fun launchHomeActivity(launchChooseDestinyActivity: Boolean) {
        // Clears this activity and those below it in the task that share its affinity, so back
        // from home does not return to registration.
        requireActivity().finishAffinity()
        val intent = HomeActivity.buildHomeActivityIntent(requireContext())
        // Flags the home screen that it was opened from the sign-in flow.
        intent.putExtra("EXTRA_FROM_LOGIN_ACTIVITY", true)
        startActivity(intent)
        if (launchChooseDestinyActivity) {
            startActivity(ChooseDestinyActivity.buildChooseDestinyActivity(activity))
        }
    }
}
