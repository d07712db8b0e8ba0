/*
 * Wraps the modality endpoints in blocking calls meant for a worker thread, and turns each
 * response into a ModalityResult. A successful body is converted by modalityConverter, a
 * non-success response becomes a Failure with its HTTP code and message, and an IOException
 * becomes a Failure with no arguments. An update needs the current preference contract. It takes
 * the converter's stored copy, or fetches one from the service when that copy is missing or
 * forcePatch is set. A 409 on update triggers one refetch and a second PUT. The option lookups
 * each build a differently shaped JSON body and send it to the same options endpoint.
 */
package com.taltelin.mobile.modality.api

import androidx.annotation.VisibleForTesting
import androidx.annotation.WorkerThread
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.taltelin.mobile.error.ALayerErrorResponse
import com.taltelin.mobile.http.Response
import com.taltelin.mobile.modality.domain.ActiveModality
import com.taltelin.mobile.modality.domain.Address
import com.taltelin.mobile.modality.domain.Modality
import com.taltelin.mobile.modality.domain.ModalityPutRequest
import com.taltelin.mobile.modality.domain.contract.DataContract
import com.taltelin.mobile.modality.domain.contract.ModalityPreferencesContract
import com.taltelin.mobile.modality.domain.contract.ModalityResult
import com.taltelin.mobile.modality.domain.contract.OptionsDataContract
import com.taltelin.mobile.modality.utils.ModalityConverter
import java.io.IOException
import javax.inject.Inject

