/*
 * Wraps the pharmacy security web calls on PharmacyApi: loading security questions, getting a
 * sign-in token with Basic credentials, and validating a question answer. Each call runs through
 * Retrofit's execute(), so it blocks the calling thread until the response arrives. A
 * non-successful HTTP response becomes a WebServiceResponseException built from the status code.
 * An I/O failure becomes an ApplicationException that carries only the failure's message. The
 * endpoint methods return the relative paths of these services as plain strings.
 */
package com.taltelin.mobile.pharmacy.service.ws

import android.util.Log
import com.taltelin.mobile.pharmacy.domain.authentication.AnswerValidationRequest
import com.taltelin.mobile.pharmacy.domain.authentication.AnswerValidationResponse
import com.taltelin.mobile.pharmacy.domain.authentication.AuthenticationResponse
import com.taltelin.mobile.pharmacy.domain.authentication.SecurityQuestion
import com.taltelin.mobile.util.app.ApplicationException
import com.taltelin.mobile.util.ws.WebServiceResponseErrorImpl
import com.taltelin.mobile.util.ws.WebServiceResponseException
import java.io.IOException
import javax.inject.Inject
import retrofit2.Response

/**
 * ## Overview
 * This class houses functionality for pulling in web services related to Pharmacy Authentication.
 */
class PharmacyAuthenticationWebServiceAdapter @Inject constructor(
    private val pharmacyApi: PharmacyApi
) {

    companion object {
        const val TAG = "PharmAuthWebSrvAdptr"
    }

    fun endpointLoadQuestions(): String {
        return "/mobilepharmacy/security/questions"
    }

    @Throws(ApplicationException::class, WebServiceResponseException::class)
    fun getSecurityQuestions(): List<SecurityQuestion>? {
        try {
            // A successful response with an empty body makes this method return null rather than
            // throw.
            var securityQuestionResponse = pharmacyApi.getSecQuestions().execute()
            if (!securityQuestionResponse.isSuccessful) {
                throw handleWebServiceException(securityQuestionResponse)
            }
            return securityQuestionResponse.body()
        }
        catch (e: IOException) {
            // Only this method logs the I/O failure before wrapping it. Only the message is passed
            // on, not the original exception.
            Log.d(TAG, "Failed to load rx security questions " + e.message)
            throw ApplicationException(e.message)
        }
    }

    /**
     * Builds the error from the HTTP status code and the response's status message, so the text
     * shown depends on what the server sent.
     */
    private fun handleWebServiceException(response: Response<*>): WebServiceResponseException {
        var error = WebServiceResponseErrorImpl(
                response.code(),
                response.message()
        )
        return WebServiceResponseException(error)
    }

    private fun handleSecurityAnswersWebServiceException(response: Response<*>): WebServiceResponseException{
        var error = WebServiceResponseErrorImpl(
                response.code(),
                "There was an error while trying to validate security questions."
        )

        // A 401 keeps its code but swaps the generic text for a session-expired prompt. Any other
        // code, for example 500, keeps the generic validation text.
        error = when (response.code()) {
            401 -> {WebServiceResponseErrorImpl(response.code(), "Your session has expired. Please sign in to continue.")}
            else -> error
        }

        return WebServiceResponseException(error)
    }

    @Throws(WebServiceResponseException::class, ApplicationException::class)
    fun getSessionToken(pharmacyAccountEmail : String?, pharmacyAccountPassword: String?) : AuthenticationResponse {
        try {
            // A null email or password becomes an empty string, so the Basic credentials can still
            // be built. The Authorization entry is then cast to String.
            var header = BasicAuthCredentials(pharmacyAccountEmail ?: "", pharmacyAccountPassword ?: "").headers["Authorization"] as String

            val tokenResponse = pharmacyApi.getSecSigninToken(header).execute()
            if (!tokenResponse.isSuccessful) {
                throw handleWebServiceException(tokenResponse)
            }
            // Unlike the other calls, a successful response with no body is treated as an error
            // here instead of returning null.
            return tokenResponse.body() ?: throw handleWebServiceException(tokenResponse)
        } catch (e: IOException) {
            throw ApplicationException(e.message)
        }
    }

    fun endpointSignin() : String {
        return "/mobilepharmacy/security/signin"
    }

    fun endpointValidateAnswer(): String {
        return "/mobilepharmacy/security/validate"
    }

    @Throws(ApplicationException::class, WebServiceResponseException::class)
    fun verifySecurityQuestionAnswer(answerValidationWebRequest: AnswerValidationRequest): AnswerValidationResponse? {
        try {
            var answerValidationResponse = pharmacyApi.validateSecQuestionAnswer(answerValidationWebRequest).execute()

            if (!answerValidationResponse.isSuccessful) {
                throw handleSecurityAnswersWebServiceException(answerValidationResponse)
            }
            return answerValidationResponse.body()
        } catch (e: WebServiceResponseException) {
            throw e
        } catch (e: IOException) {
            throw ApplicationException(e.message)
        }
    }

}
