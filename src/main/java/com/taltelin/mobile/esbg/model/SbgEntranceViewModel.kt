/*
 * Decides which pre-entry screen the scan-bag-go flow shows next and publishes that choice as an
 * SbgEntranceState. checkStartSbg may switch the active modality first, then resets the bag
 * session when needed and loads the store configuration. It then walks an ordered chain of checks
 * and posts the state for the first one that matches. Each user-event method records that its step
 * is done, in session preferences or in memory, and reruns the whole chain, so each call moves the
 * flow forward by one screen. The cached sbgConfiguration and hasSkippedRecentPayment are shared
 * by all of these checks.
 */
package com.taltelin.mobile.esbg.model

import androidx.annotation.StringRes
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.taltelin.mobile.FeatureSet
import com.taltelin.mobile.R
import com.taltelin.mobile.analyticsmanager.AnalyticsManager
import com.taltelin.mobile.analyticsmanager.HttpErrorEvent.ErrorEventConstants
import com.taltelin.mobile.analyticsmanager.analyticholder.AnalyticHolder
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.objects.ErrorObject
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values.AnalyticsObject
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.UserConstraintErrorScenario
import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper
import com.taltelin.mobile.configuration.ConfigurationComponent
import com.taltelin.mobile.customer.profile.repo.CustomerProfileRepository
import com.taltelin.mobile.esbg.interactors.SbgBagManager
import com.taltelin.mobile.esbg.repository.ExceptionsCacheRepository
import com.taltelin.mobile.esbg.repository.ProductCacheRepository
import com.taltelin.mobile.esbg.utils.SbgCurrentSessionPreferences
import com.taltelin.mobile.instore.utils.InStoreSwitcher
import com.taltelin.mobile.instore.utils.StoreConfigurationManager
import com.taltelin.mobile.instore.utils.StoreConfigurationManager.StoreConfigurationResults.Success
import com.taltelin.mobile.modality.data.UserModalityManager
import com.taltelin.mobile.store.domain.EsbgConfiguration
import com.taltelin.mobile.store.domain.EsbgVersion
import com.taltelin.mobile.viewmodel.SingleLiveEvent
import javax.inject.Inject
import kotlinx.coroutines.launch

