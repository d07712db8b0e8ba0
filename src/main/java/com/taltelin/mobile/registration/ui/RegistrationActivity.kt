package com.taltelin.mobile.registration.ui

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.taltelin.mobile.R
import com.taltelin.mobile.registration.service.CreateAccountRequest
import dagger.android.support.DaggerAppCompatActivity
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_registration.*

/**
 * Create-account screen. The customer may give the loyalty card they have: it is checked before
 * the account is made and linked to it after. A created account comes back signed in: the screen
 * sets RESULT_SIGNED_IN and shows the registration confirmation, which goes on to Home. A
 * rejected request (account exists, invalid field, card refused) shows the message and the
 * screen stays.
 */
class RegistrationActivity : DaggerAppCompatActivity() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var viewModel: RegistrationViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_registration)
        viewModel = ViewModelProvider(this, viewModelFactory).get(RegistrationViewModel::class.java)

        createAccountButton.setOnClickListener {
            createAccount()
        }
        // One tap creates one account: the button stays disabled while the request runs.
        viewModel.dialogsShown.observe(this) { shown ->
            registration_progress.visibility = if (shown) View.VISIBLE else View.GONE
            createAccountButton.isEnabled = !shown
        }
        viewModel.errorEvents.observe(this) { message ->
            registration_error.text = message
            registration_error.visibility = View.VISIBLE
        }
        viewModel.confirmationScreenLayout.observe(this) {
            setResult(RESULT_SIGNED_IN)
            showConfirmation()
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
        viewModel.createAccount(request, loyaltyCardNumber.text.toString().filter { it.isDigit() })
    }

    /** The form gives way to the confirmation, kept across recreation by its tag. */
    private fun showConfirmation() {
        registration_form.visibility = View.GONE
        if (supportFragmentManager.findFragmentByTag(CONFIRMATION_TAG) == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.registration_container, RegistrationConfirmationFragment(), CONFIRMATION_TAG)
                .commit()
        }
    }

    companion object {
        /**
         * The account was created and the user is signed in. Same value as
         * WelcomeActivity.PROFILE_UPDATED_SUCCESS, on which the welcome screen opens Home; its
         * RESULT_OK would start sign-in instead.
         */
        const val RESULT_SIGNED_IN: Int = 100

        private const val CONFIRMATION_TAG = "RegistrationConfirmation"
    }
}
