package com.taltelin.mobile.heroPromotion.service.ws

import com.taltelin.mobile.http.Call
import com.taltelin.mobile.promotion.domain.PromotionImage
import com.taltelin.mobile.util.app.ErrorResponse
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The hero promotion service: the promotions of a banner for a device form factor.
 */
interface HeroPromotionApi {

    @GET("mobilepromotions/api/v1/hero")
    fun getHeroPromotions(
        @Query("banner") banner: String,
        @Query("formFactor") formFactor: String
    ): Call<List<PromotionImage>, ErrorResponse>
}
