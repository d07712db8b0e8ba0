/*
 * Declares the Retrofit endpoints that CouponWebServiceAdapter executes: the two GETs answer with
 * a CouponProgram, the POST and DELETE with no body, and the error body of any call is read as an
 * ErrorResponse.
 */
package com.taltelin.mobile.digitalcoupons.service.ws

import com.taltelin.mobile.digitalcoupons.domain.CouponProgram
import com.taltelin.mobile.http.Call
import com.taltelin.mobile.util.app.ErrorResponse
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Digital coupons web service: the coupons offered, and those clipped to the shopper's card.
 */
interface CouponApi {
    @GET("mobilecoupons/api/v1/coupons")
    fun getCoupons(@Query("banner") banner: String): Call<CouponProgram, ErrorResponse>

    /**
     * Unlike the offered list, the card list is scoped by store and division as well as banner.
     */
    @GET("mobilecoupons/api/v1/card/coupons")
    fun getCardCoupons(
        @Query("banner") banner: String,
        @Query("store") storeNumber: String,
        @Query("division") divisionNumber: String
    ): Call<CouponProgram, ErrorResponse>

    /**
     * Clipping and unclipping share this path and differ only by HTTP verb; neither request sends
     * the banner, store or division.
     */
    @POST("mobilecoupons/api/v1/card/coupons/{couponId}")
    fun addToCard(@Path("couponId") couponId: String): Call<Void, ErrorResponse>

    @DELETE("mobilecoupons/api/v1/card/coupons/{couponId}")
    fun removeFromCard(@Path("couponId") couponId: String): Call<Void, ErrorResponse>
}
