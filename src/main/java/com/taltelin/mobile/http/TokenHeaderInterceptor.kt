package com.taltelin.mobile.http

import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.taltelin.mobile.authentication.service.AuthenticationApi
import com.taltelin.mobile.user.TaltelinUserManagerComponent
import java.io.IOException
import java.net.HttpURLConnection
import javax.inject.Inject
import okhttp3.Interceptor
import okhttp3.Response
import retrofit2.Invocation

/**
 * Sends the signed-in customer's access token as a bearer Authorization header. A request that
 * already names its own Authorization, or one made while signed out, goes out unchanged.
 * When the backend refuses a request with the customer's token (it ended their session), the
 * app is told their sign-in was interrupted (user/service/ws/UserUnAuthorized signs them out).
 */
class TokenHeaderInterceptor @Inject constructor(
    private val context: Context,
    private val userManagerComponent: TaltelinUserManagerComponent
) : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val accessToken = userManagerComponent.getAuthenticatedUser()?.accessToken
        val sent = if (accessToken == null || request.header(AUTHORIZATION) != null) {
            request
        } else {
            request.newBuilder().header(AUTHORIZATION, "Bearer $accessToken").build()
        }
        val response = chain.proceed(sent)
        // A sign-in's own 401 (a wrong password, e.g. re-entered for the wallet) ends no session.
        if (response.code == HttpURLConnection.HTTP_UNAUTHORIZED && accessToken != null
            && sent.header(AUTHORIZATION) == "Bearer $accessToken"
            && request.tag(Invocation::class.java)?.method()?.declaringClass != AuthenticationApi::class.java
        ) {
            LocalBroadcastManager.getInstance(context).sendBroadcast(
                Intent(ACTION_AUTHENTICATION).putExtra(UNAUTHORIZED_USER, true)
            )
        }
        return response
    }

    private companion object {
        const val AUTHORIZATION = "Authorization"
        const val ACTION_AUTHENTICATION =
            "com.taltelin.mobile.service.AuthorizationInterruptionResponder.ACTION_AUTHENTICATION"
        const val UNAUTHORIZED_USER = "UNAUTHORIZED_USER"
    }
}
