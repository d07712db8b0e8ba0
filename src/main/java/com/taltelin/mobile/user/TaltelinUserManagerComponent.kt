package com.taltelin.mobile.user

import android.content.Context
import android.content.SharedPreferences
import com.taltelin.mobile.authentication.service.AuthenticationResponse
import com.taltelin.mobile.context.TaltelinComponent
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Holds the signed-in user. The user and its access token are kept in SharedPreferences, so a
 * sign-in survives the app being restarted.
 */
@Singleton
class TaltelinUserManagerComponent @Inject constructor(context: Context) : TaltelinComponent {

    private val preferences: SharedPreferences =
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    /**
     * A user counts as signed in while an access token is stored.
     */
    fun isAuthenticated(): Boolean = preferences.getString(KEY_ACCESS_TOKEN, null) != null

    /**
     * The user the services know, with the credentials kept for them; null until one is set with
     * [updateUser]. Kept for this run of the app only.
     */
    var user: TaltelinUser? = null
        private set

    /**
     * Makes [user] the current user. Null signs the user out: the current user and the stored
     * sign-in are forgotten.
     */
    fun updateUser(user: TaltelinUser?) {
        this.user = user
        if (user == null) {
            preferences.edit().clear().apply()
        }
    }

    /**
     * The current user's credentials of [type], e.g. "BASIC_AUTH_TYPE"; null when there is no user
     * or none of that type.
     */
    fun getCredentials(type: String): TaltelinCredentials? = user?.getCredentials(type)

    /**
     * Keeps [credentials] as the current user's credentials of [type]; without a current user
     * nothing is kept.
     */
    fun putCredentials(type: String, credentials: TaltelinCredentials) {
        user?.putCredentials(type, credentials)
    }

    /**
     * Stores the user returned by sign-in or account creation as the signed-in user, replacing any
     * previous one.
     */
    fun storeAuthenticatedUser(user: AuthenticationResponse) {
        preferences.edit()
            .putString(KEY_CUSTOMER_ID, user.customerId)
            .putString(KEY_EMAIL, user.email)
            .putString(KEY_FIRST_NAME, user.firstName)
            .putString(KEY_LAST_NAME, user.lastName)
            .putString(KEY_ACCESS_TOKEN, user.accessToken)
            .apply()
    }

    /**
     * The signed-in user as sign-in or account creation returned it; null while signed out.
     */
    fun getAuthenticatedUser(): AuthenticationResponse? {
        if (!isAuthenticated()) return null
        return AuthenticationResponse(
            preferences.getString(KEY_CUSTOMER_ID, null),
            preferences.getString(KEY_EMAIL, null),
            preferences.getString(KEY_FIRST_NAME, null),
            preferences.getString(KEY_LAST_NAME, null),
            preferences.getString(KEY_ACCESS_TOKEN, null)
        )
    }

    companion object {
        private const val PREFERENCES_NAME = "taltelin_user"
        private const val KEY_CUSTOMER_ID = "customer_id"
        private const val KEY_EMAIL = "email"
        private const val KEY_FIRST_NAME = "first_name"
        private const val KEY_LAST_NAME = "last_name"
        private const val KEY_ACCESS_TOKEN = "access_token"
    }

    override fun getComponentDependencies(): List<Class<out TaltelinComponent>> = emptyList()
}
