package com.taltelin.mobile.pharmacy.service.ws

import com.taltelin.mobile.util.log.Log
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Asks the pharmacy service whether the signed-in user's session still holds, by reading the
 * patient profiles with it.
 */
class PatientProfileRepository @Inject constructor(
    private val api: PharmacyApi
) {

    /**
     * @return true when the profiles are read, false when the service refuses the session (401),
     * null when the answer is unknown (another error, or no connection).
     */
    suspend fun isPatientProfileActive(): Boolean? = withContext(Dispatchers.IO) {
        try {
            val response = api.getPatientProfiles().execute()
            when {
                response.isSuccessful -> true
                response.code() == 401 -> false
                else -> null
            }
        } catch (e: Exception) {
            Log.d(TAG, e.message)
            null
        }
    }

    companion object {
        const val TAG = "PatientProfileRepository"
    }
}
