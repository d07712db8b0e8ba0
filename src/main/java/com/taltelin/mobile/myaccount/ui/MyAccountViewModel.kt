/*
 * Activity-scoped state for the account hub, shared by the list and every page fragment. It holds
 * the active profile, read from the local repository at creation and posted again after the remote
 * profile fetch. It emits navigation and save-result events that the activity turns into page
 * changes and messages. Name, email, password and advertising changes go through send(), which
 * sets loading and reports success or failure. It also loads and sets text opt-ins by trigger
 * type, and links or unlinks a Google account, each result going out through its own LiveData.
 */
package com.taltelin.mobile.myaccount.ui

import com.taltelin.mobile.myaccount.util.sendInAppNavigateScenario
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.taltelin.mobile.analyticsmanager.AnalyticsManager
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.UsageContext
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values.AnalyticsObject
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.DisplayAlertMessage
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.DisplayAlertScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.InitAppScenario
import com.taltelin.mobile.authentication.service.AuthenticationResponse
import com.taltelin.mobile.authentication.service.ServiceResult
import com.taltelin.mobile.authentication.service.executeForResult
import com.taltelin.mobile.communications.domain.OptInRequest
import com.taltelin.mobile.communications.domain.OptInStatusRequest
import com.taltelin.mobile.communications.domain.TriggerType
import com.taltelin.mobile.communications.service.CommunicationsApi
import com.taltelin.mobile.context.TaltelinBanner
import com.taltelin.mobile.customer.profile.model.CustomerProfile
import com.taltelin.mobile.customer.profile.repo.CustomerProfileRepository
import com.taltelin.mobile.customerprofile.service.CustomerProfileRepo
import com.taltelin.mobile.myaccount.ui.advertising_options.AdvertisingPreferenceRequest
import com.taltelin.mobile.oauth.service.OAuthServiceManager
import com.taltelin.mobile.oauth.service.OAuthServiceManager.GoogleSocialLinkResult
import com.taltelin.mobile.store.StoreManagerComponent
import com.taltelin.mobile.user.TaltelinUserManagerComponent
import com.taltelin.mobile.user.service.UserApi
import com.taltelin.mobile.user.service.request.ChangePasswordRequest
import com.taltelin.mobile.user.service.request.UpdateEmailAddressRequest
import com.taltelin.mobile.user.service.request.UpdateNameRequest
import com.taltelin.mobile.viewmodel.SingleLiveEvent
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import retrofit2.Retrofit

/**
 * The account hub's state, shared by its pages: the signed-in customer's profile, the page shown,
 * and the changes the pages send (name, email, password, message choices, Google link).
 */
