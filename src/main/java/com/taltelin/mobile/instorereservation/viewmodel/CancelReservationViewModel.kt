/*
 * Runs the cancellation of a single reservation. A caller sets `reservationId` and then calls
 * `cancelReservation`, which posts `CANCELING`, asks the manager to cancel, and posts `SUCCESS` or
 * `FAILED`, each wrapped in an `Event`. A successful cancel also sets `ClickListManager`'s forced
 * reservation check. `fireButtonClickEvent` sends analytics on its own, apart from this state.
 */
package com.taltelin.mobile.instorereservation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.taltelin.mobile.analytics.events.checkout.ReservationAnalyticsWrapper
import com.taltelin.mobile.components.Event
import com.taltelin.mobile.home.clicklist.ClickListManager
import com.taltelin.mobile.instorereservation.InStoreReservationManager
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * ViewModel responsible for the control flow between user input and
 * business logic to execute for canceling and existing reservation.
 */
class CancelReservationViewModel @Inject constructor(
    private val reservationManager: InStoreReservationManager,
    private val analyticsWrapper: ReservationAnalyticsWrapper,
    private val clickListManager: ClickListManager
) : ViewModel() {

    /**
     * This must be assigned before `cancelReservation` runs, or reading it throws
     * `UninitializedPropertyAccessException`.
     */
    lateinit var reservationId: String

    /* State for the cancellation process. */
    enum class CancelState {
        SUCCESS, FAILED, CANCELING
    }

    private val _cancelState = MutableLiveData<Event<CancelState>>()
    val cancelState: LiveData<Event<CancelState>> = _cancelState
    private val state get() = cancelState.value?.get()

    /**
     * `postValue` may be called from any thread, but if two posts land before the main thread
     * dispatches, observers see only the later one, so `CANCELING` can be skipped.
     */
    private fun setState(newState: CancelState) = _cancelState.postValue(Event(newState))

    fun fireButtonClickEvent(linkedText: String): Job =
        viewModelScope.launch {
            analyticsWrapper.sendReservationDetailBtnClickEvent(linkedText)
        }

    fun cancelReservation(): Job =
        viewModelScope.launch {
            setState(CancelState.CANCELING)

            val success = reservationManager.cancelReservation(reservationId)
            // The manager's boolean result alone picks the final state.
            val newState = if (success) {

                // The flag is set before `SUCCESS` is posted, so observers reacting to success
                // find it already in place.
                clickListManager.setForceReservationCheck(true)
                CancelState.SUCCESS
            } else {
                CancelState.FAILED
            }

            setState(newState)
        }
}
