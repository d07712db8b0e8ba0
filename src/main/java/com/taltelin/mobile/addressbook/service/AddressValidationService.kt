package com.taltelin.mobile.addressbook.service

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.taltelin.mobile.addressbook.domain.AddressValidForModality
import com.taltelin.mobile.addressdomain.AddressContract
import com.taltelin.mobile.http.Call
import com.taltelin.mobile.modality.ModalityType
import com.taltelin.mobile.util.app.ErrorResponse
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * Asks the fulfillment service whether an address can be served by a way of shopping (ship or
 * delivery), and for the address as the service knows it.
 */
class AddressValidationService @Inject constructor(retrofit: Retrofit) {

    private val api: AddressValidationApi = retrofit.create(AddressValidationApi::class.java)

    /**
     * The service's answer for [address] and [modalityType], or null when it could not be had (no
     * connection or a failed request).
     */
    suspend fun validateAddressForActiveModality(
        address: AddressContract,
        modalityType: ModalityType
    ): AddressValidForModality? = withContext(Dispatchers.IO) {
        try {
            val response = api.validateAddress(AddressValidationRequest(address, modalityType.value)).execute()
            if (response.isSuccessful) response.body() else null
        } catch (e: IOException) {
            null
        }
    }

    data class AddressValidationRequest(
        @Expose @SerializedName("address") val address: AddressContract,
        @Expose @SerializedName("modality") val modality: String
    )

    interface AddressValidationApi {
        @Headers("X-ApplicationAuthorizationToken: MobileFulfillment")
        @POST("/mobilefulfillment/api/v1/address-eligibility")
        fun validateAddress(@Body request: AddressValidationRequest): Call<AddressValidForModality, ErrorResponse>
    }
}
