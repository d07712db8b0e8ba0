/*
 * Runs a pickup check-in for one order. submitCheckIn sends the chosen spot and moves state from
 * Loading to Success or Failure, saving the spot in prefs only on success. submitOnMyWay sends an
 * on-my-way notice and posts the outcome as true or false on onMyWayLiveEvent. Both run the
 * blocking call on Dispatchers.IO inside viewModelScope, so they update LiveData with postValue,
 * and both report outcomes to analytics or telemetry.
 */
package com.taltelin.mobile.checkin

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.taltelin.bedrock.telemetry.Telemetry
import com.taltelin.mobile.checkin.model.CheckInRequest
import com.taltelin.mobile.checkin.model.CheckInState
import com.taltelin.mobile.checkin.network.CheckInApi
import com.taltelin.mobile.checkin.network.OnMyWayRequest
import com.taltelin.mobile.checkin.utils.CheckInAnalytics
import com.taltelin.mobile.checkin.utils.CheckInPreferences
import java.net.HttpURLConnection
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class CheckInViewModel @Inject constructor(
    private val api: CheckInApi,
    private val prefs: CheckInPreferences
) : ViewModel() {

    /**
     * Receives one Boolean per on-my-way attempt: true when the server accepted it, false on an
     * error response or a thrown exception.
     */
    val onMyWayLiveEvent = MutableLiveData<Boolean>()

    /**
     * Starts at CheckInState.Start and is exposed read-only through state, so only this class
     * changes it.
     */
    private val _state = MutableLiveData<CheckInState>(CheckInState.Start)
    val state = _state as LiveData<CheckInState>

    /**
     * Must be assigned before submitCheckIn, submitOnMyWay or getCheckInSpot runs; otherwise
     * reading it throws UninitializedPropertyAccessException.
     */
    lateinit var orderId: String

    fun submitCheckIn(spot: String) = viewModelScope.launch(Dispatchers.IO) {
        // A blank spot sends no request and posts nothing, so state keeps its previous value.
        if (spot.isNotBlank()) {
            _state.postValue(CheckInState.Loading)
            // Filled from the built request before execute, so the error paths can still report
            // the endpoint; if building the call throws, it stays empty.
            var url = ""
            val result = runCatching {
                val call = api.checkIn(CheckInRequest(orderId, spot))
                url = call.request().url.toString()
                call.execute()
            }
            result
                .onSuccess { response ->
                    if (response.isSuccessful) {
                        _state.postValue(CheckInState.Success(spot))
                        // The spot is saved only after the server accepts it, so getCheckInSpot
                        // never returns a rejected spot.
                        prefs.setCheckInSpot(orderId, spot)
                        CheckInAnalytics.submittedSuccessfully()
                    } else {
                        _state.postValue(CheckInState.Failure(response.code()))
                        CheckInAnalytics.submittedWithError(
                            "Network call failed",
                            url,
                            response.code()
                        )
                    }
                }.onFailure {
                    CheckInAnalytics.submittedWithError(
                        "No network connection",
                        url,
                        HttpURLConnection.HTTP_NOT_FOUND
                    )
                    Telemetry.record(it)
                    // -1 marks a thrown exception, so Failure can tell it apart from an HTTP
                    // status such as 500.
                    _state.postValue(CheckInState.Failure(-1))
                }
        }
    }

    internal fun submitOnMyWay(errorMessage: String) = viewModelScope.launch(Dispatchers.IO) {
        var url = ""
        val result = runCatching {
            val call = api.onMyWay(OnMyWayRequest(orderId))
            url = call.request().url.toString()
            call.execute()
        }
        result
            .onSuccess { response ->
                OnMyWayScenarios.onMyWaySubmit()
                if (response.isSuccessful) {
                    onMyWayLiveEvent.postValue(true)
                    prefs.setOnMyWay(orderId)
                } else {
                    onMyWayError(url, response.code().toString(), errorMessage)
                    onMyWayLiveEvent.postValue(false)
                }
            }.onFailure {
                // No HTTP response exists here, so the code is reported as the text N/A.
                onMyWayError(url, "N/A", errorMessage)
                onMyWayLiveEvent.postValue(false)
            }
    }

    private fun onMyWayError(url: String, errorCode: String, errorMessage: String) {
        OnMyWayScenarios.errorOnSubmit(
            message = errorMessage,
            endpoint = url,
            code = errorCode
        )
    }

    /**
     * Returns the spot that a successful submitCheckIn saved for the current orderId.
     */
    fun getCheckInSpot(): String =
        prefs.getCheckInSpot(orderId)
}
