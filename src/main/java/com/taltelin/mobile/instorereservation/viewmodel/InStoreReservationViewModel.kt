/*
 * Drives the in-store reservation screen by looking up the user's in-store modality, fetching time
 * slots for its division and store number, and posting progress through one STATE stream and the
 * date slots through a separate stream. The user's date and time picks are kept in mutable fields
 * that are shared by the analytics helpers and the request builder. setupViewModel (or retry) must
 * load slots before the user can pick anything. createReservation needs both a date and a time
 * recorded, otherwise it ends in ReservationFailed.
 */
package com.taltelin.mobile.instorereservation.viewmodel

import android.content.Context
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.taltelin.mobile.R
import com.taltelin.mobile.analytics.events.checkout.ReservationAnalyticsWrapper
import com.taltelin.mobile.checkout.domain.DateSlotWrapper
import com.taltelin.mobile.checkout.domain.TimeSlotWrapper
import com.taltelin.mobile.checkout.domain.TimeSlotsResponse
import com.taltelin.mobile.context.TaltelinBanner
import com.taltelin.mobile.instorereservation.InStoreReservationManager
import com.taltelin.mobile.instorereservation.service.contracts.InStoreCreateReservationRequest
import com.taltelin.mobile.instorereservation.service.contracts.InStoreCreateReservationResponse
import com.taltelin.mobile.modality.ModalityType
import com.taltelin.mobile.modality.data.UserModalityManager
import com.taltelin.mobile.modality.domain.Modality
import com.taltelin.mobile.viewmodel.SingleLiveEvent
import java.util.ArrayList
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * View model used by the in-store reservation screen.
 */
