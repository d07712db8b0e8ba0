/*
 * Drives a phone verification flow: it sends an SMS code, checks the code, saves the verified
 * number to the account and clears phone numbers from the profile. Each network operation runs in
 * viewModelScope and follows the same steps: post a progress message, call a service, post the
 * result, then clear progress by posting null. Screens change through switchScreen, which sets its
 * LiveData at once, while the other outputs are posted, so observers see a screen change before
 * values posted in the same step. The analytics helpers wrap each scenario type and hand it to
 * AnalyticsManager.
 */
package com.taltelin.mobile.verify.phone.ui

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.taltelin.mobile.R
import com.taltelin.mobile.analyticsmanager.AnalyticsManager
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.objects.ErrorObject.UserConstraint
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values.AnalyticsObject.CompletePhoneType
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.CompleteFlowComponent
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.CompleteFlowComponent.VerifyPhone
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.CompleteFlowScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.ContinueFlowComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.ContinueFlowScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.SendEmailComponent
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.SendEmailComponent.ForgotPassword
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.SendEmailScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.StartFlowComponent
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.StartFlowScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.UserConstraintErrorScenario
import com.taltelin.mobile.customer.profile.contract.PersonalInformationContract
import com.taltelin.mobile.customer.profile.model.PersonalInformation
import com.taltelin.mobile.customer.profile.model.toLegacyAddress
import com.taltelin.mobile.customer.profile.repo.CustomerProfileRepository
import com.taltelin.mobile.customerprofile.service.CustomerProfileService
import com.taltelin.mobile.customerprofile.service.CustomerProfileService.PersonalInformationResult
import com.taltelin.mobile.myaccount.service.AccountsService
import com.taltelin.mobile.myaccount.service.AccountsService.UpdateAccountResult
import com.taltelin.mobile.user.service.UserService
import com.taltelin.mobile.user.service.UserService.SendCodeResult
import com.taltelin.mobile.user.service.UserService.SendCodeResult.Failure
import com.taltelin.mobile.verify.phone.domain.MobileChangeType
import com.taltelin.mobile.verify.phone.domain.VerifyPhoneView
import com.taltelin.mobile.viewmodel.MultiObserverSingleLiveEvent
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * contains the logic and livedata for the views inside this flow
 */
