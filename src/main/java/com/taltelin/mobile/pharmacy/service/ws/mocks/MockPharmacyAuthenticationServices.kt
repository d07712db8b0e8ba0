/*
 * Every answer is made by parsing fixed JSON with Gson, so it comes out as the same type the real
 * service returns.
 */
package com.taltelin.mobile.pharmacy.service.ws.mocks

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.taltelin.mobile.pharmacy.domain.authentication.AnswerValidationResponse
import com.taltelin.mobile.pharmacy.domain.authentication.AuthenticationResponse
import com.taltelin.mobile.pharmacy.domain.authentication.SecurityQuestion
import com.taltelin.mobile.pharmacy.domain.repos.PharmacyUserRepo

/**
 * The pharmacy sign-in answers used in development mode (feature toggle
 * FEATURE_TOGGLE_ENABLE_PHARMACY_DEVELOPMENT_MODE) instead of the service: any email signs in,
 * there is one question, and any answer is right.
 */
object MockPharmacyAuthenticationServices {

    /**
     * One Gson is shared by all three answers.
     */
    private val gson = Gson()

    /**
     * The session token ends with the email, so a null email gives the bare prefix.
     */
    fun signIn(emailAddress: String?): AuthenticationResponse =
        gson.fromJson(
            """{"linked": true, "sessionToken": "development-session-${emailAddress.orEmpty()}"}""",
            AuthenticationResponse::class.java
        )

    fun getSecurityQuestions(): List<SecurityQuestion> =
        gson.fromJson(
            """[{"id": "development", "question": "What is the development answer?", "groupNumber": "1"}]""",
            object : TypeToken<List<SecurityQuestion>>() {}.type
        )

    /**
     * The machine token ends with the stored pharmacy user's userId, or with nothing when there is
     * no user.
     */
    fun answerSecurityQuestions(pharmacyUserRepo: PharmacyUserRepo): AnswerValidationResponse =
        gson.fromJson(
            """{"valid": true, "machineToken": {"value": "development-machine-${pharmacyUserRepo.pharmacyUser?.userId.orEmpty()}"}}""",
            AnswerValidationResponse::class.java
        )
}
