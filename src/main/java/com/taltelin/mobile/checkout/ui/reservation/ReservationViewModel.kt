/*
 * Loads pickup time slots for the user's pickup modality, records the date and time the screen
 * selects, and reserves that slot, reporting progress through LiveData. setupViewModel, or retry,
 * launches on viewModelScope, looks up the pickup modality on the IO dispatcher and fetches slots.
 * It then posts Success together with the date list and optional warning, or NoTimeSlots, or
 * Error. onDateSelected and onTimeSelected store the selection that both the analytics events and
 * makeReservation read, so a date should be chosen before a time. makeReservation posts Reserving,
 * then ReservationSuccess or ReservationFailed depending on whether the manager returns a
 * response.
 */
package com.taltelin.mobile.checkout.ui.reservation

import androidx.annotation.VisibleForTesting
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.taltelin.mobile.R
import com.taltelin.mobile.analytics.events.checkout.ReservationAnalyticsWrapper
import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper
import com.taltelin.mobile.cart.BasketType
import com.taltelin.mobile.cart.repository.CartHelper
import com.taltelin.mobile.checkout.domain.DateSlotWrapper
import com.taltelin.mobile.checkout.domain.FulfillmentType
import com.taltelin.mobile.checkout.domain.TimeSlotReservationRequest
import com.taltelin.mobile.checkout.domain.TimeSlotReservationResponse
import com.taltelin.mobile.checkout.domain.TimeSlotWrapper
import com.taltelin.mobile.checkout.domain.TimeSlotsResponse
import com.taltelin.mobile.checkout.interactors.ReservationManager
import com.taltelin.mobile.configuration.ConfigurationComponent
import com.taltelin.mobile.context.TaltelinBanner
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.modality.ModalityType
import com.taltelin.mobile.modality.data.UserModalityManager
import com.taltelin.mobile.modality.domain.Modality
import com.taltelin.mobile.viewmodel.SingleLiveEvent
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * View model for dealing with reservation time slots for pickup
 *
 * @property reservationManager the communication manager for reserving times
 * @property taltelinContext the Taltelin context
 * @property analyticsWrapper the analytics wrapper for the checkout module e.g. reservation screen
 * @property cartHelper the cart helper for accessing the basket ID
 * @property taltelinBanner the banner wrapper for getting device banner
 * @property configurationComponent the configuration component to get bootstrap features
 */
