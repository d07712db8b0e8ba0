package com.taltelin.mobile.commons.validation

import com.taltelin.mobile.http.Call
import com.taltelin.mobile.util.app.ErrorResponse
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The product validation service: checks items against the order rules (e.g. quantity limits) of
 * a way of shopping.
 */
interface ProductValidationApi {

    @POST("mobilecatalog/api/v1/products/validate")
    fun validate(@Body validations: List<Validations>): Call<ProductValidationResponse, ErrorResponse>
}
