package commons.service

import com.taltelin.mobile.commons.domains.EnrichedProduct
import retrofit2.Call
import retrofit2.http.GET

/**
 * Recommended-products web service: the products recommended to the signed-in customer, whom the
 * token the app's client sends names.
 */
interface RecommendedProductsService {

    /** The customer's usuals: the products they buy again and again. */
    @GET("mobilecatalog/api/v1/products/usuals")
    fun getUsuals(): Call<List<EnrichedProduct>>
}