class ReservationViewModel @Inject constructor(
    private val reservationManager: ReservationManager,
    private val taltelinContext: TaltelinContext,
    private val analyticsWrapper: ReservationAnalyticsWrapper,
    private val cartHelper: CartHelper,
    private val taltelinBanner: TaltelinBanner,
    private val configurationComponent: ConfigurationComponent
) : ViewModel() {

    /**
     * The first four values describe loading the slot list; the last three describe a reservation
     * attempt posted by makeReservation.
     */
    enum class STATE {
        Loading,
        Success,
        Error,
        NoTimeSlots,
        Reserving,
        ReservationSuccess,
        ReservationFailed
    }

    private val timeSlotsStatusLiveData = MutableLiveData<STATE>()

    /**
     * Latches to true after the first fulfillment event, so that event is sent at most once per
     * view model, and the date and time events are held back until it has been sent.
     */
    private var hasFulfillmentSelectedEventFired: Boolean = false
    private var selectedTime: TimeSlotWrapper? = null
    private var selectedDate: DateSlotWrapper? = null
    /**
     * Starts at 1 and is replaced by whatever position onDateSelected receives; it is only sent as
     * analytics data.
     */
    private var selectedDateIndex: Int = 1

    /**
     * Repeats the whole load, including the modality lookup, so it also recovers from a missing
     * modality.
     */
    fun retry() = setupViewModel()

    /**
     * on time selected, fires off fulfillment event and date and time selected events
     *
     * @param time the time slot in question
     */
    fun onTimeSelected(time: TimeSlotWrapper, loyalCustomerValue: Int) {
        this.selectedTime = time
        // A slot that already carries a reservationId counts as reserved. hasReservation is never
        // reset here, so after one reserved slot later events still report true, while the
        // LiveData reflects each selection.
        if (time.reservationId != null) {
            hasReservation = true
            isReservedLivedData.postValue(true)
        } else {
            isReservedLivedData.postValue(false)
        }
        // Order matters: the date and time events check the flag before
        // fireFulfillmentSelectedEvent sets it. On the first complete selection only the
        // fulfillment event is sent; on each later selection the date and time events are sent and
        // fulfillment is not.
        fireSelectedDateEvent()
        fireSelectedTimeEvent()
        fireFulfillmentSelectedEvent(loyalCustomerValue)
    }

    private fun fireFulfillmentSelectedEvent(loyalCustomerValue: Int) {
        val basketId: String? = cartHelper.getBasketId(BasketType.FULFILLABLE)
        // Copied into locals so the null checks smart cast the mutable properties.
        val selectedDate = selectedDate
        val selectedTime = selectedTime
        if (!hasFulfillmentSelectedEventFired && selectedDate != null && selectedTime != null) {
            hasFulfillmentSelectedEventFired = true
            // A missing basket ID is sent as an empty string rather than skipping the event.
            analyticsWrapper.sendSelectFulfillmentAnalytics(basketId.orEmpty(), selectedDate, selectedTime, hasReservation, loyalCustomerValue = loyalCustomerValue)
        }
    }

    private fun fireSelectedDateEvent() {
        selectedDate?.let { date ->
            selectedTime?.let { time ->
                if (hasFulfillmentSelectedEventFired) {
                    // Reports the stored list position and the number of time slots in the
                    // selected date alongside the time's analytics text.
                    analyticsWrapper.sendSelectDateAnalytics(date, selectedDateIndex, date.timeSlotsList.size, time.analyticsText(), hasReservation)
                }
            }
        }
    }

    private fun fireSelectedTimeEvent() {
        selectedDate?.let { date ->
            selectedTime?.let { time ->
                if (hasFulfillmentSelectedEventFired) {
                    analyticsWrapper.sendSelectTimeAnalytics(date, time, hasReservation)
                }
            }
        }
    }

    /**
     * Sent with every analytics event; set only by onTimeSelected.
     */
    private var hasReservation: Boolean = false

    /**
     * on date selected
     *
     * @param date the date slot in question
     * @param position the position in the list
     */
    fun onDateSelected(date: DateSlotWrapper, position: Int) {
        this.selectedDate = date
        this.selectedDateIndex = position
    }

    internal fun getTimeSlotsStatusLiveData(): LiveData<STATE> {
        return timeSlotsStatusLiveData
    }

    private val dateSlotsLiveData = SingleLiveEvent<TimeSlotAndWarningWrapper>()

    internal fun getDateSlotsLiveData(): LiveData<TimeSlotAndWarningWrapper> {
        return dateSlotsLiveData
    }

    private val isReservedLivedData = SingleLiveEvent<Boolean>()

    internal fun isReservedLivedData(): LiveData<Boolean> {
        return isReservedLivedData
    }

    fun setupViewModel() = viewModelScope.launch {
        // When no pickup modality exists, Error is posted directly and Loading is never shown.
        getPickupModality()?.let { modality -> getPickupTimeSlots(modality) } ?: postErrorState()
    }

    fun makeReservation() = viewModelScope.launch {
        timeSlotsStatusLiveData.postValue(STATE.Reserving)

        // May be null, in which case getReservationRequest yields a null request.
        val pickupModality = getPickupModality()

        val reservationResponse = makeReservationRequest(pickupModality)

        handleReservationResponse(reservationResponse)
    }

    @VisibleForTesting
    internal suspend fun makeReservationRequest(pickupModality: Modality?): TimeSlotReservationResponse? {

        val reservationRequest = getReservationRequest(pickupModality)

        return withContext(Dispatchers.IO) {
            reservationManager.reserveTimeSlot(reservationRequest)
        }
    }

    private fun handleReservationResponse(reservationResponse: TimeSlotReservationResponse?) {
        if (reservationResponse != null) {
            timeSlotsStatusLiveData.postValue(STATE.ReservationSuccess)
            // The localized label of the reserve button is used as the navigation analytics value.
            val cartButton = taltelinContext.applicationContext.getString(R.string.checkout_button_reserve)
            analyticsWrapper.sendStartNavigateAnalytics(cartButton, hasReservation)
        } else {
            timeSlotsStatusLiveData.postValue(STATE.ReservationFailed)
        }
    }

    /**
     * Returns null unless a date, a time and a modality are all present. The banner comes from the
     * store details when available, otherwise from the device banner key, and the fulfillment type
     * is always CURBSIDE.
     */
    private fun getReservationRequest(pickupModality: Modality?): TimeSlotReservationRequest? {
        val selectedDate = selectedDate
        val selectedTime = selectedTime

        return if (selectedDate != null && selectedTime != null && pickupModality != null) {
            TimeSlotReservationRequest(
                pickupModality.storeDetails?.banner ?: taltelinBanner.getBannerKey(),
                pickupModality.divisionNumber,
                pickupModality.storeNumber,
                selectedTime.slotType!!,
                FulfillmentType.CURBSIDE.toString(),
                selectedDate.pickupDate,
                selectedTime.pickupBeginTime!!,
                selectedTime.pickupEndTime!!
            )
        } else null
    }

    @VisibleForTesting
    internal suspend fun getPickupTimeSlots(pickupModality: Modality) {
        // Posted before the network call so the screen can show progress while the request runs on
        // IO.
        timeSlotsStatusLiveData.postValue(STATE.Loading)

        val divisionNumber = pickupModality.divisionNumber
        val storeNumber = pickupModality.storeNumber
        val timeSlotResponse = makeTimeSlotsRequest(divisionNumber, storeNumber)

        handleTimeSlotsResponse(timeSlotResponse)
    }

    @VisibleForTesting
    internal suspend fun makeTimeSlotsRequest(divNumber: String, storeNumber: String): TimeSlotsResponse? {
        // The network call runs on the IO dispatcher; the result is handled back in the calling
        // coroutine.
        return withContext(Dispatchers.IO) {
            reservationManager.getPickupTimeSlots(divNumber, storeNumber)
        }
    }

    private fun handleTimeSlotsResponse(timeSlotsResponse: TimeSlotsResponse?) {
        if (timeSlotsResponse != null) {
            val dateSlotList = timeSlotsResponse.dateSlotsList
            // A null response maps to Error, while a response with a null or empty date list maps
            // to NoTimeSlots.
            if (dateSlotList != null && dateSlotList.isNotEmpty()) {
                timeSlotsStatusLiveData.postValue(STATE.Success)

                // The alert event fires only for non-blank text, but the raw value, possibly blank
                // or null, still goes to the screen in the wrapper.
                val warningText = getWarningText()
                if (!warningText.isNullOrBlank()) {
                    analyticsWrapper.fireDisplayAlert(warningText)
                }

                val loyalCustomerValue = timeSlotsResponse.loyalCustomerValue
                val hasLoyalCustomerTimeslot = timeSlotsResponse.hasLoyalCustomerTimeslot
                // Sent after Success has been posted, so observers of the status may see Success
                // before the list arrives.
                dateSlotsLiveData.postValue(TimeSlotAndWarningWrapper(dateSlotList, warningText, loyalCustomerValue, hasLoyalCustomerTimeslot))
            } else {
                postNoTimeSlotsState()
            }
        } else {
            postErrorState()
        }
    }

    private fun postErrorState() {
        timeSlotsStatusLiveData.postValue(STATE.Error)
    }

    private fun postNoTimeSlotsState() {
        timeSlotsStatusLiveData.postValue(STATE.NoTimeSlots)
    }

    @VisibleForTesting
    internal suspend fun getPickupModality(): Modality? {
        return withContext(Dispatchers.IO) {
            // The modality manager is fetched from the context component registry and queried off
            // the main thread.
            taltelinContext.getComponent(UserModalityManager::class.java)
                .getModalityByType(ModalityType.PICKUP)
        }
    }

    private fun getWarningText(): String? {
        // The banner text comes from the TIME_SLOT_MESSAGE bootstrap feature; null when the
        // feature has no value.
        return configurationComponent.getBootstrapFeatureValue(BootstrapFeatureWrapper.BootstrapFeature.TIME_SLOT_MESSAGE)
    }

    /**
     * Date slots to show, together with the optional warning message and loyal customer data
     */
    data class TimeSlotAndWarningWrapper(
        val timeSlotList: List<DateSlotWrapper>,
        val warningMessage: String?,
        val loyalCustomerValue: Int = 0,
        val loyalCustomer: Boolean
    )
}
