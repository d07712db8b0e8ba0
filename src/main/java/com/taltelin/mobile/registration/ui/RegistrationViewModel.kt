package com.taltelin.mobile.registration.ui

import com.taltelin.mobile.myaccount.util.sendInAppNavigateScenario
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.taltelin.mobile.R
import com.taltelin.mobile.analyticsmanager.AnalyticsManager
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.UsageContext
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.InitAppScenario
import com.taltelin.mobile.authentication.service.ServiceResult
import com.taltelin.mobile.customer.profile.repo.CustomerProfileRepository
import com.taltelin.mobile.loyalty.service.LoyaltyRepository
import com.taltelin.mobile.myaccount.service.AccountsService
import com.taltelin.mobile.registration.domain.LoyaltyInformation
import com.taltelin.mobile.registration.domain.LoyaltyType
import com.taltelin.mobile.registration.service.CreateAccountRequest
import com.taltelin.mobile.registration.service.CreateAccountService
import com.taltelin.mobile.registration.service.RegistrationService
import com.taltelin.mobile.registration.service.RegistrationService.RewardsResult
import com.taltelin.mobile.store.StoreManagerComponent
import com.taltelin.mobile.user.TaltelinUserManagerComponent
import com.taltelin.mobile.viewmodel.SingleLiveEvent
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * The registration screens' state: the account being created, the loyalty card chosen for it
 * (checked before the account is made, linked once it is) and the confirmation that ends the flow.
 */
class RegistrationViewModel @Inject constructor(
    private val context: Context,
    private val createAccountService: CreateAccountService,
    private val registrationService: RegistrationService,
    private val loyaltyRepository: LoyaltyRepository,
    private val accountsService: AccountsService,
    private val userManagerComponent: TaltelinUserManagerComponent,
    private val customerProfileRepository: CustomerProfileRepository,
    private val storeManagerComponent: StoreManagerComponent,
    private val analyticsManager: AnalyticsManager
) : ViewModel() {

    /**
     * Success: the account was made, with the card given linked to it. CardNotLinked: the account
     * was made but the card given could not be linked, so the confirmation asks for one.
     */
    enum class ConfirmationScreenLayout {
        Success, CardNotLinked
    }

    /** The loyalty choice made while registering: none until a card is given. */
    var loyaltyInformation = LoyaltyInformation()
        private set

    private val confirmationScreenLayoutLiveData = MutableLiveData<ConfirmationScreenLayout>()

    /** Set once the account is created; the confirmation screen shows it. */
    val confirmationScreenLayout: LiveData<ConfirmationScreenLayout> = confirmationScreenLayoutLiveData

    /** True while the progress dialog shows: from the create tap until the outcome is shown. */
    val dialogsShown = MutableLiveData(false)

    /** The message of a refused card or account. */
    val errorEvents = SingleLiveEvent<String>()

    private var loyaltyConsentTermsSet = false

    /**
     * Creates the account of [request]. A [cardNumber] is first checked, so that an account is
     * not made with a card it cannot have, and linked once the new customer is signed in.
     */
    fun createAccount(request: CreateAccountRequest, cardNumber: String) {
        if (dialogsShown.value == true) {
            return
        }
        dialogsShown.value = true
        viewModelScope.launch {
            loyaltyInformation = LoyaltyInformation()
            if (cardNumber.isNotEmpty()) {
                when (val check = registrationService.checkExistingPlusCard(cardNumber, request.lastName, division())) {
                    RewardsResult.ExistingCardNumberAvailable ->
                        loyaltyInformation = LoyaltyInformation(cardNumber, LoyaltyType.LINK_EXISTING)
                    is RewardsResult.ExistingCardUnavailable -> return@launch showError(check.response.reason)
                    else -> return@launch showError(context.getString(R.string.registration_linkphysical_card_error))
                }
            }
            when (val result = createAccountService.createAccount(request)) {
                is ServiceResult.Success -> userManagerComponent.storeAuthenticatedUser(result.body)
                is ServiceResult.Failure ->
                    return@launch showError(result.message ?: context.getString(R.string.registration_error_generic))
                ServiceResult.NetworkError ->
                    return@launch showError(context.getString(R.string.registration_error_network))
            }
            if (loyaltyInformation.type == LoyaltyType.LINK_EXISTING) {
                val link = loyaltyRepository.updateShoppersCard(cardNumber, request.lastName, division())
                loyaltyInformation = loyaltyInformation.copy(validated = link is LoyaltyRepository.UpdateCardResult.Success)
            }
            confirmationScreenLayoutLiveData.value =
                if (loyaltyInformation.type == null || loyaltyInformation.validated) {
                    ConfirmationScreenLayout.Success
                } else {
                    ConfirmationScreenLayout.CardNotLinked
                }
        }
    }

    private fun showError(message: String) {
        dialogsShown.value = false
        errorEvents.value = message
    }

    fun hideDialogs() {
        dialogsShown.value = false
    }

    /** Records, once, that the new customer accepted the loyalty program's terms with the account. */
    fun setLoyaltyConsentTerms() {
        if (loyaltyConsentTermsSet) {
            return
        }
        loyaltyConsentTermsSet = true
        viewModelScope.launch {
            accountsService.addTermsOfServiceAcceptance(LOYALTY_TERMS_TYPE, LOYALTY_TERMS_VERSION)
        }
    }

    fun firePageViewAnalyticsScenario(scenario: InitAppScenario) {
        analyticsManager.sendScenarioAnalytics(scenario)
    }

    fun fireNavigateAnalyticsScenario(pageName: AnalyticsPageName, componentName: ComponentName, usageContext: UsageContext) =
        analyticsManager.sendInAppNavigateScenario(pageName, componentName, usageContext)

    /** The card's division is the preferred store's, else the one on the new customer's profile. */
    private fun division(): String =
        storeManagerComponent.getPreferredStore()?.divisionNumber
            ?: customerProfileRepository.activeProfile?.preferredDivisionNumber.orEmpty()

    companion object {
        const val LOYALTY_TERMS_TYPE = "LOYALTY"
        const val LOYALTY_TERMS_VERSION = "1"
    }
}
