package com.taltelin.mobile.checkout.ui.login

import android.content.Context
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.taltelin.mobile.R
import com.taltelin.mobile.authentication.service.AuthenticationResponse
import com.taltelin.mobile.authentication.service.AuthenticationService
import com.taltelin.mobile.authentication.service.ServiceResult
import com.taltelin.mobile.customerprofile.service.CustomerProfileRepo
import com.taltelin.mobile.modality.data.UserModalityManager
import com.taltelin.mobile.oauth.service.OAuthServiceManager
import com.taltelin.mobile.user.TaltelinUserManagerComponent
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Signs the customer in for the connected listener (the sign-in screen's presenter) and tells it
 * how it went. A signed-in customer is stored as the app's user, with their profile as the profile
 * service has it (loyalty card, mobile number, addresses), which screens read as recorded, and
 * their ways of shopping as the modality service keeps them.
 */
class LoginService @Inject constructor(
    private val context: Context,
    private val authenticationService: AuthenticationService,
    private val userManagerComponent: TaltelinUserManagerComponent,
    private val oAuthServiceManager: OAuthServiceManager,
    private val customerProfileRepo: CustomerProfileRepo,
    private val userModalityManager: UserModalityManager
) {

    /**
     * What the sign-in screen does with each outcome; each returns true when a view showed it.
     */
    interface ResponseListener {
        fun onLoginLoading(): Boolean
        fun onLoginSuccess(): Boolean
        fun onGoogleSignInSuccess(): Boolean
        fun onLoginError(message: String): Boolean
        fun onAccountLockedOut(): Boolean
        fun onLockoutImminent(): Boolean
        fun onNotAuthenticated(message: String): Boolean
        fun onGoogleAccountLinkError(message: String): Boolean
        fun onUserNotFound(vId: String?, email: String?, socialAccountId: String?): Boolean
        fun onUserFoundNotLinked(jwtToken: String?): Boolean
    }

    private var listener: ResponseListener? = null
    private var scope: CoroutineScope? = null

    /**
     * Outcomes go to [listener] until [disconnect]; a sign-in still under way then tells no one.
     */
    fun connect(listener: ResponseListener) {
        scope?.cancel()
        this.listener = listener
        scope = MainScope()
    }

    fun disconnect() {
        scope?.cancel()
        scope = null
        listener = null
    }

    fun login(username: String, password: String) {
        launch { listener ->
            listener.onLoginLoading()
            when (val result = signIn(username, password)) {
                is ServiceResult.Success -> listener.onLoginSuccess()
                is ServiceResult.Failure ->
                    listener.onLoginError(result.message ?: context.getString(R.string.authentication_error_generic))
                ServiceResult.NetworkError ->
                    listener.onLoginError(context.getString(R.string.authentication_error_network))
            }
        }
    }

    /**
     * Signs in with email and password; on success the customer is the app's signed-in user.
     */
    suspend fun signIn(username: String, password: String): ServiceResult<AuthenticationResponse> {
        val result = authenticationService.signIn(username, password)
        if (result is ServiceResult.Success) {
            userManagerComponent.storeAuthenticatedUser(result.body)
            withContext(Dispatchers.IO) { customerProfileRepo.fetchProfile() }
            userModalityManager.fetchModalities()
        }
        return result
    }

    /**
     * The sign-in service signs no one in by a Google account alone: the customer signs in with
     * the account's password, and that links the Google account to it.
     */
    fun signInWithGoogle(account: GoogleSignInAccount) {
        launch { listener ->
            listener.onUserNotFound(null, account.email, account.idToken)
        }
    }

    /**
     * Links the Google account to the customer who has just signed in.
     */
    fun linkGoogleAccount(idToken: String) {
        launch { listener ->
            listener.onLoginLoading()
            when (oAuthServiceManager.linkGoogleAccount(idToken)) {
                OAuthServiceManager.GoogleSocialLinkResult.Success -> listener.onGoogleSignInSuccess()
                else -> listener.onGoogleAccountLinkError(context.getString(R.string.authentication_error_generic))
            }
        }
    }

    private fun launch(block: suspend (ResponseListener) -> Unit) {
        val listener = listener ?: return
        scope?.launch { block(listener) }
    }
}
