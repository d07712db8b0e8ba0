/*
 * Declares the Retrofit GET for the "Did you forget" recommendations. Division, store number and
 * modality go as filter query parameters, and the answer is parsed into DidYouForgetResponse, or
 * into ErrorResponse on failure.
 */
package com.taltelin.mobile.productrecommendations.servicemaanger

import com.google.gson.annotations.SerializedName
import com.taltelin.mobile.commons.domains.CartProduct
import com.taltelin.mobile.http.Call
import com.taltelin.mobile.util.app.ErrorResponse
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query

/**
 * The product recommendations service.
 */
interface RecommendationsEndPoint {

    /** Products often bought that could have been forgotten, for a store and modality. */
    @Headers("X-ApplicationAuthorizationToken: MobileRecommendations")
    @GET(DID_YOU_FORGET_PATH)
    fun getDidYouForget(
        @Query("filter.divisionNumber") divisionNumber: String,
        @Query("filter.storeNumber") storeNumber: String,
        @Query("filter.modality") modality: String
    ): Call<DidYouForgetResponse, ErrorResponse>

    /**
     * products is null when the field is missing; RecommendationsUtil reads that as an empty list.
     */
    data class DidYouForgetResponse(
        @SerializedName("products")
        val products: List<CartProduct>?
    )

    companion object {
        // This path also serves as the endPoint of a failed call's DidYouForgetWrapper.Error.
        const val DID_YOU_FORGET_PATH = "/recommendations/api/v1/did-you-forget"
    }
}
