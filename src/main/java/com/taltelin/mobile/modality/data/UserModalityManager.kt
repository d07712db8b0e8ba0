/*
 * Keeps a cached active modality in front of a ModalityProvider and forwards most modality queries
 * and updates to that provider. The cache is filled from the provider's live data while the app
 * process is resumed. Otherwise it is filled lazily from the provider, then from the preferred
 * store, then from a bootstrap default store. Active modalities set through setActiveModality or
 * found by fetchModalities are passed to every injected ModalityChangedAction. Bootstrap feature
 * flags from the configuration component decide which fulfillment types are offered.
 */
package com.taltelin.mobile.modality.data

import androidx.annotation.DrawableRes
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import com.taltelin.mobile.addressdomain.Location
import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper
import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper.BootstrapFeature
import com.taltelin.mobile.configuration.ConfigurationComponent
import com.taltelin.mobile.context.TaltelinComponent
import com.taltelin.mobile.modality.ModalityChangedAction
import com.taltelin.mobile.modality.ModalityProvider
import com.taltelin.mobile.modality.ModalityType
import com.taltelin.mobile.modality.R
import com.taltelin.mobile.modality.domain.Modality
import com.taltelin.mobile.modality.domain.UserModalityComponent
import com.taltelin.mobile.modality.domain.contract.ModalityResult
import com.taltelin.mobile.modality.utils.ModalityUtils
import com.taltelin.mobile.store.StoreManagerComponent
import com.taltelin.mobile.store.model.Address
import com.taltelin.mobile.store.model.TaltelinStore
import com.taltelin.mobile.store.model.StoreId
import dagger.Reusable
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

/**
 * UserModalityManager class is used for getting and setting a users modality preferences
 */
