/*
 * Collects a six-digit SMS code for the phone number passed in the fragment arguments, checks it
 * through the activity-scoped VerifyPhoneViewModel, and reacts to that view model's LiveData
 * results. A code arrives either by typing, where a text watcher enables the submit button only at
 * six characters, or through the SMS User Consent flow. In that flow the lazily built receiver
 * starts consent, onOTPReceived launches the consent intent, and onActivityResult parses the
 * message, fills the field and submits. onNext is the single submit path for the button, the
 * keyboard send action and the auto-filled code. An accepted code triggers saving the verified
 * number, and a successful save either shows a success message or finishes the activity with a
 * result code.
 */
package com.taltelin.mobile.verify.phone.ui

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.telephony.PhoneNumberUtils
import android.text.Editable
import android.text.InputType
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.material.snackbar.Snackbar
import com.taltelin.design.components.KdsSnackbar
import com.taltelin.design.components.ValidationMessageState
import com.taltelin.design.components.input.KdsGenericInput
import com.taltelin.design.extensions.disable
import com.taltelin.design.extensions.enable
import com.taltelin.design.util.EditTextTag
import com.taltelin.mobile.R
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.objects.ErrorObject
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values.AnalyticsObject
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.CompleteFlowComponent
import com.taltelin.mobile.components.TextWatcherAdapter
import com.taltelin.mobile.context.TaltelinBanner
import com.taltelin.mobile.fragments.common.AbstractFragment
import com.taltelin.mobile.myaccount.service.AccountsService
import com.taltelin.mobile.myaccount.ui.MyAccountViewModel
import com.taltelin.mobile.ui.util.GUIUtil
import com.taltelin.mobile.ui.util.setSafeOnClickListener
import com.taltelin.mobile.user.service.UserService
import com.taltelin.mobile.verify.phone.domain.MobileChangeType
import com.taltelin.mobile.verify.phone.util.SMSVerificationReceiver
import java.util.Locale
import javax.inject.Inject

/**
 * Collect and validate SMS code.
 */
class ValidatePhoneNumberFragment : AbstractFragment(), SMSVerificationReceiver.OTPReceiveListener {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var taltelinBanner: TaltelinBanner

    /**
     * Both view models are fetched from the activity's store in onCreate, so other fragments of
     * the same activity share them.
     */
    private lateinit var myAccountViewModel: MyAccountViewModel
    private lateinit var verifyPhoneViewModel: VerifyPhoneViewModel
    /**
     * Read from the arguments in onViewCreated and becomes an empty string when the argument is
     * missing; an empty value blocks both validation and resending.
     */
    private lateinit var mobilePhoneNumber: String
    /**
     * Copied from the view model in onViewCreated before observers are registered, so it is set
     * before sendCompleteFlowAnalytic reads it.
     */
    private lateinit var mobileChangeType: MobileChangeType

    /**
     * Built on first access, which is the addObserver call in onViewCreated, so SMS consent starts
     * once per fragment instance. A later view recreation re-adds the same receiver to the new
     * view lifecycle without starting consent again.
     */
    private val smsVerificationReceiver: SMSVerificationReceiver by lazy {
        SMSVerificationReceiver().apply {
            setContext(requireContext())
            setOTPListener(this@ValidatePhoneNumberFragment)
            // The sender filter limits the consent prompt to messages from SMS_SENT_FROM_NUMBER.
            SmsRetriever.getClient(requireContext()).startSmsUserConsent(SMS_SENT_FROM_NUMBER)
        }
    }

    private val textWatcher: TextWatcherAdapter = object : TextWatcherAdapter() {
        override fun afterTextChanged(editable: Editable) {
            // Whitespace is trimmed before counting. For example, "12345 " counts as 5 and keeps
            // the button disabled, while "123456" counts as 6 and enables it.
            val textLength = requireView().findViewById<KdsGenericInput>(R.id.validate_sms_field).text.trim().length
            if (textLength == 6) {
                requireView().findViewById<KdsGenericInput>(R.id.validate_sms_field).setMessageState(ValidationMessageState.SUCCESS)
                requireView().findViewById<Button>(R.id.validate_code_button).enable()
            } else {
                requireView().findViewById<KdsGenericInput>(R.id.validate_sms_field).setMessageState(ValidationMessageState.INFO)
                requireView().findViewById<Button>(R.id.validate_code_button).disable()
            }
        }
    }