class VerifyPhoneViewModel @Inject constructor(
    private val context: Context,
    private val userService: UserService,
    private val accountsService: AccountsService,
    private val customerProfileService: CustomerProfileService,
    private val customerProfileRepository: CustomerProfileRepository,
    private val analyticManager: AnalyticsManager
) : ViewModel() {

    /**
     * Set only by sendSms, before the send is attempted. It stays null until the first send, and
     * getPhoneNumber turns that null into an empty string.
     */
    private var storedPhoneNumber: String? = null

    /**
     * Set to true after a successful account update. Views read it and reset it through the getter
     * and setter.
     */
    private var showSuccessMessage: Boolean = false

    /**
     * A non-null value is a progress message. Null is posted by hideProgressDialog and at the end
     * of each operation.
     */
    private val _progressDialogEvent: MutableLiveData<String?> = MutableLiveData()
    private val _snackBarEvent: MutableLiveData<String?> = MutableLiveData()
    private val _verifyPhoneView: MutableLiveData<VerifyPhoneView> = MutableLiveData()
    private var _updateAccountResult: MutableLiveData<AccountsService.UpdateAccountResult> = MutableLiveData()
    /**
     * This is the only output held in a MultiObserverSingleLiveEvent instead of a plain
     * MutableLiveData.
     */
    private val _deleteNumberResult: MultiObserverSingleLiveEvent<PersonalInformationResult> = MultiObserverSingleLiveEvent()
    /**
     * Nullable so that resetCodeValidationResult can clear an earlier result.
     */
    private var _codeValidationResult: MutableLiveData<UserService.CodeValidationResult?> = MutableLiveData()
    /**
     * Posts true after a successful resend and false after a successful first send.
     */
    private val _showCodeResendMessage: MutableLiveData<Boolean?> = MutableLiveData()

    // stored over any screen changes as part of the view model
    var mobileChangeType: MobileChangeType = MobileChangeType.NEW_NUMBER

    /**
     * Defaults to MY_ACCOUNT. Nothing in this class reads it, so it is state kept for the views.
     */
    var launchedFrom: VerifyPhoneNumberActivity.Companion.LaunchedFrom =
        VerifyPhoneNumberActivity.Companion.LaunchedFrom.MY_ACCOUNT

    fun getPhoneNumber(): String {
        return storedPhoneNumber ?: EMPTY_STRING
    }

    fun getShowSuccessMessage(): Boolean {
        return showSuccessMessage
    }

    fun setShowSuccessMessage(showSuccessMessage: Boolean) {
        this.showSuccessMessage = showSuccessMessage
    }

    /**
     * Uses setValue rather than postValue, so it must run on the main thread. The coroutines here
     * run there because viewModelScope uses the main dispatcher.
     */
    fun switchScreen(value: VerifyPhoneView) {
        _verifyPhoneView.value = value
    }

    /**
     * Posts null so that observers get no result instead of the previous one.
     */
    fun resetCodeValidationResult() {
        _codeValidationResult.postValue(null)
    }

    fun updateVerifiedMobileAndHomePhone(phoneNumber: String) = viewModelScope.launch {
        _progressDialogEvent.postValue(
            context.getString(
                R.string.verify_phone_updating_profile
            )
        )
        // The progress message is posted before this call, and the null that follows clears it
        // whatever the outcome.
        val accountResult = accountsService.updateVerifiedMobileAndHomePhone(phoneNumber)

        // The raw result is posted before the branching below, so observers get it for every
        // outcome, including types that are neither Success nor Failure.
        _updateAccountResult.postValue(accountResult)
        _progressDialogEvent.postValue(null)

        // Success is checked by equality. Failure is checked by type because it carries a message.
        // Any other result type only updates updateAccountResultLiveData.
        if (accountResult == AccountsService.UpdateAccountResult.Success) {
            setShowSuccessMessage(true)
            switchScreen(VerifyPhoneView.ManagePhone)
            _snackBarEvent.postValue(EMPTY_STRING)
        } else if (accountResult is UpdateAccountResult.Failure) {
            _snackBarEvent.postValue(accountResult.message)
        }
    }

    /**
     * Returns silently when there is no active profile. In that case no progress message is shown
     * and no result is posted.
     */
    fun deletePhoneNumber() = viewModelScope.launch {
        val profile = customerProfileRepository.getActiveProfile() ?: return@launch
        // Keeps the first name, last name and home address, and blanks both phone numbers. Null
        // names become empty strings, and a null address passes through as null.
        val information =
            PersonalInformation.Builder()
                .setFirstName(profile.firstName ?: "")
                .setLastName(profile.lastName ?: "")
                .setHomePhoneNumber(EMPTY_STRING)
                .setMobilePhoneNumber(EMPTY_STRING)
                .setHomeAddress(profile.homeAddress?.toLegacyAddress())
                .build()

        _progressDialogEvent.postValue(context.getString(R.string.verify_phone_deleting_phone_number))
        val result = customerProfileService.updatePersonalInformation(
            PersonalInformationContract.fromModel(information)
        )
        // The completion analytic fires only on success, but the result below is posted in every
        // case.
        if (result == CustomerProfileService.PersonalInformationResult.Success) {
            fireCompleteFlowAnalytic(
                AnalyticsPageName.Account.Phone,
                VerifyPhone(CompletePhoneType.CompleteDeletePhone)
            )
        }
        _progressDialogEvent.postValue(null)
        _deleteNumberResult.postValue(result)
    }

    /**
     * Sends or resends a code. For example, isResending=true keeps the current screen, posts true
     * to showCodeResendMessage and fires the send-email analytic. isResending=false posts false
     * and switches to ValidatePhone.
     */
    fun sendSms(mobilePhoneNumber: String, isResending: Boolean) = viewModelScope.launch {
        // Stored before the call, so the number is kept even when the send fails.
        storedPhoneNumber = mobilePhoneNumber
        val progressText = if (isResending) {
            context.getString(R.string.forgot_password_resending_sms)
        } else {
            context.getString(R.string.forgot_password_sending_sms)
        }
        showProgressDialog(progressText)

        val result = userService.sendSmsCode(mobilePhoneNumber)
        // Both result branches hide the progress dialog. The snackbar gets an empty string on
        // success and the failure message otherwise.
        when (result) {
            SendCodeResult.Success -> {
                _snackBarEvent.postValue(EMPTY_STRING)
                if (isResending) {
                    _showCodeResendMessage.postValue(true)
                    fireSendEmailAnalytic(AnalyticsPageName.Account.Phone, ForgotPassword)
                } else {
                    _showCodeResendMessage.postValue(false)
                    switchScreen(VerifyPhoneView.ValidatePhone)
                }
                hideProgressDialog()
            }
            is Failure -> {
                _snackBarEvent.postValue(result.message)
                hideProgressDialog()
            }
        }
    }

    /**
     * Checks the code against the number passed in, not storedPhoneNumber. The result, success or
     * not, goes to codeValidationResultLiveData.
     */
    fun validateSms(mobilePhoneNumber: String, smsCode: String) = viewModelScope.launch {
        val progressText = context.getString(R.string.forgot_password_validating_code)
        showProgressDialog(progressText)
        _codeValidationResult.postValue(userService.validateSmsCode(mobilePhoneNumber, smsCode))
        hideProgressDialog()
    }

    /**
     * Each of these three reads the active profile again. When there is no profile they return "",
     * false or null.
     */
    fun currentMobileNumber(): String {
        return customerProfileRepository.getActiveProfile()?.mobilePhoneNumber ?: ""
    }

    fun isMobilePhoneVerified(): Boolean {
        return customerProfileRepository.getActiveProfile()?.isMobilePhoneVerified() ?: false
    }

    fun mobilePhoneVerificationDate(): Date? {
        return customerProfileRepository.getActiveProfile()?.mobilePhoneVerificationDate()
    }

    /**
     * The analytics helpers only wrap their arguments in a scenario object and send it. They never
     * touch LiveData.
     */
    fun fireStartFlowAnalytic(pageName: AnalyticsPageName, componentName: StartFlowComponent) {
        analyticManager.sendScenarioAnalytics(StartFlowScenario(pageName, componentName))
    }

    fun fireContinueFlowAnalytic(
        pageName: AnalyticsPageName,
        componentName: ContinueFlowComponentName
    ) {
        analyticManager.sendScenarioAnalytics(
            ContinueFlowScenario(
                pageName,
                componentName
            )
        )
    }

    /**
     * Also called from deletePhoneNumber after a successful delete.
     */
    fun fireCompleteFlowAnalytic(
        pageName: AnalyticsPageName,
        completeFlowComponent: CompleteFlowComponent
    ) {
        analyticManager.sendScenarioAnalytics(
            CompleteFlowScenario(
                pageName,
                completeFlowComponent
            )
        )
    }

    fun fireErrorAnalytic(
        componentName: ComponentName,
        pageName: AnalyticsPageName,
        errors: List<UserConstraint>
    ) {
        analyticManager.sendScenarioAnalytics(
            UserConstraintErrorScenario(
                componentName,
                pageName,
                errors
            )
        )
    }

    /**
     * Private and used only by sendSms, for a successful resend.
     */
    private fun fireSendEmailAnalytic(
        pageName: AnalyticsPageName,
        componentName: SendEmailComponent
    ) {
        analyticManager.sendScenarioAnalytics(SendEmailScenario(pageName, componentName))
    }

    /**
     * Read-only views of the mutable backing fields, so that only this class can publish values.
     */
    val verifyPhoneViewLiveData: LiveData<VerifyPhoneView>
        get() = _verifyPhoneView

    val snackBarEventLiveData: LiveData<String?>
        get() = _snackBarEvent

    val progressDialogEventLiveData: LiveData<String?>
        get() = _progressDialogEvent

    val updateAccountResultLiveData: LiveData<AccountsService.UpdateAccountResult>
        get() = _updateAccountResult

    val codeValidationResultLiveData: LiveData<UserService.CodeValidationResult?>
        get() = _codeValidationResult

    val showCodeResendMessageLiveData: LiveData<Boolean?>
        get() = _showCodeResendMessage

    val deleteNumberResultLiveData: LiveData<PersonalInformationResult>
        get() = _deleteNumberResult

    /**
     * Uses postValue, so it can be called from any thread. Repeated posts before delivery may
     * merge into the last value.
     */
    fun showProgressDialog(message: String) {
        _progressDialogEvent.postValue(message)
    }

    fun hideProgressDialog() {
        _progressDialogEvent.postValue(null)
    }

    companion object {
        private const val EMPTY_STRING: String = ""
    }
}
