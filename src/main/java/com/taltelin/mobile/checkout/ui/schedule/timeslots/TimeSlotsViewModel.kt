/*
 * Drives the time-slot step of checkout by choosing a pickup or delivery flow from the checkout's
 * modality type, fetching slots and publishing one TimeSlotDataWrapper state at a time through a
 * LiveData the screen observes. getViewConfig must run first, because it registers the forever
 * observers on the shared SchedulingLiveData that start every fetch. Pickup fetches run when the
 * pickup-store notifier emits, and delivery fetches run when the address state becomes
 * WaitForEligibility. Delivery responses are routed by whether the returned store matches the
 * active modality and by provider, with feature toggles read from current or per-store bootstrap
 * values, before an eligibility result is posted back. Date and time selections write the chosen
 * slot into SchedulingLiveData and fire analytics through shared selection fields and one-shot
 * flags, and onCleared removes both observers.
 */
package com.taltelin.mobile.checkout.ui.schedule.timeslots

import androidx.annotation.VisibleForTesting
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.taltelin.mobile.addressdomain.AddressContract
import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper
import com.taltelin.mobile.cart.BasketType
import com.taltelin.mobile.cart.repository.CartHelper
import com.taltelin.mobile.checkout.domain.CheckoutDeliveryProvider
import com.taltelin.mobile.checkout.domain.ClickListCheckout
import com.taltelin.mobile.checkout.domain.DateSlotWrapper
import com.taltelin.mobile.checkout.domain.DeliveryDetailsResponse
import com.taltelin.mobile.checkout.domain.SchedulingSlot
import com.taltelin.mobile.checkout.domain.TimeSlotWrapper
import com.taltelin.mobile.checkout.domain.TimeSlotsResponse
import com.taltelin.mobile.checkout.extensions.convertToCheckoutFulfillmentType
import com.taltelin.mobile.checkout.interactors.TimeSlotsManager
import com.taltelin.mobile.checkout.ui.schedule.SchedulingLiveData
import com.taltelin.mobile.checkout.ui.schedule.SchedulingLiveData.AddressState
import com.taltelin.mobile.checkout.ui.schedule.SchedulingLiveData.AddressState.AddressEligible
import com.taltelin.mobile.checkout.ui.schedule.SchedulingLiveData.AddressState.AddressIneligible
import com.taltelin.mobile.checkout.ui.schedule.SchedulingLiveData.AddressState.WaitForEligibility
import com.taltelin.mobile.checkout.ui.schedule.analytics.SchedulingAnalyticsManager
import com.taltelin.mobile.checkout.utils.DeliveryPartnersUtils
import com.taltelin.mobile.configuration.ConfigurationComponent
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.modality.ModalityType
import com.taltelin.mobile.modality.data.UserModalityManager
import com.taltelin.mobile.modality.domain.Modality
import com.taltelin.mobile.viewmodel.SingleLiveEvent

import java.math.BigDecimal

import javax.inject.Inject

import kotlinx.coroutines.launch

/**
 * The view model that handles the click list checkout timeslot logic
 */
