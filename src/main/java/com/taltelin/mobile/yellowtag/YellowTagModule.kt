/*
 * Provides the Yellow Tag web API and a ProductRetriever over it; the retriever makes the request
 * and turns network failures and unsuccessful responses into ApplicationException.
 */
package com.taltelin.mobile.yellowtag

import com.taltelin.mobile.commons.contract.ProductRetriever
import com.taltelin.mobile.commons.domains.EnrichedProduct
import com.taltelin.mobile.util.app.ApplicationException
import com.taltelin.mobile.yellowtag.service.ws.YellowTagApi
import dagger.Module
import dagger.Provides
import java.io.IOException
import retrofit2.Retrofit

/**
 * The Yellow Tag items' web service and the retriever the Yellow Tag screen reads them through.
 */
@Module
class YellowTagModule {

    @Provides
    fun provideYellowTagApi(retrofit: Retrofit): YellowTagApi = retrofit.create(YellowTagApi::class.java)

    /**
     * The request runs within this call; the Yellow Tag screen calls it on Dispatchers.IO.
     */
    @Provides
    fun providesProductRetriever(yellowTagApi: YellowTagApi): ProductRetriever = object : ProductRetriever {
        override fun retrieveProducts(banner: String, divisionNumber: String, storeNumber: String): List<EnrichedProduct> {
            val response = try {
                yellowTagApi.getYellowTagProducts(banner, divisionNumber, storeNumber).execute()
            } catch (e: IOException) {
                throw ApplicationException(e.message, GENERIC_ERROR)
            }
            // Non-success codes carry the code in the message, e.g. a 503 gives "Yellow Tag items:
            // HTTP 503", plus the error body's detailMessage, or GENERIC_ERROR when error()
            // returns null.
            if (!response.isSuccessful) {
                throw ApplicationException(
                    "Yellow Tag items: HTTP ${response.code()}",
                    response.error()?.detailMessage ?: GENERIC_ERROR
                )
            }
            // A missing body or product list counts as no products rather than an error.
            return response.body()?.productList.orEmpty()
        }
    }

    private companion object {
        const val GENERIC_ERROR = "Yellow Tag items could not be loaded."
    }
}
