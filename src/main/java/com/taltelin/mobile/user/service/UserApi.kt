package com.taltelin.mobile.user.service

import com.taltelin.mobile.myaccount.ui.advertising_options.AdvertisingPreferenceRequest
import com.taltelin.mobile.user.service.request.AccountRecoveryRequest
import com.taltelin.mobile.user.service.request.ChangePasswordRequest
import com.taltelin.mobile.user.service.request.UpdateEmailAddressRequest
import com.taltelin.mobile.user.service.request.UpdateNameRequest
import com.taltelin.mobile.user.service.request.VerifyPhoneRequest
import com.taltelin.mobile.user.service.request.ResetPasswordRequest
import com.taltelin.mobile.user.service.request.ValidateRecoveryCodeRequest
import com.taltelin.mobile.user.service.response.AccountRecoveryOptionsResponse
import com.taltelin.mobile.user.service.response.ValidateRecoveryCodeResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query

/**
 * The user web service.
 */
interface UserApi {

    /**
     * How the account with this email can recover its password: by email always, by a texted code
     * when the account has a mobile number. 404 when no account has this email.
     */
    @GET("mobileprofile/api/v1/account-recovery/options")
    fun getAccountRecoveryOptions(@Query("email") emailAddress: String): Call<AccountRecoveryOptionsResponse>

    /**
     * Emails a reset-password link to the account.
     */
    @POST("mobileprofile/api/v1/account-recovery/email")
    fun sendForgotPasswordEmail(@Body request: AccountRecoveryRequest): Call<Unit>

    /**
     * Texts a six-digit code to the account's mobile number.
     */
    @POST("mobileprofile/api/v1/account-recovery/sms")
    fun sendRecoverySmsCode(@Body request: AccountRecoveryRequest): Call<Unit>

    /**
     * Checks the texted code; a right code gives the token that allows one password reset.
     */
    @POST("mobileprofile/api/v1/account-recovery/sms/validate")
    fun validateRecoverySmsCode(@Body request: ValidateRecoveryCodeRequest): Call<ValidateRecoveryCodeResponse>

    /**
     * Sets a new password with the token from [validateRecoverySmsCode].
     */
    @POST("mobileprofile/api/v1/account-recovery/password")
    fun resetPassword(@Body request: ResetPasswordRequest): Call<Unit>

    /**
     * Changes the signed-in customer's password; 400 with a message when the current password is
     * wrong or the new one is not allowed.
     */
    @POST("mobileprofile/api/v1/profile/password")
    fun changePassword(
        @Header("Authorization") authorization: String,
        @Body request: ChangePasswordRequest
    ): Call<Unit>

    /**
     * Changes the signed-in customer's email address, which is also the sign-in name.
     */
    @PUT("mobileprofile/api/v1/profile/email")
    fun updateEmailAddress(
        @Header("Authorization") authorization: String,
        @Body request: UpdateEmailAddressRequest
    ): Call<UpdateEmailAddressRequest>

    /**
     * Changes the signed-in customer's first and last name.
     */
    @PUT("mobileprofile/api/v1/profile/name")
    fun updateName(
        @Header("Authorization") authorization: String,
        @Body request: UpdateNameRequest
    ): Call<UpdateNameRequest>

    /**
     * The signed-in customer's choice of ads that follow what they buy.
     */
    @GET("mobileprofile/api/v1/profile/advertising")
    fun getAdvertisingPreference(@Header("Authorization") authorization: String): Call<AdvertisingPreferenceRequest>

    @PUT("mobileprofile/api/v1/profile/advertising")
    fun updateAdvertisingPreference(
        @Header("Authorization") authorization: String,
        @Body request: AdvertisingPreferenceRequest
    ): Call<AdvertisingPreferenceRequest>

    /**
     * Texts a code to a mobile number the signed-in customer wants to verify.
     */
    @POST("mobileprofile/api/v1/verify-phone/sms")
    fun sendSmsCode(@Body request: VerifyPhoneRequest): Call<Unit>

    /**
     * Checks the texted code; a right code verifies the number.
     */
    @POST("mobileprofile/api/v1/verify-phone/sms/validate")
    fun validateSmsCode(@Body request: VerifyPhoneRequest): Call<ValidateRecoveryCodeResponse>
}
