/*
 * Creates an account through the customer profile API and turns the outcome into a
 * CreateUserResult. On a successful response it replaces the stored OAuth tokens with the returned
 * ones and saves the email and password as basic-auth credentials on the current user. It then
 * either posts an account-created analytics event or, when a Google ID token is given, tries to
 * link that Google account. A failed link still means the account exists, so it maps to
 * CreateUserSuccessGoogleLinkError rather than CreateUserError.
 */
package com.taltelin.mobile.user.service.ws

import com.google.gson.JsonSyntaxException
import com.taltelin.mobile.ApplicationUser
import com.taltelin.mobile.R
import com.taltelin.mobile.analyticsmanager.UserFacingErrorEvent
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.customerprofile.service.CustomerProfileApi
import com.taltelin.mobile.oauth.domain.OAuthTokenResponse
import com.taltelin.mobile.oauth.manager.OAuthTokenManager
import com.taltelin.mobile.registration.domain.LoyaltyType
import com.taltelin.mobile.registration.service.RegistrationRequest
import com.taltelin.mobile.registration.util.RegistrationAnalyticsUtil.Companion.registrationAnalyticAccountCreated
import com.taltelin.mobile.user.TaltelinUser
import com.taltelin.mobile.user.TaltelinUserManagerComponent
import com.taltelin.mobile.user.impl.credentials.BasicAuthCredentials
import com.taltelin.mobile.user.service.UserService
import com.taltelin.mobile.user.service.ws.CreateUserWebServiceAdapter.CreateUserResult.CreateUserError
import com.taltelin.mobile.user.service.ws.CreateUserWebServiceAdapter.CreateUserResult.CreateUserSuccessGoogleLinkError
import com.taltelin.mobile.user.service.ws.CreateUserWebServiceAdapter.CreateUserResult.Success

import javax.inject.Inject

class CreateUserWebServiceAdapter @Inject constructor(
    private val taltelinContext: TaltelinContext,
    private val customerProfileApi: CustomerProfileApi,
    private val oauthTokenManager: OAuthTokenManager,
    private val userService: UserService
) {
    /**
     * Success means the account exists and any requested link worked, CreateUserError means no
     * account was created, and CreateUserSuccessGoogleLinkError means the account was created but
     * the Google link failed.
     */
    sealed class CreateUserResult {
        object Success : CreateUserResult()
        data class CreateUserError(val errorMessage: String?) : CreateUserResult()
        data class CreateUserSuccessGoogleLinkError(val errorMessage: String?) : CreateUserResult()
    }

    /**
     * Handles create account, oauth, and google social link.
     */
    fun createUser(
        registrationRequest: RegistrationRequest,
        loyaltyType: LoyaltyType?,
        googleIdToken: String?
    ): CreateUserResult {
        val createAccountResponse = try {
            customerProfileApi
                .createNewUserWithAuthentication(
                    taltelinContext.banner.bannerKey,
                    registrationRequest
                ).execute()
        } catch (e: Exception) {
            // Any exception from building or running the request ends here with its message, which
            // may be null, before any tokens or credentials are touched.
            return CreateUserError(e.message)
        }

        // A null response and an unsuccessful one both take the failure branch.
        return if (createAccountResponse?.isSuccessful == true) {
            /** success, the api call returns oauth tokens, store them **/
            val tokenResponse: OAuthTokenResponse = createAccountResponse.body()
            // Clearing before putting leaves only the tokens from this response stored.
            oauthTokenManager.clearTokens()
            oauthTokenManager.putToken(tokenResponse)

            val username = registrationRequest.emailAddress()
            val password = registrationRequest.password()

            // Credentials are stored before the Google link is tried, so the user is set up even
            // when linking then fails.
            setUserObject(username, password)

            if (googleIdToken != null) {
                // The when is an expression, so the last value of each branch becomes the result;
                // the analytics event with method google is posted only when linking succeeds.
                when (val result = userService.googleSocialLink(googleIdToken)) {
                    UserService.GoogleSocialLinkResult.Success -> {
                        registrationAnalyticAccountCreated(
                            taltelinContext,
                            registrationRequest.defaultEmailPreferenceOption(),
                            registrationRequest.defaultAdvertisingPreferenceOption(),
                            loyaltyType,
                            "google"
                        ).post()
                        Success
                    }
                    is UserService.GoogleSocialLinkResult.AccountNotFound -> {
                        // This branch and the AccountFoundNotLinked branch both show the same
                        // localized social linking error instead of a message from the result.
                        CreateUserSuccessGoogleLinkError(
                            taltelinContext.applicationContext.getString(
                                R.string.social_linking_error
                            )
                        )
                    }
                    is UserService.GoogleSocialLinkResult.AccountFoundNotLinked -> {
                        CreateUserSuccessGoogleLinkError(
                            taltelinContext.applicationContext.getString(
                                R.string.social_linking_error
                            )
                        )
                    }
                    is UserService.GoogleSocialLinkResult.GoogleLinkError -> {
                        // Only this failure case posts a user-facing error event, with fixed
                        // screen, endpoint, message and status values, before passing the link
                        // error's own message up.
                        UserFacingErrorEvent(
                            taltelinContext, "create account", "app:account:create:step1",
                            "v1/connect/social", "account", null,
                            "We’re having trouble connecting this account", 412, true
                        ).post()
                        CreateUserSuccessGoogleLinkError(result.errorMessage)
                    }
                    is UserService.GoogleSocialLinkResult.Unauthorized -> {
                        CreateUserSuccessGoogleLinkError(result.errorMessage)
                    }
                    is UserService.GoogleSocialLinkResult.Error -> {
                        CreateUserSuccessGoogleLinkError(result.errorMessage)
                    }
                }
            } else {
                // Without a Google token, account creation is reported with method traditional and
                // Success is returned straight away.
                registrationAnalyticAccountCreated(
                    taltelinContext,
                    registrationRequest.defaultEmailPreferenceOption(),
                    registrationRequest.defaultAdvertisingPreferenceOption(),
                    loyaltyType,
                    "traditional"
                ).post()
                Success
            }
        } else {
            /** failure, get the error message from the body and send that up **/
            val errorMessage: String? = try {
                // Takes the message of the first error detail. A body that fails to parse as JSON
                // yields null, and any null falls back to the generic HTTP error string, so the
                // value passed to CreateUserError is never null.
                createAccountResponse?.error()?.details?.firstOrNull()?.message
            } catch (e: JsonSyntaxException) {
                null
            } ?: taltelinContext.applicationContext.getString(R.string.http_response_error)

            CreateUserError(errorMessage)
        }
    }

    // stores basic auth credentials on the current user, creating one if none exists
    private fun setUserObject(username: String, password: String) {
        val user: TaltelinUser = taltelinContext.getComponent(TaltelinUserManagerComponent::class.java)
            .user ?: ApplicationUser(taltelinContext)

        // Credentials go under the BASIC_AUTH_TYPE key, with the registration email as the
        // username.
        user.putCredentials(
            "BASIC_AUTH_TYPE",
            BasicAuthCredentials(username, password)
        )

        // updateUser is called even when the user already existed, so the manager always gets the
        // object that carries the new credentials.
        taltelinContext.getComponent(TaltelinUserManagerComponent::class.java).updateUser(user)
    }
}
