/*
 * Lets the user link or unlink a Google account on the active profile, and shows a header and a
 * button that follow viewModel.isAccountLinkedToGoogle. Linking launches the Google sign-in
 * activity. onActivityResult checks that the returned email equals the profile email and has an id
 * token, then calls viewModel.googleSocialLink. Unlinking asks for confirmation and then calls
 * viewModel.unlinkSocial. Both outcomes come back through LiveData that is observed only between
 * onStart and onStop, and each outcome updates the flag, the UI and a snackbar. googleSignInClient
 * and the views must exist before clicks and results arrive, so onViewCreated has to run first.
 */
package com.taltelin.mobile.myaccount.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.Spanned
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.taltelin.design.components.KdsMessage
import com.taltelin.design.components.KdsSnackbar
import com.taltelin.design.extensions.gone
import com.taltelin.design.extensions.visible
import com.taltelin.mobile.R
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.UsageContext
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.banner.BannerizeHelper.bannerize
import com.taltelin.mobile.firebase.FirebaseProvider
import com.taltelin.mobile.fragments.common.AbstractFragment
import com.taltelin.mobile.myaccount.ui.MyAccountViewModel.GoogleUnlinkResult
import com.taltelin.mobile.oauth.service.OAuthServiceManager.GoogleSocialLinkResult
import com.taltelin.mobile.ui.extensions.setNegativeButton
import javax.inject.Inject

class MyAccountGoogleSignInFragment : AbstractFragment() {

    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    internal lateinit var firebaseProvider: FirebaseProvider

    /**
     * Scoped to the activity, so isAccountLinkedToGoogle and the result LiveData are shared with
     * other fragments of the same activity.
     */
    private val viewModel: MyAccountViewModel by activityViewModels { viewModelFactory }

    /**
     * Shown in the header until activeProfileLiveData emits. After that it holds the profile
     * email, or an empty string when the profile or its email is null. onActivityResult compares
     * the Google email against this value.
     */
    private var emailAddress = "example@gmail.com"

    /**
     * Rebuilt on each initViews call, so it follows the latest emailAddress. updateGoogleSignInUI
     * reads it in the linked case, so it must be set before that call.
     */
    private lateinit var headerText: Spanned

    /**
     * Created in onViewCreated. The unlink observer and linkGoogleAccount both call it, so they
     * depend on the view having been created.
     */
    private lateinit var googleSignInClient: GoogleSignInClient

    override fun getLayoutId(): Int = R.layout.my_account_google_sign_in

    private fun initViews() {
        // Must come before updateGoogleSignInUI, because the linked branch there reads headerText
        // and would throw if it were still uninitialized.
        headerText = buildLinkedAccountHeaderText()
        updateGoogleSignInUI(viewModel.isAccountLinkedToGoogle)
    }

