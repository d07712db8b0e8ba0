/*
 * Shows the confirmation screen after a password-reset email is sent, and reads the address and
 * resend results from a ForgotPasswordViewModel shared with the hosting activity. onViewCreated
 * draws the header, then observes resend results and shows either a confirmation snackbar or an
 * error snackbar. It also wires three buttons: return to sign in, open a mail app through a
 * chooser, and resend the email. onStart redraws the header each time the fragment starts. Because
 * the view model is scoped to the activity, emailAddress must be set on it before this fragment's
 * view is created.
 */
package com.taltelin.mobile.user.ui

import android.annotation.TargetApi
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import com.taltelin.design.components.KdsSnackbar
import com.taltelin.design.extensions.gone
import com.taltelin.design.extensions.visible
import com.taltelin.mobile.R
import com.taltelin.mobile.analyticsmanager.ErrorMessenger
import com.taltelin.mobile.analyticsmanager.HttpErrorEvent.ErrorEventConstants
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values.AnalyticsObject
import com.taltelin.mobile.fragments.common.AbstractFragment
import com.taltelin.mobile.user.ui.ForgotPasswordViewModel.EmailSentResult
import com.taltelin.mobile.util.exhaustive
import javax.inject.Inject

/**
 * Fragment to show a user the email we have send them a forgot password email to
 *
 * Response to use when user provides an email to begin an account recovery process
 */
class ForgotPasswordEmailSentFragment : AbstractFragment() {

    companion object {
        const val FRAGMENT_TAG = "ForgotPasswordEmailSentFragment"

        /**
         * Build the ForgotPasswordEmailSentFragment
         *
         * This assumes the emailAddress being used has already been set on the ViewModel
         */
        fun buildFragment(): ForgotPasswordEmailSentFragment {
            return ForgotPasswordEmailSentFragment()
        }
    }

    /**
     * Must be injected before viewModel is first read, because activityViewModels calls this
     * factory lazily on first access.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * The activity scope means this instance, and its emailAddress, is the same one the other
     * fragments of the flow use.
     */
    private val viewModel: ForgotPasswordViewModel by activityViewModels { viewModelFactory }

    override fun getLayoutId() = R.layout.fragment_forgot_password_email_sent

    /**
     * Redraws the header each time the fragment starts, after the first draw in onViewCreated, so
     * the text follows the view model's current address.
     */
    override fun onStart() {
        super.onStart()
        updateHeader()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        updateHeader()

        // Observing with viewLifecycleOwner ties the subscription to the view, so a recreated view
        // does not leave a second observer behind.
        viewModel.forgotPasswordEmailResentResultLiveData
            .observe(
                viewLifecycleOwner,
                androidx.lifecycle.Observer { emailResendResponse ->

                    when (emailResendResponse) {
                        EmailSentResult.Success -> {
                            val button = requireView().findViewById<Button>(R.id.resend_forgot_password_email_button)

                            KdsSnackbar(
                                viewLifecycleOwner,
                                button,
                                getString(R.string.forgot_password_email_resent),
                                0
                            ).noAction()
                        }
                        is EmailSentResult.Failure -> {
                            // The Failure's own message is shown, anchored to the return button
                            // and tagged for analytics as a ForgotPassword error on the sign-in
                            // page.
                            ErrorMessenger.from(taltelinContext).showSnackbar(
                                view = requireView().findViewById<Button>(R.id.return_to_sign_in_button),
                                text = emailResendResponse.message,
                                componentName = ComponentName.ForgotPassword,
                                pageName = AnalyticsPageName.SignIn.ForgotPassword,
                                errorArea = ErrorEventConstants.PROFILE,
                                errorCategory = AnalyticsObject.ErrorCategory.SignIn
                            )
                        }
                    }.exhaustive
                }
            )

        requireView().findViewById<Button>(R.id.return_to_sign_in_button).setOnClickListener {
            // Analytics are recorded first, then the stored address is handed to the host through
            // the view model with both flags false.
            viewModel.returnToSignInAnalytics()
            viewModel.setFinishParentLiveData(
                viewModel.emailAddress,
                sendToSignIn = false,
                exitEarly = false
            )
        }

        requireView().findViewById<Button>(R.id.open_mail_app_button).setOnClickListener {
            viewModel.openMailAppAnalytics()
            openEmailApp()
        }

        // Forgot password resend
        requireView().findViewById<Button>(R.id.resend_forgot_password_email_button).setOnClickListener {
            // Resends to the address held by the shared view model, not to anything typed on this
            // screen.
            viewModel.sendForgotPasswordEmail(viewModel.emailAddress, true)
        }

        // The button is shown only on API 23 and above, which matches @TargetApi on openEmailApp,
        // so that method is only reached from a click on those versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requireView().findViewById<Button>(R.id.open_mail_app_button).visible()
        } else {
            requireView().findViewById<Button>(R.id.open_mail_app_button).gone()
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private fun openEmailApp() {
        // Collects one launch intent per matching mail activity; an empty list still opens the
        // chooser.
        val emailIntents = ArrayList<Intent>()

        // Serves only as a query template to find apps that accept mailto: links; this intent is
        // never started itself.
        val emailIntent = Intent(Intent.ACTION_SENDTO)
        emailIntent.data = Uri.parse("mailto:")
        emailIntent.putExtra(Intent.EXTRA_EMAIL, "")
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "")

        // Every activity that handles a mailto: URI adds its package's launch intent, if any, so the
        // chooser opens each mail app at its main screen rather than a compose screen. A package
        // with several matching activities is added more than once.
        requireActivity().packageManager.run {
            queryIntentActivities(
                emailIntent,
                PackageManager.MATCH_ALL

            ).forEach {
                getLaunchIntentForPackage(it.activityInfo.packageName)?.let { launchIntent ->
                    emailIntents.add(launchIntent)
                }
            }
        }

        // The chooser wraps an empty Intent, so the choices it offers come from the mail app
        // launch intents passed as EXTRA_INITIAL_INTENTS.
        val chooser = Intent.createChooser(Intent(), "Choose your email app")
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, emailIntents.toTypedArray())
        startActivity(chooser)
    }

    /**
     * Requires a created view, because requireView throws before onViewCreated or after the view
     * is destroyed.
     */
    private fun updateHeader() {
        val heading: String = getString(R.string.forgot_password_email_sent)
        val emailSentMessagePart1 = getString(R.string.forgot_password_email_sent_subhead_part1)
        val emailSentMessagePart2 = getString(R.string.forgot_password_email_sent_subhead_part2)
        val subheading: String = "$emailSentMessagePart1 <b>${viewModel.emailAddress}</b>. $emailSentMessagePart2"

        requireView().findViewById<TextView>(R.id.email_sent_sub_header).text =
            Html.fromHtml(subheading)
        requireView().findViewById<TextView>(R.id.email_sent_header).text = heading
    }
}
