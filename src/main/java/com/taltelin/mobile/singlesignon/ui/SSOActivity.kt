package com.taltelin.mobile.singlesignon.ui

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.taltelin.mobile.R
import com.taltelin.mobile.authentication.ui.AuthenticationActivity
import com.taltelin.mobile.context.TaltelinContextProvider
import com.taltelin.mobile.user.TaltelinUserManagerComponent

/**
 * Stand-in for the Scan, Bag and Go single sign-on screen, which the tree does not hold: another
 * app (appId) asks, through the `taltelin://sso` link, for the customer to be signed in here, and
 * gets the customer back at its returnUrl. A signed-out customer signs in first; once signed in,
 * the returnUrl is opened in the asking app. Without a returnUrl, or when sign-in is left, it
 * closes.
 */
class SSOActivity : AppCompatActivity() {

    private val appId: String? get() = intent.getStringExtra(EXTRA_APP_ID)
    private val returnUrl: String? get() = intent.getStringExtra(EXTRA_RETURN_URL)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) return
        when {
            returnUrl.isNullOrBlank() -> finish()
            isSignedIn() -> handBack()
            else -> startActivityForResult(
                AuthenticationActivity.buildIntent(this, message = getString(R.string.sso_sign_in_message)),
                REQUEST_CODE_SIGN_IN
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != REQUEST_CODE_SIGN_IN) return
        if (resultCode == Activity.RESULT_OK && isSignedIn()) handBack() else finish()
    }

    private fun isSignedIn(): Boolean =
        (applicationContext as TaltelinContextProvider).taltelinContext
            .getComponent(TaltelinUserManagerComponent::class.java).isAuthenticated()

    /** Opens the returnUrl in the app that asked (appId), then closes. */
    private fun handBack() {
        val back = Intent(Intent.ACTION_VIEW, Uri.parse(returnUrl))
        appId?.let { back.setPackage(it) }
        try {
            startActivity(back)
        } catch (e: ActivityNotFoundException) {
            // The asking app is gone: nothing to hand back to.
        }
        finish()
    }

    companion object {
        private const val EXTRA_APP_ID = "EXTRA_APP_ID"
        private const val EXTRA_RETURN_URL = "EXTRA_RETURN_URL"
        private const val REQUEST_CODE_SIGN_IN = 1

        @JvmStatic
        fun newInstance(context: Context, appId: String?, returnUrl: String?): Intent =
            Intent(context, SSOActivity::class.java)
                .putExtra(EXTRA_APP_ID, appId)
                .putExtra(EXTRA_RETURN_URL, returnUrl)
    }
}
