/*
 * Runs the pharmacy sign-in flow for an Android screen. It takes an email and password and sorts
 * the sign-in response into lock, error or success outcomes. After that it either skips security
 * questions for an email already on the trusted-users list, or loads, asks and verifies them. It
 * then loads patient profiles before marking the user signed in and navigating home. Network work
 * is launched in viewModelScope and handed to routine functions that receive this view model and
 * report back through the process* methods. Progress lives in private flags that determineNextStep
 * reads to pick the one next action. The UI learns of results only through the LiveData streams.
 */
package com.taltelin.mobile.pharmacy.newsignin

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.taltelin.mobile.FeatureSet
import com.taltelin.mobile.R
import com.taltelin.mobile.analyticsmanager.AnalyticsManager
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.objects.ErrorObject
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values.AnalyticsObject
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.CompleteFlowComponent
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.CustomerLockedOut
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.StartFlowComponent
import com.taltelin.mobile.biometric.TaltelinBiometricManager
import com.taltelin.mobile.components.Event
import com.taltelin.mobile.configuration.ConfigurationComponent
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.customer.profile.model.CustomerProfile
import com.taltelin.mobile.customer.profile.repo.CustomerProfileRepository
import com.taltelin.mobile.pharmacy.common.SimpleAlertDialog
import com.taltelin.mobile.pharmacy.domain.authentication.AnswerValidationResponse
import com.taltelin.mobile.pharmacy.domain.authentication.AuthenticationResponse
import com.taltelin.mobile.pharmacy.domain.authentication.MachineToken
import com.taltelin.mobile.pharmacy.domain.authentication.PharmacyUser
import com.taltelin.mobile.pharmacy.domain.authentication.SecurityQuestion
import com.taltelin.mobile.pharmacy.domain.authentication.SecurityQuestions
import com.taltelin.mobile.pharmacy.domain.patient.PatientProfile
import com.taltelin.mobile.pharmacy.domain.patient.UserRelationship
import com.taltelin.mobile.pharmacy.domain.repos.PharmacyUserRepo
import com.taltelin.mobile.pharmacy.domain.repos.PharmacyUserUtil
import com.taltelin.mobile.pharmacy.newsignin.util.RXLoginAnalyticsUtil
import com.taltelin.mobile.pharmacy.service.ws.BasicAuthCredentials
import com.taltelin.mobile.pharmacy.service.ws.PatientProfilesWebServiceAdapter
import com.taltelin.mobile.pharmacy.service.ws.PharmacyAuthenticationWebServiceAdapter
import com.taltelin.mobile.util.StringUtil
import com.taltelin.mobile.util.app.GeneralUtil
import com.taltelin.mobile.util.log.Log
import com.taltelin.mobile.util.ws.WebServiceResponseException
import java.net.ConnectException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Both web service adapters are internal so the routine functions this view model hands itself to
 * can reach them. The Context is used here only to read string resources.
 */
