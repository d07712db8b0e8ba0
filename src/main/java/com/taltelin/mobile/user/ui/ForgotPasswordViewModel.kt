package com.taltelin.mobile.user.ui

import android.content.Context
import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.taltelin.mobile.R
import com.taltelin.mobile.analyticsmanager.AnalyticsManager
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.UsageContext
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.SendEmailComponent
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.SendEmailScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.StartFlowComponent
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.StartFlowScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.StartNavigateExitApp
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.StartNavigateScenario
import com.taltelin.mobile.user.service.UserService
import com.taltelin.mobile.user.service.UserService.AccountRecoveryOptionsResult
import com.taltelin.mobile.user.service.UserService.CodeValidationResult
import com.taltelin.mobile.user.service.UserService.ResetPasswordResult
import com.taltelin.mobile.user.service.UserService.SendCodeResult
import com.taltelin.mobile.user.service.UserService.SendEmailResult
import com.taltelin.mobile.user.service.response.AccountRecoveryOptionsResponse
import com.taltelin.mobile.viewmodel.SingleLiveEvent
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * Holds the state of the forgot password flow, shared by [ForgotPasswordActivity] and its
 * fragments: the email being recovered, the recovery options, the reset token from a validated
 * code, and which screen shows.
 */
class ForgotPasswordViewModel @Inject constructor(
    private val context: Context,
    private val userService: UserService,
    private val analyticsManager: AnalyticsManager
) : ViewModel() {

    /**
     * The result of sending (or resending) the reset-password email.
     */
    sealed class EmailSentResult {
        object Success : EmailSentResult()
        data class Failure(val message: String) : EmailSentResult()
    }

    /**
     * The screens of the flow, in the order they can show.
     */
    sealed class ForgotPasswordScreen {
        data class RecoveryOptions(val options: AccountRecoveryOptionsResponse) : ForgotPasswordScreen()
        object EmailSent : ForgotPasswordScreen()
        object ValidateSms : ForgotPasswordScreen()
        object CreateNewPassword : ForgotPasswordScreen()
    }

    /**
     * Asks the activity to finish. [emailAddress] is handed back to the caller; [passwordReset]
     * asks it to show that the password was reset.
     */
    data class FinishParent(
        val emailAddress: String?,
        val sendToSignIn: Boolean,
        val exitEarly: Boolean,
        val passwordReset: Boolean
    )

    /**
     * The email the flow recovers; set once the recovery options are found for it.
     */
    var emailAddress: String = ""
        private set

    private var recoveryOptions: AccountRecoveryOptionsResponse? = null
    private var resetToken: String? = null

    private val _forgotPasswordEmailSentResult = SingleLiveEvent<EmailSentResult>()
    private val _forgotPasswordEmailResentResult = SingleLiveEvent<EmailSentResult>()
    private val _snackBarResult = SingleLiveEvent<String>()
    private val _showCodeResendMessage = SingleLiveEvent<Boolean>()
    private val _screen = SingleLiveEvent<ForgotPasswordScreen>()
    private val _finishParent = SingleLiveEvent<FinishParent>()
    private val _progressDialogEvent = MutableLiveData<String?>()

    val forgotPasswordEmailSentResultLiveData: LiveData<EmailSentResult>
        get() = _forgotPasswordEmailSentResult

    val forgotPasswordEmailResentResultLiveData: LiveData<EmailSentResult>
        get() = _forgotPasswordEmailResentResult

    val snackBarResultLiveData: LiveData<String>
        get() = _snackBarResult

    val showCodeResendMessageLiveData: LiveData<Boolean>
        get() = _showCodeResendMessage

    val screenLiveData: LiveData<ForgotPasswordScreen>
        get() = _screen

    val finishParentLiveData: LiveData<FinishParent>
        get() = _finishParent

    /**
     * A non-null message shows the progress dialog; null hides it.
     */
    val progressDialogEventLiveData: LiveData<String?>
        get() = _progressDialogEvent

    /**
     * The masked mobile number the recovery code is texted to, or "" when there is none.
     */
    val formattedMobileNumber: String
        get() = recoveryOptions?.maskedMobileNumber.orEmpty()

    /**
     * Looks up how the account can recover. With a texted code available the user chooses;
     * otherwise the reset email is sent straight away.
     */
    fun getAccountRecoveryOptions(email: String) = viewModelScope.launch {
        emailAddress = email
        _progressDialogEvent.value = context.getString(R.string.forgot_password_finding_account)
        val result = userService.getAccountRecoveryOptions(email)
        _progressDialogEvent.value = null
        when (result) {
            is AccountRecoveryOptionsResult.Success -> {
                recoveryOptions = result.options
                if (result.options.isSmsResetAvailable()) {
                    _screen.value = ForgotPasswordScreen.RecoveryOptions(result.options)
                } else {
                    sendForgotPasswordEmail(email, enroll = false)
                }
            }
            is AccountRecoveryOptionsResult.Failure ->
                _forgotPasswordEmailSentResult.value = EmailSentResult.Failure(result.message)
        }
    }

    /**
     * Sends the reset-password email. [enroll] is true for a resend from the email-sent screen,
     * whose result goes to [forgotPasswordEmailResentResultLiveData].
     */
    fun sendForgotPasswordEmail(email: String, enroll: Boolean) = viewModelScope.launch {
        emailAddress = email
        _progressDialogEvent.value = context.getString(R.string.forgot_password_sending_email)
        val result = when (val sent = userService.sendForgotPasswordEmail(email)) {
            SendEmailResult.Success -> EmailSentResult.Success
            is SendEmailResult.Failure -> EmailSentResult.Failure(sent.message)
        }
        _progressDialogEvent.value = null
        if (enroll) {
            if (result == EmailSentResult.Success) {
                analyticsManager.sendScenarioAnalytics(
                    SendEmailScenario(AnalyticsPageName.SignIn.ForgotPassword, SendEmailComponent.ForgotPassword)
                )
            }
            _forgotPasswordEmailResentResult.value = result
        } else {
            _forgotPasswordEmailSentResult.value = result
        }
    }

    /**
     * Texts a recovery code. [enroll] is true for a resend from the code screen, which stays
     * and shows that the code was resent; a first send moves to the code screen.
     */
    fun sendSms(enroll: Boolean) = viewModelScope.launch {
        _progressDialogEvent.value = context.getString(
            if (enroll) R.string.forgot_password_resending_sms else R.string.forgot_password_sending_sms
        )
        val result = userService.sendRecoverySmsCode(emailAddress)
        _progressDialogEvent.value = null
        when (result) {
            SendCodeResult.Success -> {
                if (enroll) {
                    _showCodeResendMessage.value = true
                } else {
                    _showCodeResendMessage.value = false
                    _screen.value = ForgotPasswordScreen.ValidateSms
                }
            }
            is SendCodeResult.Failure -> _snackBarResult.value = result.message
        }
    }

    /**
     * Checks the texted code; a right one moves on to choosing the new password.
     */
    fun validateSms(code: String) = viewModelScope.launch {
        _progressDialogEvent.value = context.getString(R.string.forgot_password_validating_code)
        val result = userService.validateRecoverySmsCode(emailAddress, code)
        _progressDialogEvent.value = null
        when (result) {
            is CodeValidationResult.Success -> {
                resetToken = result.resetToken
                _screen.value = ForgotPasswordScreen.CreateNewPassword
            }
            is CodeValidationResult.Failure -> _snackBarResult.value = result.message
        }
    }

    /**
     * Saves the new password with the token of the validated code, then ends the flow with the
     * email handed back, so the caller can sign in with it.
     */
    fun resetPassword(password: String) = viewModelScope.launch {
        val token = resetToken
        if (token == null) {
            _snackBarResult.value = context.getString(R.string.forgot_password_code_required)
            return@launch
        }
        _progressDialogEvent.value = context.getString(R.string.forgot_password_saving_password)
        val result = userService.resetPassword(emailAddress, token, password)
        _progressDialogEvent.value = null
        when (result) {
            ResetPasswordResult.Success -> {
                resetToken = null
                _finishParent.value = FinishParent(emailAddress, sendToSignIn = false, exitEarly = false, passwordReset = true)
            }
            is ResetPasswordResult.Failure -> _snackBarResult.value = result.message
        }
    }

    fun navigateToEmailSentFragment() {
        _screen.value = ForgotPasswordScreen.EmailSent
    }

    /**
     * Ends the flow. [exitEarly] ends it as cancelled; [sendToSignIn] opens sign-in with [email]
     * filled in.
     */
    fun setFinishParentLiveData(email: String?, sendToSignIn: Boolean, exitEarly: Boolean) {
        _finishParent.value = FinishParent(email, sendToSignIn, exitEarly, passwordReset = false)
    }

    fun startFlowAnalytics() {
        analyticsManager.sendScenarioAnalytics(
            StartFlowScenario(AnalyticsPageName.SignIn.ForgotPassword, StartFlowComponent.SignIn)
        )
    }

    fun openMailAppAnalytics() {
        sendNavigateAnalytics(context.getString(R.string.forgot_password_open_mail_app), StartNavigateExitApp.IsLeavingApp(MAIL_APP_URI))
    }

    fun returnToSignInAnalytics() {
        sendNavigateAnalytics(context.getString(R.string.forgot_password_return_to_sign_in), StartNavigateExitApp.IsNotLeavingApp)
    }

    private fun sendNavigateAnalytics(usage: String, exitApp: StartNavigateExitApp) {
        analyticsManager.sendScenarioAnalytics(
            StartNavigateScenario(
                AnalyticsPageName.SignIn.ForgotPassword,
                ComponentName.ForgotPassword,
                UsageContext.Custom(usage),
                exitApp
            )
        )
    }

    companion object {
        const val EXTRA_EMAIL_ADDRESS = "EmailAddress"
        const val EXTRA_SHOW_RESET_SUCCESS_MESSAGE = "ShowResetSuccessMessage"
        const val EXTRA_FROM_PHARMACY_LOGIN_PAGE = "INTENT_FROM_PHARMACY_LOGIN_PAGE"
        private const val MAIL_APP_URI = "mailto:"

        /**
         * The intent that starts the forgot password flow, with [emailAddress] filled in when
         * given. The flow finishes with RESULT_OK, [EXTRA_EMAIL_ADDRESS] and, after a reset,
         * [EXTRA_SHOW_RESET_SUCCESS_MESSAGE] set to true.
         */
        @JvmStatic
        fun buildForgotPasswordActivityIntent(context: Context, emailAddress: String?): Intent =
            Intent(context, ForgotPasswordActivity::class.java).apply {
                emailAddress?.let { putExtra(EXTRA_EMAIL_ADDRESS, it) }
            }
    }
}