class MyAccountViewModel @Inject constructor(
    private val customerProfileRepository: CustomerProfileRepository,
    private val userManagerComponent: TaltelinUserManagerComponent,
    private val userApi: UserApi,
    private val retrofit: Retrofit,
    private val oAuthServiceManager: OAuthServiceManager,
    private val banner: TaltelinBanner,
    private val analyticsManager: AnalyticsManager,
    private val storeManagerComponent: StoreManagerComponent,
    customerProfileRepo: CustomerProfileRepo
) : ViewModel() {

    /**
     * Each value selects one page fragment in the activity's show(); INITIAL is the list and is
     * never stacked.
     */
    enum class MyAccountView {
        INITIAL, NAME, EMAIL_ADDRESS, CHANGE_PASSWORD, EMAIL_PREFERENCES, SMS_PREFERENCES,
        PUSH_SETTINGS, ADVERTISING_PREFERENCES, BIOMETRICS, GOOGLE_SIGN_IN
    }

    /**
     * Failure carries the service's message, or null for a network error.
     */
    sealed class SaveResult {
        object Success : SaveResult()
        data class Failure(val message: String?) : SaveResult()
    }

    sealed class GoogleUnlinkResult {
        object Success : GoogleUnlinkResult()
        object Failure : GoogleUnlinkResult()
    }

    /**
     * Only this class writes it; pages read it through activeProfileLiveData.
     */
    private val activeProfile = MutableLiveData<CustomerProfile?>()

    /**
     * Set by show(); the activity observes it to swap the page.
     */
    val navigationEvents = SingleLiveEvent<MyAccountView>()

    /** The answer to the last name, email or password change. */
    val saveResultEvents = SingleLiveEvent<SaveResult>()

    /**
     * True from the start of a send until its result arrives.
     */
    val loading = MutableLiveData(false)

    /** Opt-in state by trigger type, as the communications service last told it. */
    val optInStatus = MutableLiveData<Map<TriggerType, Boolean>>(emptyMap())

    /**
     * Starts false and is set once by the check launched in init.
     */
    var isAccountLinkedToGoogle = false

    val socialUnlinkResultLiveData = MutableLiveData<GoogleUnlinkResult>()

    val googleSocialLinkResultsLiveData = MutableLiveData<GoogleSocialLinkResult>()

    init {
        // Runs synchronously first, so the activity's sign-in check in onCreate already sees the
        // stored profile.
        setProfile()
        // The service knows more of the profile (mobile number, loyalty card) than the device.
        customerProfileRepo.getProfile(object : CustomerProfileRepo.GetProfileCallback {
            override fun onResults(result: CustomerProfileRepo.GetProfileResult) {
                // postValue works from any thread; the repository's profile is posted whatever the
                // result, so a failed fetch leaves the stored one.
                activeProfile.postValue(customerProfileRepository.activeProfile)
            }
        })
        viewModelScope.launch {
            // Launched in the view model's scope, so it is cancelled if the hub is cleared before
            // the answer arrives.
            isAccountLinkedToGoogle = oAuthServiceManager.isLinkedToGoogle()
            // Observers redraw from the profile, which now comes with the link state.
            activeProfile.value = activeProfile.value
        }
    }

    fun activeProfileLiveData(): LiveData<CustomerProfile?> = activeProfile

    /** Reads the signed-in customer's profile again, after a page changed it. */
    fun setProfile() {
        // Reads on the caller's thread and notifies observers at once, even when the profile has
        // not changed.
        activeProfile.value = customerProfileRepository.activeProfile
    }

    fun show(view: MyAccountView) {
        navigationEvents.value = view
    }

    fun saveName(firstName: String, lastName: String) {
        // Both names are trimmed for the request and again for the stored user. The stored email
        // and token come from the user captured when send started.
        send(userApi.updateName(bearer(), UpdateNameRequest(firstName.trim(), lastName.trim()))) { user ->
            userManagerComponent.storeAuthenticatedUser(
                AuthenticationResponse(user.customerId, user.email, firstName.trim(), lastName.trim(), user.accessToken)
            )
        }
    }

    fun updateEmailAddress(emailAddress: String) {
        send(userApi.updateEmailAddress(bearer(), UpdateEmailAddressRequest(emailAddress.trim()))) { user ->
            // The email address is also the sign-in name and the key of the stored profile.
            customerProfileRepository.activeProfile?.let { customerProfileRepository.saveProfile(it.copy(emailAddress = emailAddress.trim())) }
            // The stored user takes the new address but keeps the names and token from when the
            // request was sent.
            userManagerComponent.storeAuthenticatedUser(
                AuthenticationResponse(user.customerId, emailAddress.trim(), user.firstName, user.lastName, user.accessToken)
            )
        }
    }

    /** Whether the customer takes ads that follow what they buy; null until the service answers. */
    val relevantAdsOptIn = MutableLiveData<Boolean?>()

    fun loadAdvertisingPreference() {
        // Only a success sets the value; after a failure it keeps its previous value, null if
        // nothing has loaded.
        viewModelScope.launch {
            val result = retrofit.executeForResult(userApi.getAdvertisingPreference(bearer()))
            if (result is ServiceResult.Success) {
                relevantAdsOptIn.value = result.body.isOptedIn
            }
        }
    }

    fun saveAdvertisingPreference(optIn: Boolean) {
        // Null when no preferred store is set, and sent as null.
        val division = storeManagerComponent.getPreferredStore()?.divisionNumber
        send(userApi.updateAdvertisingPreference(bearer(), AdvertisingPreferenceRequest(division, optIn))) {
            // The stored value changes only after the service accepts the new choice.
            relevantAdsOptIn.value = optIn
        }
    }

    fun changePassword(currentPassword: String, newPassword: String) {
        // Empty when no user is stored, but send then returns before the request is made.
        val email = userManagerComponent.getAuthenticatedUser()?.email.orEmpty()
        send(userApi.changePassword(bearer(), ChangePasswordRequest(email, currentPassword, newPassword))) { }
    }

    /**
     * The call is built by the caller but executed only here. With no signed-in user, nothing is
     * sent, loading stays off and no result event fires.
     */
    private fun <T> send(call: retrofit2.Call<T>, onSuccess: (AuthenticationResponse) -> Unit) {
        val user = userManagerComponent.getAuthenticatedUser() ?: return
        loading.value = true
        viewModelScope.launch {
            val result = retrofit.executeForResult(call)
            loading.value = false
            saveResultEvents.value = when (result) {
                is ServiceResult.Success -> {
                    // onSuccess receives the user captured before the request, not one read
                    // afterwards.
                    onSuccess(user)
                    // Runs after onSuccess, so observers see what onSuccess stored.
                    setProfile()
                    SaveResult.Success
                }
                is ServiceResult.Failure -> SaveResult.Failure(result.message)
                // A network error has no message; the activity shows its generic error text.
                ServiceResult.NetworkError -> SaveResult.Failure(null)
            }
        }
    }

    /**
     * With no stored user, the template writes null after Bearer.
     */
    private fun bearer() = "Bearer ${userManagerComponent.getAuthenticatedUser()?.accessToken}"

    /** Asks the communications service for the customer's choice of each of [triggerTypes]. */
    fun loadOptIns(communicationsApi: CommunicationsApi, vararg triggerTypes: TriggerType) {
        // The number is read once, before the requests; trigger types are queried one after
        // another, not in parallel.
        val phone = activeProfile.value?.mobilePhoneNumber
        viewModelScope.launch {
            for (triggerType in triggerTypes) {
                val result = retrofit.executeForResult(
                    communicationsApi.getOptInStatus(banner.bannerKey, OptInStatusRequest(phone, triggerType.value))
                )
                if (result is ServiceResult.Success) {
                    // Each success merges one entry into a new map, so the switches fill one by
                    // one; a failed type keeps its previous entry, if it has one.
                    optInStatus.value = optInStatus.value.orEmpty() + (triggerType to result.body.isCustomerOptedIn)
                }
            }
        }
    }

    fun setOptIn(communicationsApi: CommunicationsApi, triggerType: TriggerType, optedIn: Boolean) {
        // Skips the request when the status already holds the wanted value; for example, stored
        // true and a tap to true sends nothing.
        if (optInStatus.value?.get(triggerType) == optedIn) {
            return
        }
        // The number is taken at the tap; it is null if the profile has none.
        val request = OptInRequest(activeProfile.value?.mobilePhoneNumber, optedIn, triggerType.value)
        viewModelScope.launch {
            val result = retrofit.executeForResult(communicationsApi.optIn(banner.bannerKey, request))
            if (result is ServiceResult.Success) {
                optInStatus.value = optInStatus.value.orEmpty() + (triggerType to optedIn)
            } else {
                // The switch goes back to what the service holds.
                optInStatus.value = optInStatus.value
            }
        }
    }

    /** @return null when the account has no ID token to link with */
    fun googleSocialLink(account: GoogleSignInAccount): Job? {
        // Without an ID token, nothing is launched and no result is posted.
        val idToken = account.idToken ?: return null
        return viewModelScope.launch {
            googleSocialLinkResultsLiveData.value = oAuthServiceManager.linkGoogleAccount(idToken)
        }
    }

    fun unlinkSocial() {
        viewModelScope.launch {
            // The unlink call's boolean is turned into the sealed result the pages observe.
            socialUnlinkResultLiveData.value =
                if (oAuthServiceManager.unlinkGoogleAccount()) GoogleUnlinkResult.Success else GoogleUnlinkResult.Failure
        }
    }

    fun clearSocialLinkUnlinkLiveData() {
        // Clearing both stops an old link or unlink result from reaching a new observer, since
        // LiveData hands its last value to each new one.
        socialUnlinkResultLiveData.value = null
        googleSocialLinkResultsLiveData.value = null
    }

    fun sendInitAppScenario(pageName: AnalyticsPageName) {
        analyticsManager.sendScenarioAnalytics(InitAppScenario(pageName = pageName))
    }

    fun sendStartNavigateScenario(pageName: AnalyticsPageName, componentName: ComponentName, usageContext: UsageContext) =
        analyticsManager.sendInAppNavigateScenario(pageName, componentName, usageContext)

    fun displayAlertLinkedSuccessScenario() = sendGoogleAlert(ALERT_LINKED)

    fun displayAlertUnlinkedSuccessScenario() = sendGoogleAlert(ALERT_UNLINKED)

    fun displayAlertUnlinkAccountScenario() = sendGoogleAlert(ALERT_UNLINK_ACCOUNT)

    /**
     * The three Google alerts share component, page and alert type, and differ only in message
     * text.
     */
    private fun sendGoogleAlert(message: String) {
        analyticsManager.sendScenarioAnalytics(
            DisplayAlertScenario(
                componentName = ComponentName.GoogleSignIn,
                pageName = AnalyticsPageName.Account.GoogleSignIn,
                message = DisplayAlertMessage.Message(message),
                alertType = AnalyticsObject.AlertType.Account
            )
        )
    }

    companion object {
        private const val ALERT_LINKED = "google account linked"
        private const val ALERT_UNLINKED = "google account unlinked"
        private const val ALERT_UNLINK_ACCOUNT = "unlink google account"
    }
}
