/*
 * Sends each request down the OkHttp chain and reports failures to every loaded
 * HttpErrorHandlerComponent: unsuccessful responses and IOExceptions go to onHttpError, and
 * IOExceptions also go to support logs. A caller can mute the onHttpError reports by adding a
 * No-Error-Reporting header, which is stripped before the request goes further. Both logging
 * helpers find handlers through the TaltelinContext component manager and do nothing when none is
 * loaded.
 */
package com.taltelin.mobile.http

import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.http.error.HttpErrorHandlerComponent
import java.io.IOException
import javax.inject.Inject
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Logs network failures to logger.
 */
class ErrorReportingInterceptor @Inject constructor(
    private val taltelinContext: TaltelinContext
) : Interceptor {

    companion object {
        private const val NO_ERROR_REPORTING_KEY = "No-Error-Reporting"
        /**
         * Full header line in name: value form; only the header's presence is checked, so any
         * value mutes reporting.
         */
        const val NO_ERROR_REPORTING_HEADER = "$NO_ERROR_REPORTING_KEY: true"
        private const val BAD_NETWORK_CONNECTION = "Bad Network Connection"
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // Read before the header is stripped below, because modifiedRequest no longer carries it.
        val noErrorReportingHeader = request.header(NO_ERROR_REPORTING_KEY)
        // drop the No-Error-Reporting header
        val modifiedRequest = request.newBuilder().removeHeader(NO_ERROR_REPORTING_KEY).build()

        return try {
            val response = chain.proceed(modifiedRequest)
            // isSuccessful covers codes 200 to 299, so a 404, for example, is reported with code
            // 404 and the response is still returned to the caller unchanged.
            if (!response.isSuccessful) {
                if (noErrorReportingHeader == null) {
                    logHttpError(response.code, modifiedRequest.url, response.header("X-Correlation-Id"))
                }
            }
            response
        } catch (ioe: IOException) {
            if (noErrorReportingHeader == null) {
                // No response exists here, so the code is -1 and the correlation id is taken from
                // the request's own headers.
                logHttpError(
                    responseCode = -1,
                    serviceEndPoint = modifiedRequest.url,
                    correlationId = modifiedRequest.header("X-Correlation-Id"),
                )
            }
            // Probably a bad network connection
            logToSupportLogs(BAD_NETWORK_CONNECTION)
            // The support-log entry is sent even when reporting is muted; rethrowing keeps the
            // failure visible to the caller.
            throw ioe
        }
    }

    private fun logToSupportLogs(throwableMessage: String) {
        val httpErrorHandlerComponents =
            if (taltelinContext.componentManager.isLoaded(HttpErrorHandlerComponent::class.java)) {
                taltelinContext.componentManager
                    .getComponentsForInterface(HttpErrorHandlerComponent::class.java)
            } else {
                emptyList()
            }
        for (httpErrorHandlerComponent in httpErrorHandlerComponents) {
            httpErrorHandlerComponent.sendToSupportLogs(throwableMessage)
        }
    }

    private fun logHttpError(
        responseCode: Int,
        serviceEndPoint: HttpUrl,
        correlationId: String?
    ) {
        val httpErrorHandlerComponents =
            if (taltelinContext.componentManager.isLoaded(HttpErrorHandlerComponent::class.java)) {
                taltelinContext.componentManager
                    .getComponentsForInterface(HttpErrorHandlerComponent::class.java)
            } else {
                emptyList()
            }

        for (httpErrorHandlerComponent in httpErrorHandlerComponents) {
            httpErrorHandlerComponent.onHttpError(
                taltelinContext,
                responseCode,
                serviceEndPoint,
                correlationId
            )
        }
    }
}
