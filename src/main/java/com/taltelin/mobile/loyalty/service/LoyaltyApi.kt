package com.taltelin.mobile.loyalty.service

import com.taltelin.mobile.http.Call
import com.taltelin.mobile.loyalty.domain.UpdateAlternateIdsBody
import com.taltelin.mobile.loyalty.domain.UpdateAlternateIdsResponse
import com.taltelin.mobile.loyalty.domain.UpdatePhysicalShopperCardRequest
import com.taltelin.mobile.loyalty.domain.UpdateShopperCardResponse
import com.taltelin.mobile.loyalty.domain.UpdateVirtualCardRequest
import com.taltelin.mobile.loyalty.domain.UpdateVirtualCardResponse
import com.taltelin.mobile.util.app.CustomerProfileErrorResponse
import com.taltelin.mobile.util.app.DetailErrorResponse
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

/**
 * The loyalty service: the signed-in customer's loyalty (shopper) card and alternate ids.
 */
interface LoyaltyApi {

    /**
     * Applies every alternate id change in [body].
     */
    @PUT("/mobileprofile/api/v1/loyalty/alternate-ids/{banner}")
    @Headers("X-ApplicationAuthorizationToken: MobileProfile")
    fun updateAltId(
        @Path("banner") bannerKey: String,
        @Body body: UpdateAlternateIdsBody
    ): Call<UpdateAlternateIdsResponse, CustomerProfileErrorResponse>

    /**
     * Links the customer's physical shopper card to their account.
     */
    @PUT("/mobileprofile/api/v1/loyalty/shopper-card/{banner}")
    @Headers("X-ApplicationAuthorizationToken: MobileProfile")
    fun updateShoppersCard(
        @Path("banner") bannerKey: String,
        @Body body: UpdatePhysicalShopperCardRequest
    ): Call<UpdateShopperCardResponse, CustomerProfileErrorResponse>

    /**
     * Creates a virtual shopper card, found by the alternate id, on the customer's account.
     */
    @POST("/mobileprofile/api/v1/loyalty/virtual-card/{banner}")
    @Headers("X-ApplicationAuthorizationToken: MobileProfile")
    fun createVirtualCard(
        @Path("banner") bannerKey: String,
        @Body body: UpdateVirtualCardRequest
    ): Call<UpdateVirtualCardResponse, DetailErrorResponse>
}
