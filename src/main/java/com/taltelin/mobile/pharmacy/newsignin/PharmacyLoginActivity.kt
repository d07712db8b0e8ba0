/*
 * Runs the pharmacy sign-in flow in a single fragment slot tagged "Primary". That slot holds the
 * sign-in form, the security question or a locked-account screen, and each move replaces its
 * contents. PharmacyLoginViewModel holds the state and logic. The activity only observes its two
 * event streams: each NavigateEvent becomes a fragment swap, an activity start or a finish, and
 * each NotifyEvent becomes a dialog, a message, a progress indicator or a locked screen. The
 * forgot-password screen is started for a result, and its reply sends the email back to the view
 * model and clears the password. Every lifecycle override calls the Dynatrace Callback before the
 * base class.
 */
package com.taltelin.mobile.pharmacy.newsignin

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.annotation.StringRes
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.dynatrace.android.callback.Callback
import com.google.android.material.snackbar.Snackbar
import com.taltelin.mobile.R
import com.taltelin.mobile.banner.BannerizeHelper
import com.taltelin.mobile.biometric.BiometricResponseInterface
import com.taltelin.mobile.biometric.util.BiometricPromptUtil
import com.taltelin.mobile.components.Event
import com.taltelin.mobile.context.TaltelinBanner
import com.taltelin.mobile.fragments.common.FragmentHelper
import com.taltelin.mobile.home.HomeActivity
import com.taltelin.mobile.pharmacy.BasePharmacyFragmentActivity
import com.taltelin.mobile.pharmacy.common.SimpleAlertDialog
import com.taltelin.mobile.pharmacy.home.PharmacyHomeActivity
import com.taltelin.mobile.ui.util.AccessibilityUtil
import com.taltelin.mobile.ui.util.GUIUtil
import com.taltelin.mobile.user.ui.ForgotPasswordViewModel
import com.taltelin.mobile.util.IntentUtil
import com.taltelin.mobile.util.exhaustive
import com.taltelin.mobile.util.log.Log
import javax.inject.Inject

class PharmacyLoginActivity : BasePharmacyFragmentActivity(), BiometricResponseInterface {

    @Inject
    lateinit var banner: TaltelinBanner

    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    private var pharmacyNewLockedFragment: PharmacyNewLockedFragment? = null
    /**
     * Built lazily on first access, which happens in onCreate after super.onCreate, so
     * viewModelFactory must already be injected by then or the lateinit read throws.
     */
    private val viewModel: PharmacyLoginViewModel by lazy {
        viewModelFactory
                .let { ViewModelProviders.of(this, it)[PharmacyLoginViewModel::class.java] }
    }

    /**
     * The sign-in form shown under the "Primary" tag, looked up on every access. When none is
     * shown, a new instance is built, and it is not attached to the activity, so callers must not
     * assume its view exists.
     */
    private val pharmacyLoginFragment: PharmacyLoginFragment
        get() = (FragmentHelper.getFragmentByTag(this, "Primary")
                as? PharmacyLoginFragment) ?: PharmacyLoginFragment.build()

    /**
     * Looks up a fragment under the "SecurityQuestionFrag" tag and builds a fresh one when none is
     * found under that tag.
     */
    private val pharmacyLoginSecurityQuestionFragment: PharmacyLoginSecurityQuestionFragment
        get() = (FragmentHelper.getFragmentByTag(this, "SecurityQuestionFrag")
                as? PharmacyLoginSecurityQuestionFragment) ?: PharmacyLoginSecurityQuestionFragment.build()

