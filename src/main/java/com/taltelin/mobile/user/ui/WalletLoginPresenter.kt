/*
 * Drives a password sign-in screen where the email comes from the active customer profile and only
 * the password is typed. View events drive the flow. Attaching fills in the email and sets the
 * login button state, and each password edit checks it again. A login click hides the keyboard and
 * launches a coroutine on the main dispatcher. That coroutine shows progress, requests an OAuth
 * token and sends each result to its own handler. Handlers reach the view through view?.run, so
 * they do nothing once no view is attached.
 */
package com.taltelin.mobile.user.ui

import androidx.annotation.VisibleForTesting
import com.taltelin.mobile.R
import com.taltelin.mobile.context.TaltelinBanner
import com.taltelin.mobile.context.TaltelinPreferencesManager
import com.taltelin.mobile.customer.profile.repo.CustomerProfileRepository
import com.taltelin.mobile.oauth.service.OAuthServiceManager
import com.taltelin.mobile.store.StoreManagerComponent
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class WalletLoginPresenter @Inject constructor(
    private val taltelinBanner: TaltelinBanner,
    private val oAuthServiceManager: OAuthServiceManager,
    private val customerProfileRepository: CustomerProfileRepository,
    private val preferences: TaltelinPreferencesManager,
    private val storeManagerComponent: StoreManagerComponent
) : WalletLoginContract.Presenter() {

    private val job = Job()
    /**
     * Every login coroutine is a child of this one job and runs on the main dispatcher, so view
     * calls come from the UI thread.
     */
    private val scope = CoroutineScope(Dispatchers.Main + job)

    /**
     * Preference key for the time of the last successful sign-in, readable by tests.
     */
    @VisibleForTesting
    internal val lastSignInPrefKey = "last_checkout_login"

    override fun onViewAttached() {
        viewOrThrow.populateEmailField(getProfileEmailAddress())
        updateButtonOnValidPassword(viewOrThrow.getEnteredPassword())
    }

    public override fun onPasswordTextChanged() {
        updateButtonOnValidPassword(viewOrThrow.getEnteredPassword())
    }

    public override fun onLoginButtonClick() {
        viewOrThrow.hideSoftKeyboard()
        login(getProfileEmailAddress(), viewOrThrow.getEnteredPassword().toString())
    }

    public override fun onForgotPasswordLinkClick() {
        viewOrThrow.directToForgotPasswordNative()
    }

    /**
     * True only when the store manager holds a preferred store; nothing in this class calls it.
     */
    public override fun doesPreferredStoreExist(): Boolean = storeManagerComponent.preferredStore != null

    public override fun onAccountLockoutAcknowledged() {
        viewOrThrow.navigateToMainLogin()
    }

    public override fun handleSessionTimeout(sessionHasTimedOut: Boolean) {
        if (sessionHasTimedOut) {
            viewOrThrow.showSessionTimeoutMessage()
        } else {
            viewOrThrow.hideSessionTimeoutMessage()
        }
    }

    /**
     * Any non-empty password enables the button, whitespace included: "" disables it, " " enables
     * it.
     */
    private fun updateButtonOnValidPassword(textToValidate: CharSequence) {
        viewOrThrow.toggleLoginButton(textToValidate.isNotEmpty())
    }

    private fun login(username: String, password: String) {
        scope.launch {
            showLoadingDialog()
            // Success and LockoutImminent are matched as single objects; the other results are
            // matched by type, and only the two error types pass a message on.
            oAuthServiceManager.getAccessTokenWithCredentials(username, password).let {
                when (it) {
                    OAuthServiceManager.OAuthTokenResult.Success -> onLoginSuccess()
                    is OAuthServiceManager.OAuthTokenResult.InvalidCredentials -> onLoginError(it.message)
                    is OAuthServiceManager.OAuthTokenResult.Error -> onLoginError(it.message)
                    OAuthServiceManager.OAuthTokenResult.LockoutImminent -> onLockoutImminent()
                    is OAuthServiceManager.OAuthTokenResult.AccountLockout -> onAccountLockedOut()
                    is OAuthServiceManager.OAuthTokenResult.PasswordExpired -> onPasswordExpired()
                }
            }
        }
    }

    /**
     * Yields "" when there is no active profile or it has no email, and login then sends "" as the
     * username.
     */
    private fun getProfileEmailAddress(): String = customerProfileRepository.activeProfile?.emailAddress.orEmpty()

    fun showLoadingDialog() {
        view?.run {
            showLoginProgress(R.string.login_progress_text, taltelinBanner.displayText)
        }
    }

    fun onLoginSuccess() = view?.run {
        hideLoginProgress()
        // Stores epoch milliseconds; this runs inside view?.run, so a sign-in that finishes after
        // the view detaches records no time.
        preferences.setLong(lastSignInPrefKey, System.currentTimeMillis())
        navigateToNextStep()
    }

    fun onLoginError(message: String) = view?.run {
        // Clearing the password empties the field the button check reads, so the user must type it
        // again.
        resetPasswordField()
        showLoginError(message)
        hideLoginProgress()
    }

    /**
     * Lockout, expiry and the lockout warning share one pattern: clear the password, hide
     * progress, then show that outcome's screen.
     */
    fun onAccountLockedOut() = view?.run {
        resetPasswordField()
        hideLoginProgress()
        showAccountLockedOutDialog()
    }

    fun onPasswordExpired() = view?.run {
        resetPasswordField()
        hideLoginProgress()
        showPasswordExpiredPage()
    }

    fun onLockoutImminent() = view?.run {
        resetPasswordField()
        hideLoginProgress()
        showLockoutWarningDialog()
    }
}