class SbgEntranceViewModel @Inject constructor(
    private val sbgCurrentSessionPreferences: SbgCurrentSessionPreferences,
    private val userModalityManager: UserModalityManager,
    private val configurationComponent: ConfigurationComponent,
    private val storeConfigurationManager: StoreConfigurationManager,
    private val productCacheRepository: ProductCacheRepository,
    private val sbgExceptionsCacheRepository: ExceptionsCacheRepository,
    private val customerProfileRepository: CustomerProfileRepository,
    private val analyticsManager: AnalyticsManager,
    private val analyticHolder: AnalyticHolder,
    private val inStoreSwitcher: InStoreSwitcher,
    private val sbgBagManager: SbgBagManager
) : ViewModel() {
    /**
     * Fallback values for the closed-store analytic when no store-locator service error event is
     * held.
     */
    companion object {
        const val NO_RELEVANT_VALUE = "no relevant value"
        const val NO_RESPONSE_CODE = "-1"
    }

    /**
     * Each subtype is one possible outcome of checkStartSbg. SbgIsClosed carries string resource
     * ids for the title and button, but its message is raw text taken from the store
     * configuration.
     */
    sealed class SbgEntranceState {
        data class SbgIsClosed(@StringRes val title: Int, val message: String, @StringRes val buttonText: Int) :
            SbgEntranceState()

        data class ConfirmStore(val vanityName: String) : SbgEntranceState()
        object LaunchSbg : SbgEntranceState()
        object RecentPaymentAvailable : SbgEntranceState()
        object LoyaltyRegistration : SbgEntranceState()
        object ShowTermsAndConditions : SbgEntranceState()
        object ShowOnBoarding : SbgEntranceState()
        object SbgLiteModal : SbgEntranceState()
    }

    /**
     * Held only in this ViewModel instance, unlike the other step flags, which live in
     * SbgCurrentSessionPreferences. A new instance will therefore offer the recent payment screen
     * again.
     */
    private var hasSkippedRecentPayment = false
    /**
     * Stays null until a configuration fetch returns Success. A failed fetch also resets it to
     * null, so the next check fetches again.
     */
    private var sbgConfiguration: EsbgConfiguration? = null

    /**
     * The mutable source stays private and only the read-only LiveData is exposed, so only this
     * class can post states.
     */
    private val mutableEntranceLiveData = SingleLiveEvent<SbgEntranceState>()
    val sbgEntranceLiveData: LiveData<SbgEntranceState> = mutableEntranceLiveData

    /**
     * When setTempModality is true, the modality returned as the second element of
     * isSbgAvailable() becomes the active one before any session or configuration check runs.
     * Nothing is changed if that element is null.
     */
    fun checkStartSbg(setTempModality: Boolean = false) {
        viewModelScope.launch {
            setTempModality.takeIf { it }?.let {
                inStoreSwitcher.isSbgAvailable().second?.let {
                    userModalityManager.setActiveModality(it, true)
                }
            }

            // Pre-launch Screen Flow:
            checkSbgSession()
            // The first true branch wins, so the order sets the screen sequence. For example, with
            // the store unconfirmed and terms not accepted, ConfirmStore is posted first; after
            // onConfirmingStore reruns the chain, ShowTermsAndConditions comes next.
            when {
                // 1. Store Confirm
                shouldShowConfirmedStore() -> {
                    showConfirmedStore()
                }
                // 2. Terms and Conditions
                shouldShowTermsAndConditions() -> {
                    postSbgButtonLiveData(
                        SbgEntranceState.ShowTermsAndConditions
                    )
                }
                // 3. Recent Payment
                shouldShowRecentPayment() -> {
                    postSbgButtonLiveData(
                        SbgEntranceState.RecentPaymentAvailable
                    )
                }
                // 4. Closed store check
                isSbgClosed() -> {
                    // This test uses the cached configuration, but checkConfigurationStatus
                    // fetches it again before reporting closed. It still launches if the fresh
                    // data says the store is open.
                    checkConfigurationStatus()
                }
                // The onboarding, loyalty and lite checks are reached only when the store is not
                // closed.
                shouldShowOnBoarding() -> {
                    postSbgButtonLiveData(
                        SbgEntranceState.ShowOnBoarding
                    )
                }
                shouldShowRegisterForLoyalty() -> {
                    postSbgButtonLiveData(
                        SbgEntranceState.LoyaltyRegistration
                    )
                }
                shouldShowSbgLiteWarning() -> {
                    handleLiteWarning()
                }
                else -> {
                    launchSbg()
                }
            }
        }
    }

    @VisibleForTesting
    internal suspend fun checkSbgSession() {
        // With no active modality, the safe call gives null, and toString turns it into the string
        // "null". That string is then compared and saved like any other store id.
        userModalityManager.getActiveModality()?.storeId.toString().let { currentStoreId ->
            if (shouldCreateNewSession(currentStoreId)) {
                // if a new session is needed, delete bag items
                sbgBagManager.deleteAllItemsFromBagRepository(clearSessionData = false)
                // save current store id for the session
                sbgCurrentSessionPreferences.createNewShoppingSession(currentStoreId)
            }
        }
        // call SBG configuration
        callSbgConfiguration()
    }

    @VisibleForTesting
    internal suspend fun shouldCreateNewSession(storeId: String): Boolean {
        // A store mismatch or a missing session id forces a new session without checking expiry.
        // For example, saved "12" against active "15" returns true at once.
        return when {
            // if saved store id doesn't match the active store id there should be a new session.
            storeId != sbgCurrentSessionPreferences.getCurrentShoppingSessionStore() ||
                !sbgCurrentSessionPreferences.doesShoppingSessionIdExist() -> true
            // otherwise a new session is needed only if the bag items have expired.
            else -> sbgBagManager.areBagItemsExpired()
        }
    }

    private fun showConfirmedStore(){
        // An empty name is shown when there is no active modality.
        val state = SbgEntranceState.ConfirmStore(userModalityManager.getActiveModality()?.customerDisplayString ?: "")
        this.postSbgButtonLiveData(state)
    }

    /**
     * LaunchSbg is posted only after both cache load calls have returned.
     */
    @VisibleForTesting
    internal suspend fun launchSbg() {
        // loads product and exceptions caches
        productCacheRepository.loadProductCache()
        sbgExceptionsCacheRepository.loadExceptionsCache()
        postSbgButtonLiveData(SbgEntranceState.LaunchSbg)
    }

    /**
     * The lite message is marked confirmed before the modal is posted, so the next checkStartSbg
     * skips this branch.
     */
    private fun handleLiteWarning() {
        sbgCurrentSessionPreferences.setHasLiteMessageBeenConfirmed(true)
        postSbgButtonLiveData(
            SbgEntranceState.SbgLiteModal
        )
    }

    // User events
    fun onAcceptTermsAndConditions() {
        sbgCurrentSessionPreferences.setTermsAndConditionsShown(true)
        checkStartSbg()
    }

    fun onOnBoardingSeen() {
        sbgCurrentSessionPreferences.setOnBoardingModalShown(true)
        checkStartSbg()
    }

    /**
     * The skip is kept in memory only, and the chain reruns so the next screen can be chosen.
     */
    fun onSkipRecentPayment() {
        hasSkippedRecentPayment = true
        checkStartSbg()
    }

    fun onConfirmingStore() {
        sbgCurrentSessionPreferences.setHasStoreBeenConfirmed(isShown = true)
        checkStartSbg()
    }

    @VisibleForTesting
    internal suspend fun callSbgConfiguration() {
        // The configuration is fetched only while no Success result is cached, so repeated checks
        // do not refetch.
        if (sbgConfiguration == null) {
            updateSbgConfiguration()
        }
    }

    @VisibleForTesting
    internal suspend fun updateSbgConfiguration() {
        // With no active modality, the cached configuration is left unchanged.
        userModalityManager.getActiveModality()?.let { modality ->
            sbgConfiguration = storeConfigurationManager.getScanBagGoStoreConfiguration(modality.storeId)
                .takeIf { it is Success }?.let {
                    val success = it as Success
                    sbgCurrentSessionPreferences
                        .setCurrentSessionConfigurations(success.configuration)
                    success.configuration
                }
        }
    }

    // Refreshes the configuration and either reports the store as closed or launches SBG
    @VisibleForTesting
    internal suspend fun checkConfigurationStatus() {
        // The refetch replaces the cached configuration, so the closed message below comes from
        // the fresh data.
        updateSbgConfiguration()
        when (isSbgClosed()) {
            true -> {
                // The analytic is sent before the closed state is posted, and only on the closed
                // path.
                sendSbgClosedAnalytic()
                this.postSbgButtonLiveData(
                    SbgEntranceState.SbgIsClosed(
                        R.string.sbg_is_closed_title,
                        sbgConfiguration?.esbgClosedStatusMessage ?: "",
                        R.string.common_ok
                    )
                )
            }
            else -> {
                launchSbg()
            }
        }
    }

    private fun postSbgButtonLiveData(action: SbgEntranceState) {
        mutableEntranceLiveData.postValue(action)
    }

    private fun isSbgClosed(): Boolean {
        // The force toggle overrides the store status. Closed requires a configuration that
        // explicitly reports not open, because null == false is false.
        return !forceSBGOn() && sbgConfiguration?.isESBGOpen() == false
    }

    private fun forceSBGOn(): Boolean {
        return configurationComponent.isFeatureToggleEnabled(FeatureSet.FeatureToggle.FEATURE_TOGGLE_FORCE_ENHANCED_SCAN_BAG_GO)
    }

    /**
     * With no configuration, the store is treated as not lite.
     */
    private fun isESBGLightActive() = sbgConfiguration?.esbgVersion == EsbgVersion.LITE

    private fun shouldShowConfirmedStore(): Boolean {
        return !sbgCurrentSessionPreferences.getHasStoreBeenConfirmed()
    }

    private fun shouldShowTermsAndConditions(): Boolean {
        return !sbgCurrentSessionPreferences.isTermsAndConditionsShown()
    }

    private fun shouldShowRecentPayment(): Boolean {
        // This is true only when a summary is available and the user has not skipped it in this
        // ViewModel instance.
        return sbgCurrentSessionPreferences.isRecentPaymentSummaryAvailable() && !hasSkippedRecentPayment
    }

    private fun shouldShowSbgLiteWarning(): Boolean {
        return isESBGLightActive() && !sbgCurrentSessionPreferences.getHasLiteMessageBeenConfirmed()
    }

    /**
     * Onboarding is offered only while the onboarding-video bootstrap feature is enabled and the
     * modal has not yet been recorded as shown.
     */
    private fun shouldShowOnBoarding(): Boolean {
        return configurationComponent.isBootstrapFeatureEnabled(
            BootstrapFeatureWrapper.BootstrapFeature.SBG_ON_BOARDING_VIDEO_URL,
        ) && !sbgCurrentSessionPreferences.isOnBoardingModalShown()
    }

    /**
     * A missing profile, or a null or empty loyalty card number, both lead to the loyalty
     * registration screen.
     */
    private fun shouldShowRegisterForLoyalty() =
        customerProfileRepository.getActiveProfile()?.loyaltyCardNumber.isNullOrEmpty()

    private fun sendSbgClosedAnalytic() {
        // The store-locator error event is looked up twice, once per field. Each field falls back
        // to its own constant when the lookup returns null.
        val errorEndpoint = analyticHolder.getServiceErrorEventForFeature(
            errorArea = ErrorEventConstants.STORE_LOCATOR
        )?.endpoint ?: NO_RELEVANT_VALUE
        val errorResponseCode = analyticHolder.getServiceErrorEventForFeature(
            errorArea = ErrorEventConstants.STORE_LOCATOR
        )?.responseCode ?: NO_RESPONSE_CODE

        // Reports the closed store as a single user-constraint error. Its description is the
        // configuration's closed message, or empty when there is none.
        analyticsManager.sendScenarioAnalytics(
            UserConstraintErrorScenario(
                componentName = ComponentName.ScanBagGo,
                pageName = AnalyticsPageName.Search.Scanner,
                errors = listOf(
                    ErrorObject.UserConstraint(
                        errorCategory = AnalyticsObject.ErrorCategory.ScanBagGo,
                        description = sbgConfiguration?.esbgClosedStatusMessage ?: "",
                        endpoint = errorEndpoint,
                        responseCode = errorResponseCode
                    )
                )
            )
        )
    }
}
