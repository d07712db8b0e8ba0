/*
 * Shows the account recovery choices (email always, SMS only when the response allows it) for the
 * forgot-password flow and sends the chosen request through a view model shared with the host
 * activity. The factory method stores the recovery response as a serializable argument.
 * onViewCreated reads it back, or asks the view model to finish the parent if it is missing, then
 * wires the views and observers. The continue button is enabled only while an option is checked,
 * and clicking it calls sendSms or sendForgotPasswordEmail. Email results and snackbar messages
 * come back through LiveData observed for the view's lifetime.
 */
package com.taltelin.mobile.user.ui

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import com.taltelin.design.extensions.disable
import com.taltelin.design.extensions.enable
import com.taltelin.design.extensions.gone
import com.taltelin.design.extensions.visible
import com.taltelin.mobile.R
import com.taltelin.mobile.analyticsmanager.ErrorMessenger
import com.taltelin.mobile.analyticsmanager.HttpErrorEvent.ErrorEventConstants
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values.AnalyticsObject
import com.taltelin.mobile.fragments.common.AbstractFragment
import com.taltelin.mobile.user.service.response.AccountRecoveryOptionsResponse
import com.taltelin.mobile.util.exhaustive
import javax.inject.Inject

class AccountRecoveryOptionsFragment : AbstractFragment() {
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * activityViewModels scopes the view model to the host activity, so other fragments in the
     * flow share its state; viewModelFactory must be injected before the first access.
     */
    private val viewModel: ForgotPasswordViewModel by activityViewModels {
        viewModelFactory
    }
    /**
     * Assigned in onViewCreated before the click listener is attached, and the early return skips
     * the listener, so the listener never reads it uninitialized.
     */
    private lateinit var accountRecoveryOptionsResponse: AccountRecoveryOptionsResponse

    companion object {
        const val FRAGMENT_TAG = "AccountRecoveryOptionsFragment"
        fun buildFragment(accountRecoveryOptionsResponse: AccountRecoveryOptionsResponse): AccountRecoveryOptionsFragment {
            val fragment = AccountRecoveryOptionsFragment()
            val bundle = Bundle()
            // This key must match the one read back in onViewCreated, or the fragment finishes its
            // parent instead of showing options.
            bundle.putSerializable("AccountRecoveryOptions", accountRecoveryOptionsResponse)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Starts disabled; only the radio group listener below enables it.
        requireView().findViewById<Button>(R.id.account_recovery_options_continue_button).disable()

        // Without recovery options there is nothing to show, so the parent is finished instead.
        accountRecoveryOptionsResponse =
            arguments?.getSerializable("AccountRecoveryOptions") as? AccountRecoveryOptionsResponse
                ?: run {
                    // The return leaves onViewCreated, so no observers or listeners are set up for
                    // this view.
                    viewModel.setFinishParentLiveData(null, false, false)
                    return
                }

        // When SMS is unavailable, both the radio button and its subhead are hidden, leaving email
        // as the only choice.
        if (accountRecoveryOptionsResponse.isSmsResetAvailable()) {
            requireView().findViewById<RadioButton>(R.id.radio_button_sms).visible()
            requireView().findViewById<TextView>(R.id.radio_button_sms_subhead).visible()
            requireView().findViewById<TextView>(R.id.radio_button_sms_subhead)
                .setText(accountRecoveryOptionsResponse.smsSubHeadString())
        } else {
            requireView().findViewById<RadioButton>(R.id.radio_button_sms).gone()
            requireView().findViewById<TextView>(R.id.radio_button_sms_subhead).gone()
        }

        // A failure shows a snackbar anchored to the radio group, and a success moves the flow to
        // the email-sent screen.
        viewModel.forgotPasswordEmailSentResultLiveData.observe(viewLifecycleOwner) {
            when (it) {
                is ForgotPasswordViewModel.EmailSentResult.Failure -> {
                    ErrorMessenger.from(taltelinContext).showSnackbar(
                        this@AccountRecoveryOptionsFragment.requireView().findViewById<RadioGroup>(R.id.radio_group),
                        it.message,
                        ComponentName.ForgotPassword, AnalyticsPageName.SignIn.ForgotPassword, ErrorEventConstants.PROFILE, errorCategory = AnalyticsObject.ErrorCategory.SignIn
                    )
                }
                ForgotPasswordViewModel.EmailSentResult.Success -> {
                    viewModel.navigateToEmailSentFragment()
                }
            }.exhaustive
        }

        // These messages are anchored to the continue button, unlike email failures, which are
        // anchored to the radio group.
        viewModel.snackBarResultLiveData.observe(viewLifecycleOwner) {
            ErrorMessenger.from(taltelinContext).showKdsSnackbar(
                viewLifecycleOwner,
                requireView().findViewById(R.id.account_recovery_options_continue_button),
                it, ComponentName.ForgotPassword,
                AnalyticsPageName.SignIn.ForgotPassword,
                ErrorEventConstants.PROFILE,
                errorCategory =
                AnalyticsObject.ErrorCategory.SignIn
            )
        }

        val radioGroup = requireView().findViewById<RadioGroup>(R.id.radio_group)
        // Any id other than the two options disables continue, including -1, which RadioGroup
        // reports when the check is cleared.
        radioGroup.setOnCheckedChangeListener { _, checkId ->
            when (checkId) {
                R.id.radio_button_email -> {
                    requireView().findViewById<Button>(R.id.account_recovery_options_continue_button).enable()
                }
                R.id.radio_button_sms -> {
                    requireView().findViewById<Button>(R.id.account_recovery_options_continue_button).enable()
                }
                else -> {
                    requireView().findViewById<Button>(R.id.account_recovery_options_continue_button).disable()
                }
            }
        }

        requireView().findViewById<Button>(R.id.account_recovery_options_continue_button)
            .setOnClickListener {

                // A RadioGroup keeps only one child checked, so at most one request is sent; with
                // neither checked, the click does nothing.
                if (requireView().findViewById<RadioButton>(R.id.radio_button_sms).isChecked) {
                    viewModel.sendSms(enroll = false)
                } else if (requireView().findViewById<RadioButton>(R.id.radio_button_email).isChecked) {
                    // The email comes from the recovery response passed in as an argument, and
                    // both requests pass enroll = false.
                    viewModel.sendForgotPasswordEmail(
                        email = accountRecoveryOptionsResponse.emailAddress,
                        enroll = false
                    )
                }
            }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_account_recovery_options
    }
}
