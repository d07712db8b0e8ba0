package com.taltelin.mobile.pharmacy.service.ws

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.taltelin.mobile.pharmacy.common.PharmacyUnauthorizedErrorResponse
import com.taltelin.mobile.pharmacy.domain.MobilePharmacyResponse
import com.taltelin.mobile.pharmacy.domain.patient.NotificationSettings
import com.taltelin.mobile.pharmacy.domain.patient.PPSRXAddress
import com.taltelin.mobile.pharmacy.domain.patient.PatientProfile
import com.taltelin.mobile.pharmacy.domain.patient.UpdatePatientProfileResponse
import com.taltelin.mobile.pharmacy.domain.patient.UpdatedPatientProfileRequest
import com.taltelin.mobile.util.app.ApplicationException
import com.taltelin.mobile.util.json.JsonHelper
import com.taltelin.mobile.util.ws.WebServiceResponseErrorImpl
import com.taltelin.mobile.util.ws.WebServiceResponseException
import java.io.IOException
import javax.inject.Inject
import javax.inject.Named
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import retrofit2.Response

/**
 * Performs the HTTP calls required for managing patient profiles
 */
class PatientProfilesWebServiceAdapter @Inject constructor(
    val api: PharmacyApi,
    @Named("PharmGson") private val gson: Gson
) {
    /**
     * Returns the profiles associated with the current user
     */
    @Throws(ApplicationException::class, WebServiceResponseException::class)
    fun getPatientProfiles(): List<PatientProfile>? {
        // Transport failures (IOException) are rethrown as ApplicationException carrying only the
        // message. HTTP error statuses become WebServiceResponseException.
        try {
            val response = api.getPatientProfiles().execute()
            if (!response.isSuccessful) {
                throw handleWebServiceException(response, gson)
            }
            // A successful response with an empty body returns null.
            return response.body()
        } catch (e: IOException) {
            throw ApplicationException(e.message)
        }
    }

    /**
     * Builds the exception for an unsuccessful response, using the error message from the
     * error body when one can be parsed and marking 401 responses as unauthorized.
     */
    private fun handleWebServiceException(response: Response<*>, gson: Gson): WebServiceResponseException {
        // Only reached for unsuccessful responses, where Retrofit supplies an error body instead
        // of a body.
        val errorBody = response.errorBody()!!
        // Gson returns null for an empty stream. In that case the error falls back to the status
        // code alone, with no message.
        val parsedError = try {
            gson.fromJson(errorBody.charStream(), WebServiceResponseErrorImpl::class.java)
        } catch (e: JsonParseException) {
            null
        }
        val responseError = if (parsedError != null) {
            WebServiceResponseErrorImpl(response.code(), parsedError.errorMessage)
        } else {
            WebServiceResponseErrorImpl(response.code())
        }
        val exception = WebServiceResponseException(responseError)
        // A 401 replaces the parsed error with PharmacyUnauthorizedErrorResponse, so callers can
        // detect the unauthorized case whatever the body says.
        if (response.code() == 401) {
            exception.setWebServiceResponseError(PharmacyUnauthorizedErrorResponse())
        }
        return exception
    }

    /**
     * Endpoint for loading a patient profile.
     *
     * @return loading profile endpoint.
     */
    fun endpointProfileLoad(): String {
        return "/mobilepharmacy/patient-profiles"
    }

    /**
     * Saves the patient profile
     *
     * @param request the updated patient profile to be persisted
     * @return an object representing the saved patient profile
     */
    @Throws(ApplicationException::class, WebServiceResponseException::class)
    fun savePatientProfile(request: UpdatedPatientProfileRequest): UpdatePatientProfileResponse? {
        try {
            val response = api.savePatientProfile(request).execute()
            if (!response.isSuccessful) {
                throw handleWebServiceException(response, gson)
            }
            return response.body()
        } catch (e: IOException) {
            throw ApplicationException(e.message)
        }
    }

    /**
     * Saves the patients address
     *
     * @param request the patient's updated address
     * @param patientNumber the patient profile id to persist the updated address to
     */
    @Throws(ApplicationException::class, WebServiceResponseException::class)
    fun savePatientProfileAddress(request: PPSRXAddress, patientNumber: String): MobilePharmacyResponse? {
        try {
            // The address is encoded to JSON and passed through convertCountryCodes before
            // sending. That is why a raw JSON body is built here instead of letting Retrofit
            // serialize the object.
            val addressString = JsonHelper.encode(request)
            val convertedAddress = PatientProfile.convertCountryCodes(addressString)
            val requestBody = RequestBody
                .create(
                    "application/json".toMediaTypeOrNull()
                    , convertedAddress)
            val response = api.updatePatientProfileAddress(patientNumber, requestBody).execute()
            if (!response.isSuccessful) {
                throw handleWebServiceException(response, gson)
            }
            // On success the response body is never read, and null is returned.
            return null
        } catch (e: IOException) {
            throw ApplicationException(e.message)
        }
    }

    /**
     * Saves the patients notification settings
     *
     * @param request the patient's updated notification settings
     */
    @Throws(ApplicationException::class, WebServiceResponseException::class)
    fun savePatientNotificationSettings(request : NotificationSettings) : MobilePharmacyResponse? {
        try {
            val response = api.savePatientNotificationSettings(request).execute()
            if (!response.isSuccessful) {
                throw handleWebServiceException(response, gson)
            }
            // As with the address save, success returns null without reading the body.
            return null
        } catch (e: IOException) {
            throw ApplicationException(e.message)
        }
    }
}