@Reusable
open class UserModalityManager @Inject constructor(
    private val modalityProvider: ModalityProvider,
    private val configurationComponent: ConfigurationComponent,
    private val storeManagerComponent: StoreManagerComponent,
    private val modalityChangeActions: Set<@JvmSuppressWildcards ModalityChangedAction>,
) : LifecycleObserver,
    UserModalityComponent {

    /**
     * getActiveModality and getActiveModalityIcon read this cache. The live data observer, the
     * getActiveModality fallbacks and a successful setActiveModality write it, and only
     * deleteAllModalities resets it to null.
     */
    private var activeModality: Modality? = null

    /**
     * Null emissions are ignored, so the live data can replace the cached modality but never clear
     * it.
     */
    private val activeModalityObserver = object : Observer<Modality> {
        override fun onChanged(modalityWrapper: Modality?) {
            if (modalityWrapper != null) {
                activeModality = modalityWrapper
            }
        }
    }

    /**
     * Each constructed instance registers itself with the process lifecycle, which is what drives
     * applicationResumed and applicationPaused below.
     */
    init {
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    /**
     * Get an observable live data object for active modality
     */
    fun getActiveModalityLiveData(): LiveData<Modality> = modalityProvider.activeModalityLiveData

    /**
     * While the process is resumed, the cache follows the provider's live data. Adding the
     * observer again on resume delivers the latest value that was set, so changes made while
     * paused are picked up then.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun applicationResumed() {
        modalityProvider.activeModalityLiveData.observeForever(activeModalityObserver)
    }

    /**
     * The observer is removed on pause, so the cache keeps its last value until the next resume.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun applicationPaused() {
        modalityProvider.activeModalityLiveData.removeObserver(activeModalityObserver)
    }

    /**
     * check if actual active modality is present in cache if not fallback to default modality
     */
    override fun getActiveModality(): Modality? {
        // Sources are tried in order: cache, provider, preferred store, then bootstrap default
        // store. The first non-null result is stored, so later calls return it without asking any
        // source again. For example, with no cache and no provider value but a preferred store
        // set, the result is a temporary IN_STORE modality built from that store.
        if (activeModality == null) {
            activeModality = modalityProvider.getActiveModality()
        }
        if (activeModality == null) {
            storeManagerComponent.getPreferredStore()?.let {
                activeModality = ModalityUtils.buildTempModalityFromStore(
                    it,
                    ModalityType.IN_STORE
                )
            }
        }
        if (activeModality == null) {
            val defaultStore =
                configurationComponent.getBootstrapFeatureValue(BootstrapFeatureWrapper.BootstrapFeature.DEFAULT_MODALITY_STORE)
            // A null or empty DEFAULT_MODALITY_STORE value leaves the result null, so callers must
            // handle a missing modality.
            if (!defaultStore.isNullOrEmpty()) {
                activeModality = ModalityUtils.buildModalityFromDivStore(
                    defaultStore,
                    ModalityType.IN_STORE,
                )
            }
        }
        return activeModality
    }

    /**
     * Checks if cart is enabled for active modality.
     * Some temp modality operations can provide a modality (such as `buildModifyModality`)
     */
    @JvmOverloads
    fun isCartEnabled(tempActiveModality: Modality? = getActiveModality()) =
        tempActiveModality?.modalityType != ModalityType.IN_STORE

    /**
     * query for modality by id
     */
    suspend fun getModalityById(modalityId: String): Modality? {
        return modalityProvider.getModalityById(modalityId)
    }

    /**
     * Get list of facility based on zipcode
     */
    suspend fun getModalityOptionsByZipCode(
        zipCode: String,
        modalityType: ModalityType,
    ): ModalityResult {
        return modalityProvider.getModalityOptionsByZipCode(zipCode, modalityType)
    }

    /**
     * Get list of facility based on store address and modality type
     */
    suspend fun getModalityOptionsByStoreAddress(
        address: Address,
        modalityType: ModalityType,
    ): ModalityResult {
        return modalityProvider.getModalityOptionsByAddress(address, modalityType)
    }

    suspend fun getModalitiesByTypes(modalityTypes: List<ModalityType>): List<Modality> {
        return modalityProvider.getModalitiesByTypes(modalityTypes)
    }
    /**
     * Get list of facility based on latitude longitude
     */
    suspend fun getModalityOptionsByLatLong(
        lat: Double,
        long: Double,
        modalityTypes: List<ModalityType>,
        fromService: Boolean
    ): ModalityResult {
        // fromService chooses between a service query and a cache-only lookup with the same
        // coordinates and types.
        return if (fromService) {
            modalityProvider.getModalitiesByLatLongFromService(lat, long, modalityTypes)
        } else {
            modalityProvider.getModalitiesByLatLongFromCache(lat, long, modalityTypes)
        }
    }

    /**
     * syncs users modality preferences from service and notifies modality change actions of the active one
     */
    suspend fun fetchModalities() {
        // The sync runs on the IO dispatcher. Only the first modality flagged active is sent to
        // the change actions. If the result is not Modalities, or no modality is flagged, no
        // action runs.
        withContext(Dispatchers.IO) {
            val modalityResult = modalityProvider.syncModalitiesFromService()
            if (modalityResult is ModalityResult.Modalities) {
                // This local shadows the cached field, so a sync notifies the actions but leaves
                // the manager's cache unchanged.
                val activeModality = modalityResult.modalities.firstOrNull {
                    it.isActiveModality
                }
                activeModality?.let {
                    modalityChangeActions.forEach { modalityChangedAction ->
                        modalityChangedAction.onModalityChanged(it)
                    }
                }
            }
        }
    }

    /**
     * query for modalities by location and modality
     */
    suspend fun getModalitiesByDivStoreAndType(
        store: StoreId,
        types: List<ModalityType>,
    ): ModalityResult {
        return modalityProvider.getModalitiesByLocationIdAndType(store, types)
    }

    /**
     * update active modality through the provider and notify modality change actions
     */
    suspend fun setActiveModality(newModality: Modality, onlyLocal: Boolean = false): Boolean {
        // If the new modality equals the cached one and already has store details, it returns true
        // without calling the provider or notifying any action.
        return if (activeModality == newModality && activeModality?.storeDetails != null) {
            true
        } else {
            // onlyLocal is passed through unchanged to the provider's update.
            val updateModalityResult = modalityProvider.updateActiveModality(newModality, onlyLocal)
            // The actions are notified before the update result is checked, so they run even when
            // this method returns false.
            modalityChangeActions.forEach {
                it.onModalityChanged(newModality)
            }
            // The cache changes only when the provider answers with Modalities, so a failed update
            // keeps the previous active modality.
            if (updateModalityResult is ModalityResult.Modalities) {
                activeModality = newModality
                true
            } else {
                false
            }
        }
    }

    /**
     * build temp modality for modify and insert it into the cache
     */
    fun buildModifyModality(
        store: TaltelinStore,
        type: ModalityType,
        address: com.taltelin.mobile.modality.domain.Address,
        location: Location?,
        scope: CoroutineScope,
    ): Modality {
        // The temporary modality is returned at once, while the insert runs in the caller's scope.
        // The cache insert may still be pending when this returns, and it does not happen if that
        // scope is cancelled first.
        val tempModality =
            ModalityUtils.buildTempModalityForModify(store, type, address, location)
        scope.launch {
            modalityProvider.insertModality(tempModality)
        }
        return tempModality
    }

    suspend fun deleteTempModality(modality: Modality) = modalityProvider.deleteModality(modality)

    /**
     * fetch a corresponding default modality for the postal code for registration
     */
    suspend fun getDefaultModalityForRegistration(postalCode: String): Modality? {
        return modalityProvider.getDefaultModalityForRegistration(postalCode)
    }

    @Throws(InterruptedException::class)
    override fun deleteAllModalities() {
        // runBlocking blocks the calling thread until the provider finishes clearing. Only then is
        // the cache reset, so the next getActiveModality runs the whole fallback chain again.
        runBlocking { modalityProvider.clearModalities() }
        activeModality = null
    }

    fun clearAllNonActiveModalities() {
        modalityProvider.clearAllNonActive()
    }

    /**
     * will query for modality list from service
     */
    suspend fun getModalityOptionsFromService(
        modalityTypes: List<ModalityType>,
        postalCode: String,
    ): ModalityResult {
        // Only the first modality type is used, and an empty list throws NoSuchElementException
        // from first().
        return modalityProvider.getModalityOptionsByZipCode(
            postalCode,
            modalityTypes.first(),
        )
    }

    /**
     * SHIP is always appended last, after the flag-gated types. For example, with PICKUP enabled
     * and DELIVERY disabled, the result is the PICKUP value followed by the SHIP value.
     */
    fun getEnabledFulfillmentOptions(): List<String> {
        val facilityOptions = mutableListOf<String>()
        if (configurationComponent.isBootstrapFeatureEnabled(BootstrapFeature.PICKUP)) {
            facilityOptions.add(ModalityType.PICKUP.value)
        }
        if (configurationComponent.isBootstrapFeatureEnabled(BootstrapFeature.DELIVERY)) {
            facilityOptions.add(ModalityType.DELIVERY.value)
        }
        facilityOptions.add(ModalityType.SHIP.value)
        return facilityOptions
    }

    /**
     * This mirrors getEnabledFulfillmentOptions with the same flags and order, but returns enum
     * constants instead of their string values.
     */
    fun getEnabledECommModalityTypes(): List<ModalityType> {
        val facilityOptions = mutableListOf<ModalityType>()
        if (configurationComponent.isBootstrapFeatureEnabled(BootstrapFeature.PICKUP)) {
            facilityOptions.add(ModalityType.PICKUP)
        }
        if (configurationComponent.isBootstrapFeatureEnabled(BootstrapFeature.DELIVERY)) {
            facilityOptions.add(ModalityType.DELIVERY)
        }
        facilityOptions.add(ModalityType.SHIP)
        return facilityOptions
    }

    @DrawableRes
    fun getActiveModalityIcon(): Int {
        // It reads the cache directly, without the getActiveModality fallbacks. So before any
        // modality is cached, the icon falls back to defaultModalityType.
        val modalityType = activeModality?.modalityType ?: ModalityType.defaultModalityType
        return getModalityIcon(modalityType)
    }

    @DrawableRes
    fun getModalityIcon(modalityType: ModalityType): Int {
        // The when is an expression over the enum and must be exhaustive, so adding a ModalityType
        // constant requires a new icon branch here.
        return when (modalityType) {
            ModalityType.IN_STORE -> R.drawable.kds_icons_shop_in_store
            ModalityType.PICKUP -> R.drawable.kds_icons_pickup
            ModalityType.DELIVERY -> R.drawable.kds_icons_delivery
            ModalityType.SHIP -> R.drawable.kds_icons_ship
        }
    }

    @Throws(InterruptedException::class)
    fun getAllPrimaryModalities(): List<Modality> {
        return modalityProvider.getPrimaryModalities()
    }

    /**
     * The e-commerce types come first in their flag-gated order, with IN_STORE appended last. The
     * list is never empty because SHIP and IN_STORE are always present.
     */
    fun getAllEnabledModalities(): List<ModalityType> {
        val allModalities = getEnabledECommModalityTypes().toMutableList()
        allModalities.add(ModalityType.IN_STORE)
        return allModalities
    }

    /**
     * Every call throws AssertionError, so callers must not rely on this for dependency
     * information.
     */
    override fun getComponentDependencies(): List<Class<out TaltelinComponent>> {
        throw AssertionError("This function is unused, but required by the TaltelinComponent interface")
    }

    override suspend fun getModalityByType(modalityType: ModalityType): Modality? {
        return modalityProvider.getModalityByType(modalityType)
    }

    companion object {
        private const val fallbackCountryCode = "USA"
    }
}
