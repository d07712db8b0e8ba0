/*
 * Drives the screen where the user enters the six-digit code texted during password reset, either
 * typed or filled in from an SMS the user agrees to share. The ForgotPasswordViewModel shared
 * across the activity supplies the formatted phone number and the resend and error results, and it
 * receives the code through validateSms. Registering the receiver on the view lifecycle starts the
 * consent request. A received message's intent is launched for result, and onActivityResult parses
 * the code, fills the field and submits it the way the validate button does.
 */
package com.taltelin.mobile.user.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.material.snackbar.Snackbar
import com.taltelin.design.components.KdsSnackbar
import com.taltelin.design.components.ValidationMessageState
import com.taltelin.design.extensions.disable
import com.taltelin.design.extensions.enable
import com.taltelin.mobile.R
import com.taltelin.mobile.analyticsmanager.ErrorMessenger
import com.taltelin.mobile.analyticsmanager.HttpErrorEvent.ErrorEventConstants
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values.AnalyticsObject
import com.taltelin.mobile.components.TextWatcherAdapter
import com.taltelin.mobile.context.TaltelinBanner
import com.taltelin.mobile.fragments.common.AbstractFragment
import com.taltelin.mobile.ui.util.GUIUtil
import com.taltelin.mobile.verify.phone.util.SMSVerificationReceiver
import kotlinx.android.synthetic.main.fragment_validate_sms.view.*
import javax.inject.Inject

class ValidateSmsFragment : AbstractFragment(), SMSVerificationReceiver.OTPReceiveListener {
    @Inject
    lateinit var taltelinBanner: TaltelinBanner

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * activityViewModels hands back one instance shared by every fragment in the activity, and
     * viewModelFactory must be injected before this is first read.
     */
    private val viewModel: ForgotPasswordViewModel by activityViewModels { viewModelFactory }

    /**
     * Backing field for smsReceiver, null until that getter first runs.
     */
    private var smsVerificationReceiver: SMSVerificationReceiver? = null

    // Created on first use; also starts listening for the SMS user consent prompt
    private val smsReceiver: SMSVerificationReceiver
        get() {
            if (smsVerificationReceiver == null) {
                smsVerificationReceiver = SMSVerificationReceiver()
                smsVerificationReceiver?.setContext(requireContext())
                smsVerificationReceiver?.setOTPListener(this)

                val client = SmsRetriever.getClient(requireContext())
                client.startSmsUserConsent(SMS_SENT_FROM_NUMBER)
            }
            // This is non-null here because the branch above assigns it whenever it was null.
            return smsVerificationReceiver!!
        }

    private val textWatcher = object : TextWatcherAdapter() {
        override fun afterTextChanged(editable: Editable) {
            // Length is counted after trimming, so " 123456 " trims to 6 characters and gives
            // SUCCESS with the button enabled, while "12345" gives INFO with the button disabled.
            if (view!!.validate_sms_field.text.trim().toString().length == 6) {
                view!!.validate_sms_field.setMessageState(ValidationMessageState.SUCCESS)
                view!!.validate_code_button.enable()
            } else {
                view!!.validate_sms_field.setMessageState(ValidationMessageState.INFO)
                view!!.validate_code_button.disable()
            }
        }
    }