internal class TimeSlotsViewModel @Inject constructor(
    private val taltelinContext: TaltelinContext,
    private val schedulingLiveData: SchedulingLiveData,
    private val clickListCheckout: ClickListCheckout,
    private val timeSlotsManager: TimeSlotsManager,
    private val cartHelper: CartHelper,
    private val deliveryPartnersUtils: DeliveryPartnersUtils,
    private val schedulingAnalyticsManager: SchedulingAnalyticsManager,
    private val configurationComponent: ConfigurationComponent
) : ViewModel() {

    /**
     * Read-only view of modalityTypeLiveData; the backing property is declared below but is read
     * only when the getter runs, after construction has finished.
     */
    internal val modalityTypeData: LiveData<ModalityType>
        get() = modalityTypeLiveData

    /**
     * Receives the modality once per getViewConfig call.
     */
    private val modalityTypeLiveData = SingleLiveEvent<ModalityType>()

    /**
     * Screen state: every fetch path posts Loading first and later replaces it with a result such
     * as slots, NoTimeSlots, NoAddress or Error.
     */
    internal val timeSlotDataWrapperLD: LiveData<TimeSlotDataWrapper>
        get() = _timeSlotDataWrapperLD

    /**
     * Only this class writes the state, and it always uses postValue, so updates are delivered on
     * the main thread even from coroutines.
     */
    private val _timeSlotDataWrapperLD = MutableLiveData<TimeSlotDataWrapper>()

    /**
     * One-based position of the chosen date, stored by onDateSelected as index + 1; the first date
     * in the list, index 0, is stored as 1.
     */
    private var dateSelectedIndex: Int? = null
    /**
     * Null until a response arrives; pickup sets it to true when dates exist, and delivery copies
     * reservationRequired; it is copied into every SchedulingSlot built by onTimeSelected.
     */
    private var needsReservation: Boolean? = null
    /**
     * Set by onDateSelected and read by onTimeSelected for both the date analytics and the
     * fulfillment analytics.
     */
    private var dateSelected: DateSlotWrapper? = null

    /**
     * Set from each delivery response, and set back to false by the current-store toggle-off
     * branches so the final address-state post reports ineligible.
     */
    private var isEligibleForDelivery: Boolean = false

    /**
     * Provider from the last delivery response, passed to the fulfillment-selected analytics.
     */
    private var currentDeliveryProvider: CheckoutDeliveryProvider? = null

    /**
     * One-shot flag: onDateSelected sets it and the next onTimeSelected consumes and clears it, so
     * the date-selected event fires at most once per date selection.
     */
    private var fireDateSelectedAnalytics: Boolean = false
    /**
     * Nothing in this class resets it, so fulfillment-selected analytics fire at most once for the
     * life of the view model.
     */
    private var hasFulfillmentSelectedBeenFired = false

    /**
     * Reads through to clickListCheckout on every access, so it tracks any later change there.
     */
    val modalityType: ModalityType
        get() = clickListCheckout.modalityType

    /**
     * This function handles the view configuration for the view
     * It determines the modality type then based on the type
     * sets up the live data notifiers
     */
    fun getViewConfig() {
        // The fetch is not started here: the registered observer starts it when its source emits,
        // so the screen stays at Loading until then, and any modality other than PICKUP or
        // DELIVERY throws IllegalStateException.
        val modalityType = clickListCheckout.modalityType
        modalityTypeLiveData.postValue(modalityType)

        when (modalityType) {
            ModalityType.PICKUP -> {
                // observeForever is not tied to a lifecycle, so this observer stays registered
                // until onCleared removes it.
                schedulingLiveData.pickupStoreSetNotifierLD.observeForever(pickupStoreNotifierObserver)
                _timeSlotDataWrapperLD.postValue(TimeSlotDataWrapper.Loading)
                // Each configuration starts with touchless delivery unchecked, whatever was chosen
                // before.
                schedulingLiveData.setTouchlessDeliveryCheck(false)
            }
            ModalityType.DELIVERY -> {
                // The delivery flow is driven entirely by address-state changes; see
                // handleAddressState for how each state maps to screen state.
                schedulingLiveData.addressStateLD.observeForever(deliveryAddressObserver)
                _timeSlotDataWrapperLD.postValue(TimeSlotDataWrapper.Loading)
                schedulingLiveData.setTouchlessDeliveryCheck(false)
            }
            else -> throw IllegalStateException("Invalid Modality type for time slots: $modalityType")
        }
    }

    /**
     * Retries the call for timeslots based on the modality
     */
    fun retry() {
        // Pickup refetches directly, while delivery reposts WaitForEligibility for the current
        // checkout address so the address observer reruns the eligibility request; with no address
        // set, a delivery retry does nothing.
        when (clickListCheckout.modalityType) {
            ModalityType.PICKUP -> {
                viewModelScope.launch {
                    getPickupTimeSlots()
                }
            }
            ModalityType.DELIVERY -> {
                schedulingLiveData.checkoutAddressLiveData.value?.let {
                    schedulingLiveData.postAddressState(WaitForEligibility(it))
                }
            }
            else -> throw IllegalStateException("Invalid Modality type for timeslots: ${clickListCheckout.modalityType}")
        }
    }

    /**
     * This function handles the time slot selected
     * It packages the schedule information to move on to checkout
     * fires analytics if should and sends fulfilment selected analytics if needed
     *
     * @param time The selected time slot from the list
     * @param shouldFireAnalytics Boolean value to determine if the analytics should be fired
     */
    fun onTimeSelected(time: TimeSlotWrapper, shouldFireAnalytics: Boolean) {
        // Fulfillment type, store and division come from the checkout, not from the slot, so a
        // slot is always recorded against the checkout's current store.
        val modalityType = clickListCheckout.modalityType
        val fulfilmentType = modalityType.convertToCheckoutFulfillmentType()

        val divisionNumber = clickListCheckout.checkoutModality.divisionNumber
        val storeNumber = clickListCheckout.checkoutModality.storeNumber

        // The slot carries needsReservation as last set by a response; it is still null if no
        // response has arrived yet, and a null pickupDate becomes an empty string.
        schedulingLiveData.setSchedulingSlots(
            SchedulingSlot(
                needsReservation,
                time.reservationId,
                time.pickupDate.orEmpty(),
                time.immediateHour,
                time.pickupBeginTime,
                time.pickupEndTime,
                time.slotType,
                fulfilmentType,
                storeNumber,
                divisionNumber
            )
        )

        if (fireDateSelectedAnalytics) {
            dateSelected?.let { date ->
                val viewMoreSelected = date.expanded && date.timeSlotsList.count() > 5
                val selectedTimesCount = when {
                    viewMoreSelected -> date.timeSlotsList.count()
                    date.timeSlotsList.count() <= 5 -> date.timeSlotsList.count()
                    else -> 5
                }

                // Uses the one-based position stored by onDateSelected.
                val index = dateSelectedIndex ?: 1

                schedulingAnalyticsManager.fireDateSelectedEvent(
                    index, date.timeSlotsList.count(),
                    selectedTimesCount, time.analyticsText()
                )

                fireDateSelectedAnalytics = false
            }
        }

        // When analytics are requested this fires the time-selected event with the date's loyal
        // flag, which is false when no date is chosen; otherwise it sends fulfillment analytics
        // once, and only after a date has been chosen.
        if (shouldFireAnalytics) {
            schedulingAnalyticsManager.fireTimeSelectedEvent(
                time.analyticsText(),
                dateSelected?.isPickupLoyalDate() ?: false
            )
        } else {
            dateSelected?.takeIf { !hasFulfillmentSelectedBeenFired }?.let { dateSlot ->
                schedulingAnalyticsManager.fireSelectFulfillmentAnalytics(
                    cartHelper.getBasketId(BasketType.FULFILLABLE),
                    dateSlot,
                    time,
                    currentDeliveryProvider,
                    clickListCheckout.loyalCustomerValue
                )
                hasFulfillmentSelectedBeenFired = true
            }
        }
    }

    /**
     * This function handles the date selected
     * It updates the view model properties with the selected date
     *
     * @param date The selected date from the list of dates
     * @param index The index of the date slot (position) in the list
     * @param fireAnalytics Boolean value to determine if analytics should be fired
     */
    fun onDateSelected(date: DateSlotWrapper, index: Int, fireAnalytics: Boolean) {
        // Nothing here fetches data: this only records the selection for the next onTimeSelected
        // and pushes the same-day flag to the checkout at once.
        dateSelected = date
        dateSelectedIndex = index + 1
        fireDateSelectedAnalytics = fireAnalytics
        clickListCheckout.setSameDayOrder(date.isSameDay())
    }

    /**
     * This function handles when the user selects view more times
     * Fires the view more times event
     */
    fun onViewMoreTimesSelected() {
        schedulingAnalyticsManager.fireViewMoreTimesEvent()
    }

    /**
     * This function updates the terms and conditions check
     *
     * @param isChecked Boolean to determine if terms and conditions is checked
     */
    fun updateTermsAndConditionsCheck(isChecked: Boolean) {
        schedulingLiveData.setTermsAndConditionsCheck(isChecked)
    }

    /**
     * This function updates the touchless delivery check
     *
     * @param isChecked Boolean to determine if touchless delivery is checked
     */
    fun updateTouchlessDeliveryCheck(isChecked: Boolean) {
        schedulingLiveData.setTouchlessDeliveryCheck(isChecked)
    }

    /**
     * This function handles when the user selects to the learn more option
     * Fires the Touchless Delivery analytic
     */
    fun fireLearnMoreAnalytic() {
        schedulingAnalyticsManager.fireLearnMoreEvent()
    }

    /**
     * This function fetches the pickup time slots for the current store
     */
    private suspend fun getPickupTimeSlots() {
        // Loading is posted before the suspend call so a retry also shows progress.
        _timeSlotDataWrapperLD.postValue(TimeSlotDataWrapper.Loading)
        val divisionNumber = clickListCheckout.checkoutModality.divisionNumber
        val storeNumber = clickListCheckout.checkoutModality.storeNumber
        // Suspends inside viewModelScope, so clearing the view model cancels a pending fetch; a
        // null result is treated as a failure.
        val timeSlotsResponse = timeSlotsManager.getPickupTimeSlots(divisionNumber, storeNumber)
        handleTimeSlotsResponse(timeSlotsResponse)
    }

    /**
     * Maps a pickup response to screen state: null posts the pickup error, a non-empty date list
     * posts PickupTimeSlots, and an empty or null list posts NoTimeSlots without the delivery-info
     * notifier.
     */
    private fun handleTimeSlotsResponse(timeSlotsResponse: TimeSlotsResponse?) {
        timeSlotsResponse?.let {
            // The loyal customer value is stored whenever a response exists, even if it has no
            // dates.
            clickListCheckout.setLoyalCustomerValue(it.loyalCustomerValue)
        }

        when {
            timeSlotsResponse == null -> {
                postPickupErrorState()
            }
            !timeSlotsResponse.dateSlotsList.isNullOrEmpty() -> {
                // Pickup treats any response with dates as needing a reservation.
                needsReservation = true

                // Only PICKUP yields a message, taken from the TIME_SLOT_MESSAGE bootstrap value;
                // the warning analytic fires only when that text is not blank.
                val message = buildWarningMessage()

                if (!message.isNullOrBlank()) {
                    schedulingAnalyticsManager.fireDisplayWarning(message)
                }
                // Supplies the list the condition above has already found non-empty.
                timeSlotsResponse.dateSlotsList?.let { dateSlots ->
                    _timeSlotDataWrapperLD.postValue(
                        TimeSlotDataWrapper.PickupTimeSlots(
                            dateSlots,
                            message,
                            timeSlotsResponse.hasLoyalCustomerTimeslot
                        )
                    )
                }
            }
            else -> postNoTimeSlotsState(false)
        }
    }

    /**
     * Runs in viewModelScope: it posts Loading, reads the fulfillable cart totals for DELIVERY and
     * sends the total in whole cents.
     */
    private fun setupDeliveryDetailsRequest(address: AddressContract) {
        viewModelScope.launch {
            _timeSlotDataWrapperLD.postValue(TimeSlotDataWrapper.Loading)
            val cartDetails = cartHelper.getCartTotalsAndQuantities(
                clickListCheckout.checkoutModality,
                BasketType.FULFILLABLE,
                ModalityType.DELIVERY
            )

            // cart total is sent in cents
            val totalWithFees = cartDetails.second.multiply(BigDecimal(100.00)).toInt()
            val itemQuantity = cartDetails.first.toInt()

            // The pair's first value is the item quantity, truncated to an Int.
            getDeliveryDetailsResponse(address, totalWithFees, itemQuantity)
        }
    }

    /**
     * AddressEligible needs no work because the delivery path publishes slots before it posts that
     * state; AddressIneligible shows NoTimeSlots with the delivery-info notifier, and HasNoAddress
     * shows NoAddress without it.
     */
    private fun handleAddressState(addressState: AddressState) {
        when (addressState) {
            is WaitForEligibility -> setupDeliveryDetailsRequest(addressState.addressContract)
            is AddressState.Error -> postAddressErrorState()
            is AddressEligible -> { /* No-op */ }
            is AddressIneligible -> postNoTimeSlotsState()
            is AddressState.HasNoAddress -> postNoTimeSlotsState(noAddress = true)
            else -> _timeSlotDataWrapperLD.postValue(TimeSlotDataWrapper.Error)
        }
    }

    private suspend fun getDeliveryDetailsResponse(address: AddressContract, cartTotal: Int, cartQuantity: Int) {
        // A missing basket id is sent as an empty string; the postal code is the only part of the
        // address sent.
        val timeSlotsResponse = timeSlotsManager.getDeliveryDetails(address.postalCode, cartTotal, cartQuantity, cartHelper.getBasketId(BasketType.FULFILLABLE).orEmpty())
        handleDeliveryDetailsResponse(timeSlotsResponse, address)
    }

    /**
     * Decision order: a null response only sets the error flag and returns without an
     * address-state post; an ineligible result or no dates posts NoTimeSlots; a blank store or
     * division sets the error flag; the active store is routed by provider; any other store goes
     * through handleCheckoutDeliveryStore.
     */
    private suspend fun handleDeliveryDetailsResponse(
        deliveryDetailsResponse: DeliveryDetailsResponse?,
        address: AddressContract
    ) {
        val isNewStore: Boolean
        when {
            deliveryDetailsResponse == null -> {
                postAddressErrorState()
                return
            }
            else -> {
                // A missing fallbackProvider counts as false.
                clickListCheckout.setFallbackDelivery(deliveryDetailsResponse.fallbackProvider ?: false)
                needsReservation = deliveryDetailsResponse.reservationRequired
                currentDeliveryProvider = deliveryDetailsResponse.deliveryProvider
                isEligibleForDelivery = deliveryDetailsResponse.eligibleForDelivery
                if (isEligibleForDelivery) {
                    // The verify-address analytic fires only for eligible responses, before any
                    // toggle checks.
                    schedulingAnalyticsManager.fireVerifyAddressAnalytic(deliveryDetailsResponse.deliveryProvider, false)
                }
                // isNewStore is true only when handleCheckoutDeliveryStore reports that it posted
                // an error; every other branch yields false.
                isNewStore =
                    if (!isEligibleForDelivery ||
                        deliveryDetailsResponse.dateSlotsList.isNullOrEmpty()
                    ) {
                        postNoTimeSlotsState()
                        false
                    } else {
                        val storeNumber = deliveryDetailsResponse.deliveryStore?.storeNumber
                        val divisionNumber = deliveryDetailsResponse.deliveryStore?.divisionNumber
                        when {
                            storeNumber.isNullOrBlank() ||
                                divisionNumber.isNullOrBlank() -> {
                                postAddressErrorState()
                                false
                            }
                            // Compared against the active modality from UserModalityManager, not
                            // against the checkout's modality.
                            isSameCurrentModality(storeNumber, divisionNumber) -> {
                                handleDeliveryProvider(
                                    deliveryDetailsResponse.deliveryProvider,
                                    deliveryDetailsResponse.dateSlotsList!!,
                                    address
                                )
                                false
                            }
                            else -> {
                                handleCheckoutDeliveryStore(
                                    deliveryDetailsResponse.deliveryStore?.banner,
                                    storeNumber,
                                    divisionNumber,
                                    deliveryDetailsResponse.deliveryProvider,
                                    deliveryDetailsResponse.dateSlotsList!!,
                                    address
                                )
                            }
                        }
                    }
            }
        }
        // The toggle-off branches for the current store set isEligibleForDelivery to false, so
        // those cases also end here with AddressIneligible.
        if (!isEligibleForDelivery || isNewStore) {
            schedulingLiveData.postAddressState(AddressIneligible(address))
        } else {
            schedulingLiveData.postAddressState(AddressEligible(address))
        }
    }

    /**
     * This function determines if the selected Store / Division is the current active modality
     *
     * @param store The store number
     * @param division The division number
     * @return Boolean value of if the new selected Store / Division match current active modality
     */
    private fun isSameCurrentModality(store: String?, division: String?): Boolean {
        // Both store and division must match exactly; a null argument matches only a null field.
        return getCurrentActiveModality().run {
            store == storeNumber &&
                division == divisionNumber
        }
    }

    private fun handleDeliveryProvider(
        deliveryProvider: CheckoutDeliveryProvider?,
        timeSlotsList: ArrayList<DateSlotWrapper>,
        address: AddressContract
    ) {
        // A null provider, or any provider other than the two handled below, posts nothing, so the
        // screen keeps its last posted state.
        deliveryProvider?.let {
            when (it) {
                // Home delivery clears the Instacart order flag and posts the delivery-info
                // notifier after the slot or no-slot state, whichever was shown.
                CheckoutDeliveryProvider.HomeDelivery -> {
                    handleHomeDeliveryProvider(timeSlotsList, address)

                    schedulingLiveData.postInstacartOrder(false)
                    clickListCheckout.setInstacartOrder(false)
                    schedulingLiveData.postSetDeliveryInfoNotifier()
                }
                CheckoutDeliveryProvider.InstacartDelivery -> handleInstacartDeliveryProvider(timeSlotsList, address)
                else -> { /*no-op*/ }
            }
        }
    }

    /**
     * Suspends to fetch bootstrap values for the other store; it returns true only when it posted
     * an error, which happens for a missing banner, store, division or provider, or for null
     * bootstrap values.
     */
    private suspend fun handleCheckoutDeliveryStore(
        banner: String?,
        store: String?,
        division: String?,
        deliveryProvider: CheckoutDeliveryProvider?,
        timeSlotsList: ArrayList<DateSlotWrapper>,
        address: AddressContract
    ): Boolean {
        var postedError = false
        run {
            when {
                banner == null || store == null || division == null || deliveryProvider == null -> {
                    postAddressErrorState()
                    postedError = true
                }
                else -> {
                    val bootStrapFeaturesForStore = timeSlotsManager.getBootStrapValuesForStore(banner, division, store)
                    if (bootStrapFeaturesForStore != null) {
                        handleDeliveryProviderWithNewStore(store, division, deliveryProvider, bootStrapFeaturesForStore, timeSlotsList, address)
                    } else {
                        postAddressErrorState()
                        postedError = true
                    }
                }
            }
        }

        return postedError
    }

    /**
     * Same routing as handleDeliveryProvider, but every toggle is read from the fetched store's
     * bootstrap values instead of the current ones.
     */
    private fun handleDeliveryProviderWithNewStore(
        storeNumber: String?,
        divisionNumber: String?,
        deliveryProvider: CheckoutDeliveryProvider,
        bootStrapFeaturesForStore: List<BootstrapFeatureWrapper>?,
        timeSlotsList: ArrayList<DateSlotWrapper>,
        address: AddressContract
    ) {
        when (deliveryProvider) {
            CheckoutDeliveryProvider.HomeDelivery -> {
                handleHomeDeliveryForNewStore(
                    divisionNumber,
                    storeNumber,
                    bootStrapFeaturesForStore,
                    timeSlotsList,
                    address
                )

                schedulingLiveData.postInstacartOrder(false)
                clickListCheckout.setInstacartOrder(false)
                schedulingLiveData.postSetDeliveryInfoNotifier()
            }
            CheckoutDeliveryProvider.InstacartDelivery -> handleInstacartDeliveryForNewStore(
                bootStrapFeaturesForStore,
                timeSlotsList,
                address
            )
            else -> { /*no-op*/ }
        }
    }

    private fun handleHomeDeliveryProvider(timeSlotsList: ArrayList<DateSlotWrapper>, address: AddressContract) {
        // The toggle comes from the current bootstrap; NuroDelivery is chosen when its toggle is
        // on for the checkout's store and division, and home partners always get leaveAtMyDoor
        // false.
        if (isHomeDeliveryToggleON(currentBootstrap = true)) {
            val partner =
                if (isNuroToggleON(
                        currentBootstrap = true,
                        clickListCheckout.checkoutModality.storeNumber,
                        clickListCheckout.checkoutModality.divisionNumber
                    )
                ) {
                    DeliveryPartner.NuroDelivery
                } else {
                    DeliveryPartner.HomeDelivery
                }
            val timeSlots = TimeSlotDataWrapper.DeliveryTimeSlots(
                partner,
                timeSlotsList,
                false
            )
            _timeSlotDataWrapperLD.postValue(timeSlots)
        } else {
            // Marks the address ineligible for the final post in handleDeliveryDetailsResponse and
            // also posts ineligibility immediately.
            isEligibleForDelivery = false
            schedulingLiveData.postAddressState(AddressIneligible(address))
            postNoTimeSlotsState()
        }
    }

    private fun handleHomeDeliveryForNewStore(
        divisionNumber: String?,
        storeNumber: String?,
        bootStrapFeaturesForStore: List<BootstrapFeatureWrapper>?,
        timeSlotsList: ArrayList<DateSlotWrapper>,
        address: AddressContract
    ) {
        // Toggles are read from the other store's bootstrap values, using that store's store and
        // division numbers for the Nuro check.
        if (isHomeDeliveryToggleON(currentBootstrap = false, bootStrapFeaturesForStore = bootStrapFeaturesForStore)) {
            val partner =
                if (isNuroToggleON(
                        currentBootstrap = false,
                        storeNumber,
                        divisionNumber,
                        bootStrapFeaturesForStore
                    )
                ) {
                    DeliveryPartner.NuroDelivery
                } else {
                    DeliveryPartner.HomeDelivery
                }
            val timeSlots = TimeSlotDataWrapper.DeliveryTimeSlots(
                partner,
                timeSlotsList,
                false
            )
            _timeSlotDataWrapperLD.postValue(timeSlots)
        } else {
            schedulingLiveData.postAddressState(AddressIneligible(address))
            postNoTimeSlotsState()
        }
    }

    private fun handleInstacartDeliveryProvider(timeSlotsList: ArrayList<DateSlotWrapper>, address: AddressContract) {
        // On success the contactless flag from the current settings goes into leaveAtMyDoor and
        // the Instacart order is marked; on failure the address is made ineligible and the order
        // flag is cleared.
        if (isInstacartToggleON(currentBootstrap = true)) {
            val contactlessEnabled = deliveryPartnersUtils.isContactlessDeliveryEnabled()

            val timeSlots = TimeSlotDataWrapper.DeliveryTimeSlots(
                DeliveryPartner.InstacartDelivery,
                timeSlotsList,
                contactlessEnabled
            )
            _timeSlotDataWrapperLD.postValue(timeSlots)

            schedulingLiveData.postInstacartOrder(true)
            clickListCheckout.setInstacartOrder(true)
        } else {
            isEligibleForDelivery = false
            schedulingLiveData.postAddressState(AddressIneligible(address))
            postNoTimeSlotsState()

            schedulingLiveData.postInstacartOrder(false)
            clickListCheckout.setInstacartOrder(false)
        }
        // Posted in both branches, after the order flag has been set.
        schedulingLiveData.postSetDeliveryInfoNotifier()
    }

    private fun handleInstacartDeliveryForNewStore(
        bootStrapFeaturesForStore: List<BootstrapFeatureWrapper>?,
        timeSlotsList: ArrayList<DateSlotWrapper>,
        address: AddressContract
    ) {
        // Mirrors handleInstacartDeliveryProvider using the other store's bootstrap values, with
        // the notifier posted inside each branch.
        if (isInstacartToggleON(currentBootstrap = false, bootStrapFeaturesForStore = bootStrapFeaturesForStore)) {
            schedulingLiveData.postInstacartOrder(true)
            val contactlessEnabled = deliveryPartnersUtils
                .isContactlessDeliveryEnabledWithBootstrapValues(bootStrapFeaturesForStore)
            val timeSlots = TimeSlotDataWrapper.DeliveryTimeSlots(
                DeliveryPartner.InstacartDelivery,
                timeSlotsList,
                contactlessEnabled
            )
            _timeSlotDataWrapperLD.postValue(timeSlots)
            clickListCheckout.setInstacartOrder(true)
            schedulingLiveData.postSetDeliveryInfoNotifier()
        } else {
            schedulingLiveData.postAddressState(AddressIneligible(address))
            postNoTimeSlotsState()

            schedulingLiveData.postInstacartOrder(false)
            clickListCheckout.setInstacartOrder(false)
            schedulingLiveData.postSetDeliveryInfoNotifier()
        }
    }

    /**
     * currentBootstrap true reads the app's current values; false reads the passed list, which
     * defaults to null.
     */
    private fun isHomeDeliveryToggleON(
        currentBootstrap: Boolean,
        bootStrapFeaturesForStore: List<BootstrapFeatureWrapper>? = null
    ): Boolean {
        return if (currentBootstrap) {
            deliveryPartnersUtils.isDeliveryEnabled()
        } else {
            deliveryPartnersUtils.isDeliveryEnabledWithNewBootstrapValues(
                bootStrapFeaturesForStore
            )
        }
    }

    /**
     * Chooses between the same two DeliveryPartnersUtils checks as isHomeDeliveryToggleON, by
     * currentBootstrap.
     */
    private fun isInstacartToggleON(
        currentBootstrap: Boolean,
        bootStrapFeaturesForStore: List<BootstrapFeatureWrapper>? = null
    ): Boolean {
        return if (currentBootstrap) {
            deliveryPartnersUtils.isDeliveryEnabled()
        } else {
            deliveryPartnersUtils.isDeliveryEnabledWithNewBootstrapValues(
                bootStrapFeaturesForStore
            )
        }
    }

    private fun isNuroToggleON(
        currentBootstrap: Boolean,
        storeNumber: String?,
        divisionNumber: String?,
        bootStrapFeaturesForStore: List<BootstrapFeatureWrapper>? = null
    ): Boolean {
        // The Nuro check is keyed by store and division in both the current and the new-store
        // form.
        return if (currentBootstrap) {
            deliveryPartnersUtils.isNuroEnabled(
                storeNumber,
                divisionNumber
            )
        } else {
            deliveryPartnersUtils.isNuroEnabledWithNewBootstrapValues(
                storeNumber,
                divisionNumber,
                bootStrapFeaturesForStore
            )
        }
    }

    /**
     * Pickup errors set both the Error screen state and the shared error flag.
     */
    private fun postPickupErrorState() {
        _timeSlotDataWrapperLD.postValue(TimeSlotDataWrapper.Error)
        schedulingLiveData.setTimeSlotsError(true)
    }

    private fun postAddressErrorState() {
        // Only the shared error flag is set; the screen state keeps whatever was posted before,
        // usually Loading.
        schedulingLiveData.setTimeSlotsError(true)
    }

    /**
     * Default call: NoTimeSlots plus the notifier posted with false; noAddress true: NoAddress and
     * no notifier; pickup passes false: NoTimeSlots and no notifier; the error flag is always set
     * with its default argument.
     */
    private fun postNoTimeSlotsState(deliveryTimeSlotsWithNoAddress: Boolean = true, noAddress: Boolean = false) {
        when {
            noAddress -> _timeSlotDataWrapperLD.postValue(TimeSlotDataWrapper.NoAddress)
            else -> _timeSlotDataWrapperLD.postValue(TimeSlotDataWrapper.NoTimeSlots)
        }
        schedulingLiveData.setTimeSlotsError()
        if (deliveryTimeSlotsWithNoAddress && !noAddress) {
            schedulingLiveData.postSetDeliveryInfoNotifier(false)
        }
    }

    private fun getCurrentActiveModality(): Modality =
            taltelinContext.getComponent(UserModalityManager::class.java).getActiveModality()!!

    /**
     * Returns null for every modality except PICKUP, so delivery never shows a warning.
     */
    private fun buildWarningMessage(): String? {
        return when (clickListCheckout.modalityType) {
            ModalityType.PICKUP -> {
                configurationComponent.getBootstrapFeatureValue(BootstrapFeatureWrapper.BootstrapFeature.TIME_SLOT_MESSAGE)
            }
            else -> {
                null
            }
        }
    }

    /**
     * Both removals run whatever modality was configured; LiveData ignores removal of an observer
     * it does not hold.
     */
    public override fun onCleared() {
        super.onCleared()
        schedulingLiveData.pickupStoreSetNotifierLD.removeObserver(pickupStoreNotifierObserver)
        schedulingLiveData.addressStateLD.removeObserver(deliveryAddressObserver)
    }

    /**
     * Mutable and visible for tests so the observer can be replaced; each emission starts a new
     * pickup fetch in viewModelScope, and the emitted Boolean is ignored.
     */
    @VisibleForTesting
    internal var pickupStoreNotifierObserver = Observer<Boolean> {
        viewModelScope.launch {
            getPickupTimeSlots()
        }
    }

    /**
     * Forwards every address state, including the eligibility results this class posts itself.
     */
    @VisibleForTesting
    internal var deliveryAddressObserver = Observer<AddressState> {
        handleAddressState(it)
    }

    /**
     * The states the screen renders; the object states carry no data.
     */
    internal sealed class TimeSlotDataWrapper {
        /**
         * Wraps the data necessary to show pickup time slots for each day
         */
        internal data class PickupTimeSlots(
            val timeSlotsList: List<DateSlotWrapper>,
            val warningMessage: String?,
            val loyalCustomer: Boolean
        ) : TimeSlotDataWrapper()

        /**
         * leaveAtMyDoor carries the contactless flag for InstacartDelivery and is false for the
         * home partners.
         */
        internal data class DeliveryTimeSlots(
            val deliveryProvider: DeliveryPartner,
            val timeSlotsList: List<DateSlotWrapper>,
            val leaveAtMyDoor: Boolean
        ) : TimeSlotDataWrapper()
        object Loading : TimeSlotDataWrapper()
        object Error : TimeSlotDataWrapper()
        object NoTimeSlots : TimeSlotDataWrapper()
        object NoAddress : TimeSlotDataWrapper()
    }

    /**
     * NuroDelivery is produced only from the HomeDelivery provider when its Nuro toggle is on.
     */
    internal enum class DeliveryPartner {
        HomeDelivery,
        InstacartDelivery,
        NuroDelivery
    }
}
