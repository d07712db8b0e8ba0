package com.taltelin.mobile.pharmacy.service.ws

import com.taltelin.mobile.pharmacy.domain.authentication.AnswerValidationRequest
import com.taltelin.mobile.pharmacy.domain.authentication.AnswerValidationResponse
import com.taltelin.mobile.pharmacy.domain.authentication.AuthenticationResponse
import com.taltelin.mobile.pharmacy.domain.authentication.SecurityQuestion
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * The mobile pharmacy service: sign-in and security questions.
 */
interface PharmacyApi {

    /** Signs in with a Basic authorization header made from the pharmacy account's email and password. */
    @POST("mobilepharmacy/security/signin")
    fun getSecSigninToken(@Header("Authorization") authorization: String): Call<AuthenticationResponse>

    @GET("mobilepharmacy/security/questions")
    fun getSecQuestions(): Call<List<SecurityQuestion>>

    @POST("mobilepharmacy/security/validate")
    fun validateSecQuestionAnswer(@Body request: AnswerValidationRequest): Call<AnswerValidationResponse>
}