class PharmacyLoginViewModel @Inject constructor(
    private val taltelinContext: TaltelinContext,
    private val analyticsManager: AnalyticsManager,
    private val configurationComponent: ConfigurationComponent,
    internal val authWebServiceAdapter: PharmacyAuthenticationWebServiceAdapter,
    internal val profileWebServiceAdapter: PatientProfilesWebServiceAdapter,
    private val customerProfileRepository: CustomerProfileRepository,
    private val appContext: Context,
    private val taltelinBiometricManager: TaltelinBiometricManager
) : ViewModel() {

    /**
     * Snapshot of the sign-in form pushed through signInState. credentialsFormatedOk mirrors
     * isCredentialsFormatValid at the moment the snapshot was built.
     */
    data class PharmacyLoginSignInState(
        val userId: String? = null,
        val password: String? = null,
        val enableForgotPassword: Boolean,
        val enableEnrollment: Boolean,
        val credentialsFormatedOk: Boolean
    )

    /**
     * Snapshot of the question on screen, the answer typed so far and the remember-this-device
     * choice, built by createSecurityQuestionState from activeQuestion.
     */
    data class PharmacyLoginSecurityQuestionState (
        val questionId: String,
        val questionText: String,
        val answerText: String?,
        val trustedDevice: Boolean
    )

    /**
     * One-off messages and dialogs for the UI. The objects carry no data; the others carry either
     * literal text or a string resource id for the observer to resolve.
     */
    sealed class NotifyEvent {
        data class DisplayMessage(val messageText: String) : NotifyEvent()
        data class DisplayExceptionMessage(val messageText: String) : NotifyEvent()
        data class BannerAccountLocked(val messageText: String) : NotifyEvent()
        class PharmacyAccountTemporarilyUnlocked(val messageText: String) : NotifyEvent()
        class InvalidCredentials(val messageText: String) : NotifyEvent()
        object AccountNotLinkedToPharmacy : NotifyEvent()
        object FingerPrintErrorAlert : NotifyEvent()
        data class TechnicalDifficulties(val messageText: String) : NotifyEvent()
        object HideProgressDialog : NotifyEvent()
        /**
         * Carries a string resource id for the progress text, posted by showProgressDialog.
         */
        data class ShowProgressDialog(val messageId: Int) : NotifyEvent()
        data class ShowMessageWithOk(val titleId: Int, val message: String) : NotifyEvent()
        object PharmacyAccountLocked : NotifyEvent()
        data class AccessibilityAnnouncement(val messageId: Int) : NotifyEvent()
        data class AlertDialog(
            val tittleId: Int,
            val messageId: Int,
            val handler: SimpleAlertDialog.SimpleAlertDialogHost? = null
        ) : NotifyEvent()
        object PatientProfileServiceErrorDialog : NotifyEvent()
    }

    /**
     * Screens the UI should move to. Both a finished login and an abandoned one go to whichever of
     * these is held in home.
     */
    sealed class   NavigateEvent {
        data class ForgotPasswordNative(val emailAddress: String?) : NavigateEvent()
        object ApplicationLanding : NavigateEvent()
        object PharmacyLanding : NavigateEvent()
        object PharmacyHomeLanding : NavigateEvent()
        object PharmacyEnrollment : NavigateEvent()
        object FingerPrintEnrollment : NavigateEvent()
        object SecurityQuestion : NavigateEvent()
        object PharmacyLoginSignInForm : NavigateEvent()
        object Back : NavigateEvent()
    }

    /**
     * Target of navigateToHome. It stays PharmacyLanding unless configure sees the home-page
     * extra.
     */
    var home: NavigateEvent = NavigateEvent.PharmacyLanding

    /**
     * Navigation and notification use separate LiveData fields, so an event on one stream never
     * replaces a pending value on the other.
     */
    private val _navigateEvents = MutableLiveData<Event<NavigateEvent>>()
    val navigateEvents: LiveData<Event<NavigateEvent>>
        get() = _navigateEvents

    private val _notifyEvents = MutableLiveData<Event<NotifyEvent>>()
    val notifyEvents: LiveData<Event<NotifyEvent>>
        get() = _notifyEvents

    /**
     * Written by flushSecurityQuestionState, which sets null when there is no active question, and
     * cleared to null by resetPharmacyLogin.
     */
    val _securityQuestionState = MutableLiveData<PharmacyLoginSecurityQuestionState>()
    val securityQuestionState: LiveData<PharmacyLoginSecurityQuestionState>
        get() = _securityQuestionState

    /**
     * Set to true by processAnswerVerifyException through postValue; no method in this class sets
     * it back to false.
     */
    private val _showServiceExceptionResendMessage = MutableLiveData<Boolean>()
    val showServiceExceptionResendMessage: LiveData<Boolean>
        get() = _showServiceExceptionResendMessage

    /**
     * Carries the same message text as the answer-verification error, for a snackbar.
     */
    private val _snackBarResult = MutableLiveData<String>()
    val snackBarResult: LiveData<String>
        get() = _snackBarResult

    /**
     * Rebuilt in full by flushSignInState whenever the email or password setter runs, and set to
     * null by resetPharmacyLogin.
     */
    private val _signInState = MutableLiveData<PharmacyLoginSignInState>()
    val signInState: LiveData<PharmacyLoginSignInState>
        get() = _signInState

    /**
     * Reports a security-question error as a user-constraint analytics error on the
     * SecurityQuestions page. The message is lower-cased first, as in every analytics helper
     * below, so the same text reports the same way regardless of case.
     */
    fun sendAnalyticsSecurityQuestionMessage(messageText: String) {
        val userConstraint =  ErrorObject.UserConstraint(
            AnalyticsObject.ErrorCategory.PharmacyAndWellness,
            messageText.toLowerCase(),
            "",
            null
        )

        RXLoginAnalyticsUtil.rxLoginAnalyticsForUserConstraintError(
            analyticsManager = analyticsManager,
            page = AnalyticsPageName.Rx.SecurityQuestions,
            component = ComponentName.SecurityQuestions,
            userConstraints = listOf(userConstraint)
        )
    }

    /**
     * Same shape as the security-question report, but filed under the Account category on the
     * MyPrescriptions page with the SignIn component. It is used when the login ends without a
     * sign-in state.
     */
    fun sendAnalyticsSignInMessage(messageText: String) {
        val userConstraint =  ErrorObject.UserConstraint(
            AnalyticsObject.ErrorCategory.Account,
            messageText.toLowerCase(),
            "",
            null
        )

        RXLoginAnalyticsUtil.rxLoginAnalyticsForUserConstraintError(
            analyticsManager = analyticsManager,
            page = AnalyticsPageName.Rx.MyPrescriptions,
            component = ComponentName.SignIn,
            userConstraints = listOf(userConstraint)
        )
    }
    /**
     * Differs from sendAnalyticsSignInMessage only in reporting against the SignIn page instead of
     * MyPrescriptions.
     */
    fun sendAnalyticsInfoMessage(messageText: String) {
        val userConstraint =  ErrorObject.UserConstraint(
            AnalyticsObject.ErrorCategory.Account,
            messageText.toLowerCase(),
            "",
            null
        )

        RXLoginAnalyticsUtil.rxLoginAnalyticsForUserConstraintError(
            analyticsManager = analyticsManager,
            page = AnalyticsPageName.Rx.SignIn,
            component = ComponentName.SignIn,
            userConstraints = listOf(userConstraint)
        )
    }

    /**
     * Can only move home to PharmacyHomeLanding. A bundle without the flag, or with it false,
     * keeps the current home, so a second call never switches it back.
     */
    fun configure(extras: Bundle) {
        if(extras.getBoolean(INTENT_FROM_HOME_PAGE, false)) {
            home = NavigateEvent.PharmacyHomeLanding
        }
    }

    /**
     * True when the pharmacy development-mode feature toggle is on in the configuration component.
     */
    internal fun isDevelopmentMode(): Boolean {
        return configurationComponent.isFeatureToggleEnabled(
            FeatureSet.FeatureToggle.FEATURE_TOGGLE_ENABLE_PHARMACY_DEVELOPMENT_MODE)
    }

    /*
     ********************************** "Boilerplate"
     * Resets the ViewModel Data
     */

    private fun resetPharmacyLogin() {
        // Returns the flow fields to their start: the email is reloaded from stored defaults, and
        // the password and any answer token are dropped. Questions, answer and profiles are
        // forgotten and both load-attempt flags cleared. loginCanceled, accountLocked and
        // usedFingerPrintForAuth keep their values.
        userPassword = null
        userEmailAddress = getDefaultStartingEmail()
        validAnswerMachineToken = null
        userRememberOnDevice = false

        questionLoadAttempted = false
        needToAskQuestions = true
        nextQuestion = false
        securityQuestions = null
        activeQuestion = null
        userAnswer = null

        userIsSignedIn = false
        userValidated = false
        patientProfilesList = null
        profileLoadAttempted = false

        // Unlike addEvent, these are set directly, which LiveData allows only on the main thread;
        // observers then receive null on these streams.
        _navigateEvents.value = null
        _securityQuestionState.value = null
        _signInState.value = null
    }

    /**
     * Successful end of the flow. It reports the sign-in with whether a fingerprint was used and
     * whether biometrics are available, then persists the user through setUserLoggedIn before the
     * home navigation event is posted.
     */
    private fun closeLoginSignedIn() {
        RXLoginAnalyticsUtil.rxLoginAnalyticForUserSignedIn(
            analyticsManager, usedFingerPrintForAuth,
            taltelinBiometricManager.areBiometricsAvailable())
        setUserLoggedIn()
        navigateToHome()
    }

    private fun closeLoginNotSignedIn() {
        // Ending without a sign-in state. The message is reported and shown, the stored pharmacy
        // session is signed out and the password cleared, yet the user is still sent home.
        val message = getResourceString(R.string.pharmacy_new_login_without_state_determine)
        sendAnalyticsSignInMessage(message)
        displayMessage(message)
        setUserLoggedOut()

        navigateToHome()
    }

    /*
     ********************************** "User data"
     */

    var userEmailAddress: String? = null // need to be initialized at startup
    var userPassword: String? = null
    /**
     * Set by doPharmacySignIn; as a lateinit property, reading it before the first sign-in throws.
     */
    private lateinit var pharmacyCredentials: BasicAuthCredentials

    private fun setUserLoggedIn() {
        // Copies the signed-in id and password, the sorted profiles and any verified machine token
        // into the shared repository. It then records the trusted-device choice and wipes the
        // in-memory password.
        pharmacyUserRepo?.let { repo ->
            repo.preferenceUserId = userEmailAddress
            repo.setPreferenceUserPharmacySignInStatus(true)
            repo.pharmacyUser.userId = userEmailAddress
            repo.pharmacyUser.password = userPassword
            // The profile index in use is read before the profile list and relationships are
            // replaced and written back afterwards, so those calls cannot leave a different index
            // selected.
            var currentPatientIndex = repo.patientProfileIndexBeingUsed
            PatientProfile.sortThePatientProfiles(patientProfilesList)
            repo.patientProfiles = patientProfilesList
            registerMachineToken()
            UserRelationship.populateUserRelationshipsFromPatientProfiles(repo)
            repo.patientProfileIndexBeingUsed = currentPatientIndex
            updateUserTrustedDeviceStatus()
            clearPassword()
        }
        // Posted as a notification so the screen can make an accessibility announcement of the
        // sign-in.
        addEvent(NotifyEvent.AccessibilityAnnouncement(R.string.ada_pharmacy_user_signed_in))
    }

    /**
     * Stores a known token, here a trusted user's, both in preferences and on the current
     * repository user, the same two places registerMachineToken writes.
     */
    private fun setCachedMachineToken(machineToken: MachineToken) {
        val repo = pharmacyUserRepo
        repo.setPreferenceMachineTokenValue(machineToken.value)
        repo.pharmacyUser.machineToken = machineToken
    }

    private fun registerMachineToken() {
        // Does nothing while validAnswerMachineToken is null, that is, until a correct security
        // answer has supplied it. Calling it earlier leaves any token already in the repository
        // untouched.
        validAnswerMachineToken?.let { token ->
            val repo = pharmacyUserRepo
            repo.setPreferenceMachineTokenValue(token.value)
            repo.pharmacyUser.machineToken = token
        }
    }

    private fun updateUserTrustedDeviceStatus() {
        // Acts only when the user asked to be remembered. An email already on the trusted list
        // gets its stored entry flagged. Otherwise the current repository user is flagged and
        // appended, so each call adds at most one entry.
        if (userRememberOnDevice) {
            val (trusted, user) = getTrustedPharmacyUser()
            if (trusted) {
                user?.setTrustedDevice(true)
            } else {
                Log.v("PharmacyLoginViewModel",
                    "id not currently in trusted users list: adding it to list")
                pharmacyUserRepo.pharmacyUser.setTrustedDevice(true)
                val currentUser = pharmacyUserRepo.pharmacyUser
                pharmacyUserRepo.addUserToListOfTrustedUsers(currentUser)
            }
        }
    }

    private fun getDefaultEmailFromApplication(): String? {
        val activeProfile: CustomerProfile? = customerProfileRepository.getActiveProfile()
        return activeProfile?.emailAddress
    }

    private fun getDefaultEmailFromPharmacy(): String? {
        // A stored id that is null or empty yields null, so getDefaultStartingEmail falls back.
        // For example, an empty preference id with an active customer profile gives that profile's
        // email.
        return pharmacyUserRepo.preferenceUserId?.takeIf { StringUtil.isNotEmpty(it) }
    }

    private fun getDefaultStartingEmail(): String? {
        return getDefaultEmailFromPharmacy() ?: getDefaultEmailFromApplication()
    }

    fun setUserEmailAddressAndFlush(emailAddress: String?) {
        // Each setter stores its value and republishes the whole sign-in state, so
        // credentialsFormatedOk is recomputed from both fields on every change.
        userEmailAddress = emailAddress
        flushSignInState()
    }

    fun clearPassword() {
        // Uses an empty string rather than null. Either way isPasswordFormatValid reports false,
        // so a flush after sign-in shows the credentials as not ready.
        setUserPasswordAndFlush("")
    }

    fun setUserPasswordAndFlush(password: String?) {
        userPassword = password
        flushSignInState()
    }

    fun isBiometricAuthenticationAvailable() : Boolean {
        return taltelinBiometricManager.isBiometricAuthenticationAvailable()
    }

    /*
     ********************************** SignIn state (LiveData)
     */

    fun flushSignInState() {
        _signInState.value = createSignInState()
    }

    /**
     * Both enable flags are fixed at true; only the format check varies.
     */
    private fun createSignInState(): PharmacyLoginSignInState {
        return PharmacyLoginSignInState(
            userEmailAddress,
            userPassword,
            true,
            true,
            isCredentialsFormatValid()
        )
    }

    /**
     * Both parts must pass. A well-formed email with an empty password gives false, and a null
     * email fails before the utility validator is called.
     */
    fun isCredentialsFormatValid(): Boolean {
        return isEmailAddressFormatValid(userEmailAddress) &&
                isPasswordFormatValid(userPassword)
    }

    private fun isEmailAddressFormatValid(email: String?): Boolean {
        return (email != null) &&
                GeneralUtil.validateEmailAddress(email, 0)
    }

    private fun isPasswordFormatValid(pw: String?): Boolean {
        return (pw != null) && (pw.isNotEmpty())
    }

    /*
     ********************************** SignIn routines
     */

    fun doPharmacySignIn(emailAddress: String, password: String) {
        // Keeps the entered credentials on the view model, builds basic-auth credentials from them
        // and replaces the repository user with a fresh PharmacyUser, so tokens held on the
        // previous user object do not carry over. The remembered id is saved before the sign-in
        // call starts.
        userEmailAddress = emailAddress
        userPassword = password
        pharmacyCredentials = BasicAuthCredentials(userEmailAddress, userPassword)
        val user = PharmacyUser()
        user.userId = userEmailAddress
        user.password = userPassword
        pharmacyUserRepo.setPreferenceUserId(userEmailAddress)
        pharmacyUserRepo.pharmacyUser = user
        callUserSignIn()
    }

    private fun setUserLoggedOut() {
        // Clears the in-memory password before the repository sign-out.
        clearPassword()
        pharmacyUserRepo.signOutOfPharmacy()
    }

    /*
     ********************************** Security Questions (LiveData)
     */

    private var securityQuestions: SecurityQuestions? = null
    private var activeQuestion: SecurityQuestion? = null
    var userAnswer: String? = null

    /**
     * Used when questions arrive. It picks the active question from the new set, then posts the
     * FingerPrintEnrollment navigation event.
     */
    fun checkUserSecurityQuestions(questions: SecurityQuestions?) {
        securityQuestions = questions
        toggleActiveQuestion()
        addEvent(NavigateEvent.FingerPrintEnrollment)
    }

    fun flushSecurityQuestionState() {
        // Posts null when no question is active, for example before any questions are loaded.
        val state = createSecurityQuestionState()
        _securityQuestionState.value = state
    }

    fun createSecurityQuestionState(): PharmacyLoginSecurityQuestionState? {
        return activeQuestion?.let {question ->
            PharmacyLoginSecurityQuestionState(
                question.id,
                question.question,
                userAnswer,
                userRememberOnDevice
            )
        }
    }

    /**
     * Returns null until questions are loaded; otherwise
     * SecurityQuestion.determineWhichQuestionToAsk chooses from the loaded set.
     */
    private fun getNextQuestionToAsk(): SecurityQuestion? {
        return securityQuestions?.let {questions ->
            SecurityQuestion.determineWhichQuestionToAsk(questions)
        }
    }

    /**
     * Null both when no questions are loaded and when the id is not in the set. In either case
     * validateSecurityQuestionAnswer does nothing at all: no call and no message.
     */
    private fun getQuestionById(id: String): SecurityQuestion? {
        return securityQuestions?.let {
            it.findQuestionById(id)?.let { q ->
                q
            }
        }
    }

    /*
     ********************************** RouteSetup / Routing (LiveData)
     */

    private var userIsSignedIn = false
    /**
     * Progress flags read by the workflow predicates. userIsSignedIn follows the sign-in response,
     * userValidated is set by a correct answer or a trusted-list match, and patientProfilesList
     * becoming non-null completes the flow.
     */
    private var userValidated = false
    private var patientProfilesList: List<PatientProfile>? = null
    private var questionLoadAttempted = false
    /**
     * Set when a profile load is launched. workflowNeedToLoadProfiles checks it, so
     * determineNextStep starts at most one profile load until resetPharmacyLogin clears it.
     */
    private var profileLoadAttempted = false
    internal var userRememberOnDevice = false
    /**
     * Machine token from a correct answer; null until then and after a reset.
     */
    private var validAnswerMachineToken: MachineToken? = null
    private var nextQuestion = false
    private var needToAskQuestions = false
    private var loginCanceled = false
    /**
     * Checked right after loginCanceled by determineNextStep and ahead of every progress flag.
     * Once set, and unless the login is canceled, each later call only shows the locked message.
     */
    private var accountLocked = false
    private var usedFingerPrintForAuth = false

    /** Route User to the Pharmacy Enrollment screen */
    fun navigateToUserEnrollment() {
        // Records the create-account analytics before the navigation event.
        RXLoginAnalyticsUtil.rxLoginAnalyticForCreateAccount(analyticsManager)
        addEvent((NavigateEvent.PharmacyEnrollment))
    }

    /** Route User to password and SignIn */
    fun navigateToPharmacySignIn() {
        // Marks the user as not signed in, so the workflow cannot move past sign-in until a new
        // response arrives.
        userIsSignedIn = false
        RXLoginAnalyticsUtil.rxLoginAnalyticsForInitAppScenario(analyticsManager,
            AnalyticsPageName.Rx.SignIn)
        addEvent(NavigateEvent.PharmacyLoginSignInForm)
    }

     fun routeToSecurityQuestion() {
        // A trusted email skips questions entirely: completion analytics are sent with remember-me
        // true and profile loading starts at once. Any other email is shown the active question.
        if (bypassSecurityQuestionProcessingIfThisIsATrustedDevice()) {
            RXLoginAnalyticsUtil.rxLoginAnalyticForCompleteFlow(analyticsManager,
                AnalyticsPageName.Rx.SecurityQuestions,
                CompleteFlowComponent.SecurityQuestions(CustomerLockedOut.False(_AnalyticsObjectRememberMeTrue))
                )
            callLoadProfiles()
        }
        else {
            navigateToSecurityQuestion()
        }
    }

    /**
     * Named booleans passed to CustomerLockedOut.False to record whether remember-me was chosen.
     */
    val _AnalyticsObjectRememberMeTrue: Boolean = true
    val _AnalyticsObjectRememberMeFalse: Boolean = false

    fun doForgotPassword() {
        // Starts the analytics flow, then passes the current email, possibly null, to the native
        // forgot-password screen.
        RXLoginAnalyticsUtil.rxLoginAnalyticForStartingFlow(analyticsManager,
            AnalyticsPageName.Rx.SignIn, StartFlowComponent.SignIn
        )
        addEvent(NavigateEvent.ForgotPasswordNative(userEmailAddress))
    }

    /**
     * Looked up from the shared context on every access rather than cached in this view model.
     */
    val pharmacyUserRepo: PharmacyUserRepo
        get() = PharmacyUserUtil.getPharmacyUserRepo(taltelinContext)

    fun displayMessage(userMessage: String) {
        addEvent(NotifyEvent.DisplayMessage(userMessage))
    }

    private fun setUserSessionToken(token: String) {
        userIsSignedIn = true
        // Sets the signed-in flag first; the token then goes both on the repository user and into
        // preferences.
        pharmacyUserRepo.pharmacyUser?.setSessionToken(token)
        pharmacyUserRepo.setPreferenceSessionTokenValue(token)
    }

    private fun isLinkedAndHasSessionToken(authenticationResponse: AuthenticationResponse) : Boolean {
        // These response predicates are tested by processUserSignInResponse in a fixed order, so a
        // response matching several of them takes the first matching branch.
        return authenticationResponse.sessionToken != null &&
                authenticationResponse.isLinked
    }

    private fun isInvalidAndLocked(authenticationResponse: AuthenticationResponse) : Boolean{
        return authenticationResponse.isInvalid &&
                authenticationResponse.isLocked
    }

    private fun isInvalidButNotLocked(authenticationResponse: AuthenticationResponse) : Boolean{
        return authenticationResponse.isInvalid &&
                !authenticationResponse.isLocked
    }

    private fun isLockedDueToInvalidSecurityQuestionAnswers(authenticationResponse: AuthenticationResponse) : Boolean{
        // A lock caused by wrong security answers is its own flag, separate from the isLocked flag
        // paired with isInvalid.
        return authenticationResponse.isAccountLocked
    }

    private fun isTemporarilyUnlockedByCustomerSupport(authenticationResponse: AuthenticationResponse) : Boolean{
        return authenticationResponse.isAccountTemporarilyUnlocked
    }

    fun getPharmacyUser(): PharmacyUser? {
        return pharmacyUserRepo.pharmacyUser
    }

    private fun navigateToHome() {
        // Posts whichever screen home holds, PharmacyLanding by default.
        addEvent(home)
    }

    private fun navigateToSecurityQuestion() {
        // Refreshes the active question first, so the screen opened by the event shows a question
        // not yet marked asked.
        toggleActiveQuestion()
        addEvent(NavigateEvent.SecurityQuestion)
    }

    private fun sendAnalyticsForLoadingSecurityQuestions() {
        RXLoginAnalyticsUtil.rxLoginAnalyticForStartingFlow(analyticsManager,
            AnalyticsPageName.Rx.SignIn, StartFlowComponent.SecurityQuestions)
    }

    private fun sendAnalyticsForCustomerLocked() {
        RXLoginAnalyticsUtil.rxLoginAnalyticForCompleteFlow(analyticsManager,
            AnalyticsPageName.Rx.SecurityQuestions,
            CompleteFlowComponent.SecurityQuestions(CustomerLockedOut.True))
    }

    fun sendAnalyticsForNewLoginInit() {
        RXLoginAnalyticsUtil.rxLoginAnalyticsForInitAppScenario(analyticsManager,
            AnalyticsPageName.Rx.SignIn)
    }

    private fun notifyPharmacyAccountLockedScreen() {
        // The three lock notifications share this sequence: send the locked-out completion
        // analytics, then drop the user from the trusted list so the next sign-in must answer
        // questions again, then post the screen event.
        sendAnalyticsForCustomerLocked()
        removeUserFromTrustedUsers()
        addEvent(NotifyEvent.PharmacyAccountLocked)
    }

    private fun notifyBannerAccountLockedScreen(response: AuthenticationResponse) {
        sendAnalyticsForCustomerLocked()
        removeUserFromTrustedUsers()
        val message = response.message
        addEvent(NotifyEvent.BannerAccountLocked(message))
    }

    private fun notifyPharmacyAccountTemporarilyUnlockedScreen(response: AuthenticationResponse) {
        sendAnalyticsForCustomerLocked()
        removeUserFromTrustedUsers()
        addEvent(NotifyEvent.PharmacyAccountTemporarilyUnlocked(response.message))
    }

    /**
     * Looks the current email up in the trusted list. The pair is (false, null) when the email is
     * null or not found.
     */
    private fun getTrustedPharmacyUser() : Pair<Boolean, PharmacyUser?> {
        var trustedUser :PharmacyUser? = null
        var userIsTrusted = false
        userEmailAddress?.let { emailAddress ->
            pharmacyUserRepo.checkIfUserIsAlreadyInTrustedList(emailAddress)?.let { user ->
                userIsTrusted = true
                trustedUser = user
            }

        }
        return Pair(userIsTrusted, trustedUser)
    }

    private fun bypassSecurityQuestionProcessingIfThisIsATrustedDevice(): Boolean {
        val (userIsInTrustedList, trustedUser) = getTrustedPharmacyUser()
        // On a trusted email this sets the pharmacy sign-in status and installs the trusted
        // entry's machine token on the repository user and in preferences. An entry without a
        // token still gets a fresh MachineToken stored with its value as constructed.
        return if (userIsInTrustedList) {
            Log.v("PharmacyLoginViewModel",
                "id is in trusted users list: skipping asking security questions and getting machine token for id from trusted users list")
            pharmacyUserRepo.setPreferenceUserPharmacySignInStatus(true)
            val machineToken = MachineToken()
            trustedUser?.machineToken?.let { trustedMachineToken ->
                machineToken.value = trustedMachineToken.value
            }
            pharmacyUserRepo.setPreferenceMachineTokenValue(machineToken.value)
            pharmacyUserRepo.pharmacyUser?.setMachineToken(machineToken)
            true
        } else {
            Log.v("PharmacyLoginViewModel",
                "id not in trusted users list: need to ask security questions to get machine token")
            false
        }
    }

    internal fun getResourceString(id: Int): String {
        // Resolves text from app resources; every message that is also sent to analytics comes
        // through here.
        return appContext.getString(id)
    }

    fun toggleActiveQuestion() {
        // Replaces the active question only when there is none or the current one is marked asked.
        // callAnswerVerify marks it asked before verifying, so after a wrong answer the next call
        // lets determineWhichQuestionToAsk pick again. Repeated calls before an answer keep the
        // same question.
        val resetActiveQuestion = (activeQuestion == null) || (activeQuestion!!.isHasBeenAsked)
        if (resetActiveQuestion) {
            activeQuestion = getNextQuestionToAsk()
        }
    }

    private fun removeUserFromTrustedUsers() {
        // Removes by the repository user's id, and does nothing when there is no repository user.
        getPharmacyUser()?.let { user ->
            pharmacyUserRepo.removeUserFromListOfTrustedUsers(user.userId)
        }
    }

    private fun processMaxQuestionsNotAnswered() {
        // Sets the lock flag so determineNextStep halts the workflow, removes the user from the
        // trusted list by id, then runs the shared locked-screen notification.
        val message = getResourceString(R.string.pharmacy_locked_security_questions)
        accountLocked = true
        pharmacyUserRepo.removeUserFromListOfTrustedUsers(pharmacyUserRepo.pharmacyUser?.userId)
        notifyPharmacyAccountLockedScreen()
    }

    private fun displayIncorrectAnswerAlert() {
        // Reports the wrong-answer text as a user-constraint error on the SecurityQuestions page,
        // then shows it in an OK dialog with the incorrect-answer title.
        val message = getResourceString(R.string.pharmacy_new_login_security_questions_dialog_incorrect_answer_text)
        val userConstraint =  ErrorObject.UserConstraint(
            AnalyticsObject.ErrorCategory.Account,
            message.toLowerCase(),
            "",
            null
        )

        RXLoginAnalyticsUtil.rxLoginAnalyticsForUserConstraintError(
            analyticsManager = analyticsManager,
            page = AnalyticsPageName.Rx.SecurityQuestions,
            component = ComponentName.SecurityQuestions,
            userConstraints = listOf(userConstraint)
        )
        showIncorrectAnswerDialog(R.string.pharmacy_securityquestions_dialog_incorrectanswer_title, message)
    }

    private fun showIncorrectAnswerDialog(titleId: Int, message: String) {
        addEvent(NotifyEvent.ShowMessageWithOk(titleId, message))
    }

    internal fun callUserSignIn() {
        // Clears the signed-in flag before the routine launches, so determineNextStep cannot treat
        // an earlier session as signed in while this call is pending.
        userIsSignedIn = false
        viewModelScope.launch {
            userSignInRoutine(this@PharmacyLoginViewModel)
        }
    }

    internal fun processUserSignInResponse(response: AuthenticationResponse) : NotifyEvent? {
        // Sorts a sign-in response into at most one outcome and returns the notification for the
        // caller; null means signed in. In that case the session token is stored. For a trusted
        // email, the cached machine token is also installed and userValidated set, so
        // determineNextStep skips the questions. Lock branches also post their own notification
        // before returning the same kind of event.
        var notifyMessage: NotifyEvent? = null

        // Checked first: isInvalid true with isLocked false is treated as a credentials error
        // whatever other flags say. With isLocked also true the response falls through to the
        // later checks.
        if (isInvalidButNotLocked(response)) {
            userIsSignedIn = false
            val userConstraint =  ErrorObject.UserConstraint(
                AnalyticsObject.ErrorCategory.Account,
                response.getMessage().toLowerCase(),
                "",
                null
            )

            RXLoginAnalyticsUtil.rxLoginAnalyticsForUserConstraintError(
                analyticsManager = analyticsManager,
                page = AnalyticsPageName.Rx.SignIn,
                component = ComponentName.MyPrescriptions,
                userConstraints = listOf(userConstraint)
            )

            notifyMessage = NotifyEvent.InvalidCredentials(response.getMessage())
        }
        else if (isLockedDueToInvalidSecurityQuestionAnswers(response)) {
            accountLocked = true
            notifyPharmacyAccountLockedScreen()
            notifyMessage = NotifyEvent.PharmacyAccountLocked
        }
        else if (isTemporarilyUnlockedByCustomerSupport(response)) {
            accountLocked = true
            notifyPharmacyAccountTemporarilyUnlockedScreen(response)
            notifyMessage = NotifyEvent.PharmacyAccountTemporarilyUnlocked(response.getMessage())
        }
        else if (isLinkedAndHasSessionToken(response)) {
            userIsSignedIn = true
            val (userIsInTrustedList, trustedUser) = getTrustedPharmacyUser()
            if(userIsInTrustedList) {
                trustedUser?.let { user ->
                    setCachedMachineToken(user.machineToken)
                    userValidated = true
                }
            }
            setUserSessionToken(response.sessionToken)
        }
        else if (isInvalidAndLocked(response)) {
            accountLocked = true
            notifyBannerAccountLockedScreen(response)
            notifyMessage = NotifyEvent.BannerAccountLocked(response.getMessage())
        }
        else if (!response.isLinked) {
            notifyMessage = NotifyEvent.AccountNotLinkedToPharmacy
        }
        else {
            notifyMessage = NotifyEvent.DisplayMessage(response.message)
        }
        return notifyMessage
    }

    internal fun processUserSignInException(e: Exception) : NotifyEvent {
        // Any exception from the sign-in call maps to one fixed message, reported against the
        // sign-in endpoint.
        val message = getResourceString(R.string.pharmacy_login_error_validating_credentials)
        sendAnalyticsForCustomerFacingServiceError(message, authWebServiceAdapter.endpointSignin(), e)
        return NotifyEvent.DisplayExceptionMessage(message)
    }

    fun sendAnalyticsForCustomerFacingServiceError(
        errorMessage: String,
        endpoint: String,
        exception: Exception,
        componentName: ComponentName = ComponentName.SignIn
    ) {
        // Turns the exception into a response code. It uses the service status when the exception
        // carries one, an empty string when its error or status is null, and fixed codes for other
        // exceptions.
        val responseCode = if (exception is WebServiceResponseException) {
            exception.webServiceResponseError?.status?.toString() ?: ""
        } else {
            if (exception is ConnectException) {
                // connection failures are reported as service unavailable
                "503"
            } else {
                // no response was reached
                "-1"
            }

        }

        sendAnalyticsForCustomerFacingServiceError(
            errorMessage,
            responseCode,
            endpoint,
            componentName
        )
    }

    fun sendAnalyticsForCustomerFacingServiceError(
        errorMessage: String,
        responseCode: String,
        endpoint: String,
        componentName: ComponentName = ComponentName.SignIn
    ) {
        // Wraps one lower-cased message with its endpoint and code as a customer-facing error on
        // the SignIn page; callers vary only the component.
        val customerFacingErrors = listOf(
            ErrorObject.CustomerFacingError(
                AnalyticsObject.ErrorCategory.PharmacyAndWellness,
                errorMessage.toLowerCase(),
                endpoint,
                responseCode
            )
        )

        RXLoginAnalyticsUtil.rxLoginAnalyticsForCustomerFacingServiceError(
            analyticsManager = analyticsManager,
            page = AnalyticsPageName.Rx.SignIn,
            component = componentName,
            customerFacingErrors = customerFacingErrors
        )
    }

    fun sendAnalyticsForSecurityQuestionsInit() {
        RXLoginAnalyticsUtil.rxLoginAnalyticsForInitAppScenario(analyticsManager,
            AnalyticsPageName.Rx.SecurityQuestions)
    }

    internal fun callLoadQuestions() {
        // Marks the attempt and sends start-of-flow analytics before the launch. The workflow
        // checks do not read questionLoadAttempted; they look at whether securityQuestions is
        // still null.
        questionLoadAttempted = true
        sendAnalyticsForLoadingSecurityQuestions()
        viewModelScope.launch {
            loadQuestionsRoutine(this@PharmacyLoginViewModel)
        }
    }

    internal fun processLoadQuestionsResponse(questions: List<SecurityQuestion>?) {
        // A null list counts as a load failure and is reported to analytics, while an empty list
        // only shows a message. In both cases securityQuestions keeps its old value, so with no
        // set loaded a later determineNextStep starts another load.
        if (questions != null) {
            if (questions.isNotEmpty()) {
                securityQuestions = SecurityQuestions(questions)
                checkUserSecurityQuestions(securityQuestions)
            }
            else {
                val message = getResourceString(R.string.pharmacy_login_error_no_available_security_questions)
                displayMessage(message)
            }
        }
        else {
            val message = getResourceString(R.string.pharmacy_login_error_loading_security_questions)
            sendAnalyticsSecurityQuestionMessage(message)
            displayMessage(message)
        }
    }

    internal fun processLoadQuestionsException(e: Exception) {
        // Shows the same text as a null question list, but reports it as a customer-facing service
        // error against the questions endpoint.
        val message = getResourceString(R.string.pharmacy_login_error_loading_security_questions)
        sendAnalyticsForCustomerFacingServiceError(message, authWebServiceAdapter.endpointLoadQuestions(), e)
        displayMessage(message)
    }

    fun validateSecurityQuestionAnswer(userQuestionId: String, userAnswer: String, userTrustedDevice: Boolean) {
        getQuestionById(userQuestionId)?.let { question ->
            callAnswerVerify(question, userAnswer, userTrustedDevice)
        }
    }

    /*
     ********************************** NavigateSetup LiveData
     */

    fun addEvent(event: NavigateEvent) {
        // May be called from any thread. Each event is set on the main thread in its own turn, so
        // quick events on the same stream all reach the observer, in order.
        viewModelScope.launch(Dispatchers.Main) { _navigateEvents.value = Event(event) }
    }

    fun addEvent(event: NotifyEvent) {
        // Same main-thread posting as navigation events, on the separate notification stream.
        viewModelScope.launch(Dispatchers.Main) { _notifyEvents.value = Event(event) }
    }

    // Workflow for Next Determination

    private fun workflowIsLoginCompleted() : Boolean {
        // Completion needs all three: a session, a validated user and a loaded profile list.
        return userIsSignedIn && userValidated && (patientProfilesList != null)

    }

    private fun workflowNeedToLoadQuestions(): Boolean {
        // Loading and asking differ only in whether a question set exists, so after a successful
        // load the next decision becomes asking.
        return !loginCanceled && !userValidated && (securityQuestions == null)
    }

    private fun workflowNeedToAskQuestions() : Boolean {
        return !loginCanceled && !userValidated && (securityQuestions != null)
    }

    private fun workflowNeedToLoadProfiles() : Boolean {
        // Profiles load once the user is both signed in and validated, and only if no load was
        // launched yet.
        return !loginCanceled && userIsSignedIn && userValidated && !profileLoadAttempted
    }

    fun determineNextStep() {
        // Checks run in this order and only the first match acts. Trace for an email not on the
        // trusted list: right after sign-in the user is signed in but not validated and no
        // questions exist, so questions load. Once they are loaded, the question screen opens. A
        // correct answer sets validated, so profiles load, and a non-null list completes the
        // login. A trusted email is validated at sign-in and goes straight to profiles. A null
        // profile result leaves only the final else, so nothing happens.
        when {
            loginCanceled -> closeLoginNotSignedIn()
            // The text here is a literal, not a string resource.
            accountLocked -> displayMessage("Account is Locked")
            workflowIsLoginCompleted() -> closeLoginSignedIn()
            workflowNeedToLoadQuestions() -> callLoadQuestions()
            workflowNeedToAskQuestions() -> navigateToSecurityQuestion()
            workflowNeedToLoadProfiles() -> callLoadProfiles()
            else -> Unit
        }
    }

     internal fun callAnswerVerify(
         userQuestion: SecurityQuestion,
         userAnswer: String,
         userRememberOnDevice: Boolean
     ) {
        // Clears validation before the check and marks the question asked, so toggleActiveQuestion
        // moves on if this answer fails.
        userValidated = false
        userQuestion.isHasBeenAsked = true
        viewModelScope.launch {
            answerVerifyRoutine(this@PharmacyLoginViewModel, userQuestion, userAnswer, userRememberOnDevice)
        }
     }

     internal fun processAnswerVerifyResponse(response: AnswerValidationResponse?, userRememberOnDevice: Boolean) : Boolean {
         var success = false
         // The elvis branch runs only when the response is null, because the let block always
         // yields Unit. The method then reports a service error and returns false.
         response?.let { validationResponse ->
            if (validationResponse.isValid) {
                if(userRememberOnDevice) {
                    RXLoginAnalyticsUtil.rxLoginAnalyticForCompleteFlow(analyticsManager,
                        AnalyticsPageName.Rx.SecurityQuestions,
                        CompleteFlowComponent.SecurityQuestions(CustomerLockedOut.False( _AnalyticsObjectRememberMeTrue))
                    )
                }
                else {
                    RXLoginAnalyticsUtil.rxLoginAnalyticForCompleteFlow(analyticsManager,
                        AnalyticsPageName.Rx.SecurityQuestions,
                        CompleteFlowComponent.SecurityQuestions(CustomerLockedOut.False( _AnalyticsObjectRememberMeFalse))
                    )
                }
                // The remember-me choice is saved before updateUserTrustedDeviceStatus reads it,
                // and the returned machine token is stored. The check that follows adds the user
                // to the trusted list by id if it is flagged trusted but not yet listed.
                this.userRememberOnDevice = userRememberOnDevice
                userValidated = true
                validAnswerMachineToken = validationResponse.machineToken
                registerMachineToken();
                updateUserTrustedDeviceStatus();
                if (pharmacyUserRepo.pharmacyUser.isTrustedDevice()) {
                    val user = pharmacyUserRepo.pharmacyUser
                    if (pharmacyUserRepo.checkIfUserIsAlreadyInTrustedList(user.userId) == null) {
                        pharmacyUserRepo.addUserToListOfTrustedUsers(pharmacyUserRepo.pharmacyUser)
                    }
                }
                success = true
            }
            else {
                // An invalid answer either locks the account, when the service says so, or shows
                // the incorrect-answer dialog and leaves the flow on the question.
                if (validationResponse.isAccountIsLocked()) {
                    processMaxQuestionsNotAnswered()
                }
                else {
                    displayIncorrectAnswerAlert()
                }
            }
         } ?: processAnswerVerifyException(WebServiceResponseException(null))

         return success
     }

    fun processAnswerVerifyException(e: Exception) {
        // Reports against the answer endpoint and surfaces the same message three ways: the resend
        // flag, the snackbar text and a display-message event.
        val message = getResourceString(R.string.pharmacy_login_error_validating_security_question_answer)
        sendAnalyticsForCustomerFacingServiceError(message, authWebServiceAdapter.endpointValidateAnswer(), e)
        _showServiceExceptionResendMessage.postValue(true)
        _snackBarResult.postValue(message)
        displayMessage(message)
    }

     internal fun callLoadProfiles() {
        // Marks the attempt before launching, and first writes any machine token from a correct
        // answer.
        profileLoadAttempted = true
        registerMachineToken()
        viewModelScope.launch {
            loadProfilesRoutine(this@PharmacyLoginViewModel)
        }
    }

    internal fun processLoadProfilesSuccess(patientProfileList: List<PatientProfile>?) {
        // Stores the list as given; a null list leaves the flow incomplete.
        patientProfilesList = patientProfileList
    }

    internal fun processLoadProfilesError(msg: String){
        // Shows the profile service error dialog without changing any flow flag, so
        // profileLoadAttempted stays set.
        addEvent(NotifyEvent.PatientProfileServiceErrorDialog)
    }

    internal fun processLoadProfilesException(e: Exception) {
        // Shows the same dialog as a service error, after reporting against the profile endpoint.
        sendAnalyticsForCustomerFacingServiceError(getResourceString(
                R.string.pharmacy_login_error_loading_profiles),
            profileWebServiceAdapter.endpointProfileLoad(), e)
        addEvent(NotifyEvent.PatientProfileServiceErrorDialog)
    }

    fun hideProgressDialog() {
        addEvent(NotifyEvent.HideProgressDialog)
    }

    fun showProgressDialog(resourceId : Int) {
        addEvent(NotifyEvent.ShowProgressDialog(resourceId))
    }

    // Declared after all properties so their initializers run before the reset.
    init {
        needToAskQuestions = true
        // The reset reads the starting email from the pharmacy repository and the customer profile
        // repository, so both must be usable when the view model is built.
        resetPharmacyLogin()
    }

    companion object {
        const val TAG = "PharmacyLoginViewModel"
        /**
         * Key of the boolean extra read by configure.
         */
        const val INTENT_FROM_HOME_PAGE = "INTENT_FROM_HOME_PAGE"
    }
}