    private val onEditorActionListener =
        TextView.OnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                // Returning true consumes the send action, and any other action returns false so
                // the default handling applies.
                EditorInfo.IME_ACTION_SEND -> {
                    onNext()
                    true
                }
                else -> false
            }
        }

    companion object {
        const val FRAGMENT_TAG = "ValidateSmsFragment"

        /**
         * Request code that onActivityResult matches to pick out the consent screen's result.
         */
        private const val SMS_CONSENT_REQUEST = 2
        /**
         * Passed to startSmsUserConsent so that only messages from this sender raise the consent
         * prompt.
         */
        private const val SMS_SENT_FROM_NUMBER = "53744"
        private const val SMS_CODE_MESSAGE_PREFIX = "Your verification code is:"
        fun buildFragment(): ValidateSmsFragment =
            ValidateSmsFragment()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This first read of smsReceiver is what builds it and starts the consent request, and it
        // is tied to the view's lifetime rather than the fragment's.
        viewLifecycleOwner.lifecycle.addObserver(smsReceiver)

        // Set sub-header
        this.view!!.enter_code_sub_header.text =
            this.view!!.enter_code_sub_header.text.toString() + viewModel.formattedMobileNumber

        this.view!!.validate_code_button.setOnClickListener {
            onNext()
        }

        this.view!!.request_new_code_button.setOnClickListener {
            viewModel.sendSms(true)
        }

        // Starts disabled because the field starts empty; the text watcher enables it once six
        // characters are present.
        this.view!!.validate_code_button.disable()

        this.view!!.validate_sms_field.setMessageState(ValidationMessageState.INFO)
        this.view!!.validate_sms_field.showValidationMessage(true)
        this.view!!.validate_sms_field.addTextChangedListener(textWatcher)
        this.view!!.validate_sms_field.setOnEditorActionListener(onEditorActionListener)

        viewModel.showCodeResendMessageLiveData.observe(viewLifecycleOwner, Observer {
            // Only a true value shows the resent message, and false is ignored.
            if (it) {
                KdsSnackbar(
                    lifecycleOwner = viewLifecycleOwner,
                    view = this.view!!.validate_sms_field,
                    message = getString(R.string.sms_code_resent_message),
                    duration = Snackbar.LENGTH_LONG
                ).noAction()
            }
        })

        // Observe for snack bar results to display a Kds Snack bar message to the user
        viewModel.snackBarResultLiveData.observe(
            viewLifecycleOwner,
            Observer {
                // Each emitted value is shown as a snackbar anchored to the code field, tagged
                // with the forgot-password page and the account error category.
                ErrorMessenger.from(taltelinContext).showKdsSnackbar(
                    viewLifecycleOwner = viewLifecycleOwner,
                    view = this.view!!.validate_sms_field,
                    text = it,
                    componentName = ComponentName.ForgotPassword,
                    pageName = AnalyticsPageName.SignIn.ForgotPassword,
                    errorArea = ErrorEventConstants.PROFILE,
                    errorCategory = AnalyticsObject.ErrorCategory.Account
                )
            }
        )

        this.view!!.validate_sms_field.requestFocus()
    }

    private fun onNext() {
        GUIUtil.hideSoftKeyboard(view!!.validate_sms_field)
        // Submits the same trimmed text the watcher checks, but no length check is made here, so
        // the keyboard's send action can submit fewer than six characters.
        viewModel.validateSms(view!!.validate_sms_field.text.trim().toString())
    }

    private fun parseOneTimeCode(message: String): String? {
        // With a banner display text of "X", this searches for "X: Your verification code is:".
        // The code is taken from the text that follows the first occurrence of searchString in the
        // message.
        val searchString = taltelinBanner.displayText + ": " + SMS_CODE_MESSAGE_PREFIX
        if (message.contains(searchString)) {
            // With banner text "B", searchString is "B: Your verification code is:", so the
            // message "B: Your verification code is: 123456." leaves " 123456." after index, which
            // trims to "123456." and yields "123456".
            val index = message.indexOf(searchString) + searchString.length
            val afterCodeText = message.substring(index).trim()
            // Fewer than six characters after the prefix give no code.
            return if (afterCodeText.length >= 6) afterCodeText.substring(0, 6) else null
        }
        return null
    }

    override fun onOTPReceived(intent: Intent?) {
        // A null intent is ignored; otherwise the system consent screen opens and its result
        // arrives in onActivityResult under SMS_CONSENT_REQUEST.
        if (intent != null) {
            startActivityForResult(intent, SMS_CONSENT_REQUEST)
        }
    }

    override fun onOTPTimeOut() {
        // Intentionally left blank
    }

    override fun onOTPReceivedError(error: String?) {
        // Intentionally left blank
    }

    @Suppress("MagicNumber")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A denied prompt, another request code or missing data leaves the field untouched, so the
        // user types the code by hand.
        if (requestCode == SMS_CONSENT_REQUEST && resultCode == Activity.RESULT_OK && data != null) {
            val message = data.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE)
            if (message != null) {
                val code = parseOneTimeCode(message)
                if (code != null) {
                    // setText fires the text watcher, which enables the button for a six-character
                    // code before onNext submits it.
                    view!!.validate_sms_field.setText(code)
                    onNext()
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Hides the keyboard while the view is being torn down.
        GUIUtil.hideSoftKeyboard(view!!.validate_sms_field)
    }

    override fun getLayoutId(): Int = R.layout.fragment_validate_sms
}
