package com.taltelin.mobile.http

import com.taltelin.mobile.user.TaltelinUserManagerComponent
import java.io.IOException
import javax.inject.Inject
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends the signed-in customer's access token as a bearer Authorization header. A request that
 * already names its own Authorization, or one made while signed out, goes out unchanged.
 */
class TokenHeaderInterceptor @Inject constructor(
    private val userManagerComponent: TaltelinUserManagerComponent
) : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val accessToken = userManagerComponent.getAuthenticatedUser()?.accessToken
        return if (accessToken == null || request.header(AUTHORIZATION) != null) {
            chain.proceed(request)
        } else {
            chain.proceed(request.newBuilder().header(AUTHORIZATION, "Bearer $accessToken").build())
        }
    }

    private companion object {
        const val AUTHORIZATION = "Authorization"
    }
}