class InStoreReservationViewModel @Inject constructor(
    private val inStoreReservationManager: InStoreReservationManager,
    private val userModalityManager: UserModalityManager,
    private val context: Context,
    private val analyticsWrapper: ReservationAnalyticsWrapper,
    private val taltelinBanner: TaltelinBanner
) : ViewModel() {

    /**
     * Read-only view over the mutable backing field, so only this class can post states.
     */
    internal val timeSlotsStatusLiveData: LiveData<STATE> get() = timeSlotsStatusLD
    /**
     * Backed by a SingleLiveEvent that is posted only when the slot response has at least one
     * date.
     */
    internal val dateSlotsLiveData: LiveData<ArrayList<DateSlotWrapper>> get() = dateSlotsLD
    internal val isReservedLivedData: LiveData<Boolean> get() = isReservedLD
    /**
     * Becomes true the first time a time slot with a reservationId is chosen, and nothing shown
     * here resets it to false.
     */
    var hasReservation: Boolean = false
        private set

    /**
     * Lets the fulfillment event be sent at most once per view model, and gates the date and time
     * events until it has been sent.
     */
    private var hasFulfillmentSelectedEventFired = false
    private var selectedDate: DateSlotWrapper? = null
    private var selectedTime: TimeSlotWrapper? = null
    private val timeSlotsStatusLD: MutableLiveData<STATE> = MutableLiveData()
    private val dateSlotsLD: SingleLiveEvent<ArrayList<DateSlotWrapper>> = SingleLiveEvent()
    private val isReservedLD: SingleLiveEvent<Boolean> = SingleLiveEvent()
    private var selectedDateIndex = 1

    /**
     * Entry point to the in-store modality flow
     */
    fun setupViewModel() = viewModelScope.launch {
        // The let block evaluates to Unit rather than null, so the run branch below runs only when
        // no in-store modality exists. In that case Error is posted without a preceding Loading.
        getInStoreModality()?.let {
            getInStoreTimeSlots(inStoreModality = it)
        } ?: kotlin.run {
            postErrorState()
        }
    }

    /**
     * Retries calling the in-store timeslots
     */
    fun retry() = setupViewModel()

    /**
     * Records the date and its position selected by the user
     */
    fun onDateSelected(date: DateSlotWrapper, position: Int) {
        selectedDate = date
        selectedDateIndex = position
    }

    /**
     * Records the time selected by the user
     */
    fun onTimeSelected(time: TimeSlotWrapper) {
        selectedTime = time

        // A null reservationId marks the slot as not already reserved. Both branches post to
        // isReservedLD so the screen can react to either case.
        if (time.reservationId == null) {
            isReservedLD.postValue(false)
        } else {
            hasReservation = true
            isReservedLD.postValue(true)
        }

        // The order matters because the date and time events require the flag that
        // fireFulfillmentSelectedEvent sets. For example, picking a date and then a time sends
        // only the fulfillment event. Picking another time afterwards sends the date and time
        // events, but fulfillment is not sent again.
        fireSelectedDateEvent()
        fireSelectedTimeEvent()
        fireFulfillmentSelectedEvent()
    }

    /**
     * The modality is looked up again at reservation time instead of reusing the one from
     * setupViewModel.
     */
    fun createReservation() = viewModelScope.launch {
        val inStoreModality = getInStoreModality()
        createInStoreReservation(inStoreModality)
    }

    private fun fireFulfillmentSelectedEvent() {
        val date: DateSlotWrapper? = selectedDate
        val time: TimeSlotWrapper? = selectedTime

        if (!hasFulfillmentSelectedEventFired && date != null && time != null) {
            hasFulfillmentSelectedEventFired = true
            analyticsWrapper.sendSelectFulfillmentAnalytics(
                basketId = "",
                selectedDate = date,
                selectedTime = time,
                hasReservation = hasReservation,
                isInStore = true
            )
        }
    }

    private fun fireSelectedDateEvent() {
        val date: DateSlotWrapper? = selectedDate
        val time: TimeSlotWrapper? = selectedTime
        val index: Int = selectedDateIndex

        if (date != null && hasFulfillmentSelectedEventFired && time != null) {
            analyticsWrapper.sendSelectDateAnalytics(
                selectedDate = date,
                itemIndex = index,
                numberOfTimeSlots = date.timeSlotsList.size,
                analyticsFormattedDate = time.analyticsText(),
                hasReservation = hasReservation,
                isInStore = true
            )
        }
    }

    private fun fireSelectedTimeEvent() {
        val date: DateSlotWrapper? = selectedDate
        val time: TimeSlotWrapper? = selectedTime

        if (!hasFulfillmentSelectedEventFired || date == null || time == null) {
            return
        }

        analyticsWrapper.sendSelectTimeAnalytics(
            selectedDate = date,
            selectedTime = time,
            hasReservation = hasReservation,
            isInStore = true
        )
    }

    /**
     * Calls the in-store reservation manager to create a reservation in-store
     */
    @VisibleForTesting
    suspend fun createInStoreReservation(inStoreModality: Modality?) {
        // Reserving is posted before the request is validated, so an incomplete selection shows
        // Reserving followed by ReservationFailed.
        timeSlotsStatusLD.postValue(STATE.Reserving)

        val reservationRequest = buildInStoreReservationRequest(inStoreModality)

        if (reservationRequest == null) {
            timeSlotsStatusLD.postValue(STATE.ReservationFailed)
            return
        }

        // A null response from the manager is treated as a failed reservation in
        // handleReservationResponse.
        val inStoreCreateReservationResponse =
            inStoreReservationManager.createReservation(reservationRequest = reservationRequest)

        handleReservationResponse(inStoreCreateReservationResponse)
    }

    private fun handleReservationResponse(inStoreCreateReservationResponse: InStoreCreateReservationResponse?) {
        if (inStoreCreateReservationResponse != null) {
            timeSlotsStatusLD.postValue(STATE.ReservationSuccess)

            // Sent only on success. The link text is resolved through the application context from
            // the reservation button's string resource.
            analyticsWrapper.sendStartNavigateAnalytics(
                linkText = context.applicationContext.getString(
                    R.string.in_store_reservation_button_text
                ),
                hasReservation = hasReservation
            )
        } else {
            timeSlotsStatusLD.postValue(STATE.ReservationFailed)
        }
    }

    private fun buildInStoreReservationRequest(inStoreModality: Modality?): InStoreCreateReservationRequest? {
        val date = selectedDate

        val time = selectedTime

        // If the modality, date, time, or the time's windowValue is missing, this returns null and
        // the caller posts ReservationFailed.
        if (inStoreModality == null || date == null || time == null || time.windowValue == null) return null

        val divisionNumber: String = inStoreModality.divisionNumber
        // Uses the store's own banner when store details are present, otherwise the app-wide
        // banner key.
        val banner: String = inStoreModality.storeDetails?.banner ?: taltelinBanner.bannerKey
        val storeNumber: String = inStoreModality.storeNumber
        val windowValue: String = time.windowValue ?: ""

        return InStoreCreateReservationRequest(
            banner = banner,
            divisionNumber = divisionNumber,
            storeNumber = storeNumber,
            appointmentDateTime = windowValue
        )
    }

    /**
     * Calls the in-store reservation manager to fetch available time slots
     */
    @VisibleForTesting
    suspend fun getInStoreTimeSlots(
        inStoreModality: Modality
    ) {
        // postValue delivers on the main thread, and with LiveData only the latest pending value
        // is dispatched. If the response arrives very quickly, observers may therefore skip
        // Loading.
        timeSlotsStatusLD.postValue(STATE.Loading)
        val divisionNumber: String = inStoreModality.divisionNumber
        val storeNumber: String = inStoreModality.storeNumber
        val timeSlotsResponse = inStoreReservationManager.getTimeSlots(
            divisionNumber = divisionNumber,
            storeNumber = storeNumber
        )

        handleTimeSlotsResponse(timeSlotsResponse)
    }

    /**
     * A null response maps to Error, a null or empty date list maps to NoTimeSlots, and anything
     * else maps to Success plus the date list.
     */
    private fun handleTimeSlotsResponse(timeSlotsResponse: TimeSlotsResponse?) {
        if (timeSlotsResponse == null) {
            postErrorState()
        } else if (timeSlotsResponse.dateSlotsList.isNullOrEmpty()) {
            postNoTimeSlotsState()
        } else {
            // Success is posted before the slots themselves, and both posts go through postValue.
            timeSlotsStatusLD.postValue(STATE.Success)
            dateSlotsLD.postValue(timeSlotsResponse.dateSlotsList)
        }
    }

    private fun postErrorState() = timeSlotsStatusLD.postValue(STATE.Error)

    private fun postNoTimeSlotsState() = timeSlotsStatusLD.postValue(STATE.NoTimeSlots)

    /**
     * Gets the in-store modality from the user's modalities
     */
    @VisibleForTesting
    suspend fun getInStoreModality(): Modality? =
        userModalityManager.getModalityByType(ModalityType.IN_STORE)

    /**
     * The first four values describe the slot-loading phase started by setupViewModel. The last
     * three describe the reservation phase started by createReservation.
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
}
