/*
 * Drives a screen that resolves a store from a configured list of divisions, tracks whether the
 * user is signed in, and picks the next step. setStoreId reads a comma-separated bootstrap feature
 * value, tries its first division and keeps the rest in divisionList. lookUpStore then queries
 * storeRepo in a coroutine and moves on to the next division after each 404. Every finished lookup
 * updates storeLiveData and foundStore. updateDisplayStore combines foundStore with the sign-in
 * state to post whether store info should show, and actionButtonClicked either commits the found
 * store as the active modality or asks the view to authenticate.
 */
package com.taltelin.mobile.thirdpartyintegration.walgreens.viewmodel

import androidx.annotation.VisibleForTesting
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.taltelin.mobile.analyticsmanager.AnalyticsManager
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.InitAppScenario
import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper
import com.taltelin.mobile.configuration.ConfigurationComponent
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.modality.ModalityType
import com.taltelin.mobile.modality.data.UserModalityManager
import com.taltelin.mobile.modality.utils.ModalityUtils
import com.taltelin.mobile.store.model.TaltelinStore
import com.taltelin.mobile.store.model.Store
import com.taltelin.mobile.storelocator.StoreRepo
import com.taltelin.mobile.storelocator.domain.StoreMapper
import com.taltelin.mobile.user.TaltelinUserManagerComponent
import com.taltelin.mobile.viewmodel.SingleLiveEvent
import javax.inject.Inject
import kotlinx.coroutines.launch

class WalgreensViewModel @Inject constructor(
    private val taltelinContext: TaltelinContext,
    private val configurationComponent: ConfigurationComponent,
    private val modalityManager: UserModalityManager,
    private val storeRepo: StoreRepo,
    private val analyticsManager: AnalyticsManager
) : ViewModel() {

    /**
     * Read by sendInitPageScenario, so set it before that call or the scenario carries null.
     */
    var customerId: String? = null
    var campaignId: String? = null

    enum class WalgreensState {
        LOADING,
        START_SHOPPING,
        AUTHENTICATE
    }

    private var storeId: String? = null

    val storeLiveData = MutableLiveData<TaltelinStore>()
    private val shouldShowStoreInfo = SingleLiveEvent<Boolean>()
    val authenticatedLiveData
        get() = isAuthenticatedLiveEvent

    val shouldShowStoreLiveEvent
        get() = shouldShowStoreInfo

    /**
     * Posting at construction gives the first observer the sign-in state as it was when the view
     * model was created.
     */
    private val isAuthenticatedLiveEvent = SingleLiveEvent<Boolean>().apply {
        postValue(isUserAuthenticated())
    }

    val nextStepSingleLiveEvent = SingleLiveEvent<WalgreensState>()

    init {
        // Set synchronously so store info starts hidden until a lookup finishes.
        shouldShowStoreInfo.value = false
    }

    fun setStoreLiveData(store: TaltelinStore) {
        storeLiveData.postValue(store)
    }

    fun sendInitPageScenario() {
        val initAppAnalytics =
            InitAppScenario(
                AnalyticsPageName.HomePages.Walgreens,
                customerId = customerId
            )
        analyticsManager.sendScenarioAnalytics(initAppAnalytics)
    }

    fun setStoreId(storeId: String?) {
        // For example "123" becomes "00123", and values of five or more characters are unchanged;
        // a null id stays null, and lookUpStore then returns without a request.
        this.storeId = storeId?.padStart(5, '0')

        configurationComponent.getBootstrapFeatureValue(
            BootstrapFeatureWrapper.BootstrapFeature.SHOP_AT_WALGREENS_V2
        )?.let {
            // For "A,B,C", "A" is looked up first and [B,C] is kept for 404 retries; if the
            // feature has no value, no lookup happens.
            divisionList = it.split(",").toMutableList()
            val divisionId = divisionList.removeAt(0)
            lookUpStore(divisionId, this.storeId)
        }
    }

    fun checkAuthentication() {
        // The display flag depends on sign-in state, so it is recomputed together with it.
        isAuthenticatedLiveEvent.postValue(isUserAuthenticated())
        updateDisplayStore()
    }

    fun actionButtonClicked() {
        // Signed-in users commit the current store; other users get AUTHENTICATE.
        if (isUserAuthenticated()) {
            setNewStore()
        } else {
            nextStepSingleLiveEvent.postValue(
                if (isUserAuthenticated()) {
                    WalgreensState.START_SHOPPING
                } else {
                    WalgreensState.AUTHENTICATE
                }
            )
        }
    }

    fun onStoreChanged() {
        // Nothing happens without an active modality, and divisionList is not refilled here, so
        // retries use whatever setStoreId left.
        modalityManager.getActiveModality()?.run {
            this@WalgreensViewModel.lookUpStore(divisionNumber, storeNumber)
        }
    }

    /**
     * Consumed from the front, shrinking by one entry for each 404 retry.
     */
    private var divisionList: MutableList<String> = mutableListOf()
    /**
     * Holds the outcome of the most recently finished lookup.
     */
    private var foundStore = false

    private fun isUserAuthenticated(): Boolean {
        return taltelinContext
            .getComponent(TaltelinUserManagerComponent::class.java)
            .isAuthenticated()
    }

    @VisibleForTesting
    internal fun lookUpStore(divisionNumber: String?, storeNumber: String?) {
        if (storeNumber == null || divisionNumber == null) return

        viewModelScope.launch {
            val banner = taltelinContext.banner.bannerKey
            // Each retry launches its own coroutine. A failure other than 404, or a 404 once the
            // list is empty, clears the store and hides store info.
            when (val result = storeRepo.storeLookup(banner, divisionNumber, storeNumber)) {
                is StoreRepo.StoreLookupResult.StoreLookupFailed -> {
                    // Store not found in this division: retry with the next configured division
                    if (result.statusCode == 404 && divisionList.isNotEmpty()) {
                        lookUpStore(divisionList.removeAt(0), storeNumber)
                    } else {
                        foundStore = false
                        storeLiveData.postValue(null)
                        updateDisplayStore()
                    }
                }
                is StoreRepo.StoreLookupResult.Success -> {
                    foundStore = true
                    storeLiveData.postValue(StoreMapper().map(Store.from(result.storeContract)))
                    updateDisplayStore()
                }
            }
        }
    }

    private fun setNewStore() = viewModelScope.launch {
        // With no store found, the value is null, no modality is built and the active modality is
        // left unchanged. Otherwise the store's isClickListEnabled selects PICKUP over IN_STORE.
        val modality = storeLiveData.value?.run {
            ModalityUtils.buildTempModalityFromStore(
                this,
                if (isClickListEnabled){
                    ModalityType.PICKUP
                } else{
                    ModalityType.IN_STORE
                }
            )
        }

        // START_SHOPPING is posted in both branches; they differ only in whether the active
        // modality is replaced.
        if (modality != null) {
            modalityManager.setActiveModality(modality)
            nextStepSingleLiveEvent.postValue(
                WalgreensState.START_SHOPPING
            )
        } else {
            nextStepSingleLiveEvent.postValue(WalgreensState.START_SHOPPING)
        }
    }

    private fun updateDisplayStore() {
        // For example, a found store with a signed-out user posts false.
        shouldShowStoreInfo.postValue(foundStore && isUserAuthenticated())
    }
}
