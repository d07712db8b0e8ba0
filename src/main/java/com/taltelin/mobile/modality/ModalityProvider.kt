package com.taltelin.mobile.modality

import androidx.annotation.VisibleForTesting
import androidx.annotation.WorkerThread
import androidx.lifecycle.LiveData
import com.taltelin.mobile.addressdomain.Location
import com.taltelin.mobile.context.TaltelinComponent
import com.taltelin.mobile.context.TaltelinPreferencesManager
import com.taltelin.mobile.modality.api.DeliveryShipModalityHeader
import com.taltelin.mobile.modality.api.ModalityHeader
import com.taltelin.mobile.modality.api.ModalityService
import com.taltelin.mobile.modality.api.PickupInStoreModalityHeader
import com.taltelin.mobile.modality.domain.Address
import com.taltelin.mobile.modality.domain.Destination
import com.taltelin.mobile.modality.domain.Modality
import com.taltelin.mobile.modality.domain.contract.ModalityResult
import com.taltelin.mobile.modality.room.ModalityRepository
import com.taltelin.mobile.store.model.StoreId
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

/**
 * Provides Modality/Address/Location data for views and other objects.
 */
class ModalityProvider @Inject constructor(
    private val modalityService: ModalityService,
    private val preferencesManager: TaltelinPreferencesManager,
    private val modalityRepository: ModalityRepository
) : ModalityServicesComponent {

    /**
     * Written by updateModalityDatabase with the hasDefaults flag of the last saved service
     * response.
     */
    companion object {
        /**
         * Key for preference for whether the current local modality is a default.
         */
        const val DEFAULT_MODALITY_STATE = "DEFAULT_MODALITY_STATE"
    }

    private val job = Job()
    private val scope = CoroutineScope(Dispatchers.Main + job)

    /**
     * The [LiveData] for getting the active modality always.
     */
    val activeModalityLiveData: LiveData<Modality> = modalityRepository.getActiveModalityLiveData()

    /**
     * Returns the current active modality stored in local persistence.
     *
     * @return the active modality or null if there is none (the user has not made a selection yet)
     */
    internal fun getActiveModality(): Modality? = runBlocking(Dispatchers.IO) {
        // The calling thread blocks until this read finishes. Worker-thread callers such as
        // getMslHeader and getZipForHeader depend on this synchronous result.
        modalityRepository.getActiveModality()
    }

    /**
     * Return the most recently used [Modality] for a given [ModalityType].
     */
    internal suspend fun getModalityByType(modalityType: ModalityType): Modality? =
        withContext(Dispatchers.IO) {
            modalityRepository.getPrimaryModalityByType(modalityType)
        }

    /**
     * Returns the current Primary Modalities stored in local persistence.
     *
     * @return the active Primary Modalities
     */
    internal fun getPrimaryModalities(): List<Modality> = runBlocking(Dispatchers.IO) {
        modalityRepository.getPrimaryModalities()
    }

    /**
     * Retrieves available modality options (both stores and modalities) by a zip code.
     *
     * @param zipCode the zip code
     * @return a list of available modality options from local persistence or the API
     */
    internal suspend fun getModalityOptionsByZipCode(
        zipCode: String,
        modalityType: ModalityType
    ): ModalityResult = withContext(Dispatchers.IO) {
        // check for stored options first
        modalityRepository.getModalityOptionsByZipCode(zipCode, modalityType)
            ?.takeIf { it.isNotEmpty() }?.let { cachedOptions ->
                return@withContext ModalityResult.Modalities(cachedOptions)
            }

        // we need to fetch from service now
        getModalityOptionsFromService(listOf(modalityType), Address(postalCode = zipCode))
    }

    /**
     * Retrieves available modality options (both stores and modalities) by the given [Address]
     *
     * @param address the store address
     * @return a list of available modality options from local persistence or the API
     */
    internal suspend fun getModalityOptionsByAddress(
        address: com.taltelin.mobile.store.model.Address,
        modalityType: ModalityType
    ): ModalityResult = withContext(Dispatchers.IO) {
        // check for stored options first
        modalityRepository.getModalityOptionsByZipCode(address.postalCode, modalityType)
            ?.takeIf { it.isNotEmpty() }?.let {
                // The cache is looked up by postal code only, so any stored options for that zip
                // are returned whatever the rest of the address.
                return@withContext ModalityResult.Modalities(it)
            }

        // we need to fetch from service now
        getModalityOptionsByStoreAddressFromService(listOf(modalityType), address)
    }

    /**
     * Get all modalities available in the database.
     *
     * @return a list of modality options
     */
    @WorkerThread
    internal fun getAllModalities(): List<Modality> =
        modalityRepository.getAllModalities()

    /**
     * Get modalities by a list of types from the database
     *
     * @return a list of modality options
     */
    internal suspend fun getModalitiesByTypes(
        modalityTypes: List<ModalityType>
    ): List<Modality> = withContext(Dispatchers.IO) {
        modalityRepository.getModalitiesByTypes(modalityTypes)
    }

    /**
     * Get modalities by a locationID and list of SS, CC, or BOPUS modalities
     *
     * If no modalities found, we default to [getModalityOptionsForDivStore]
     *
     * @return a list of modality options
     */
    internal suspend fun getModalitiesByLocationIdAndType(
        store: StoreId,
        types: List<ModalityType>
    ): ModalityResult {
        val options = modalityRepository.getModalitiesByLocationIdAndType(store, types)

        // A null or empty cache falls back to the store's full option list from the service. That
        // list is filtered to the requested types, and a Failure is passed through unchanged.
        return if (!options.isNullOrEmpty()) {
            ModalityResult.Modalities(options)
        } else {
            when (val result = getModalityOptionsForDivStore(store)) {
                is ModalityResult.Failure -> result
                is ModalityResult.Modalities -> ModalityResult.Modalities(
                    result.modalities.filter {
                        types.contains(it.modalityType)
                    }
                )
            }
        }
    }

    /**
     * Get modalities by a lat/lng from the service and filter by the given list of types. Ignore
     * cache.
     *
     * @return a list of modality options
     */
    internal suspend fun getModalitiesByLatLongFromService(
        lat: Double,
        lng: Double,
        types: List<ModalityType>
    ) = withContext(Dispatchers.IO) {
        when (val result = getModalityOptionsByLatLong(lat, lng)) {
            is ModalityResult.Failure -> result
            is ModalityResult.Modalities -> ModalityResult.Modalities(
                result.modalities.filter {
                    types.contains(it.modalityType)
                }
            )
        }
    }

    /**
     * Get modalities by a lat/lng from the cache and filter by the given list of types.
     *
     * @return a list of modality options, or a failure if none are cached
     */
    internal suspend fun getModalitiesByLatLongFromCache(
        lat: Double,
        lng: Double,
        modalityTypes: List<ModalityType>
    ): ModalityResult = withContext(Dispatchers.IO) {
        // A null and an empty cache result both become a Failure, so callers cannot tell the two
        // apart.
        modalityRepository.getModalitiesByLatLong(lat, lng, modalityTypes)?.takeIf { it.isNotEmpty() }?.let {
            ModalityResult.Modalities(it)
        } ?: ModalityResult.Failure()
    }

    /**
     * Save a modality to the database
     */
    internal suspend fun insertModality(modality: Modality) {
        withContext(Dispatchers.IO) {
            modalityRepository.insertModality(modality)
        }
    }

    /**
     * Delete a modality from the database
     */
    internal suspend fun deleteModality(
        modality: Modality
    ) {
        withContext(Dispatchers.IO) {
            modalityRepository.deleteModality(modality)
        }
    }

    /**
     * Delete all modalities from the database, and the preferences last read from the service
     */
    internal suspend fun clearModalities() {
        withContext(Dispatchers.IO) {
            modalityRepository.clearModalities()
        }
        modalityService.clearModalityPreferences()
    }

    /**
     * Resets all non-active modalities.
     */
    internal fun clearAllNonActive() = scope.launch {
        // Runs on the provider's scope and returns its Job. The caller does not wait for the
        // deletion unless it joins that Job.
        withContext(Dispatchers.IO) {
            modalityRepository.clearAllNonActive()
        }
    }

    /**
     * Retrieves modality preferences from the service and persists them when needed.
     *
     * @return the modality result from the API
     */
    @WorkerThread
    internal fun syncModalitiesFromService(): ModalityResult {
        return getModalityPrefsFromService()
    }

    /**
     * Retrieves available modality preferences from the service, and saves them to local persistence.
     * Uses the async API, which doesn't block a thread.
     */
    internal suspend fun syncModalitiesFromServiceAsync(): ModalityResult {
        return withContext(Dispatchers.IO) {
            getModalityPrefsFromService()
        }
    }

    @WorkerThread
    private fun getModalityPrefsFromService(): ModalityResult {
        val modalivesResult = modalityService.getModalityPreferencesFromService()
        if (modalivesResult is ModalityResult.Modalities) {
            // Saving is skipped only when the response carries defaults, an active modality exists
            // and no local modality was itself defaulted. Defaults from the service then never
            // overwrite a selection the user made. Any other combination replaces the stored
            // modalities.
            if (!(modalivesResult.hasDefaults && getActiveModality() != null) || getAreAnyLocalModalitiesDefaulted()) {
                // if the response has no defaults or we have no active modality, or
                // if any locally saved modality was set by a defaults response

                updateModalityDatabase(modalivesResult)
            }
        }
        return modalivesResult
    }

    /**
     * Retrieves available modality options (both stores and modalities) for the given store
     * address.  Results are NOT persisted.
     *
     * @param address the [com.taltelin.mobile.store.model.Address]
     * @return a list of modality options
     */
    internal suspend fun getModalityOptionsByStoreAddressFromService(
        modalityTypes: List<ModalityType>,
        address: com.taltelin.mobile.store.model.Address
    ): ModalityResult {
        // first() throws on an empty list. Only the first type decides whether the address is
        // marked residential.
        val modalityAddress: Address = storeAddressToModalityAddress(address, modalityTypes.first())
        return getModalityOptionsFromService(modalityTypes, modalityAddress)
    }

    /**
     * Retrieves available modality options (both stores and modalities) for the given [Address].
     * Results are NOT persisted.
     *
     * @param address the [Address]
     * @return a list of modality options
     */
    internal suspend fun getModalityOptionsFromService(
        modalityTypes: List<ModalityType>,
        address: Address
    ): ModalityResult = withContext(Dispatchers.IO) {
        when (val modalities = modalityService.getModalityOptionsByAddress(address)) {
            is ModalityResult.Failure -> modalities
            is ModalityResult.Modalities -> ModalityResult.Modalities(
                filterModalities(modalityTypes, modalities.modalities)
            )
        }
    }

    /**
     * Retrieves the priority modality for a newly registered user.
     * This does not check for other preferences or modify the database.
     *
     * @param postalCode the zip code of the registration address
     * @return the priority default modality, or null if none is available
     */
    internal suspend fun getDefaultModalityForRegistration(postalCode: String): Modality? =
        withContext(Dispatchers.IO) {
            // A service failure yields null instead of an error result.
            when (val result = modalityService.getModalityOptionsByZip(postalCode)) {
                is ModalityResult.Failure -> null
                is ModalityResult.Modalities -> getPriorityDefaultModality(result.modalities)
            }
        }

    /**
     * Retrieves all available modality options for a division store.  Results are NOT persisted.
     *
     * @param store the store ID
     * @return a list of modality options
     */
    internal suspend fun getModalityOptionsForDivStore(store: StoreId) =
        withContext(Dispatchers.IO) {
            // The division and store number together are the location id.
            modalityService.getModalityOptionsByLocationId(store.division + store.store)
        }

    /**
     * Gets available modality options based on a latitude and longitude. Results are not persisted.
     *
     * @param lat the Latitude to search within
     * @param lng the Longitude to search within
     */
    internal suspend fun getModalityOptionsByLatLong(
        lat: Double,
        lng: Double
    ) = withContext(Dispatchers.IO) {
        modalityService.getModalityOptionsByLatLong(lat, lng)
    }

    private fun getPriorityDefaultModality(modalities: List<Modality>?): Modality? {
        return if (modalities.isNullOrEmpty()) {
            null
        } else {
            val instoreModality =
                modalities.firstOrNull { it.modalityType == ModalityType.IN_STORE }
            val pickupModality = modalities.firstOrNull { it.modalityType == ModalityType.PICKUP }
            val deliveryModality =
                modalities.firstOrNull { it.modalityType == ModalityType.DELIVERY }
            val shipModality = modalities.firstOrNull { it.modalityType == ModalityType.SHIP }
            // Priority is PICKUP, then DELIVERY, then SHIP, then IN_STORE, taking the first of
            // each type in list order. For example, with [SHIP, IN_STORE, DELIVERY] the DELIVERY
            // modality is returned.
            pickupModality ?: deliveryModality ?: shipModality ?: instoreModality
        }
    }

    /**
     * Convenience method to turn a [com.taltelin.mobile.store.model.Address] into an [Address].
     * The address is marked residential for DELIVERY and SHIP modalities.
     *
     * @param address the store address
     * @param modalityType the [ModalityType]
     */
    private fun storeAddressToModalityAddress(
        address: com.taltelin.mobile.store.model.Address,
        modalityType: ModalityType
    ): Address {
        val isDeliveryOrShip =
            modalityType == ModalityType.DELIVERY || modalityType == ModalityType.SHIP
        // streetAddress comes before addressLine2 in addressLines.
        return Address(
            addressLines = listOfNotNull(address.streetAddress, address.addressLine2),
            cityTown = address.city,
            postalCode = address.postalCode,
            stateProvince = address.state,
            residential = isDeliveryOrShip,
            countryCode = address.countryCode
        )
    }

    /**
     * Retrieves a matching modality by id from local persistence
     * @param modalityId the modality id of the modality to retrieve
     * @return the modality from local persistence with that id, or null if not found
     */
    internal suspend fun getModalityById(modalityId: String): Modality? =
        withContext(Dispatchers.IO) {
            modalityRepository.getModalityById(modalityId)
        }

    /**
     * The output is grouped in the order of modalityTypes. Types not listed are dropped, and a
     * type listed twice yields its modalities twice. For example, types [SHIP, PICKUP] over
     * [PICKUP a, SHIP b] give [b, a].
     */
    private fun filterModalities(
        modalityTypes: List<ModalityType>,
        modalities: List<Modality>
    ) = modalityTypes.flatMap { type ->
        modalities.filter { it.modalityType == type }
    }

    /**
     * Save the new active modality. Unless only a local change is requested, the selection is
     * sent to the service first; if that fails, the change is only made locally.
     *
     * @param newModality the new [Modality] to save and set active
     * @param onlyLocal true if we should only make the local modality change. Defaults to false,
     * which means we should make a call to the service.
     */
    internal suspend fun updateActiveModality(
        newModality: Modality,
        onlyLocal: Boolean = false
    ): ModalityResult = withContext(Dispatchers.IO) {
        if (onlyLocal) {
            updateModalityLocally(newModality)
            // The local-only path returns just the new modality, not the full stored list.
            ModalityResult.Modalities(listOf(newModality))
        } else {
            modalityService.putModalityPreferencesToService(
                newActiveModality = newModality,
                forcePatch = getAreAnyLocalModalitiesDefaulted()
            ).also {
                if (it is ModalityResult.Failure) {
                    // A failed service call still changes the selection locally, and the Failure
                    // is returned to the caller.
                    updateModalityLocally(newModality)
                } else if (it is ModalityResult.Modalities) {
                    // newModality is passed so that it is still applied locally when the
                    // response's defaults are not saved.
                    updateModalityDatabase(it, newModality)
                }
            }
        }
    }

    @WorkerThread
    private fun getAreAnyLocalModalitiesDefaulted(): Boolean {
        return modalityRepository.getAreAnyLocalModalitiesDefaulted()
    }

    @WorkerThread
    private fun updateModalityLocally(newActiveModality: Modality) {
        var foundModality = false
        val modalitiesToSave = arrayListOf<Modality>()
        getAllModalities().forEach { modality ->
            val copiedModality = when {
                // Matching uses ==, so a stored row that differs from newActiveModality in any
                // compared property is not found, and the new one is appended below.
                modality == newActiveModality -> {
                    foundModality = true
                    modality.copy(isActiveModality = true, isTrustedSource = true)
                }

                // Only one modality per type stays active. Other types keep their active flag, and
                // only the new selection is marked trusted.
                modality.modalityType == newActiveModality.modalityType ->
                    modality.copy(isActiveModality = false, isTrustedSource = false)

                else ->
                    modality.copy(isTrustedSource = false)
            }
            modalitiesToSave.add(copiedModality)
        }

        if (!foundModality) {
            // If the selection was not stored yet, it is added, so the saved list always holds at
            // least the new active modality.
            modalitiesToSave.add(newActiveModality.copy(isActiveModality = true, isTrustedSource = true))
        }

        if (modalitiesToSave.isNotEmpty()) {
            // Replaces the whole table with the rebuilt list rather than updating rows one by one.
            modalityRepository.deleteAndInsertAll(modalitiesToSave)
        }
    }

    @WorkerThread
    private fun updateModalityDatabase(modalityResult: ModalityResult, newModality: Modality? = null) {
        // A result that is not Modalities counts as having no defaults.
        val hasDefaults = (modalityResult as? ModalityResult.Modalities)?.hasDefaults ?: false

        val areAnyLocalModalitiesDefaulted = getAreAnyLocalModalitiesDefaulted()
        val modalities = (modalityResult as? ModalityResult.Modalities)?.modalities
        // Same rule as in getModalityPrefsFromService. In this branch the stored list is kept, and
        // only an explicitly requested newModality is applied locally. With a null newModality
        // nothing is written, not even the preference.
        if (hasDefaults && getActiveModality() != null && !areAnyLocalModalitiesDefaulted) {
            // do not update the database - update our local active modality

            newModality?.let { updateModalityLocally(it) }
        } else {
            // update the MSL to have the correct defaults flag and delete/insert
            // all modalities. If we have any modalities at all.

            preferencesManager.setBoolean(DEFAULT_MODALITY_STATE, hasDefaults)
            // An empty or missing list leaves the existing rows untouched, although the defaults
            // preference above has already been written.
            modalities?.let {
                if (it.isNotEmpty()) {
                    modalityRepository.deleteAndInsertAll(it)
                }
            }
        }
    }

    /**
     * Returns the header string for the current active modality.
     *
     * @return the header string, or an empty string if there is no active modality
     */
    @WorkerThread
    override fun getActiveModalityHeader(): String {
        return getModalityOrActiveModalityHeader()
    }

    @WorkerThread
    override fun getMslHeader(overrideModalityId: String?): Map<String, String> {
        // Insertion order is kept, so headers are emitted as type, location, zip, facility id.
        val mapForHeaders = LinkedHashMap<String, String>()
        // An override id with no stored match falls back to the active modality.
        val activeModality = overrideModalityId?.let {
            getModalityByIdFromBackgroundThread(it)
        } ?: getActiveModality()
        val modalityTypeHeaderName = "X-MODALITY-TYPE"
        activeModality?.let {
            mapForHeaders[modalityTypeHeaderName] = it.modalityType.toString()

            val zipAndLocation: Pair<String, Location?> = getZipForHeader()
            zipAndLocation.second?.let { location ->
                mapForHeaders["X-MODALITY-LOCATION"] = "${location.lat}|${location.lng}"
            }

            // The zip header is always set when there is an active modality, possibly to an empty
            // string.
            mapForHeaders["X-MODALITY-ZIP"] = zipAndLocation.first

            // The facility id comes from the modality itself, not from the zip source.
            mapForHeaders["X-MODALITY-FACILITY-ID"] = it.divStore
        } ?: run { mapForHeaders[modalityTypeHeaderName] = ModalityType.defaultModalityType.toString() }

        return mapForHeaders
    }

    /**
     * Looks up a modality by its id in local persistence
     * @param modalityId modality id used to look it up
     * @return [Modality]
     */
    @WorkerThread
    private fun getModalityByIdFromBackgroundThread(modalityId: String): Modality? {
        return modalityRepository.getModalityByIdFromBackgroundThread(modalityId)
    }

    /**
     * Returns the header object for the given modality.
     *
     * @param modality the [Modality] to construct a header from
     * @return the [ModalityHeader]
     */
    @WorkerThread
    internal fun getModalityHeaderObject(
        modality: Modality
    ): ModalityHeader {
        val modalityType = modality.modalityType
        // The when is exhaustive over ModalityType, so adding a type requires a branch here.
        return when (modalityType) {
            ModalityType.SHIP,
            ModalityType.DELIVERY -> DeliveryShipModalityHeader(
                type = modalityType,
                postalCode = modality.destination?.address?.postalCode,
                lat = modality.destination?.location?.lat,
                lng = modality.destination?.location?.lng
            )
            // Pickup and in-store headers carry only the location id, with no zip or coordinates.
            ModalityType.PICKUP, ModalityType.IN_STORE -> PickupInStoreModalityHeader(
                type = modalityType,
                locationId = modality.destination?.locationId
            )
        }
    }

    /**
     * Gets the header value for a modality, defaulting to the current active Modality if one
     * isn't passed in.
     *
     * @param modality the explicit modality to use, instead of defaulting to the current active
     * modality
     */
    @WorkerThread
    private fun getModalityOrActiveModalityHeader(modality: Modality? = getActiveModality()): String {
        // An empty string means there is no modality.
        return modality?.let { getModalityHeaderObject(it).headerString } ?: ""
    }

    /**
     * Gets the zip code associated with either the active modality, or the currently stored DELIVERY/SHIP
     * modality. If the active modality is DELIVERY/SHIP, we take its zip code. Otherwise we use the
     * trusted primary SHIP modality, then the trusted primary DELIVERY modality from
     * [modalityRepository]. If neither is trusted, we fall back to the primary SHIP modality's zip
     * code and location, if any.
     *
     * Sorry for the massive nullability, Java folks!
     * @see [Destination]
     *
     * @return the zip code (or an empty string) and the location, if any
     */
    @WorkerThread
    @VisibleForTesting
    internal fun getZipForHeader(): Pair<String, Location?> {
        val activeModality = getActiveModality()
        // An active SHIP or DELIVERY modality always wins, even if it is not trusted.
        return if (activeModality?.modalityType == ModalityType.SHIP ||
            activeModality?.modalityType == ModalityType.DELIVERY
        ) {
            Pair(
                activeModality.destination?.address?.postalCode ?: "",
                activeModality.destination?.location
            )
        } else {
            val shipModality = modalityRepository.getPrimaryModalityByType(ModalityType.SHIP)
            // A trusted SHIP modality is preferred over a trusted DELIVERY one.
            if (shipModality?.isTrustedSource == true) {
                Pair(
                    shipModality.destination?.address?.postalCode ?: "",
                    shipModality.destination?.location
                )
            } else {
                val deliveryModality =
                    modalityRepository.getPrimaryModalityByType(ModalityType.DELIVERY)
                if (deliveryModality?.isTrustedSource == true) {
                    Pair(
                        deliveryModality.destination?.address?.postalCode ?: "",
                        deliveryModality.destination?.location
                    )
                } else {
                    // With neither trusted, an untrusted DELIVERY modality is ignored and SHIP is
                    // used. This may give an empty zip and a null location.
                    Pair(
                        shipModality?.destination?.address?.postalCode ?: "",
                        shipModality?.destination?.location
                    )
                }
            }
        }
    }

    /**
     * This component declares no dependencies on other components.
     */
    override fun getComponentDependencies(): List<Class<out TaltelinComponent>> {
        return ArrayList()
    }
}