    /**
     * Callback.onCreate runs before super so the Dynatrace hook sees the activity before the base
     * class sets it up.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        Callback.onCreate(this)
        super.onCreate(savedInstanceState)

        // Extras are passed to the view model only when the intent has any. For example,
        // buildPharmacyLoginActivityFromHome adds INTENT_FROM_HOME_PAGE, while
        // buildPharmacyLoginFragmentActivity adds none, so configure is skipped.
        intent.extras?.let {
            viewModel.configure(it)
        }

        // Adds a new sign-in form under "Primary" on every onCreate and sends the start analytics
        // first.
        addFragmentLogin()
        setTitle(R.string.action_bar_pharmacy_new_login_home_screen)

        // Observers are attached last, after the view model is configured and the first fragment
        // is added, and they are bound to this activity's lifecycle.
        initObservers()
    }

    /**
     * When the navigation drawer is open, back is left to the base class. Otherwise back leaves
     * this flow for the pharmacy landing page, so earlier fragments in the slot are never popped
     * one by one.
     */
    override fun onBackPressed() {
        if (isNavigationDrawerOpen) {
            super.onBackPressed()
        } else {
            navigateToPharmacyLandingPage()
        }
    }

    private fun addFragmentLogin() {
        viewModel.sendAnalyticsForNewLoginInit()
        FragmentHelper.addFragmentToActivity(this, PharmacyLoginFragment.build(), "Primary")
    }

    fun initObservers() {
        // Only a non-null value from the event wrapper's get() is routed, and each one goes to
        // routeNavigate.
        viewModel.navigateEvents.observe(this, Observer<Event<PharmacyLoginViewModel.NavigateEvent>> {
            it?.get()?.let { routeNavigate(it) }
        })

        viewModel.notifyEvents.observe(this, Observer<Event<PharmacyLoginViewModel.NotifyEvent>> {
            it?.get()?.let { routeNotify(it) }
        })
    }

