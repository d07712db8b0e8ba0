/*
 * Hosts the account hub: a single container into which each account page is swapped, driven by
 * events from MyAccountViewModel. Pages call show() on the shared view model, and the navigation
 * observer here builds the matching fragment and puts it in the container. A successful save
 * clears the page stack back to the list and shows a message. A failed save shows its text over
 * the current page. On first creation with no profile, the activity starts sign-in and closes
 * itself unless sign-in returns with a profile.
 */
package com.taltelin.mobile.myaccount.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.taltelin.mobile.R
import com.taltelin.mobile.authentication.ui.AuthenticationActivity
import com.taltelin.mobile.fragments.common.AbstractFragmentActivity
import com.taltelin.mobile.myaccount.ui.MyAccountViewModel.MyAccountView
import com.taltelin.mobile.myaccount.ui.MyAccountViewModel.SaveResult
import javax.inject.Inject

/**
 * The account hub: the list of the customer's account pages, each shown over it; a change saved
 * on a page returns to the list with a message. A signed-out customer signs in first.
 */
class MyAccountActivity : AbstractFragmentActivity() {

    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var viewModel: MyAccountViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.my_account_activity)
        setTitle(R.string.my_account_title)
        // Scoped to this activity, so every page that gets it through activityViewModels sees the
        // same instance and state.
        viewModel = ViewModelProviders.of(this, viewModelFactory)[MyAccountViewModel::class.java]
        val message = findViewById<TextView>(R.id.my_account_message)

        viewModel.navigationEvents.observe(this, Observer { view ->
            message.visibility = View.GONE
            view?.let { show(it) }
        })
        viewModel.saveResultEvents.observe(this, Observer { result ->
            when (result) {
                SaveResult.Success -> {
                    // Popping with a null name and INCLUSIVE empties the whole back stack. That
                    // leaves the list, which is never added to the stack.
                    supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                    message.setText(R.string.my_account_saved)
                }
                is SaveResult.Failure -> message.text = result.message ?: getString(R.string.my_account_save_error)
                // A null result returns early, leaving the message and its visibility as they are.
                null -> return@Observer
            }
            message.visibility = View.VISIBLE
        })
        viewModel.loading.observe(this, Observer { loading ->
            findViewById<View>(R.id.my_account_progress).visibility = if (loading == true) View.VISIBLE else View.GONE
        })

        // Only on first creation; after recreation the fragment manager restores the shown page
        // itself, and a second INITIAL would replace it.
        if (savedInstanceState == null) {
            // The view model's init has already read the stored profile synchronously, so the
            // value is present here if the customer is signed in.
            if (viewModel.activeProfileLiveData().value == null) {
                startActivityForResult(
                    AuthenticationActivity.buildIntent(this, message = getString(R.string.my_account_sign_in_message)),
                    REQUEST_CODE_SIGN_IN
                )
            } else {
                viewModel.show(MyAccountView.INITIAL)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != REQUEST_CODE_SIGN_IN) {
            return
        }
        // The profile is re-read before it is checked, because sign-in may have stored a new one.
        viewModel.setProfile()
        // Both conditions are needed: a cancel, or a sign-in that left no profile, closes the hub.
        if (resultCode == Activity.RESULT_OK && viewModel.activeProfileLiveData().value != null) {
            viewModel.show(MyAccountView.INITIAL)
        } else {
            finish()
        }
    }

    private fun show(view: MyAccountView) {
        // The when is an expression over the enum, so it must cover every MyAccountView value; a
        // new value does not compile until it has a page here.
        val fragment: Fragment = when (view) {
            MyAccountView.INITIAL -> MyAccountInitialFragment()
            MyAccountView.NAME -> MyAccountNameFragment()
            MyAccountView.EMAIL_ADDRESS -> MyAccountEmailAddressFragment()
            MyAccountView.CHANGE_PASSWORD -> ChangePasswordFragment()
            MyAccountView.EMAIL_PREFERENCES -> ProfileSubscriptionsFragment()
            MyAccountView.SMS_PREFERENCES -> MyAccountSmsPreferencesFragment()
            MyAccountView.PUSH_SETTINGS -> MyAccountPushSettingFragment()
            MyAccountView.ADVERTISING_PREFERENCES -> MyAccountAdvertisingPreferencesFragment()
            MyAccountView.BIOMETRICS -> MyAccountBiometricsFragment()
            MyAccountView.GOOGLE_SIGN_IN -> MyAccountGoogleSignInFragment()
        }
        // replace removes the page currently in the container; only non-list pages are stacked, so
        // back always lands on the list.
        val transaction = supportFragmentManager.beginTransaction().replace(R.id.my_account_container, fragment)
        // The list is the bottom page; every other page returns to it with back.
        if (view != MyAccountView.INITIAL) {
            transaction.addToBackStack(null)
        }
        transaction.commit()
    }

    companion object {
        /**
         * Checked in onActivityResult so that results from other requests do not re-read the
         * profile or close the hub.
         */
        private const val REQUEST_CODE_SIGN_IN = 171
    }
}
