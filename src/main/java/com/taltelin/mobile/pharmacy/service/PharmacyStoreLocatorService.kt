package com.taltelin.mobile.pharmacy.service

import com.taltelin.mobile.pharmacy.domain.storepharmacy.PharmacyDTO
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The pharmacy service's store pharmacies: one by its facility id, or those near a place.
 */
interface PharmacyStoreLocatorService {

    @GET("mobilepharmacy/pharmacies/{facilityId}")
    fun getPharmacy(@Path("facilityId") facilityId: String): Call<PharmacyDTO>

    @GET("mobilepharmacy/pharmacies")
    fun getPharmaciesNear(
        @Query("latitude") latitude: Double,
        @Query("longitude") longitude: Double
    ): Call<List<PharmacyDTO>>
}
