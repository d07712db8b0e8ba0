package com.taltelin.mobile.http

import javax.inject.Inject
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Handles the "AkamaiBotmanHeaderRequired: true" marker that service interfaces put on calls
 * protected by the bot manager. The marker is only for the app: it is taken off before the request
 * leaves. The bot manager's sensor SDK, which would add its own header here, is not part of this
 * build.
 */
class AkamaiHeaderInterceptor @Inject constructor() : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (request.header(MARKER_HEADER) == null) {
            return chain.proceed(request)
        }
        return chain.proceed(request.newBuilder().removeHeader(MARKER_HEADER).build())
    }

    private companion object {
        const val MARKER_HEADER = "AkamaiBotmanHeaderRequired"
    }
}
