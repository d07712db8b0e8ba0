package com.taltelin.mobile.substitutions.network

import android.content.Context

import com.taltelin.mobile.configuration.ConfigurationComponent
import com.taltelin.mobile.mockdata.ProvideMockResponseInterceptor
import com.taltelin.mobile.mockdata.jsonmanipulators.JsonManipulator

import okhttp3.Request
import okhttp3.Response

/**
 * Allows tests to provide mock response data for the substitutions services.
 *
 * This class will initialize this interceptor with any related paths to a properties file within
 * the test bundle that holds re-directed locations to files holding mock responses for specific
 * network calls along with the context
 *
 * @param config ConfigurationComponent
 * @param context Application context
 * @param repathFilePath Path to file containing all the repath mapping instructions
 * @param alternateResponseCodesFilePath Path to file containing response code overriding
 */
class ProvideMockSubstitutionsResponseInterceptor(
    config: ConfigurationComponent,
    context: Context,
    repathFilePath: String = "",
    alternateResponseCodesFilePath: String = "",
    jsonManipulators: List<JsonManipulator> = emptyList()
) : ProvideMockResponseInterceptor(
    config, context, repathFilePath, alternateResponseCodesFilePath, jsonManipulators
) {

    /**
     * Configuration of response modification based on request url
     */
    override fun generateResponse(request: Request): Response? {
        val newRequest: Request
        val url = request.url.toString()
        val requestBodyEndingOffset = 6
        // Only URLs ending with this exact suffix pass to the base interceptor unchanged; every
        // other URL is rewritten.
        val shouldModifyResponse = url.endsWith("1200857014853876401")

        return when (shouldModifyResponse) {
            true -> super.generateResponse(request)
            else -> {
                // Replace the last six characters of the url with "token"
                val updatedUrl = "${url.dropLast(requestBodyEndingOffset)}token"
                // Headers, method and body are copied from the incoming request, so only the URL
                // differs.
                newRequest = Request.Builder()
                    .headers(request.headers)
                    .method(request.method, request.body)
                    .url(updatedUrl)
                    .build()

                super.generateResponse(newRequest)
            }
        }
    }
}
