package com.taltelin.mobile.oauth.service

import com.google.gson.annotations.Expose
import com.taltelin.mobile.authentication.service.AuthenticationApi
import com.taltelin.mobile.authentication.service.AuthenticationError
import com.taltelin.mobile.authentication.service.SignInRequest
import com.taltelin.mobile.authentication.service.ServiceResult
import com.taltelin.mobile.authentication.service.executeForResult
import java.io.IOException
import java.net.HttpURLConnection
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * The signed-in customer's social sign-in links (a Google account that can sign in to theirs), and
 * signing in again with email and password (the wallet asks for the password before a card change).
 */
class OAuthServiceManager @Inject constructor(private val retrofit: Retrofit) {

    sealed class GoogleSocialLinkResult {
        object Success : GoogleSocialLinkResult()
        /** The service found no account for the Google token. */
        object AccountNotFound : GoogleSocialLinkResult()
        /** The Google account is already linked to another customer's account. */
        object AccountFoundNotLinked : GoogleSocialLinkResult()
        /** Google's token was refused. */
        object GoogleLinkError : GoogleSocialLinkResult()
        object Error : GoogleSocialLinkResult()
    }

    /** The outcome of signing in with email and password; the messages are the service's own. */
    sealed class OAuthTokenResult {
        object Success : OAuthTokenResult()
        class InvalidCredentials(val message: String) : OAuthTokenResult()
        class Error(val message: String) : OAuthTokenResult()
        /** The credentials were wrong and one more failure locks the account. */
        object LockoutImminent : OAuthTokenResult()
        class AccountLockout(val message: String) : OAuthTokenResult()
        class PasswordExpired(val message: String) : OAuthTokenResult()
    }

    class SocialLinks(@Expose val google: Boolean = false)

    class GoogleLinkRequest(@Expose val idToken: String)

    interface OAuthApi {
        @GET("/mobileprofile/api/v1/social")
        fun getSocialLinks(): Call<SocialLinks>

        @POST("/mobileprofile/api/v1/social/google")
        fun linkGoogle(@Body request: GoogleLinkRequest): Call<SocialLinks>

        @DELETE("/mobileprofile/api/v1/social/google")
        fun unlinkGoogle(): Call<SocialLinks>
    }

    private val api: OAuthApi by lazy { retrofit.create(OAuthApi::class.java) }

    /** Whether a Google account is linked; false when the service cannot be reached. */
    suspend fun isLinkedToGoogle(): Boolean =
        (retrofit.executeForResult(api.getSocialLinks()) as? ServiceResult.Success)?.body?.google == true

    /** Links the Google account of [idToken]; the service's status tells why a link is refused. */
    suspend fun linkGoogleAccount(idToken: String): GoogleSocialLinkResult =
        withContext(Dispatchers.IO) {
            try {
                val response = api.linkGoogle(GoogleLinkRequest(idToken)).execute()
                when {
                    response.isSuccessful -> GoogleSocialLinkResult.Success
                    response.code() == HttpURLConnection.HTTP_NOT_FOUND -> GoogleSocialLinkResult.AccountNotFound
                    response.code() == HttpURLConnection.HTTP_CONFLICT -> GoogleSocialLinkResult.AccountFoundNotLinked
                    response.code() == HttpURLConnection.HTTP_BAD_REQUEST -> GoogleSocialLinkResult.GoogleLinkError
                    else -> GoogleSocialLinkResult.Error
                }
            } catch (e: IOException) {
                GoogleSocialLinkResult.Error
            }
        }

    /**
     * Signs in with [username] and [password]; the service's error code tells a wrong password
     * (INVALID_CREDENTIALS) from a locked, nearly locked or expired one.
     */
    suspend fun getAccessTokenWithCredentials(username: String, password: String): OAuthTokenResult =
        withContext(Dispatchers.IO) {
            try {
                val response = retrofit.create(AuthenticationApi::class.java).signIn(SignInRequest(username, password)).execute()
                if (response.isSuccessful) {
                    OAuthTokenResult.Success
                } else {
                    val error = response.errorBody()?.let {
                        try {
                            retrofit.responseBodyConverter<AuthenticationError>(AuthenticationError::class.java, emptyArray()).convert(it)
                        } catch (e: Exception) {
                            null
                        }
                    }
                    val message = error?.message.orEmpty()
                    when (error?.errorCode) {
                        "INVALID_CREDENTIALS" -> OAuthTokenResult.InvalidCredentials(message)
                        "LOCKOUT_IMMINENT" -> OAuthTokenResult.LockoutImminent
                        "ACCOUNT_LOCKED" -> OAuthTokenResult.AccountLockout(message)
                        "PASSWORD_EXPIRED" -> OAuthTokenResult.PasswordExpired(message)
                        else -> OAuthTokenResult.Error(message)
                    }
                }
            } catch (e: IOException) {
                OAuthTokenResult.Error(NO_CONNECTION)
            }
        }

    /** @return whether the Google account was unlinked */
    suspend fun unlinkGoogleAccount(): Boolean =
        retrofit.executeForResult(api.unlinkGoogle()) is ServiceResult.Success

    private companion object {
        const val NO_CONNECTION = "The sign-in service could not be reached. Try again."
    }
}
