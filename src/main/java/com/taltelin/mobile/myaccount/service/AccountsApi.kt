package com.taltelin.mobile.myaccount.service

import com.taltelin.mobile.http.Call
import com.taltelin.mobile.myaccount.domain.AgeInformation
import com.taltelin.mobile.myaccount.domain.error.AccountsErrorResponse
import com.taltelin.mobile.myaccount.domain.error.AccountsV3ErrorResponse
import com.taltelin.mobile.myaccount.domain.request.AddTermsOfServiceRequest
import com.taltelin.mobile.myaccount.domain.request.UpdateDobRequest
import com.taltelin.mobile.myaccount.domain.request.UpdateTermsOfServiceRequest
import com.taltelin.mobile.myaccount.domain.response.GetTosResponse
import com.taltelin.mobile.myaccount.domain.response.TosResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

/**
 * This interface represents the various management APIs exposed by accounts.
 */
interface AccountsApi {

    /**
     * Returns the age information of the current user
     *
     * @param banner The banner ID
     */
    @GET("/mobileprofile/api/v1/accounts/ageInformation/{banner}")
    @Headers("X-ApplicationAuthorizationToken: MobileProfile")
    fun getAgeInformation(@Path("banner") banner: String):
        Call<AgeInformation, AccountsErrorResponse>

    /**
     * Marks the current user's email as verified
     *
     * @param banner The banner ID
     */
    @PUT("/mobileprofile/api/v1/accounts/set-email-verified/{banner}")
    @Headers("X-ApplicationAuthorizationToken: MobileProfile")
    fun setEmailVerificationDate(@Path("banner") banner: String): Call<Void, AccountsErrorResponse>

    /**
     * Update Date Of Birth
     * @param banner The banner ID
     * @param request The update DOB request
     */
    @PUT("/mobileprofile/api/v1/accounts/dob/{banner}")
    @Headers("X-ApplicationAuthorizationToken: MobileProfile")
    fun updateDateOfBirth(
        @Path("banner") banner: String,
        @Body request: UpdateDobRequest
    ): Call<Void, AccountsErrorResponse>

    /**
     * Returns a list of TOS accepted by the user
     * @param banner the current user's banner.
     * @return a list of tos accepted by the current user
     */
    @GET("/mobileprofile/api/v1/accounts/tosAcceptances/{banner}")
    @Headers(value = ["X-ApplicationAuthorizationToken: MobileProfile"])
    fun getTosAcceptances(@Path("banner") banner: String): Call<
        GetTosResponse,
        AccountsV3ErrorResponse?
    >
    /**
     * Adds a single TOS acceptance from a user
     * @param banner the current user's banner.
     * @param addTermsOfServiceRequest the request containing the TOS object to create
     * @return the tos acceptance returned by the response
     */
    @Headers(value = ["X-ApplicationAuthorizationToken: MobileProfile"])
    @POST("/mobileprofile/api/v1/accounts/tosAcceptances/add/{banner}")
    fun addTosAcceptance(
        @Path("banner") banner: String,
        @Body addTermsOfServiceRequest: AddTermsOfServiceRequest
    ): Call<TosResponse?, AccountsV3ErrorResponse?>

    /**
     * Updates a single TOS acceptance from a request
     * @param banner the current user's banner
     * @param updateTermsOfServiceRequest the request containing the Tos to update
     * @return the updated tos acceptance returned by the service
     */
    @Headers(value = ["X-ApplicationAuthorizationToken: MobileProfile"])
    @PUT("/mobileprofile/api/v1/accounts/tosAcceptances/update/{banner}")
    fun updateTosAcceptance(
        @Path("banner") banner: String,
        @Body updateTermsOfServiceRequest: UpdateTermsOfServiceRequest
    ): Call<TosResponse?, AccountsV3ErrorResponse?>
    /**
     * Update the current users mobile/home phone numbers
     * @param banner the current users banner
     * @param mobilePhone the phone number that the current user has verified to update on their account
     */
    @Headers(value = ["X-ApplicationAuthorizationToken: MobileProfile"])
    @PUT("/mobileprofile/api/v1/accounts/mobile-phone/{banner}/{mobile-phone}")
    fun updateVerifiedMobileAndHomePhone(
        @Path("banner") banner: String,
        @Path("mobile-phone") mobilePhone: String
    ): Call<Void, AccountsErrorResponse>
}