class ModalityService @Inject constructor(
    private val modalityApi: ModalityApi,
    private val modalityConverter: ModalityConverter
) {

    /**
     * Runs the request on the calling thread with execute(), so the thread blocks until the call
     * ends. A network failure is thrown as IOException rather than returned.
     */
    @VisibleForTesting
    @Throws(IOException::class)
    @WorkerThread
    fun callModalityPreferences(): Response<DataContract, ALayerErrorResponse> =
        modalityApi.getModalityPreferences().execute()

    @WorkerThread
    fun getModalityPreferencesFromService(): ModalityResult =
        try {
            val response = callModalityPreferences()
            if (response.isSuccessful) {
                // The incomplete flag is read from the raw contract and passed beside the
                // converted modalities.
                val hasIncompleteModalities =
                    response.body().modalityDataContract.modalityPreferences.hasIncompleteModalities
                ModalityResult.Modalities(
                    modalityConverter.fromContract(response.body()),
                    hasIncompleteModalities
                )
            } else {
                ModalityResult.Failure(
                    response.code(),
                    response.message()
                )
            }
        } catch (e: IOException) {
            ModalityResult.Failure()
        }

    /**
     * The default for currentPreferences is evaluated at call time with this call's forcePatch. So
     * forcePatch = true without explicit preferences forces a fresh GET before the PUT, while
     * passing preferences skips any lookup. When none can be found, no PUT is sent.
     */
    @WorkerThread
    fun putModalityPreferencesToService(
        newActiveModality: Modality,
        retryCount: Int = 0,
        forcePatch: Boolean = false,
        currentPreferences: ModalityPreferencesContract? =
            getCurrentModalityPreferences(forcePatch)
    ): ModalityResult = if (currentPreferences != null) {
        callSetActiveModality(newActiveModality, currentPreferences, retryCount)
    } else {
        ModalityResult.Failure(message = "No existing preferences")
    }

    @WorkerThread
    private fun callSetActiveModality(
        newActiveModality: Modality,
        currentPreferences: ModalityPreferencesContract,
        retryCount: Int = 0
    ): ModalityResult =
        try {
            val response =
                callSetActiveModality(buildPutRequest(newActiveModality, currentPreferences))
            if (response.isSuccessful) {
                val hasIncompleteModalities =
                    response.body().modalityDataContract.modalityPreferences.hasIncompleteModalities
                ModalityResult.Modalities(
                    modalityConverter.fromContract(response.body()),
                    hasIncompleteModalities
                )
            } else {
                // On a conflict, refetch the preferences and retry once
                if (response.code() == 409) {
                    // retryCount 0 marks the first attempt. Example: the first PUT gets 409 with
                    // retryCount 0, so put409Retry sends again with retryCount 1. If that PUT also
                    // gets 409, this branch returns Failure(409, message), so at most two PUTs are
                    // made.
                    if (retryCount != 0) {
                        ModalityResult.Failure(
                            response.code(),
                            response.message()
                        )
                    } else {
                        // An IOException thrown by the refetch inside put409Retry is caught by
                        // this method's try and becomes a plain Failure.
                        put409Retry(newActiveModality)
                    }
                } else {
                    ModalityResult.Failure(
                        response.code(),
                        response.message()
                    )
                }
            }
        } catch (e: IOException) {
            ModalityResult.Failure()
        }

    /**
     * Refetches the preferences, strips store details through the converter and resends with
     * retryCount 1. The preferences are passed explicitly, so the converter's stored copy is not
     * consulted. A failed refetch returns its code and message without sending a PUT.
     */
    @VisibleForTesting
    @Throws(IOException::class)
    fun put409Retry(newActiveModality: Modality): ModalityResult =
        callModalityPreferences().let {
            if (it.isSuccessful) {
                val modalityPreferences =
                    it.body().modalityDataContract.modalityPreferences
                putModalityPreferencesToService(
                    newActiveModality,
                    1, false,
                    modalityConverter.removeStoreDetailsFromPreferencesContract(
                        modalityPreferences
                    )
                )
            } else {
                ModalityResult.Failure(
                    it.code(),
                    it.message()
                )
            }
        }

    @Throws(IOException::class)
    private fun callSetActiveModality(putRequest: ModalityPutRequest):
        Response<DataContract, ALayerErrorResponse> =
            modalityApi.updateModalityPreferences(putRequest).execute()

    /**
     * The converter's stored preferences win unless they are null or forcePatch is true. The
     * fetched value is only returned here and is not passed to the converter. A non-success
     * response or IOException yields null, which makes putModalityPreferencesToService fail with
     * "No existing preferences".
     */
    private fun getCurrentModalityPreferences(forcePatch: Boolean = false): ModalityPreferencesContract? {
        var modalityPreferences = modalityConverter.getModalityPreferences()
        if (modalityPreferences == null || forcePatch) {
            modalityPreferences = try {
                callModalityPreferences().let {
                    if (it.isSuccessful) {
                        it.body().modalityDataContract.modalityPreferences
                    } else {
                        null
                    }
                }
            } catch (e: IOException) {
                null
            }
        }

        return modalityPreferences
    }

    /**
     * The PUT body pairs the new modality's type and destination with the whole current preference
     * contract.
     */
    private fun buildPutRequest(
        newActiveModality: Modality,
        currentPreferences: ModalityPreferencesContract
    ) =
        ModalityPutRequest(
            ActiveModality(
                newActiveModality.modalityType,
                newActiveModality.destination
            ),
            currentPreferences
        )

    /**
     * Forgets the preferences last read, so that the next update is sent against the service's.
     */
    fun clearModalityPreferences() = modalityConverter.clearModalityPreferences()

    @WorkerThread
    fun getModalityOptionsByZip(postalCode: String): ModalityResult {
        // For postal code "12345" the body is {"address":{"postalCode":"12345"}}.
        val address = JsonObject().also {
            it.addProperty(ADDRESS_POSTAL_CODE, postalCode)
        }
        val body = JsonObject().also {
            it.add(ADDRESS_ROOT, address)
        }

        return getModalityOptions(body)
    }

    @WorkerThread
    fun getModalityOptionsByAddress(address: Address): ModalityResult {
        // The whole Address is serialized by Gson into a tree under the same "address" key.
        val body = JsonObject().also {
            it.add(
                ADDRESS_ROOT,
                Gson().toJsonTree(address)
            )
        }

        return getModalityOptions(body)
    }

    @WorkerThread
    fun getModalityOptionsByLocationId(locationId: String): ModalityResult {
        // The location id sits at the top level of the body, not under a wrapper object.
        val body = JsonObject().also {
            it.addProperty(LOCATION_ID, locationId)
        }

        return getModalityOptions(body)
    }

    @WorkerThread
    fun getModalityOptionsByLatLong(lat: Double, lng: Double): ModalityResult {
        // Coordinates are nested as {"location":{"lat":…,"lng":…}}.
        val body = JsonObject().also {
            it.add(
                LOCATION_ROOT,
                JsonObject().also {
                    it.addProperty("lat", lat)
                    it.addProperty("lng", lng)
                }
            )
        }

        return getModalityOptions(body)
    }

    /**
     * Option responses go through fromOptionsContract and are wrapped without an incomplete flag,
     * unlike preference responses.
     */
    private fun getModalityOptions(body: JsonObject): ModalityResult =
        try {
            val response = modalityApi.getModalityOptions(body).execute()
            if (response.isSuccessful) {
                ModalityResult.Modalities(modalityConverter.fromOptionsContract(response.body()))
            } else {
                ModalityResult.Failure(
                    response.code(),
                    response.message()
                )
            }
        } catch (e: IOException) {
            ModalityResult.Failure()
        }

    /**
     * JSON keys shared by the option request bodies built above.
     */
    private companion object {
        const val ADDRESS_ROOT = "address"
        const val LOCATION_ROOT = "location"
        const val LOCATION_ID = "locationId"
        const val ADDRESS_POSTAL_CODE = "postalCode"
    }
}
