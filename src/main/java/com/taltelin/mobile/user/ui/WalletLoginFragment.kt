/*
 * Presents a wallet sign-in screen that collects an email and password and leaves every decision
 * to an injected presenter, acting as its passive view. Button clicks, password edits and the
 * keyboard Done action go to presenter callbacks, and the presenter calls back into the view
 * methods here to toggle the sign-in button, show progress, errors, lockout or password-expiry
 * dialogs, or move on. The arguments set in build decide whether the next screen adds or edits a
 * card, which card, and whether the host activity finishes afterwards. The presenter is attached
 * in onViewCreated before handleSessionTimeout runs and detached in onDestroyView, because the
 * view methods rely on requireView and throw once the view is gone.
 */
package com.taltelin.mobile.user.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.inputmethod.EditorInfo.IME_ACTION_DONE
import android.widget.Button
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.snackbar.Snackbar
import com.taltelin.design.components.input.KdsEmailInput
import com.taltelin.design.components.input.KdsPasswordInput
import com.taltelin.design.extensions.disable
import com.taltelin.design.extensions.enable
import com.taltelin.mobile.R
import com.taltelin.mobile.analyticsmanager.ErrorMessenger
import com.taltelin.mobile.analyticsmanager.HttpErrorEvent.ErrorEventConstants
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values.AnalyticsObject
import com.taltelin.mobile.authentication.ui.AuthenticationActivity
import com.taltelin.mobile.components.TextWatcherAdapter
import com.taltelin.mobile.fragments.common.AbstractDialogFragment
import com.taltelin.mobile.fragments.common.AbstractFragment
import com.taltelin.mobile.home.HomeActivity
import com.taltelin.mobile.home.logout.SignOutManager
import com.taltelin.mobile.preferredstore.PreferredStoreActivity
import com.taltelin.mobile.ui.dialog.AlertDialogFragment
import com.taltelin.mobile.ui.dialog.ProgressDialogFragment
import com.taltelin.mobile.ui.util.GUIUtil
import com.taltelin.mobile.util.app.GeneralUtil
import com.taltelin.mobile.wallet.ui.CardManagementActivity
import com.taltelin.mobile.welcome.WelcomeActivity
import javax.inject.Inject

/**
 * Sign-in view implementing the wallet login contract; it also listens for clicks on the lockout
 * alert dialog it shows.
 */