    private fun observeAll() {
        // Registered in onStart and removed in onStop, so observers are added again on every
        // start. A LiveData delivers its latest value to a newly added observer, which is why
        // removeObservers calls clearSocialLinkUnlinkLiveData first.
        viewModel.socialUnlinkResultLiveData.observe(
            viewLifecycleOwner,
            { unlinkSocialResult ->
                when (unlinkSocialResult) {
                    GoogleUnlinkResult.Success -> {
                        // Ends the local Google session so it matches the unlinked state. The next
                        // link attempt starts from a fresh sign-in.
                        googleSignInClient.signOut()
                        viewModel.isAccountLinkedToGoogle = false
                        updateGoogleSignInUI(viewModel.isAccountLinkedToGoogle)
                        viewModel.displayAlertUnlinkedSuccessScenario()
                        showKdsSnackbar(
                            resources.getString(R.string.google_account_unlinked_message)
                                .bannerize(taltelinContext)
                        )
                    }
                    GoogleUnlinkResult.Failure -> {
                        showKdsSnackbar(resources.getString(R.string.google_account_unlinking_error))
                    }
                }
            }
        )

        // Only Success changes state. Every failure variant shows the same generic linking error.
        viewModel.googleSocialLinkResultsLiveData.observe(
            viewLifecycleOwner,
            { googleSocialLinkResult ->
                when (googleSocialLinkResult) {
                    GoogleSocialLinkResult.Success -> {
                        viewModel.isAccountLinkedToGoogle = true
                        updateGoogleSignInUI(viewModel.isAccountLinkedToGoogle)
                        viewModel.displayAlertLinkedSuccessScenario()
                        showKdsSnackbar(
                            resources.getString(R.string.google_account_linked_message)
                                .bannerize(taltelinContext)
                        )
                    }
                    is GoogleSocialLinkResult.AccountNotFound -> showKdsSnackbar(
                        resources.getString(R.string.google_account_linking_error)
                    )
                    is GoogleSocialLinkResult.AccountFoundNotLinked -> showKdsSnackbar(
                        resources.getString(R.string.google_account_linking_error)
                    )
                    is GoogleSocialLinkResult.GoogleLinkError -> showKdsSnackbar(
                        resources.getString(R.string.google_account_linking_error)
                    )
                    is GoogleSocialLinkResult.Error -> showKdsSnackbar(
                        resources.getString(R.string.google_account_linking_error)
                    )
                }
            }
        )
        // Each profile emission refreshes emailAddress and runs initViews again, so the bold email
        // in the header stays current.
        viewModel.activeProfileLiveData().observe(viewLifecycleOwner) {
            emailAddress = it?.emailAddress.orEmpty()
            initViews()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Placed in onCreate rather than onViewCreated, so the page analytics event fires once per
        // fragment instance and not on each view recreation.
        viewModel.sendInitAppScenario(AnalyticsPageName.Account.GoogleSignIn)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        setLinkUnlinkClickListener()
        // An id token is requested for the Firebase web client id. onActivityResult refuses to
        // link when the account's idToken is null.
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(firebaseProvider.webClientId())
            .requestProfile()
            .requestEmail()
            .build()
        googleSignInClient = GoogleSignIn.getClient(requireActivity(), gso)
    }

    override fun onStart() {
        super.onStart()
        observeAll()
    }

    override fun onStop() {
        super.onStop()
        removeObservers()
    }

    private fun removeObservers() {
        // Clearing comes before removing the observers, so a stored link or unlink result is not
        // replayed at the next onStart.
        viewModel.clearSocialLinkUnlinkLiveData()
        viewModel.socialUnlinkResultLiveData.removeObservers(viewLifecycleOwner)
        viewModel.googleSocialLinkResultsLiveData.removeObservers(viewLifecycleOwner)
        viewModel.activeProfileLiveData().removeObservers(viewLifecycleOwner)
    }
    private fun showKdsSnackbar(message: String) {
        // The snackbar is anchored to the email-mismatch message view and is passed 0 as its last
        // argument.
        KdsSnackbar(
            viewLifecycleOwner,
            requireView().findViewById(R.id.google_link_email_does_not_match), message, 0
        ).noAction()
    }

    companion object {
        private const val LINK_ACCOUNT_CONTEXT = "link account"
        /**
         * onActivityResult uses this code to recognize the sign-in result.
         */
        private const val REQUEST_CODE_GOOGLE_SIGN_IN = 71
    }

    private fun buildLinkedAccountHeaderText(): Spanned {
        val headerStringFormat = resources.getString(R.string.google_linked_account_header_text)
        val headerString = String.format(headerStringFormat, "<b>$emailAddress</b>")
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            Html.fromHtml(headerString, Html.FROM_HTML_MODE_LEGACY)
        else
            Html.fromHtml(headerString)
    }

    /**
     * bannerize is applied to the format string before the email is substituted. A null Google
     * email becomes an empty string. The result is converted to a plain String, so the tags are
     * removed and no bold styling reaches the caller.
     */
    private fun buildGoogleLinkNoAccountMatchMessage(googleEmailAddress: String?): String {
        val headerStringFormat =
            resources.getString(R.string.google_link_no_account_match_message).bannerize(
                taltelinContext
            )
        val headerString = String.format(headerStringFormat, "<b>${googleEmailAddress.orEmpty()}</b>")
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            Html.fromHtml(headerString, Html.FROM_HTML_MODE_LEGACY).toString()
        else
            Html.fromHtml(headerString).toString()
    }

    /**
     * The header shows the email-based text only when the account is linked. Otherwise it shows
     * the fixed unlinked text.
     */
    private fun updateGoogleSignInUI(accountIsLinked: Boolean) {
        if (accountIsLinked) {
            requireView().findViewById<TextView>(R.id.google_sign_in_header_text).setText(headerText)
            requireView().findViewById<Button>(R.id.google_link_unlink_btn).text =
                    getString(R.string.unlink_account)
        } else if (!accountIsLinked) {
            requireView().findViewById<TextView>(R.id.google_sign_in_header_text).text =
                    resources.getString(R.string.google_unlinked_account_header_text)
                            .bannerize(taltelinContext)
            requireView().findViewById<Button>(R.id.google_link_unlink_btn).text =
                    getString(R.string.link_account)
        }
    }

    private fun buildUnlinkAlertDialog() {
        val context: Context = requireContext()
        val alertDialog: AlertDialog.Builder = AlertDialog.Builder(context)
        alertDialog.setTitle(R.string.unlink_account)
        alertDialog.setMessage(R.string.unlink_dialog_message)
        // Confirming sends the analytics scenario and starts the unlink. The outcome arrives later
        // through socialUnlinkResultLiveData, not here.
        alertDialog.setPositiveButton(R.string.unlink) { dialog, which ->
            viewModel.displayAlertUnlinkAccountScenario()
            viewModel.unlinkSocial()
        }
        // Uses the project extension that takes only a label. Cancelling does nothing but close
        // the dialog.
        alertDialog.setNegativeButton(R.string.unlink_dialog_cancel)

        val alert: AlertDialog = alertDialog.create()
        alert.show()
    }

    private fun linkGoogleAccount() {
        viewModel.sendStartNavigateScenario(
            AnalyticsPageName.Account.GoogleSignIn,
            ComponentName.GoogleSignIn,
            UsageContext.Custom(LINK_ACCOUNT_CONTEXT)
        )
        // Signing out first clears any cached Google account, so the sign-in flow asks for an
        // account again instead of reusing the previous one.
        googleSignInClient.signOut()
        val signInIntent: Intent = googleSignInClient.signInIntent
        // NO_HISTORY keeps the sign-in activity out of the back stack once the user leaves it.
        signInIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
        startActivityForResult(signInIntent, REQUEST_CODE_GOOGLE_SIGN_IN)
    }

    private fun setLinkUnlinkClickListener() {
        requireView().findViewById<Button>(R.id.google_link_unlink_btn).setOnClickListener {
            // The branch is chosen by the flag at click time, so it always matches the label that
            // updateGoogleSignInUI last set.
            if (viewModel.isAccountLinkedToGoogle) {
                buildUnlinkAlertDialog()
            } else if (!viewModel.isAccountLinkedToGoogle) {
                linkGoogleAccount()
            }
        }
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results with other request codes, and sign-ins that are cancelled or not OK, are ignored
        // without feedback.
        if (requestCode == REQUEST_CODE_GOOGLE_SIGN_IN) {
            if (resultCode == Activity.RESULT_OK) {
                val task: Task<GoogleSignInAccount> = GoogleSignIn.getSignedInAccountFromIntent(data)
                try {
                    val account: GoogleSignInAccount? = task.getResult(ApiException::class.java)
                    account?.email?.let {
                        if (it == emailAddress) {
                            requireView().findViewById<KdsMessage>(R.id.google_link_email_does_not_match).gone()
                            if (account?.idToken != null) {
                                // A null return from googleSocialLink is reported at once. Any
                                // other outcome is delivered through
                                // googleSocialLinkResultsLiveData.
                                if (viewModel.googleSocialLink(account) == null)
                                    showKdsSnackbar(resources.getString(R.string.google_account_linking_error))
                            } else {
                                showKdsSnackbar(resources.getString(R.string.google_account_linking_error))
                            }
                        } else {
                            // The mismatch message names the Google email the user picked and
                            // stays visible until a matching account hides it.
                            requireView().findViewById<KdsMessage>(R.id.google_link_email_does_not_match)
                                .setMessageLabel(buildGoogleLinkNoAccountMatchMessage(it))
                            requireView().findViewById<KdsMessage>(R.id.google_link_email_does_not_match).visible()
                        }
                    } ?: showKdsSnackbar(resources.getString(R.string.google_account_linking_error))
                } catch (e: ApiException) {
                    // getResult throws ApiException when sign-in failed inside Google Play
                    // services. That failure gets the same generic error as the null-email case.
                    showKdsSnackbar(resources.getString(R.string.google_account_linking_error))
                }
            }
        }
    }
}
