/*
 * Collects an email address for account recovery and passes it to a ForgotPasswordViewModel shared
 * with the host activity. The continue button and the keyboard send action both lead to
 * onContinue, which validates the field before calling getAccountRecoveryOptions. The answer comes
 * back through the view model's result LiveData: success navigates onward, and failure shows a
 * snackbar anchored on the email field. buildFragment packs an optional prefilled email and a
 * pharmacy-login flag into arguments. onViewCreated reads them to prefill the field and to decide
 * whether flow analytics starts.
 */
package com.taltelin.mobile.user.ui

import android.os.Bundle
import android.text.Editable
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.taltelin.design.components.input.KdsEmailInput
import com.taltelin.design.extensions.disable
import com.taltelin.design.extensions.enable
import com.taltelin.mobile.R
import com.taltelin.mobile.analyticsmanager.AnalyticsManager
import com.taltelin.mobile.analyticsmanager.ErrorMessenger
import com.taltelin.mobile.analyticsmanager.HttpErrorEvent.ErrorEventConstants
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values.AnalyticsObject
import com.taltelin.mobile.components.TextWatcherAdapter
import com.taltelin.mobile.fragments.common.AbstractFragment
import com.taltelin.mobile.ui.util.GUIUtil
import com.taltelin.mobile.util.app.GeneralUtil
import com.taltelin.mobile.util.exhaustive
import javax.inject.Inject

public class EnterEmailAccountRecoveryFragment : AbstractFragment() {

    /**
     * The view model is scoped to the host activity, so other fragments in that activity get the
     * same instance. The factory lambda is read on first access, so viewModelFactory must be
     * injected before viewModel is used.
     */
    private val viewModel: ForgotPasswordViewModel by activityViewModels {
        viewModelFactory
    }

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    internal lateinit var analyticsManager: AnalyticsManager

    private val textWatcher = object : TextWatcherAdapter() {

        // The button follows emptiness only, not validity. Text like "abc" still enables continue,
        // and onContinue rejects it. requireView means this must only fire while the view exists.
        override fun afterTextChanged(editable: Editable) {
            if (requireView().findViewById<KdsEmailInput>(R.id.account_recovery_email_field).text.isNotEmpty()) {
                requireView().findViewById<Button>(R.id.enter_email_account_recovery_continue).enable()
                requireView().findViewById<KdsEmailInput>(R.id.account_recovery_email_field).requestFocus()
            } else {
                requireView().findViewById<Button>(R.id.enter_email_account_recovery_continue).disable()
                requireView().findViewById<KdsEmailInput>(R.id.account_recovery_email_field).requestFocus()
            }
        }
    }

    private val onEditorActionListener = object : TextView.OnEditorActionListener {
        override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
            // Returning false leaves the action unconsumed for default handling. That happens for
            // any action other than send, and for a send whose text fails
            // GeneralUtil.validateEmailAddress.
            return if (actionId == EditorInfo.IME_ACTION_SEND) {
                if (GeneralUtil.validateEmailAddress(requireView().findViewById<KdsEmailInput>(R.id.account_recovery_email_field).text, 0)) {
                    onContinue()
                    true
                } else {
                    false
                }
            } else {
                false
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<Button>(R.id.enter_email_account_recovery_continue).setOnClickListener {
            onContinue()
        }
        requireView().findViewById<KdsEmailInput>(R.id.account_recovery_email_field).addTextChangedListener(textWatcher)
        requireView().findViewById<KdsEmailInput>(R.id.account_recovery_email_field).setOnEditorActionListener(onEditorActionListener)
        // Without an email argument, the button starts disabled. With one, setText triggers
        // textWatcher, which sets the button from the text. buildFragment(null, true) stores a
        // null email, so getString returns null and the button is disabled.
        arguments?.getString(EMAIL_ADDRESS)?.let { email ->
            requireView().findViewById<KdsEmailInput>(R.id.account_recovery_email_field).setText(email)
        } ?: requireView().findViewById<Button>(R.id.enter_email_account_recovery_continue).disable()
        // Observing with viewLifecycleOwner detaches the observer when the view is destroyed. A
        // recreated view receives whatever result the activity-scoped model last held.
        viewModel.forgotPasswordEmailSentResultLiveData.observe(viewLifecycleOwner, Observer {
            when (it) {
                ForgotPasswordViewModel.EmailSentResult.Success -> viewModel.navigateToEmailSentFragment()
                is ForgotPasswordViewModel.EmailSentResult.Failure -> ErrorMessenger
                    .from(taltelinContext)
                    .showSnackbar(
                        requireView().findViewById<KdsEmailInput>(R.id.account_recovery_email_field),
                        it.message,
                        ComponentName.ForgotPassword,
                        AnalyticsPageName.SignIn.ForgotPassword,
                        ErrorEventConstants.PROFILE,
                        errorCategory = AnalyticsObject.ErrorCategory.SignIn
                    )
            }.exhaustive
        })
        // Focus and keyboard are set last, after prefill, so the user can type immediately.
        requireView().findViewById<KdsEmailInput>(R.id.account_recovery_email_field).requestFocus()
        GUIUtil.showSoftKeyboard(requireView().findViewById<KdsEmailInput>(R.id.account_recovery_email_field))
        // Flow analytics is not started when opened from the Pharmacy Login Page
        if (arguments?.getBoolean(INTENT_FROM_PHARMACY_LOGIN_PAGE) != true)
            viewModel.startFlowAnalytics()
    }

    private fun onContinue() {
        GUIUtil.hideSoftKeyboard(requireView().findViewById<KdsEmailInput>(R.id.account_recovery_email_field))
        if (requireView().findViewById<KdsEmailInput>(R.id.account_recovery_email_field).isValid) {
            requireView().findViewById<KdsEmailInput>(R.id.account_recovery_email_field).showValidationMessage(false)
            viewModel.getAccountRecoveryOptions(requireView().findViewById<KdsEmailInput>(R.id.account_recovery_email_field).text.trim().toString())
        } else {
            requireView().findViewById<KdsEmailInput>(R.id.account_recovery_email_field).showValidationMessage(true)
        }
    }

    override fun onPause() {
        super.onPause()
        // Closes the soft keyboard whenever the fragment pauses, so it does not stay open after
        // leaving this screen.
        GUIUtil.hideSoftKeyboard(requireView().findViewById<KdsEmailInput>(R.id.account_recovery_email_field))
    }

    override fun getLayoutId(): Int = R.layout.fragment_enter_email_account_recovery

    public companion object {

        public const val FRAGMENT_TAG: String = "EnterEmailAccountRecoveryFragment"
        private const val EMAIL_ADDRESS: String = "EmailAddress"
        private const val INTENT_FROM_PHARMACY_LOGIN_PAGE: String = "INTENT_FROM_PHARMACY_LOGIN_PAGE"
        public fun buildFragment(emailAddress: String?, intentFromPharmacy: Boolean?): EnterEmailAccountRecoveryFragment =
            EnterEmailAccountRecoveryFragment().apply {
                // Arguments are attached only for a non-empty email or a non-null flag.
                // buildFragment("", null) leaves arguments null: the field is empty, continue is
                // disabled and flow analytics starts.
                if (emailAddress?.isNotEmpty() == true || intentFromPharmacy != null) {
                    arguments = with(Bundle()) {
                        putString(EMAIL_ADDRESS, emailAddress)
                        // The flag is stored only when given. When it is absent, getBoolean
                        // returns false, and flow analytics starts.
                        intentFromPharmacy?.let { putBoolean(INTENT_FROM_PHARMACY_LOGIN_PAGE, it) }
                        this
                    }
                }
            }
    }
}
