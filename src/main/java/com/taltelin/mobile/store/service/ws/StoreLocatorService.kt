package com.taltelin.mobile.store.service.ws

import com.taltelin.mobile.http.Call
import com.taltelin.mobile.store.contract.SimilarLocationsContract
import com.taltelin.mobile.store.contract.StoreContract
import com.taltelin.mobile.store.contract.StoreResultsContract
import com.taltelin.mobile.store.domain.EsbgAudit
import com.taltelin.mobile.store.domain.EsbgAuditRequest
import com.taltelin.mobile.util.app.ErrorResponse
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The store locator web service: places matching a search text, stores near a position, pharmacy
 * stores and one store's details, for the banner given.
 */
interface StoreLocatorService {

    @GET("storelocator/api/v1/{banner}/places")
    fun findSimilar(
        @Path("banner") banner: String,
        @Query("query") query: String
    ): Call<SimilarLocationsContract, ErrorResponse>

    @GET("storelocator/api/v1/{banner}/stores")
    fun searchNearLocation(
        @Path("banner") banner: String,
        @Query("latitude") latitude: String,
        @Query("longitude") longitude: String,
        @Query("filter") filter: String?,
        @Query("bannerFilter") bannerFilter: String?,
        @Query("maxResults") maxResults: String?,
        @Query("storeType") storeType: String?,
        @Query("open24Hours") open24Hours: String?,
        @Query("departments") departments: String?,
        @Query("radius") radiusInMiles: String?,
        @Query("excludeStoreTypes") excludeStoreTypes: String?
    ): Call<StoreResultsContract, ErrorResponse>

    @GET("storelocator/api/v1/{banner}/pharmacies")
    fun pharmacyStoreLocations(
        @Path("banner") banner: String,
        @Query("latLng") latLng: String
    ): Call<ResponseBody, ErrorResponse>

    @GET("storelocator/api/v1/{banner}/stores/{storeId}")
    fun storeInfo(
        @Path("banner") banner: String,
        @Path("storeId") storeId: String,
        @Query("detail") storeDetail: String?
    ): Call<StoreContract, ErrorResponse>

    /**
     * Whether the Scan, Bag & Go session [request] is picked for a bag audit (an associate checks
     * the bag before it leaves); [ovOverride] is the toggle that forces the answer, when set.
     */
    @POST("storelocator/api/v1/esbg/audit")
    fun esbgAudit(
        @Body request: EsbgAuditRequest,
        @Query("ovOverride") ovOverride: String?
    ): Call<EsbgAudit, ErrorResponse>
}
