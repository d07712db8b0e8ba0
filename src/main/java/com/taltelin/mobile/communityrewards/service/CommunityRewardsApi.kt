/*
 * Declares the community rewards HTTP endpoints as a Retrofit service interface. Every call puts
 * the banner argument into the URL path and sends the same fixed application authorization header.
 * Each method only builds a Call, so nothing is sent until the caller executes or enqueues it.
 */
package com.taltelin.mobile.communityrewards.service

import com.taltelin.mobile.communityrewards.domain.request.CommunityRewardsEnrollRequest
import com.taltelin.mobile.communityrewards.domain.request.NpoSearchRequest
import com.taltelin.mobile.communityrewards.domain.response.CommunityRewardsResponse
import com.taltelin.mobile.communityrewards.domain.response.NpoResponse
import com.taltelin.mobile.communityrewards.domain.response.OrgTypesResponse

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path

interface CommunityRewardsApi {

    /**
     * Enrollment and status lookup share the same path, differing only by POST versus GET;
     * Call<Void> means only the response status is useful.
     */
    @POST("/mobilecommunityrewards/api/v1/enrollment/{banner}")
    @Headers("X-ApplicationAuthorizationToken: CommunityRewards")
    fun enroll(
        @Path("banner") banner: String,
        @Body communityRewardsEnrollRequest: CommunityRewardsEnrollRequest
    ): Call<Void>

    @GET("/mobilecommunityrewards/api/v1/enrollment/{banner}")
    @Headers("X-ApplicationAuthorizationToken: CommunityRewards")
    fun getEnrollmentDetails(
        @Path("banner") banner: String
    ): Call<CommunityRewardsResponse>

    @GET("/mobilecommunityrewards/api/v1/npo/org-types/{banner}")
    @Headers("X-ApplicationAuthorizationToken: CommunityRewards")
    fun getOrgTypes(
        @Path("banner") banner: String
    ): Call<OrgTypesResponse>

    /**
     * Search criteria travel in the request body, so this is a POST rather than a GET.
     */
    @POST("/mobilecommunityrewards/api/v1/npo/search/{banner}")
    @Headers("X-ApplicationAuthorizationToken: CommunityRewards")
    fun npoSearch(
        @Path("banner") banner: String,
        @Body npoSearchRequest: NpoSearchRequest
    ): Call<NpoResponse>

    /**
     * Unenrolling uses its own path and sends no body.
     */
    @POST("/mobilecommunityrewards/api/v1/unenroll/{banner}")
    @Headers("X-ApplicationAuthorizationToken: CommunityRewards")
    fun unEnroll(
        @Path("banner") banner: String
    ): Call<Void>
}
