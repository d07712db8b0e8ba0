/*
 * Holds the state of a reservation detail screen: a caller passes in an optional reservation,
 * which becomes either a show or an exit state posted to a LiveData the screen observes, and the
 * reservation's id is kept for later reads. A separate call sends the page analytics event off the
 * main thread.
 */
package com.taltelin.mobile.instorereservation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.taltelin.mobile.analytics.events.checkout.ReservationAnalyticsWrapper
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.instorereservation.InStoreReservation
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class InStoreReservationDetailViewModel @Inject constructor(private val analyticsWrapper: ReservationAnalyticsWrapper) : ViewModel() {

    private val _viewState: MutableLiveData<InStoreReservationDetailView> = MutableLiveData()

    val viewState: LiveData<InStoreReservationDetailView> = _viewState

    /**
     * Set only when a non-null reservation arrives, so reading it before then, or after only null
     * was passed, throws.
     */
    lateinit var reservationId: String
        private set

    sealed class InStoreReservationDetailView {
        object ExitScreen : InStoreReservationDetailView()
        data class ShowReservation(val reservation: InStoreReservation) : InStoreReservationDetailView()
    }

    /**
     * Runs on the IO dispatcher and returns the launched Job.
     */
    fun fireInitAppEvent() = viewModelScope.launch(Dispatchers.IO) {
        analyticsWrapper.sendInitAppEvent(AnalyticsPageName.Reservation.ShoppingReservationDetails)
    }

    /**
     * Set reservation and let view model update UI depending on whether a reservation is present.
     */
    fun setReservationDetail(reservation: InStoreReservation?) = viewModelScope.launch {
        if (reservation != null) {
            reservationId = reservation.reservationId
            updateView(InStoreReservationDetailView.ShowReservation(reservation))
        } else {
            // Exit screen if there is no reservation.
            updateView(InStoreReservationDetailView.ExitScreen)
        }
    }

    /**
     * postValue can be called from any thread, but if several values are posted before the main
     * thread runs, observers see only the last.
     */
    private fun updateView(viewState: InStoreReservationDetailView) = _viewState.postValue(viewState)
}
