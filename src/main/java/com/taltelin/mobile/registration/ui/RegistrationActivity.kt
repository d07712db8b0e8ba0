package com.taltelin.mobile.registration.ui

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.taltelin.mobile.R
import com.taltelin.mobile.authentication.service.ServiceResult
import com.taltelin.mobile.registration.service.CreateAccountRequest
import com.taltelin.mobile.registration.service.CreateAccountService
import com.taltelin.mobile.user.TaltelinUserManagerComponent
import dagger.android.support.DaggerAppCompatActivity
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_registration.*
import kotlinx.coroutines.launch

/**
 * Create-account screen. A created account comes back signed in: the user is stored and the
 * screen finishes with RESULT_SIGNED_IN. A rejected request (account exists, invalid field) shows
 * the server's message and the screen stays.
 */
class RegistrationActivity : DaggerAppCompatActivity() {

    @Inject
    lateinit var createAccountService: CreateAccountService

    @Inject
    lateinit var userManagerComponent: TaltelinUserManagerComponent

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_registration)

        createAccountButton.setOnClickListener {
            createAccount()
        }
    }

    private fun createAccount() {
        val request = CreateAccountRequest(
            email = email.text.toString().trim(),
            password = password.text.toString(),
            firstName = firstName.text.toString().trim(),
            lastName = lastName.text.toString().trim()
        )
        registration_error.visibility = View.GONE
        // Disabled while the request runs, so one tap creates one account.
        createAccountButton.isEnabled = false

        lifecycleScope.launch {
            when (val result = createAccountService.createAccount(request)) {
                is ServiceResult.Success -> {
                    userManagerComponent.storeAuthenticatedUser(result.body)
                    setResult(RESULT_SIGNED_IN)
                    finish()
                }
                is ServiceResult.Failure -> {
                    showError(result.message ?: getString(R.string.registration_error_generic))
                }
                ServiceResult.NetworkError -> {
                    showError(getString(R.string.registration_error_network))
                }
            }
        }
    }

    private fun showError(message: String) {
        registration_error.apply {
            text = message
            visibility = View.VISIBLE
        }
        createAccountButton.isEnabled = true
    }

    companion object {
        /**
         * The account was created and the user is signed in. Same value as
         * WelcomeActivity.PROFILE_UPDATED_SUCCESS, on which the welcome screen opens Home; its
         * RESULT_OK would start sign-in instead.
         */
        const val RESULT_SIGNED_IN: Int = 100
    }
}