    private fun launchBiometricPromptIfAvailable() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && viewModel.isBiometricAuthenticationAvailable()) {
            val biometricPrompt = BiometricPromptUtil.buildBiometricPrompt(this, this, null, this)
            val biometricPromptInfo = BiometricPromptUtil.buildBiometricPromptInfo(this, this)

            biometricPrompt?.authenticate(biometricPromptInfo)
        }
    }

    /**
     * Resolves the FAQ URL resource and bannerizes it with the current taltelinContext. The result
     * is the link opened by the not-linked dialog.
     */
    private fun bannerizeUrl(): String {
        val applicationContext = applicationContext
        val taltelinContext = taltelinContext
        return BannerizeHelper
                .bannerize(applicationContext, R.string.faq_pharmacy_url_banner_myprescriptions, taltelinContext)
    }

    //region navigation
    private fun handleSecurityQuestionNavigation() {
        viewModel.routeToSecurityQuestion()
    }

    private fun navigateToPharmacyLandingPage() {
        Log.d(TAG, "Returning to Pharmacy Landing Page")
        // Finishes this activity and then starts the pharmacy home, so back from the landing page
        // does not return to sign-in.
        finish()
        startActivity(PharmacyHomeActivity.buildPharmacyHomeActivityFromHome(applicationContext))
    }

    /**
     * Does the same as navigateToPharmacyLandingPage without the log line. It serves the
     * PharmacyHomeLanding event.
     */
    private fun navigateToPharmacyLandingPageFromHomeScreen() {
        finish()
        startActivity(PharmacyHomeActivity.buildPharmacyHomeActivityFromHome(applicationContext))
    }

    private fun navigateToApplicationLandingPage() {
        Log.d(TAG, "Returning to Application Landing Page")
        // Here the home activity is started before finish, which is the reverse order of the
        // pharmacy landing methods.
        startActivity(HomeActivity.buildHomeActivityIntent(applicationContext))
        finish()
    }

    private fun navigateToPharmacySignIn() {
        // Resets the view model's sign-in state before a fresh form replaces whatever is in the
        // "Primary" slot.
        viewModel.flushSignInState()
        FragmentHelper.replaceFragmentInActivity(this, PharmacyLoginFragment.build(), "Primary")
    }

    private fun navigateToSecurityQuestion() {
        viewModel.flushSecurityQuestionState()
        // Clears the old answers in the view model first, then puts the security question in the
        // shared "Primary" slot and sends its start analytics.
        FragmentHelper.replaceFragmentInActivity(this, pharmacyLoginSecurityQuestionFragment, "Primary")
        viewModel.sendAnalyticsForSecurityQuestionsInit()
    }

    private fun navigateToLockedScreen(lockedMessage: String, accountType: String) {
        // Maps the account type to a locked-screen variant. BANNER_ACCOUNT and PHARMACY_ACCOUNT
        // get their own builders, and any other string, including
        // PHARMACY_TEMPORARILY_UNLOCKED_ACCOUNT, falls through to the temporarily-unlocked
        // builder.
        val lockedFragment = when (accountType) {
            BANNER_ACCOUNT -> PharmacyNewLockedFragment.buildFragmentForBannerAccountLocked(lockedMessage)
            PHARMACY_ACCOUNT -> PharmacyNewLockedFragment.buildFragmentForPharmacyAccountLocked(lockedMessage)
            else -> PharmacyNewLockedFragment.buildFragmentForPharmacyAccountTemporarilyUnlocked(lockedMessage)
        }
        pharmacyNewLockedFragment = lockedFragment

        FragmentHelper.replaceFragmentInActivity(this, lockedFragment, "Primary")
    }

    private fun navigateToPharmacyAccountLockedScreen() {
        // The pharmacy-locked screen always shows the fixed security-questions message from
        // resources, unlike the other two variants, which show text from the event.
        val message = getString(R.string.pharmacy_locked_security_questions)
        navigateToLockedScreen(message, PHARMACY_ACCOUNT)
    }

    private fun navigateToBannerAccountLockedScreen(userMessage: String) {
        navigateToLockedScreen(userMessage, BANNER_ACCOUNT)
    }

    private fun navigateToPharmacyAccountTemporarilyUnlockedScreen(userMessage: String) {
        navigateToLockedScreen(userMessage, PHARMACY_TEMPORARILY_UNLOCKED_ACCOUNT)
    }

    private fun navigateToForgotPasswordNative(emailAddress: String?) {
        // A null email becomes an empty string. The extra flag tells the forgot-password screen
        // that it was opened from pharmacy sign-in.
        val forgotPasswordIntent = ForgotPasswordViewModel.buildForgotPasswordActivityIntent(this, emailAddress ?: "")
        forgotPasswordIntent.putExtra(INTENT_FROM_PHARMACY_LOGIN_PAGE, true)
        // Request code 1020 must match the branch in onActivityResult that clears the password and
        // takes back the email.
        startActivityForResult(forgotPasswordIntent, 1020)
    }

    private fun navigateToEnrollment() {
        val urlPharmacyDashboard = resources.getString(R.string.pharmacy_url_v1_dashboard)
        val urlContext = taltelinContext
        // Bannerizes the dashboard URL string and opens it as a webpage. This activity stays open
        // underneath.
        val bannerOutsideUrl = BannerizeHelper
                .bannerize(urlPharmacyDashboard, urlContext)
        val intent = IntentUtil.buildIntentForOpeningWebpage(Uri.parse(bannerOutsideUrl).toString())
        startActivity(intent)
    }

    private fun showAccountNotLinkedToPharmacy() {
        // The OK button opens the bannerized FAQ URL through HandleAlertLinkOnOK.
        showAlertDialog(R.string.pharmacy_no_pharmacy_linked_title_text, R.string.pharmacy_no_pharmacy_linked_text, HandleAlertLinkOnOK(bannerizeUrl()))
    }

    fun showAlertDialog(@StringRes titleText: Int, @StringRes messageText: Int, handler: SimpleAlertDialog.SimpleAlertDialogHost? = null) {
        val message = getString(messageText)
        // The message is looked up and bannerized before display, while the title is passed on as
        // a resource id.
        val mess = bannerizeText(message)

        val dialog = SimpleAlertDialog()
        // With no host given, HandleAlertDismiss is used, so either button just dismisses the
        // dialog.
        dialog.host = handler
                ?: HandleAlertDismiss()
        dialog.buildTwoButtonDialog(this@PharmacyLoginActivity, titleText, mess, 0, 0).show()
    }

    /**
     * Default dialog host. Both buttons dismiss the dialog, and subclasses override only the
     * button they need.
     */
    open inner class HandleAlertDismiss : SimpleAlertDialog.SimpleAlertDialogHost {

        override fun alertButtonPositiveClick(dialog: DialogInterface, data: Bundle?) {
            dialog.dismiss()
        }

        override fun alertButtonNegativeClick(dialog: DialogInterface, data: Bundle?) {
            dialog.dismiss()
        }
    }

    /**
     * Opens the stored URL on the positive button. The negative button is inherited and dismisses.
     */
    inner class HandleAlertLinkOnOK : HandleAlertDismiss {
        // Notice the usage of Alternate Constructor
        val bannerizedUrl: String

        constructor(bannerizedUrl: String) : super() {
            this.bannerizedUrl = bannerizedUrl
        }

        override fun alertButtonPositiveClick(dialog: DialogInterface, data: Bundle?) {
            val intent = IntentUtil.buildIntentForOpeningWebpage(Uri.parse(this.bannerizedUrl).toString())
            this@PharmacyLoginActivity.startActivity(intent)
        }
    }

    private fun showPatientProfileServiceErrorDialog() {
        // The retry button asks the view model to load the profiles again. The try-later button
        // hides the progress dialog and closes this activity.
        AlertDialog.Builder(this)
                .setMessage(resources.getString(R.string.pharmacy_sign_in_patient_profile_service_call_failed_title_text))
                .setPositiveButton(
                        resources.getString(R.string.pharmacy_sign_in_patient_profile_service_call_retry_text),
                        DialogInterface.OnClickListener { _, _ ->
                            viewModel.callLoadProfiles()
                        }
                )
                .setNegativeButton(
                        resources.getString(R.string.pharmacy_sign_in_patient_profile_service_call_failed_try_later_text),
                        DialogInterface.OnClickListener { _, _ ->
                            hideProgressDialog()
                            finish()
                        }
                )
                .create()
                .show()
    }

    private fun showMessageWithOK(titleText: Int, message: String, handler: SimpleAlertDialog.SimpleAlertDialogHost? = null) {
        Log.d(TAG, "ShowMessageWithOK:$message")
        val dialog = SimpleAlertDialog()
        // Same host default as showAlertDialog, but this is a one-button dialog with a plain
        // string message that is not bannerized.
        dialog.host = handler ?: HandleAlertDismiss()
        dialog.buildOneButtonDialog(this@PharmacyLoginActivity,
                titleText, message, R.string.common_ok).show()
    }

    private fun bannerizeText(unbannerizedText: String): String {
        val taltelinContext = taltelinContext
        return BannerizeHelper.bannerize(unbannerizedText, taltelinContext)
    }

    private fun displayMessage(message: String) {
        GUIUtil.displayMessage(this, message)
    }

    private fun displayExceptionMessage(message: String) {
        GUIUtil.displayMessage(this, message)
    }

    private fun showInvalidCredentials(userMessage: String) {
        displayMessage(userMessage)
    }

    private fun showAccessibilityAnnouncement(message: Int) {
        // Announces the text on the window's root content view so that accessibility services read
        // it out.
        AccessibilityUtil.announcement(window.findViewById(android.R.id.content), getString(message))
    }

    private fun routeNavigate(destination: PharmacyLoginViewModel.NavigateEvent) {
        Log.d(TAG, "routeUserTo:" + destination.javaClass.simpleName)
        // Calling exhaustive on the when makes it an expression, and since no else branch exists,
        // every NavigateEvent subtype must have a branch here.
        when(destination) {
            is PharmacyLoginViewModel.NavigateEvent.Back -> this.onBackPressed()
            is PharmacyLoginViewModel.NavigateEvent.SecurityQuestion -> this.navigateToSecurityQuestion()
            is PharmacyLoginViewModel.NavigateEvent.PharmacyLanding -> this.navigateToPharmacyLandingPage()
            is PharmacyLoginViewModel.NavigateEvent.PharmacyHomeLanding -> this.navigateToPharmacyLandingPageFromHomeScreen()
            is PharmacyLoginViewModel.NavigateEvent.ApplicationLanding -> this.navigateToApplicationLandingPage()
            is PharmacyLoginViewModel.NavigateEvent.PharmacyLoginSignInForm -> this.navigateToPharmacySignIn()
            is PharmacyLoginViewModel.NavigateEvent.ForgotPasswordNative -> this.navigateToForgotPasswordNative(destination.emailAddress)
            is PharmacyLoginViewModel.NavigateEvent.FingerPrintEnrollment -> this.handleSecurityQuestionNavigation()
            is PharmacyLoginViewModel.NavigateEvent.PharmacyEnrollment -> this.navigateToEnrollment()
        }.exhaustive
    }

    private fun routeNotify(notify: PharmacyLoginViewModel.NotifyEvent) {
        Log.d(TAG, "routeUserTo:" + notify.javaClass.simpleName)
        // Every NotifyEvent subtype needs a branch here. Three of them replace the "Primary"
        // fragment with a locked screen instead of only showing something on top.
        when(notify) {
            is PharmacyLoginViewModel.NotifyEvent.AccessibilityAnnouncement -> this.showAccessibilityAnnouncement(notify.messageId)
            is PharmacyLoginViewModel.NotifyEvent.DisplayMessage -> this.displayMessage(notify.messageText)
            is PharmacyLoginViewModel.NotifyEvent.DisplayExceptionMessage -> this.displayExceptionMessage(notify.messageText)
            is PharmacyLoginViewModel.NotifyEvent.HideProgressDialog -> this.hideProgressDialog()
            is PharmacyLoginViewModel.NotifyEvent.ShowProgressDialog -> this.showProgressDialog(notify.messageId)
            is PharmacyLoginViewModel.NotifyEvent.AccountNotLinkedToPharmacy -> this.showAccountNotLinkedToPharmacy()
            is PharmacyLoginViewModel.NotifyEvent.AlertDialog -> this.showAlertDialog(notify.tittleId,notify.messageId)
            is PharmacyLoginViewModel.NotifyEvent.PatientProfileServiceErrorDialog -> this.showPatientProfileServiceErrorDialog()
            is PharmacyLoginViewModel.NotifyEvent.BannerAccountLocked ->  this.navigateToBannerAccountLockedScreen( notify.messageText )
            is PharmacyLoginViewModel.NotifyEvent.PharmacyAccountLocked -> this.navigateToPharmacyAccountLockedScreen()
            is PharmacyLoginViewModel.NotifyEvent.PharmacyAccountTemporarilyUnlocked -> navigateToPharmacyAccountTemporarilyUnlockedScreen(notify.messageText)
            is PharmacyLoginViewModel.NotifyEvent.FingerPrintErrorAlert -> navigateToFingerPrintAlertDialog()
            is PharmacyLoginViewModel.NotifyEvent.ShowMessageWithOk -> this.showMessageWithOK(notify.titleId, notify.message)
            is PharmacyLoginViewModel.NotifyEvent.InvalidCredentials -> this.showInvalidCredentials(notify.messageText)
            is PharmacyLoginViewModel.NotifyEvent.TechnicalDifficulties -> this.showInvalidCredentials(notify.messageText)
        }.exhaustive
    }

    //endregion

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.d(TAG, "OnActivityResult: $requestCode $resultCode")
        // Only request code 1020, the forgot-password screen, is handled. Other request codes are
        // ignored.
        when (requestCode) {
            // Result of the forgot password screen
            1020 -> when (resultCode) {
                Activity.RESULT_OK -> {
                    // Both extras are read only when the result intent exists and carries
                    // ShowResetSuccessMessage. An intent with only EmailAddress does not update
                    // the email.
                    if (data != null && data.hasExtra("ShowResetSuccessMessage")) {
                        val showResetMessage = data.getBooleanExtra("ShowResetSuccessMessage", false)

                        if (showResetMessage) {
                            // pharmacyLoginFragment may return a new, unattached instance whose
                            // view is null, and in that case no snackbar is shown.
                            val view = pharmacyLoginFragment.view
                            if (view != null) {
                                Snackbar.make(view, R.string.password_reset_successful_message, Snackbar.LENGTH_LONG).show()
                            }
                        }

                        // The returned email goes to the view model, which sets it and flushes the
                        // sign-in state.
                        if (data.hasExtra("EmailAddress")) {
                            data.getStringExtra("EmailAddress")?.let {
                                viewModel.setUserEmailAddressAndFlush(it)
                            }
                        }
                    }
                    // The password is cleared on RESULT_OK whether or not extras came back.
                    // RESULT_CANCELED clears it too, and any other result code changes nothing.
                    viewModel.clearPassword()
                }
                Activity.RESULT_CANCELED -> viewModel.clearPassword()
            }
        }
    }

    override fun authenticationSuccess() {
    }

    override fun authenticationCancelled() {
    }

    override fun authenticationError(message: String) {
    }

    private fun navigateToFingerPrintAlertDialog() {
    }

    override fun onDestroy() {
        // On the way out, the Dynatrace callback runs before super, the same order as in the other
        // lifecycle overrides.
        Callback.onDestroy(this)
        super.onDestroy()
    }

    override fun onPause() {
        Callback.onPause(this)
        super.onPause()
    }

    override fun onPostCreate(bundle: Bundle?) {
        Callback.onPostCreate(this)
        super.onPostCreate(bundle)
    }

    override fun onPostResume() {
        Callback.onPostResume(this)
        super.onPostResume()
    }

    override fun onRestart() {
        Callback.onRestart(this)
        super.onRestart()
    }

    override fun onResume() {
        Callback.onResume(this)
        super.onResume()
    }

    override fun onStart() {
        Callback.onStart(this)
        super.onStart()
    }

    override fun onStop() {
        Callback.onStop(this)
        super.onStop()

    }

    companion object {

        const val TAG = "PharmacyLoginActivity"
        /**
         * Extra read through viewModel.configure when the activity is opened by
         * buildPharmacyLoginActivityFromHome.
         */
        const val INTENT_FROM_HOME_PAGE = "INTENT_FROM_HOME_PAGE"
        /**
         * Extra set to true on the forgot-password intent to mark where it came from.
         */
        const val INTENT_FROM_PHARMACY_LOGIN_PAGE = "INTENT_FROM_PHARMACY_LOGIN_PAGE"
        /**
         * BANNER_ACCOUNT, PHARMACY_ACCOUNT and PHARMACY_TEMPORARILY_UNLOCKED_ACCOUNT are the
         * accountType keys that navigateToLockedScreen switches on.
         */
        const val BANNER_ACCOUNT = "BANNER_ACCOUNT"
        const val PHARMACY_ACCOUNT = "PHARMACY_ACCOUNT"
        const val PHARMACY_TEMPORARILY_UNLOCKED_ACCOUNT = "PHARMACY_TEMPORARILY_UNLOCKED_ACCOUNT"


        @JvmStatic
        fun buildPharmacyLoginFragmentActivity(context: Context): Intent {
            return Intent(context, PharmacyLoginActivity::class.java)
        }

        @JvmStatic
        fun buildPharmacyLoginActivityFromHome(context: Context?): Intent {
            // The context may be null, and the intent is still built with INTENT_FROM_HOME_PAGE
            // set to true.
            val intent = Intent(context, PharmacyLoginActivity::class.java)
            intent.putExtra(INTENT_FROM_HOME_PAGE, true)
            return intent
        }
    }

}