class WalletLoginFragment :
    AbstractFragment(),
    WalletLoginContract.View,
    AlertDialogFragment.AlertDialogClickListener {
    @Inject
    lateinit var presenter: WalletLoginContract.Presenter

    @Inject
    lateinit var signOutManager: SignOutManager
    /**
     * Cached so that repeated showLoginProgress calls reuse one dialog instance; a reused dialog
     * keeps the text it was first built with.
     */
    private var progressFragment: ProgressDialogFragment? = null
    /**
     * Read from the arguments on first creation and from saved state on recreation, and written
     * back in onSaveInstanceState so it survives recreation.
     */
    private var sessionHasTimedOut = false

    override fun getLayoutId(): Int {
        return R.layout.wallet_login_fragment
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Required for onCreateOptionsMenu to be called, where the menu is emptied.
        setHasOptionsMenu(true)

        // On first creation the flag comes from the arguments; if the arguments are null, or lack
        // the key, it stays false.
        if (savedInstanceState == null) {
            sessionHasTimedOut = arguments?.getBoolean(EXTRA_SESSION_TIMED_OUT) ?: false
        } else {
            sessionHasTimedOut = savedInstanceState.getBoolean(EXTRA_SESSION_TIMED_OUT)
        }

        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The button starts disabled until the presenter enables it through toggleLoginButton,
        // which only the password watcher's callbacks prompt; edits to the email field are not
        // watched.
        requireView().findViewById<Button>(R.id.wallet_login_sign_in_button).disable()

        requireView().findViewById<Button>(R.id.wallet_login_sign_in_button).setOnClickListener {
            presenter.onLoginButtonClick()
        }

        requireView().findViewById<Button>(R.id.login_forgot_password).setOnClickListener {
            presenter.onForgotPasswordLinkClick()
        }

        requireView().findViewById<KdsPasswordInput>(R.id.wallet_login_password_field).addTextChangedListener(textWatcher)
        // Done is set on the password field so that onEditorActionListener can treat it as a
        // sign-in tap.
        requireView().findViewById<KdsPasswordInput>(R.id.wallet_login_password_field).setImeOptions(IME_ACTION_DONE)
        requireView().findViewById<KdsPasswordInput>(R.id.wallet_login_password_field).setOnEditorActionListener(onEditorActionListener)

        // Attach first so that handleSessionTimeout can call back into showSessionTimeoutMessage
        // or hideSessionTimeoutMessage.
        presenter.attachView(this)
        presenter.handleSessionTimeout(sessionHasTimedOut)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(EXTRA_SESSION_TIMED_OUT, sessionHasTimedOut)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detached with the view, since every view callback here uses requireView.
        presenter.detachView()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Clears every item already in the shared menu, so this screen shows no option items.
        menu.clear()
    }

    override fun updateActionBar() {
        super.updateActionBar()
        // The title follows nextStep, which falls back to ADD when the argument is missing, so a
        // bare fragment shows the add-card title.
        val title = when (nextStep) {
            NextStep.ADD -> R.string.payment_add_card_title
            NextStep.EDIT -> R.string.payment_edit_card_title
        }
        updateSupportActionBar(getString(title))

        (requireActivity() as? AppCompatActivity)?.supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_arrow_back)
    }

    private fun getEnteredEmailAddress(): CharSequence {
        return requireView().findViewById<KdsEmailInput>(R.id.wallet_login_email_field).text
    }

    override fun getEnteredPassword(): CharSequence {
        return requireView().findViewById<KdsPasswordInput>(R.id.wallet_login_password_field).text
    }

    override fun navigateToNextStep() {
        // The cast yields null when the host is a different activity; then nothing is popped and
        // neither card screen opens.
        val cardManagementActivity = requireActivity() as? CardManagementActivity
        // The credentials are read before the back stack is popped, because popping immediately
        // can tear down this fragment's view, and requireView would then throw.
        val enteredEmail = getEnteredEmailAddress().toString()
        val enteredPassword = getEnteredPassword().toString()

        if (cardManagementActivity != null) {
            val fragmentManager = cardManagementActivity.supportFragmentManager
            fragmentManager.popBackStackImmediate()
        }

        // EDIT passes cardId.orEmpty(); build already stores an empty string for a null id, so
        // only missing arguments reach orEmpty.
        when (nextStep) {
            NextStep.ADD -> cardManagementActivity?.showAddCardScreen(
                finishActivityAfterwards,
                email = enteredEmail,
                password = enteredPassword
            )
            NextStep.EDIT -> cardManagementActivity?.showEditCardScreen(
                cardId.orEmpty(),
                finishActivityAfterwards,
                email = enteredEmail,
                password = enteredPassword
            )
        }
    }

    override fun resetPasswordField() {
        requireView().findViewById<KdsPasswordInput>(R.id.wallet_login_password_field).setText("")
    }

    /**
     * Called by the presenter; enable and disable come from the design extensions.
     */
    override fun toggleLoginButton(enabled: Boolean) {
        when (enabled) {
            true -> requireView().findViewById<Button>(R.id.wallet_login_sign_in_button).enable()
            false -> requireView().findViewById<Button>(R.id.wallet_login_sign_in_button).disable()
        }
    }

    @Suppress("DEPRECATION")
    override fun showLoginProgress(@StringRes message: Int, bannerName: String) {
        // The message resource is formatted with bannerName as its argument, e.g. a string holding
        // one placeholder receives the banner name there.
        val progressDialogFragment = progressFragment ?: ProgressDialogFragment
            .buildProgressDialogFragment(requireContext().getString(message, bannerName))
        progressFragment = progressDialogFragment

        // Not cancelable, so back or an outside tap cannot dismiss it; only hideLoginProgress
        // removes it.
        progressDialogFragment.isCancelable = false
        progressDialogFragment.show(requireFragmentManager(), AbstractDialogFragment.DIALOG_TAG)
    }

    override fun hideLoginProgress() {
        ProgressDialogFragment.removeDialogFromFragment(this)
    }

    override fun hideSoftKeyboard() {
        // Skipped when the view is already gone, unlike the requireView calls elsewhere.
        view?.let {
            GUIUtil.hideSoftKeyboard(it, R.id.wallet_login_password_field)
        }
    }

    override fun navigateToMainLogin() {
        // The sign-out finishes before the authentication activity starts, and the current
        // activity is finished afterwards so that the user cannot return to this wallet screen.
        signOutManager.signOutSynchronously()
        val context: Context = requireContext()
        val intent = AuthenticationActivity.buildIntent(
            context,
            HomeActivity::class.java.name
        )
        activity?.startActivity(intent)
        requireActivity().finish()
    }

    override fun showSessionTimeoutMessage() {
        // The timeout and verify-account messages are mutually exclusive: one is shown and the
        // other is removed from layout.
        requireView().findViewById<TextView>(R.id.checkout_login_session_timeout_message).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.checkout_login_verify_account_message).visibility = View.GONE
    }

    override fun hideSessionTimeoutMessage() {
        requireView().findViewById<TextView>(R.id.checkout_login_session_timeout_message).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.checkout_login_verify_account_message).visibility = View.VISIBLE
    }

    override fun showLoginError(loginError: String) {
        // The snackbar is anchored to the password field and tagged with wallet, sign-in and OAuth
        // analytics values for error reporting.
        ErrorMessenger.from(taltelinContext).showSnackbar(
            view = requireView().findViewById<KdsPasswordInput>(R.id.wallet_login_password_field),
            text = loginError,
            componentName = ComponentName.Wallet,
            pageName = AnalyticsPageName.SignIn.SignIn,
            errorArea = ErrorEventConstants.OAUTH,
            errorCategory = AnalyticsObject.ErrorCategory.SignIn
        )
    }

    override fun showAccountLockedOutDialog() {
        // This fragment is the click listener, so tapping okay reaches onClick and the presenter
        // learns that the lockout was acknowledged.
        AlertDialogFragment.alertDialogFragment(
            okayButtonText = getString(R.string.checkout_login_okay_button),
            message = getString(R.string.checkout_login_locked_out_message)
        )
            .withTitle(getString(R.string.checkout_login_locked_out_title))
            .withClickListener(this, REQUEST_CODE_ALERT_DIALOG)
            .build()
            .show(requireFragmentManager(), "AlertDialogWithListener")
    }

    override fun showPasswordExpiredPage() {
        // Positive goes to the forgot-password flow; negative starts home if a preferred store
        // exists, otherwise the preferred-store picker, given the welcome and home class names;
        // this fragment stays in place either way.
        val alertDialog = AlertDialog.Builder(requireContext())
            .setTitle(getString(R.string.password_expired))
            .setMessage(getString(R.string.password_expired_description))
            .setPositiveButton(getString(R.string.password_expired_positive_button_text)) { _, _ ->
                directToForgotPasswordNative()
            }
            .setNegativeButton(getString(R.string.password_expired_negative_button_text)) { _, _ ->
                if (presenter.doesPreferredStoreExist()) {
                    startActivity(HomeActivity.buildHomeActivityIntent(requireContext()))
                } else {
                    val intent = PreferredStoreActivity.IntentBuilder(requireContext())
                        .buildIntent(WelcomeActivity::class.java.name, HomeActivity::class.java.name)
                    startActivity(intent)
                }
            }.create()

        alertDialog.show()
    }

    /**
     * No listener is registered, so dismissing this warning never calls onClick or notifies the
     * presenter.
     */
    override fun showLockoutWarningDialog() {
        AlertDialogFragment.alertDialogFragment(
            okayButtonText = getString(R.string.checkout_login_okay_button),
            message = getString(R.string.checkout_login_lockout_imminent_message)
        )
            .withTitle(getString(R.string.checkout_login_lockout_imminent_title))
            .withClickListener(null, REQUEST_CODE_ALERT_DIALOG)
            .build()
            .show(requireFragmentManager(), "AlertDialogWithListener")
    }

    override fun directToForgotPasswordNative() {
        val email = requireView().findViewById<KdsEmailInput>(R.id.wallet_login_email_field).text
        // The typed email is forwarded only when it validates; otherwise null is passed, so an
        // invalid entry is never prefilled.
        val validateEmail = when (GeneralUtil.validateEmailAddress(email, 0)) {
            true -> email
            false -> null
        }

        // The result comes back to onActivityResult under REQUEST_CODE_FORGOT_PASSWORD.
        startActivityForResult(
            ForgotPasswordViewModel.buildForgotPasswordActivityIntent(
                requireActivity(),
                validateEmail
            ),
            REQUEST_CODE_FORGOT_PASSWORD
        )
    }

    override fun populateEmailField(emailAddress: String) {
        requireView().findViewById<KdsEmailInput>(R.id.wallet_login_email_field).setText(emailAddress)
        // The accessibility description embeds the address, so screen readers announce the
        // prefilled value.
        requireView().findViewById<KdsEmailInput>(R.id.wallet_login_email_field).contentDescription = getString(
            R.string.checkout_login_email_address_accessibility,
            emailAddress
        )
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results for other request codes are ignored.
        val forgotPasswordActivityResult =
            requestCode == REQUEST_CODE_FORGOT_PASSWORD
        if (forgotPasswordActivityResult) {
            when (resultCode) {
                Activity.RESULT_OK -> {
                    // A success snackbar appears only when the returned intent carries the flag
                    // set to true; an OK without it just clears the password.
                    if (data != null && data.getBooleanExtra(
                            "ShowResetSuccessMessage",
                            false
                        )
                    ) {
                        Snackbar.make(
                            requireView().findViewById<Button>(R.id.wallet_login_sign_in_button),
                            R.string.password_reset_successful_message,
                            Snackbar.LENGTH_LONG
                        ).show()
                    }
                    requireView().findViewById<KdsPasswordInput>(R.id.wallet_login_password_field).setText("")
                }
            }
            // The password is cleared on both OK and cancel; any other result code leaves it
            // unchanged.
            if (resultCode == Activity.RESULT_CANCELED) {
                requireView().findViewById<KdsPasswordInput>(R.id.wallet_login_password_field).setText("")
            }
        }
    }

    /**
     * Any click, whatever its requestCode or button, counts as a lockout acknowledgement; only the
     * lockout dialog registers this listener.
     */
    override fun onClick(requestCode: Int, which: Int) {
        presenter.onAccountLockoutAcknowledged()
    }

    /**
     * Re-read from arguments on each access; a missing or unrecognised value falls back to ADD.
     */
    private val nextStep: NextStep
        get() = arguments?.getSerializable(EXTRA_LOGIN_ON_SUCCESS) as? NextStep ?: NextStep.ADD

    /**
     * False when the arguments or the key are missing.
     */
    private val finishActivityAfterwards: Boolean
        get() = arguments?.getBoolean(EXTRA_FINISH_ACTIVITY_AFTERWARDS) ?: false

    private val cardId: String?
        get() = arguments?.getString(EXTRA_CARD_ID)

    /**
     * Fires after every edit of the password, including the clears done by resetPasswordField and
     * onActivityResult.
     */
    private val textWatcher: TextWatcherAdapter = object : TextWatcherAdapter() {
        override fun afterTextChanged(editable: Editable) {
            presenter.onPasswordTextChanged()
        }
    }

    private val onEditorActionListener: TextView.OnEditorActionListener = object : TextView.OnEditorActionListener {
        override fun onEditorAction(view: TextView, actionId: Int, event: KeyEvent?): Boolean {
            // Other actions return false so the system's default handling still runs.
            return when {
                actionId == IME_ACTION_DONE -> {
                    presenter.onLoginButtonClick()
                    true
                }
                else -> false
            }
        }
    }

    companion object {
        const val FRAGMENT_TAG = "WalletLoginFragment"
        private const val REQUEST_CODE_ALERT_DIALOG = 0
        /**
         * Kept distinct from REQUEST_CODE_ALERT_DIALOG so the two callback paths cannot be
         * confused.
         */
        private const val REQUEST_CODE_FORGOT_PASSWORD = 1020
        private const val EXTRA_SESSION_TIMED_OUT = "EXTRA_SESSION_TIMED_OUT"
        private const val EXTRA_FINISH_ACTIVITY_AFTERWARDS = "EXTRA_FINISH_ACTIVITY_AFTERWARDS"
        private const val EXTRA_CARD_ID = "EXTRA_CARD_ID"
        private const val EXTRA_LOGIN_ON_SUCCESS = "EXTRA_LOGIN_ON_SUCCESS"

        @JvmStatic
        fun build(nextStep: NextStep, finishActivityAfterwards: Boolean, cardId: String?): WalletLoginFragment {
            return WalletLoginFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(EXTRA_FINISH_ACTIVITY_AFTERWARDS, finishActivityAfterwards)
                    putString(EXTRA_CARD_ID, cardId.orEmpty())
                    putSerializable(EXTRA_LOGIN_ON_SUCCESS, nextStep)
                }
            }
        }

        /**
         * Decides the action bar title and which card screen navigateToNextStep opens.
         */
        enum class NextStep {
            ADD, EDIT
        }
    }
}
