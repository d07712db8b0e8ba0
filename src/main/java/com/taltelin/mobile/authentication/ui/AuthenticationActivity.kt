package com.taltelin.mobile.authentication.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.taltelin.mobile.R
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.SignInStartComponent
import com.taltelin.mobile.authentication.service.ServiceResult
import com.taltelin.mobile.bootstrap.BootstrapFeaturesIntentService
import com.taltelin.mobile.cache.BootstrapFeatureCache
import com.taltelin.mobile.checkout.ui.login.LoginService
import com.taltelin.mobile.context.TaltelinContextProvider
import com.taltelin.mobile.user.ui.ForgotPasswordViewModel
import com.taltelin.mobile.user.ui.LoginFragment
import dagger.android.support.DaggerAppCompatActivity
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * Sign-in screen: hosts the sign-in form ([LoginFragment]), which signs in with a password, a
 * fingerprint or Google. On success the user is stored as signed in, the post-auth redirect class
 * is started when one was given, and the screen finishes with RESULT_OK. A rejected sign-in shows
 * the server's message and the screen stays. With no features cached yet it fetches them, since
 * the form's ways of signing in depend on them.
 */
class AuthenticationActivity : DaggerAppCompatActivity(), LoginFragment.Host {

    @Inject
    lateinit var loginService: LoginService

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_authentication)
        if (BootstrapFeatureCache.getInstance().getCachedData((application as TaltelinContextProvider).taltelinContext) == null) {
            startService(BootstrapFeaturesIntentService.buildGetBootstrapWithCacheIntent(this))
        }

        // Only on first creation, so a recreated screen keeps what the user typed.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(
                    R.id.login_container,
                    LoginFragment.newInstance(intent.getStringExtra(EXTRA_EMAIL), intent.getStringExtra(EXTRA_MESSAGE))
                )
                .commitNow()
        }
    }

    override fun forgotPassword(email: String?) {
        startActivityForResult(
            ForgotPasswordViewModel.buildForgotPasswordActivityIntent(this, email),
            REQUEST_CODE_FORGOT_PASSWORD
        )
    }

    /**
     * After a password reset, the recovered email is filled in and the reset is confirmed above
     * the form.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != REQUEST_CODE_FORGOT_PASSWORD || resultCode != Activity.RESULT_OK || data == null) {
            return
        }
        val resetMessage = if (data.getBooleanExtra(ForgotPasswordViewModel.EXTRA_SHOW_RESET_SUCCESS_MESSAGE, false)) {
            getString(R.string.password_reset_successful_message)
        } else {
            null
        }
        loginFragment()?.onPasswordReset(data.getStringExtra(ForgotPasswordViewModel.EXTRA_EMAIL_ADDRESS), resetMessage)
    }

    private fun loginFragment(): LoginFragment? =
        supportFragmentManager.findFragmentById(R.id.login_container) as? LoginFragment

    override fun basicAuthSignIn(username: String, password: String, callback: LoginFragment.BasicAuthCallback) {
        lifecycleScope.launch {
            when (val result = loginService.signIn(username, password)) {
                is ServiceResult.Success -> callback.onResult(null)
                is ServiceResult.Failure ->
                    callback.onResult(result.message ?: getString(R.string.authentication_error_generic))
                ServiceResult.NetworkError -> callback.onResult(getString(R.string.authentication_error_network))
            }
        }
    }

    override fun onSignedIn() {
        postAuthRedirectActivity()?.let {
            startActivity(Intent(this, it))
        }
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * The activity class named by the post-auth redirect extra, or null when none was given or the
     * name is not an activity class of this app.
     */
    private fun postAuthRedirectActivity(): Class<*>? {
        val className = intent.getStringExtra(EXTRA_POST_AUTH_REDIRECT_CLASS) ?: return null
        val redirectClass = try {
            Class.forName(className)
        } catch (e: ClassNotFoundException) {
            return null
        }
        return if (Activity::class.java.isAssignableFrom(redirectClass)) redirectClass else null
    }

    companion object {
        private const val EXTRA_POST_AUTH_REDIRECT_CLASS = "EXTRA_POST_AUTH_REDIRECT_CLASS"
        private const val EXTRA_START_COMPONENT = "EXTRA_START_COMPONENT"
        private const val EXTRA_PAGE_NAME = "EXTRA_PAGE_NAME"
        private const val EXTRA_EMAIL = "EXTRA_EMAIL"
        private const val EXTRA_MESSAGE = "EXTRA_MESSAGE"
        private const val REQUEST_CODE_FORGOT_PASSWORD = 1020

        /**
         * @param postAuthRedirectClass fully qualified name of the activity to start after sign-in
         * @param startComponent where sign-in was started from, for analytics
         * @param pageName the page sign-in was started from, for analytics
         * @param email prefills the email field
         * @param message shown above the form, e.g. why sign-in is needed
         */
        @JvmStatic
        @JvmOverloads
        fun buildIntent(
            context: Context,
            postAuthRedirectClass: String? = null,
            startComponent: SignInStartComponent? = null,
            pageName: AnalyticsPageName? = null,
            email: String? = null,
            message: String? = null
        ): Intent {
            return Intent(context, AuthenticationActivity::class.java).apply {
                postAuthRedirectClass?.let { putExtra(EXTRA_POST_AUTH_REDIRECT_CLASS, it) }
                startComponent?.let { putExtra(EXTRA_START_COMPONENT, it) }
                pageName?.let { putExtra(EXTRA_PAGE_NAME, it) }
                email?.let { putExtra(EXTRA_EMAIL, it) }
                message?.let { putExtra(EXTRA_MESSAGE, it) }
            }
        }
    }
}
