/*
 * Fetches refill status from the pharmacy web service and turns every outcome into a sealed
 * Success or Failure value, so no error escapes to the caller. Each public suspend function moves
 * the blocking Retrofit call onto the IO dispatcher, where a private helper executes it
 * synchronously. A non-2xx reply, a missing body or a thrown exception all become Failure with the
 * same localized generic message. The two overloads differ only in whether a patient id is sent.
 */
package com.taltelin.mobile.pharmacy.rxtracker.ws

import android.content.Context
import com.taltelin.mobile.R
import com.taltelin.mobile.pharmacy.domain.refills.RefillsFromListGroup
import com.taltelin.mobile.pharmacy.service.ws.PharmacyApi
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class PharmacyRefillRepository @Inject constructor(
    private val context: Context,
    private val api: PharmacyApi
) {
    companion object {
        const val TAG = "PatientProfileRepository"
    }

    sealed class RefillStatusResponse {
        data class Success(val refillStatusResult: List<RefillsFromListGroup>) : RefillStatusResponse()
        /**
         * The message is always the generic string; e is set only when the call threw.
         */
        data class Failure(val errorMessage: String, val e: Exception? = null) : RefillStatusResponse()
    }

    suspend fun getRefillStatus(patientId: String) = withContext(Dispatchers.IO) {
        callRefillStatus(patientId)
    }

    private fun callRefillStatus(patientId: String): RefillStatusResponse {
        var refillStatusResponse: RefillStatusResponse
        try {
            val refillStatusResult = api.getRefillsStatus(patientId).execute()
            // Both checks are needed so that a 2xx reply with no body becomes a Failure rather
            // than a Success wrapping null.
            refillStatusResponse = if (refillStatusResult.isSuccessful && refillStatusResult.body() != null) {
                RefillStatusResponse.Success(refillStatusResult.body()!!)
            } else {
                com.taltelin.mobile.util.log.Log.d(TAG, "Response was not successful or data body was empty")
                RefillStatusResponse.Failure(getRefillStatusGenericError())
            }
        } catch (exception: Exception) {
            com.taltelin.mobile.util.log.Log.d(TAG, exception.message)
            // Keeping the exception lets callers inspect the cause while still showing the generic
            // text.
            refillStatusResponse = RefillStatusResponse.Failure(getRefillStatusGenericError(), exception)
        }

        return refillStatusResponse
    }

    /**
     * Same flow as the patient-id overload, calling the endpoint that takes no argument.
     */
    suspend fun getRefillStatus() = withContext(Dispatchers.IO) {
        callRefillStatus()
    }

    private fun callRefillStatus(): RefillStatusResponse {
        var refillStatusResponse: RefillStatusResponse
        try {
            val refillStatusResult = api.getRefillsStatus().execute()
            refillStatusResponse = if (refillStatusResult.isSuccessful && refillStatusResult.body() != null) {
                RefillStatusResponse.Success(refillStatusResult.body()!!)
            } else {
                com.taltelin.mobile.util.log.Log.d(TAG, "Response was not successful or data body was empty")
                RefillStatusResponse.Failure(getRefillStatusGenericError())
            }
        } catch (exception: Exception) {
            com.taltelin.mobile.util.log.Log.d(TAG, exception.message)
            refillStatusResponse = RefillStatusResponse.Failure(getRefillStatusGenericError(), exception)
        }

        return refillStatusResponse
    }

    /**
     * Shared by every failure path in both helpers.
     */
    private fun getRefillStatusGenericError() =
        context.getString(R.string.pharmacy_rx_tracker_service_generic_error)
}
