package com.taltelin.mobile.commons.service

import com.taltelin.mobile.commons.domains.EnrichedProduct
import com.taltelin.mobile.http.Callback
import com.taltelin.mobile.http.Response
import com.taltelin.mobile.util.app.ErrorResponse
import retrofit2.Retrofit
import java.io.IOException
import javax.inject.Inject

/**
 * Fetches the products that can stand in for a product the store can't fulfill.
 */
class ProductSubstitutionsFetcher @Inject constructor(retrofit: Retrofit) {

    private val api: ProductSubstitutionsApi = retrofit.create(ProductSubstitutionsApi::class.java)

    /**
     * Asks the catalog for substitutes of the product [productId] at store [storeNumber] of
     * division [divisionNumber], for the [fulfillmentType] (a FulfillmentType name, e.g.
     * "CURBSIDE"). [callback] gets them on the main thread, or null when the call failed.
     */
    fun fetchSuggestions(
        banner: String,
        divisionNumber: String,
        storeNumber: String,
        productId: String,
        fulfillmentType: String,
        callback: (List<EnrichedProduct>?) -> Unit
    ) {
        api.substitutions(productId, banner, divisionNumber, storeNumber, fulfillmentType)
            .enqueue(object : Callback<ProductJsonWrapper, ErrorResponse> {
                override fun onResponse(response: Response<ProductJsonWrapper, ErrorResponse>) {
                    callback(if (response.isSuccessful) response.body()?.productList.orEmpty() else null)
                }

                override fun onFailure(e: IOException) {
                    callback(null)
                }
            })
    }
}
