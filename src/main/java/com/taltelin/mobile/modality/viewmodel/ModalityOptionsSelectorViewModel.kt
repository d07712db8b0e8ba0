/*
 * Backs a store or modality picker. Setting the modality type first looks up the active modality.
 * Loading local options first resolves the last-shopped modality from preferences, then lists the
 * local modalities with the active and last-shopped ones removed. A zip or current-location search
 * asks the service for options, and picking one makes it the active modality. Results go out
 * through LiveData, and the state stream reports loading, finish, invalid-zip and network-error
 * outcomes to the screen.
 */
package com.taltelin.mobile.modality.viewmodel

import android.location.Geocoder
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.taltelin.mobile.analyticsmanager.AnalyticsManager
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values.AnalyticsObject
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.SelectStoreComponent
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.SelectStoreScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.StoreSearchScenario
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.context.TaltelinPreferencesManager
import com.taltelin.mobile.home.clicklist.ClickListManager
import com.taltelin.mobile.modality.ModalityType
import com.taltelin.mobile.modality.data.ModalityAnalyticsSource
import com.taltelin.mobile.modality.data.UserModalityManager
import com.taltelin.mobile.modality.domain.Modality
import com.taltelin.mobile.modality.domain.contract.ModalityResult
import com.taltelin.mobile.store.model.Location
import com.taltelin.mobile.store.model.StoreId
import com.taltelin.mobile.storelocator.StoreLocatorCurrentLocationClient
import com.taltelin.mobile.registration.util.ZipCodeString
import com.taltelin.mobile.viewmodel.SingleLiveEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.IOException
import java.util.Locale
import javax.inject.Inject

