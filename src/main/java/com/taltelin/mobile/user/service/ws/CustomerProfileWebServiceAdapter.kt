/*
 * Saves the purchase based advertising choice to the profile service with a blocking OkHttp call,
 * made through a single shared instance. postPBAPChoice reads the signed-in user from the context
 * and builds the URL from the current environment's base URL. It then sends the choice as a JSON
 * PUT with the user's bearer token. A missing user, a refused reply and an I/O error each surface
 * as ApplicationException.
 */
package com.taltelin.mobile.user.service.ws

import com.google.gson.Gson
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.myaccount.ui.advertising_options.AdvertisingPreferenceRequest
import com.taltelin.mobile.user.TaltelinUserManagerComponent
import com.taltelin.mobile.util.app.ApplicationEnvironmentComponent
import com.taltelin.mobile.util.app.ApplicationException
import java.io.IOException
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * The customer profile web service, called on the caller's (background) thread: the signed-in
 * customer's choice of ads based on what they buy.
 */
class CustomerProfileWebServiceAdapter private constructor() {

    /**
     * The constructor is private and getInstance hands out one lazy instance, so every call shares
     * this client and its connections.
     */
    private val client = OkHttpClient()

    /**
     * Saves the signed-in customer's purchase based advertising choice for [divisionNumber].
     *
     * @throws ApplicationException when the service could not be reached or refused the choice
     */
    @Throws(ApplicationException::class)
    fun postPBAPChoice(taltelinContext: TaltelinContext, divisionNumber: String, optedIn: Boolean) {
        // Without a signed-in user the method throws before any request is built or sent.
        val user = taltelinContext.getComponent(TaltelinUserManagerComponent::class.java).getAuthenticatedUser()
            ?: throw ApplicationException("No customer is signed in")
        val baseUrl = ApplicationEnvironmentComponent(taltelinContext.applicationContext)
            .currentApplicationEnvironment.baseUrl
        val request = Request.Builder()
            .url(baseUrl.trimEnd('/') + ADVERTISING_PATH)
            .header("Authorization", "Bearer ${user.accessToken}")
            .header("X-ApplicationAuthorizationToken", "MobileProfile")
            .put(Gson().toJson(AdvertisingPreferenceRequest(divisionNumber, optedIn)).toRequestBody(JSON))
            .build()
        try {
            // use closes the response in both branches, including when the refusal is thrown from
            // inside it.
            client.newCall(request).execute().use { response ->
                if (!response.isSuccessful) {
                    throw ApplicationException("The advertising choice was refused: ${response.code}")
                }
            }
        } catch (e: IOException) {
            // The IOException stays as the cause; its message may be null.
            throw ApplicationException(e.message, e)
        }
    }

    companion object {
        private const val ADVERTISING_PATH = "/mobileprofile/api/v1/profile/advertising"
        private val JSON = "application/json; charset=utf-8".toMediaType()
        /**
         * Kotlin's lazy is synchronized by default, so threads calling getInstance at the same
         * time still get the same instance.
         */
        private val sharedInstance by lazy { CustomerProfileWebServiceAdapter() }

        @JvmStatic
        fun getInstance(): CustomerProfileWebServiceAdapter = sharedInstance
    }
}
