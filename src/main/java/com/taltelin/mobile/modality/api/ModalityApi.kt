package com.taltelin.mobile.modality.api

import com.google.gson.JsonObject
import com.taltelin.mobile.error.ALayerErrorResponse
import com.taltelin.mobile.http.Call
import com.taltelin.mobile.modality.domain.ModalityPutRequest
import com.taltelin.mobile.modality.domain.contract.DataContract
import com.taltelin.mobile.modality.domain.contract.OptionsDataContract
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT

/**
 * The modality service: the user's modality preferences, and the modalities offered near an
 * address, a location or a store.
 */
interface ModalityApi {

    @GET("mobilemodality/api/v1/preferences")
    fun getModalityPreferences(): Call<DataContract, ALayerErrorResponse>

    @PUT("mobilemodality/api/v1/preferences")
    fun updateModalityPreferences(
        @Body modalityPutRequest: ModalityPutRequest
    ): Call<DataContract, ALayerErrorResponse>

    /**
     * [body] holds one of "address", "location" or "locationId".
     */
    @POST("mobilemodality/api/v1/options")
    fun getModalityOptions(@Body body: JsonObject): Call<OptionsDataContract, ALayerErrorResponse>
}