@Suppress("LongParameterList")
class ModalityOptionsSelectorViewModel @Inject constructor(
    private val taltelinContext: TaltelinContext,
    private val userModalityManager: UserModalityManager,
    private val analyticsManager: AnalyticsManager,
    private val clickListManager: ClickListManager,
    private val preferencesManager: TaltelinPreferencesManager
) : ViewModel(), StoreLocatorCurrentLocationClient.StoreLocatorCurrentLocationClientHost {
    /**
     * Set only by setCurrentModalityType. Any method that reads it before that call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var modalityType: ModalityType
    /**
     * Read together with areAllModalitiesHidden by getLocalModalitiesOfTypes. While either flag is
     * true, the active modality stays in the local list.
     */
    var isSelectedModalityHidden: Boolean = false
    var areAllModalitiesHidden: Boolean = false
    /**
     * Created on first use by getLocationClient and reused for later location searches.
     */
    private var storeLocationClient: StoreLocatorCurrentLocationClient? = null
    /**
     * True for a current-location search and false for a zip search. It is reported by the
     * store-search analytic.
     */
    private var usingLocation: Boolean = false
    /**
     * Receives the active modality only when its type equals modalityType. The zip search reads
     * its current value to leave that modality out of the results.
     */
    internal val selectedModalityLiveData = SingleLiveEvent<Modality?>()
    val selectedModalityData: LiveData<Modality?> = selectedModalityLiveData
    internal val lastShoppeddModalityLiveData = MutableLiveData<Modality?>()
    val lastShoppeddModalityData: LiveData<Modality?> = lastShoppeddModalityLiveData
    /**
     * The second value is the postal code that was searched. It is empty for the local list.
     */
    private val modalityOptionsLiveData = SingleLiveEvent<Pair<List<Modality>, String>>()
    val modalityOptionsData: LiveData<Pair<List<Modality>, String>> = modalityOptionsLiveData
    private val stateLiveData = SingleLiveEvent<STATE>()
    val state: LiveData<STATE> = stateLiveData
    /**
     * Holds the typed postal code or "geolocation", and both analytics report it.
     */
    var searchTerm = ""

    /**
     * Must run before the other loaders because it initializes modalityType.
     */
    fun setCurrentModalityType(type: ModalityType) {
        this.modalityType = type
        getSelectedModality()
    }

    /**
     * Posts nothing when there is no active modality or its type differs, so observers keep their
     * previous value.
     */
    private fun getSelectedModality() {
        viewModelScope.launch {
            userModalityManager.getActiveModality()?.let {
                if (modalityType == it.modalityType) {
                    selectedModalityLiveData.postValue(it)
                }
            }
        }
    }

    fun getLocalModalities(types: List<ModalityType>) {
        getLastShopped(types)
    }

    /**
     * The preference key is chosen from modalityType, not from the types passed in. Those types
     * only feed the local list loaded afterwards.
     */
    private fun getLastShopped(modalityTypes: List<ModalityType>) {
        viewModelScope.launch {
            val locationId = if (modalityType == ModalityType.PICKUP) {
                preferencesManager.getString("LAST_SHOPPED_PICKUP_LOCATION_ID", "")
            } else {
                preferencesManager.getString("LAST_SHOPPED_IN_STORE_LOCATION_ID", "")
            }
            // An id shorter than 8 characters makes substring throw. The catch turns that, or any
            // failure from the manager, into an empty list. For example, "ABC12345" becomes
            // division "ABC" and store "12345".
            val lastShoppedModalities = try {
                // The location id holds the 3-character division followed by the 5-character store number
                val storeId = StoreId(
                    locationId.substring(0, 3),
                    locationId.substring(3, 8)
                )

                (
                    userModalityManager.getModalitiesByDivStoreAndType(storeId, listOf(modalityType))
                        as? ModalityResult.Modalities
                    )?.modalities
            } catch (exception: Exception) {
                emptyList()
            }

            // The result is null only when the manager returns something other than Modalities. An
            // empty list also posts null through firstOrNull.
            if (lastShoppedModalities != null) {
                lastShoppeddModalityLiveData.postValue(lastShoppedModalities.firstOrNull())
            } else {
                lastShoppeddModalityLiveData.postValue(null)
            }
            // Runs after the last-shopped value is posted, because the local list reads it to
            // exclude that modality.
            getLocalModalitiesOfTypes(modalityTypes)
        }
    }

    fun getLocalModalitiesOfTypes(modalityTypes: List<ModalityType>) {
        stateLiveData.postValue(STATE.LOADING)
        viewModelScope.launch {
            // Drops default modalities. The remove calls below match by equals and take out only
            // the first equal element.
            var modalities = userModalityManager.getModalitiesByTypes(modalityTypes).filter {
                !it.isDefaultModality
            }.toMutableList()
            val activeModality = userModalityManager.getActiveModality()
            // When nothing is hidden, the active modality is removed, since the screen shows it
            // separately.
            if (!isSelectedModalityHidden && !areAllModalitiesHidden && activeModality != null) {
                modalities.remove(activeModality)
            }

            // Nothing is removed when no last-shopped modality is set, because removing null from
            // a list with no nulls is a no-op.
            modalities.remove(lastShoppeddModalityData.value)

            modalityOptionsLiveData.postValue(Pair(modalities, ""))
        }
    }

    /**
     * An invalid zip posts INVALID_ZIP and makes no service call. A valid one also records the
     * search term and marks the search as not location-based.
     */
    fun getModalityByZipSearch(modalityTypes: List<ModalityType>, postalCode: String) {
        if (ZipCodeString(postalCode).isValidUSZip()) {
            usingLocation = false
            searchTerm = postalCode
            getRemoteModalitiesOfTypesWithZip(modalityTypes, postalCode)
        } else {
            stateLiveData.postValue(STATE.INVALID_ZIP)
        }
    }

    fun getRemoteModalitiesOfTypesWithZip(modalityTypes: List<ModalityType>, postalCode: String) {
        stateLiveData.postValue(STATE.LOADING)
        viewModelScope.launch {
            when (val result = userModalityManager.getModalityOptionsFromService(modalityTypes, postalCode)) {
                is ModalityResult.Failure -> {
                    stateLiveData.postValue(STATE.NETWORK_ERROR)
                }
                is ModalityResult.Modalities -> {
                    // Leaves out the currently selected and last-shopped modalities by equality.
                    // The searched code is kept in the pair.
                    val finalList = result.modalities.filter { modality ->
                        modality != selectedModalityLiveData.value
                    }.filter { modality ->
                        modality != lastShoppeddModalityData.value
                    }
                    modalityOptionsLiveData.postValue(Pair(finalList, postalCode))
                }
            }
            // Sent after both success and failure, using the searchTerm and usingLocation values
            // current at that moment.
            sendStoreSearchAnalytic()
        }
    }

    /**
     * The selection analytic and LOADING go out first, and FINISH is posted only after
     * setActiveModality returns. The reservation flag is set right away, before that coroutine
     * completes.
     */
    fun setModality(modality: Modality, position: Int, source: ModalityAnalyticsSource) {
        sendStoreSelectedAnalytic(modality, position, source)
        stateLiveData.postValue(STATE.LOADING)
        viewModelScope.launch {
            userModalityManager.setActiveModality(modality)
            stateLiveData.postValue(STATE.FINISH)
        }
        clickListManager.setForceReservationCheck(true)
    }

    fun findStoresNearCurrentLocation() {
        searchTerm = "geolocation"
        usingLocation = true
        getLocationClient().findCurrentLocation()
    }

    /**
     * The cast cannot fail here, because a null field was just assigned a new client.
     */
    private fun getLocationClient(): StoreLocatorCurrentLocationClient {
        if (storeLocationClient == null) {
            storeLocationClient = StoreLocatorCurrentLocationClient(taltelinContext.applicationContext, this)
        }
        return storeLocationClient as StoreLocatorCurrentLocationClient
    }

    /**
     * The location client's progress, cancel and error callbacks are each mapped onto a loading or
     * not-loading state.
     */
    override fun currentLocationSearchInProgress(messageResourceId: Int) {
        stateLiveData.postValue(STATE.LOADING)
    }

    override fun currentLocationSearchCanceled(showMessage: Boolean) {
        stateLiveData.postValue(STATE.NOT_LOADING)
    }

    override fun currentLocationFound(simpleLocation: Location?) {
        if (modalityType != null && simpleLocation != null) {
            viewModelScope.launch {
                try {
                    // The geocoder asks for at most one address and runs on the IO dispatcher, so
                    // the lookup stays off the main thread.
                    val geocoder = Geocoder(taltelinContext.applicationContext, Locale.getDefault())
                    val addresses = withContext(Dispatchers.IO) {
                        geocoder.getFromLocation(simpleLocation.latitude, simpleLocation.longitude, 1)
                    }
                    // If no address or postal code comes back, the screen gets NETWORK_ERROR and
                    // the coroutine stops there.
                    val noFormattedZipCode = addresses?.firstOrNull()?.postalCode ?: run {
                        stateLiveData.postValue(STATE.NETWORK_ERROR)
                        return@launch
                    }
                    // Calls the search directly, skipping zip validation. searchTerm stays
                    // "geolocation", and only the current modalityType is searched.
                    getRemoteModalitiesOfTypesWithZip(listOf(modalityType), noFormattedZipCode)
                } catch (ex: IOException) {
                    stateLiveData.postValue(STATE.NETWORK_ERROR)
                }
            }
        } else {
            stateLiveData.postValue(STATE.NETWORK_ERROR)
        }
    }

    override fun handleLocationSearchError(messageResourceId: Int) {
        stateLiveData.postValue(STATE.NOT_LOADING)
    }

    private fun sendStoreSearchAnalytic() {
        analyticsManager.sendScenarioAnalytics(
            StoreSearchScenario(
                AnalyticsPageName.StoreLocator.StoresTab,
                ComponentName.Stores,
                AnalyticsObject.StoreSearchTerm.SearchText(searchTerm),
                usingLocation
            )
        )
    }

    /**
     * The list source decides which analytics component is reported.
     */
    private fun sendStoreSelectedAnalytic(modality: Modality, position: Int, source: ModalityAnalyticsSource) {
        val analyticComponent = when (source) {
            ModalityAnalyticsSource.LAST_SHOPPED -> SelectStoreComponent.StorelinksLastShopped
            ModalityAnalyticsSource.PREVIOUSLY_SELECTED -> SelectStoreComponent.StorelinksPreviouslySelected
            ModalityAnalyticsSource.SEARCH -> SelectStoreComponent.Stores
        }
        // The position is reported 1-based, so the first row, at index 0, is sent as 1.
        analyticsManager.sendScenarioAnalytics(
            SelectStoreScenario(
                AnalyticsPageName.StoreLocator.StoresTab,
                analyticComponent,
                position.plus(1),
                AnalyticsObject.SearchTerm.SearchText(searchTerm),
                modality.fallbackFulfillment
            )
        )
    }

    /**
     * Screen states posted through the state stream. FINISH follows a completed selection.
     */
    enum class STATE {
        LOADING, NOT_LOADING, FINISH, INVALID_ZIP, NETWORK_ERROR
    }
}
