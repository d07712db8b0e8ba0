package com.taltelin.mobile.authentication.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.taltelin.mobile.R
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.SignInStartComponent
import com.taltelin.mobile.authentication.service.AuthenticationService
import com.taltelin.mobile.authentication.service.ServiceResult
import com.taltelin.mobile.user.TaltelinUserManagerComponent
import com.taltelin.mobile.user.ui.ForgotPasswordViewModel
import dagger.android.support.DaggerAppCompatActivity
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_authentication.*
import kotlinx.coroutines.launch

/**
 * Sign-in screen. On success the user is stored as signed in, the post-auth redirect class is
 * started when one was given, and the screen finishes with RESULT_OK. A rejected sign-in shows the
 * server's message and the screen stays.
 */
class AuthenticationActivity : DaggerAppCompatActivity() {

    @Inject
    lateinit var authenticationService: AuthenticationService

    @Inject
    lateinit var userManagerComponent: TaltelinUserManagerComponent

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_authentication)

        // Only on first creation, so a recreated screen keeps what the user typed.
        if (savedInstanceState == null) {
            intent.getStringExtra(EXTRA_EMAIL)?.let {
                email.setText(it)
            }
        }
        intent.getStringExtra(EXTRA_MESSAGE)?.let {
            authentication_message.apply {
                text = it
                visibility = View.VISIBLE
            }
        }

        signInButton.setOnClickListener {
            signIn()
        }

        forgotPasswordButton.setOnClickListener {
            val enteredEmail = email.text.toString().trim()
            startActivityForResult(
                ForgotPasswordViewModel.buildForgotPasswordActivityIntent(this, enteredEmail.ifEmpty { null }),
                REQUEST_CODE_FORGOT_PASSWORD
            )
        }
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
        data.getStringExtra(ForgotPasswordViewModel.EXTRA_EMAIL_ADDRESS)?.let {
            email.setText(it)
        }
        password.text.clear()
        if (data.getBooleanExtra(ForgotPasswordViewModel.EXTRA_SHOW_RESET_SUCCESS_MESSAGE, false)) {
            authentication_message.apply {
                setText(R.string.password_reset_successful_message)
                visibility = View.VISIBLE
            }
        }
    }

    private fun signIn() {
        val enteredEmail = email.text.toString().trim()
        val enteredPassword = password.text.toString()
        authentication_error.visibility = View.GONE
        // Disabled while the request runs, so one tap sends one request.
        signInButton.isEnabled = false

        lifecycleScope.launch {
            when (val result = authenticationService.signIn(enteredEmail, enteredPassword)) {
                is ServiceResult.Success -> {
                    userManagerComponent.storeAuthenticatedUser(result.body)
                    onSignedIn()
                }
                is ServiceResult.Failure -> {
                    showError(result.message ?: getString(R.string.authentication_error_generic))
                }
                ServiceResult.NetworkError -> {
                    showError(getString(R.string.authentication_error_network))
                }
            }
        }
    }

    private fun showError(message: String) {
        password.text.clear()
        authentication_error.apply {
            text = message
            visibility = View.VISIBLE
        }
        signInButton.isEnabled = true
    }

    private fun onSignedIn() {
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
