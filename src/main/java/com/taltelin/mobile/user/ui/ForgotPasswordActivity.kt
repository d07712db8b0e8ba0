/*
 * Drives the forgot password screens from ForgotPasswordViewModel. The activity adds only the
 * first fragment itself; every later screen, the progress dialog and the end of the flow come from
 * the view model's LiveData observed in observeAll. Each later screen replaces the previous one in
 * a single container and goes on the back stack, so back walks through them. When the flow ends,
 * the activity sets its result, may open sign-in, and then finishes.
 */
package com.taltelin.mobile.user.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.FrameLayout
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.taltelin.mobile.R
import com.taltelin.mobile.authentication.ui.AuthenticationActivity
import com.taltelin.mobile.fragments.common.AbstractFragmentActivity
import com.taltelin.mobile.ui.dialog.ProgressDialogFragment
import com.taltelin.mobile.ui.util.GUIUtil
import com.taltelin.mobile.user.ui.ForgotPasswordViewModel.ForgotPasswordScreen
import javax.inject.Inject

/**
 * Hosts the forgot password flow: enter the email, choose email or text recovery, then either the
 * email-sent screen or the code and new password screens. Back goes to the previous screen; back
 * from the first one cancels. The result is built by [ForgotPasswordViewModel].
 */
class ForgotPasswordActivity : AbstractFragmentActivity() {

    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * viewModels is lazy: the view model is first built in observeAll, so viewModelFactory must be
     * injected before that call. The same instance is kept across configuration changes.
     */
    private val viewModel: ForgotPasswordViewModel by viewModels { viewModelFactory }

    /**
     * This field is lost when the activity is recreated; the observer then finds the dialog again
     * by PROGRESS_DIALOG_TAG.
     */
    private var progressDialog: ProgressDialogFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.forgot_password_activity)
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.run {
            setTitle(R.string.forgot_password_title)
            setDisplayHomeAsUpEnabled(true)
        }

        observeAll()

        // A recreated activity gets its fragments back from the fragment manager.
        if (savedInstanceState == null) {
            // This is three-valued: null when the extra is absent, so that case stays distinct
            // from an explicit false.
            val fromPharmacy = if (intent.hasExtra(ForgotPasswordViewModel.EXTRA_FROM_PHARMACY_LOGIN_PAGE)) {
                intent.getBooleanExtra(ForgotPasswordViewModel.EXTRA_FROM_PHARMACY_LOGIN_PAGE, false)
            } else {
                null
            }
            // The first screen is not added to the back stack, so back from it finishes the
            // activity, which then ends with no result set.
            supportFragmentManager.beginTransaction()
                .replace(
                    R.id.forgot_password_content,
                    EnterEmailAccountRecoveryFragment.buildFragment(
                        intent.getStringExtra(ForgotPasswordViewModel.EXTRA_EMAIL_ADDRESS),
                        fromPharmacy
                    ),
                    EnterEmailAccountRecoveryFragment.FRAGMENT_TAG
                )
                .commit()
        }
    }

    private fun observeAll() {
        viewModel.screenLiveData.observe(this, Observer {
            when (it) {
                is ForgotPasswordScreen.RecoveryOptions ->
                    showScreen(AccountRecoveryOptionsFragment.buildFragment(it.options), AccountRecoveryOptionsFragment.FRAGMENT_TAG)
                ForgotPasswordScreen.EmailSent ->
                    showScreen(ForgotPasswordEmailSentFragment.buildFragment(), ForgotPasswordEmailSentFragment.FRAGMENT_TAG)
                ForgotPasswordScreen.ValidateSms ->
                    showScreen(ValidateSmsFragment.buildFragment(), ValidateSmsFragment.FRAGMENT_TAG)
                ForgotPasswordScreen.CreateNewPassword ->
                    showScreen(CreateNewPasswordFragment.buildFragment(), CreateNewPasswordFragment.FRAGMENT_TAG)
                // The observer's value is nullable on the Java side, so the null case is handled
                // and does nothing.
                null -> Unit
            }
        })

        viewModel.finishParentLiveData.observe(this, Observer {
            // A cancelled flow returns no data. Otherwise the caller gets the email address and
            // whether the password was reset.
            if (it.exitEarly) {
                setResult(Activity.RESULT_CANCELED)
            } else {
                setResult(Activity.RESULT_OK, Intent().apply {
                    putExtra(ForgotPasswordViewModel.EXTRA_EMAIL_ADDRESS, it.emailAddress)
                    putExtra(ForgotPasswordViewModel.EXTRA_SHOW_RESET_SUCCESS_MESSAGE, it.passwordReset)
                })
            }
            // Opening sign-in does not depend on the result code; it is started just before the
            // activity finishes.
            if (it.sendToSignIn) {
                startActivity(AuthenticationActivity.buildIntent(this, email = it.emailAddress))
            }
            finish()
        })

        viewModel.progressDialogEventLiveData.observe(this, Observer {
            // At most one progress dialog shows: the last message replaces it, null hides it.
            (progressDialog ?: supportFragmentManager.findFragmentByTag(PROGRESS_DIALOG_TAG) as? ProgressDialogFragment)
                ?.dismissAllowingStateLoss()
            progressDialog = null
            // A blank message hides the dialog just as null does.
            if (!it.isNullOrBlank()) {
                progressDialog = ProgressDialogFragment.buildProgressDialogFragment(it, false).also { dialog ->
                    dialog.show(supportFragmentManager, PROGRESS_DIALOG_TAG)
                }
            }
        })
    }

    /**
     * Shows [fragment] unless a fragment of its type already shows, and keeps the previous screen
     * on the back stack.
     */
    private fun showScreen(fragment: Fragment, tag: String) {
        val current = supportFragmentManager.findFragmentById(R.id.forgot_password_content)
        // Classes are compared, not instances, so a second EmailSent event while that screen shows
        // adds no duplicate entry to the back stack.
        if (current != null && current.javaClass == fragment.javaClass) {
            return
        }
        supportFragmentManager.beginTransaction()
            .replace(R.id.forgot_password_content, fragment, tag)
            .addToBackStack(tag)
            .commit()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow goes back one screen, exactly like the system back button.
        return if (item.itemId == android.R.id.home) {
            onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    private companion object {
        const val PROGRESS_DIALOG_TAG = "ProgressDialog"
    }

    override fun onBackPressed() {
        // The keyboard is hidden before the fragment leaves, while the content view still holds
        // the focused field.
        GUIUtil.hideSoftKeyboard(findViewById<FrameLayout>(R.id.forgot_password_content))
        super.onBackPressed()
    }
}