    /**
     * Lets the keyboard's send action submit the same way as the button; returning false for other
     * actions leaves them to the default handling.
     */
    private val onEditorActionListener = TextView.OnEditorActionListener { _, actionId, _ ->
        when (actionId) {
            EditorInfo.IME_ACTION_SEND -> {
                onNext()
                true
            }
            else -> false
        }
    }

    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        // viewModelFactory must already be injected when this runs, because it is read before
        // super.onCreate.
        myAccountViewModel = ViewModelProviders.of(requireActivity(),
                viewModelFactory)[MyAccountViewModel::class.java]

        verifyPhoneViewModel = ViewModelProviders.of(requireActivity(),
                viewModelFactory)[VerifyPhoneViewModel::class.java]
        super.onCreate(savedInstanceState)
    }

    override fun getLayoutId(): Int = R.layout.fragment_validate_sms

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Touching the lazy property here both registers the receiver with the view lifecycle and
        // starts SMS consent.
        viewLifecycleOwner.lifecycle.addObserver(smsVerificationReceiver)
        // The number must be set before the sub-header is built and before the listeners can use
        // it.
        mobilePhoneNumber = arguments?.getString(ARG_PHONE_NUMBER).orEmpty()
        mobileChangeType = verifyPhoneViewModel.mobileChangeType
        setCodeSubHeaderText()
        setClickListeners()
        // Starts with the button disabled and the field in the INFO state until the watcher sees
        // six characters.
        updateCodeValidationState()
        observerAll()
        requireView().findViewById<KdsGenericInput>(R.id.validate_sms_field).requestFocus()
    }

    private fun observerAll() {
        verifyPhoneViewModel.updateAccountResultLiveData.observe(viewLifecycleOwner, Observer {
            // Any result other than Success, not just a specific failure, shows the resend dialog.
            if (it == AccountsService.UpdateAccountResult.Success) {
                sendCompleteFlowAnalytic()
                myAccountViewModel.setProfile()
                // When launched from My Account, the activity stays open and a success message is
                // shown. Otherwise the activity returns VERIFY_PHONE_SUCCESS_RESULT_CODE to its
                // caller and closes.
                if (verifyPhoneViewModel.launchedFrom == VerifyPhoneNumberActivity.Companion.LaunchedFrom.MY_ACCOUNT) {
                    verifyPhoneViewModel.setShowSuccessMessage(true)
                } else {
                    requireActivity().run {
                        setResult(VerifyPhoneNumberActivity.VERIFY_PHONE_SUCCESS_RESULT_CODE)
                        finish()
                    }
                }
            } else {
                buildAlertDialog().show()
            }
        })

        verifyPhoneViewModel.showCodeResendMessageLiveData.observe(viewLifecycleOwner, Observer {
            // A null or false value is ignored, so only an explicit true shows the resent notice.
            if (it == true) {
                snackBarEvent(getString(R.string.sms_code_resent_message))
            }
        })

        verifyPhoneViewModel.snackBarEventLiveData.observe(viewLifecycleOwner, Observer {
            if (!it.isNullOrEmpty()) {
                snackBarEvent(it)
            }
        })
        verifyPhoneViewModel.codeValidationResultLiveData.observe(viewLifecycleOwner, Observer {
            when (it) {
                is UserService.CodeValidationResult.Success -> {
                    // An accepted code saves the same number that was shown in the sub-header and
                    // used for validation.
                    verifyPhoneViewModel.updateVerifiedMobileAndHomePhone(mobilePhoneNumber)
                }
                is UserService.CodeValidationResult.Failure -> {
                    snackBarEvent(ERROR_ENTER_VALID_CODE)
                    val errors: MutableList<ErrorObject.UserConstraint> = mutableListOf()
                    errors.add(ErrorObject.UserConstraint(
                            AnalyticsObject.ErrorCategory.Account,
                            ERROR_ENTER_VALID_CODE,
                            null,
                            null
                    ))
                    verifyPhoneViewModel.fireErrorAnalytic(
                            ComponentName.VerifyPhone,
                            AnalyticsPageName.Account.Phone,
                            errors
                    )
                }
                // A null value is ignored, so no message is shown.
                null -> Unit
            }
        })
    }

    private fun setCodeSubHeaderText() {
        val messageBuilder = StringBuilder()
        // Reads the label text from the freshly inflated layout, so the number is appended once
        // per view even if the view is recreated.
        val subHeader = requireView().findViewById<TextView>(R.id.enter_code_sub_header).text.toString()
        messageBuilder.append(subHeader)
                .append(" ").append(PhoneNumberUtils.formatNumber(mobilePhoneNumber, Locale.US.country))
        requireView().findViewById<TextView>(R.id.enter_code_sub_header).text = messageBuilder.toString()
    }

    private fun setClickListeners() {
        requireView().findViewById<Button>(R.id.validate_code_button).setSafeOnClickListener {
            onNext()
        }

        requireView().findViewById<Button>(R.id.request_new_code_button).setSafeOnClickListener {
            // Passing true asks the view model to treat this send as a resend.
            if (mobilePhoneNumber.isNotEmpty()) {
                verifyPhoneViewModel.sendSms(mobilePhoneNumber, true)
            }
        }
    }

    private fun updateCodeValidationState() {
        requireView().findViewById<Button>(R.id.validate_code_button).disable()
        requireView().findViewById<KdsGenericInput>(R.id.validate_sms_field).apply {
            setMessageState(ValidationMessageState.INFO)
            showValidationMessage(true)
            addTextChangedListener(textWatcher)
            setOnEditorActionListener(onEditorActionListener)
            // The actual EditText sits inside the generic input component and is located by tag,
            // so the input type and autofill settings apply to it rather than to the wrapper.
            findViewById<View>(R.id.cl_generic_input).findViewWithTag<EditText>(EditTextTag.GENERIC_INPUT).apply {
                inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
                // importantForAutofill exists only from API 26, hence the version check.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_NO
                }
            }
        }
    }

    @CallSuper
    override fun onDestroyView() {
        super.onDestroyView()
        // Runs after super.onDestroyView and looks up the SMS field to hide the keyboard.
        GUIUtil.hideSoftKeyboard(requireView().findViewById(R.id.validate_sms_field))
    }

    @Suppress("DEPRECATION")
    @CallSuper
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only a consent result for this fragment's request code that the user approved is
        // handled; a denial or a missing intent leaves the field for manual entry.
        if (requestCode == SMS_CONSENT_REQUEST && resultCode == Activity.RESULT_OK && data != null) {
            //The SMS message from the data intent. This will have the expected format: DISPLAY NAME: Your verification code is: XXXXXX
            val smsSrcMessage = data.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE)
            smsSrcMessage?.apply {
                parseOneTimeCode(this)?.apply {
                    // Setting the text also fires the text watcher, so the button is enabled for a
                    // six-character code before onNext submits it.
                    requireView().findViewById<KdsGenericInput>(R.id.validate_sms_field).setText(this)
                    onNext()
                }
            }
        }
    }

    // Build and return an AlertDialog shown when saving the verified number fails,
    // offering to resend the code
    private fun buildAlertDialog(): AlertDialog {
        return AlertDialog.Builder(requireActivity())
                .setTitle(ERROR_SAVING_NUMBER)
                .setMessage(UNABLE_TO_SAVE_NUMBER)
                .setPositiveButton(RESEND_CODE) { _, _ ->
                    verifyPhoneViewModel.sendSms(mobilePhoneNumber, true)
                }
                .setNegativeButton(R.string.cancel) { dialog, _ ->
                    dialog.dismiss()
                }
                .create()
    }

    /**
     * The snackbar is anchored to the SMS field and tied to the view lifecycle; it uses a long
     * duration and has no action.
     */
    private fun snackBarEvent(message: String) {
        KdsSnackbar(
                lifecycleOwner = viewLifecycleOwner,
                view = requireView().findViewById(R.id.validate_sms_field),
                message = message,
                duration = Snackbar.LENGTH_LONG).noAction()
    }

    /**
     * The keyboard is hidden before submitting, whichever of the three entry points called this.
     */
    private fun onNext() {
        GUIUtil.hideSoftKeyboard(requireView().findViewById(R.id.validate_sms_field))
        when {
            // The code is trimmed before validation, but its length is not checked here. A shorter
            // code can reach validateSms through the keyboard send action even while the button is
            // disabled.
            mobilePhoneNumber.isNotEmpty() ->
                verifyPhoneViewModel.validateSms(mobilePhoneNumber, requireView().findViewById<KdsGenericInput>(R.id.validate_sms_field).text.trim())
            else -> {
                // Uses the nullable view, so no snackbar is shown if the view is gone, though the
                // error analytic still fires.
                view?.let {
                    Snackbar.make(it, ERROR_EMPTY_INPUT, Snackbar.LENGTH_SHORT).show()
                }

                val errors: MutableList<ErrorObject.UserConstraint> = mutableListOf()
                errors.add(ErrorObject.UserConstraint(
                        AnalyticsObject.ErrorCategory.Account,
                        ERROR_EMPTY_INPUT,
                        null,
                        null
                ))
                verifyPhoneViewModel.fireErrorAnalytic(
                        ComponentName.VerifyPhone,
                        AnalyticsPageName.Account.Phone,
                        errors
                )
            }
        }
    }

    private fun sendCompleteFlowAnalytic() {
        // Each of the three change types maps to its own completion type, so the completion
        // analytic records how the number was changed.
        when (mobileChangeType) {
            MobileChangeType.NEW_NUMBER -> verifyPhoneViewModel.fireCompleteFlowAnalytic(
                    AnalyticsPageName.Account.Phone,
                    CompleteFlowComponent.VerifyPhone(AnalyticsObject.CompletePhoneType.CompleteNewPhone))
            MobileChangeType.UPDATED -> verifyPhoneViewModel.fireCompleteFlowAnalytic(
                    AnalyticsPageName.Account.Phone,
                    CompleteFlowComponent.VerifyPhone(AnalyticsObject.CompletePhoneType.CompleteUpdatedPhone))
            MobileChangeType.EXISTING -> verifyPhoneViewModel.fireCompleteFlowAnalytic(
                    AnalyticsPageName.Account.Phone,
                    CompleteFlowComponent.VerifyPhone(AnalyticsObject.CompletePhoneType.CompleteExistingPhone))
        }
    }

    companion object {
        private const val SMS_CODE_MESSAGE_PREFIX = "Your verification code is:"

        private const val SMS_SENT_FROM_NUMBER = "53744"
        /**
         * The same value is used to launch the consent intent in onOTPReceived and to match its
         * result in onActivityResult.
         */
        private const val SMS_CONSENT_REQUEST = 2  // Set to an unused request code

        private const val ARG_PHONE_NUMBER = "arg_phone_number"
        const val FRAGMENT_TAG: String = "ValidatePhoneNumberFragment"

        private const val RESEND_CODE = "Resend Code"
        private const val ERROR_SAVING_NUMBER = "Error Saving Number"
        private const val ERROR_EMPTY_INPUT = "Please Enter a Valid 6 digit code and try again..."
        private const val ERROR_ENTER_VALID_CODE = "The code you entered is invalid. Please " +
                "try again or request a new code"
        private const val UNABLE_TO_SAVE_NUMBER = "We are unable to save your mobile number at " +
                "this time. Please try again."

        /**
         * Create the fragment with the given arguments.
         */
        fun buildValidatePhoneNumberFragment(phoneNumber: String) =
            ValidatePhoneNumberFragment().also {
                // The number is stored under ARG_PHONE_NUMBER, which onViewCreated reads back.
                it.arguments = Bundle().apply {
                    putString(ARG_PHONE_NUMBER, phoneNumber)
                }
            }
    }

    private fun parseOneTimeCode(smsSourceMessage: String): String? {
        // The expected prefix is the banner display text, a colon and a space, then the fixed
        // phrase. For a display text "X", the prefix is "X: Your verification code is:".
        val smsPrefix = "${taltelinBanner.getDisplayText()}: $SMS_CODE_MESSAGE_PREFIX"
        if (smsSourceMessage.contains(smsPrefix)) {
            // Continuing the example, "X: Your verification code is: 123456 thanks" gives "123456
            // thanks" after trimming, and the first six characters "123456" are returned. Fewer
            // than six remaining characters yields null, and the characters are not checked for
            // digits.
            val codeText = smsSourceMessage.substringAfter(smsPrefix).trim()
            return if (codeText.length >= 6) codeText.substring(0, 6) else null
        }
        return null
    }

    override fun onOTPReceived(otpIntent: Intent?) = otpIntent?.let {
        // The intent is the platform consent prompt; its outcome comes back through
        // onActivityResult. A null intent launches nothing.
        startActivityForResult(otpIntent, SMS_CONSENT_REQUEST)
    } ?: Unit

    /**
     * Timeouts and receiver errors are ignored, so the user can still type the code or tap Request
     * new code.
     */
    override fun onOTPTimeOut() = Unit

    override fun onOTPReceivedError(error: String?) = Unit
}
