/*
 * Shows a web page in a WebView inside the app's menu-based activity shell, with the drawer icon
 * replaced by a back button and the bottom navigation hidden. Callers build the launch intent with
 * buildIntent, which stores the URL and a redirect flag as extras. Each onResume reads both
 * extras, optionally attaches the redirecting client, and loads the page. onPause detaches the
 * client again.
 */
package com.taltelin.mobile.deeplink.moderndeeplink.view

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.webkit.WebView
import android.webkit.WebViewClient

import com.taltelin.mobile.R
import com.taltelin.mobile.fragments.common.AbstractMenuFragmentActivity
import com.taltelin.mobile.fragments.common.menu.ApplicationNavigationItem

import kotlin.jvm.JvmStatic

import kotlinx.android.synthetic.main.activity_redirect_webview.*

/**
 *
 * A generic WebView activity which loads a url in a WebView
 */
class RedirectWebViewActivity : AbstractMenuFragmentActivity() {

    private val redirectWebViewClient = RedirectWebViewClient()

    // This throws if the intent has no URL extra, which includes the case where buildIntent was
    // given a null url.
    val url: String
        get() = intent.getStringExtra(EXTRA_URL)!!

    inner class RedirectWebViewClient : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            // Each navigation the page attempts is handed to an app that handles ACTION_VIEW for
            // that URL. Returning true stops the WebView from loading it itself.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            return true
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        replaceDrawerIconWithBackButton()
        hideBottomNavigation()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return false
    }

    override fun onResume() {
        super.onResume()
        if (intent.getBooleanExtra(EXTRA_WITH_REDIRECT, false)) {
            redirect_webview.webViewClient = redirectWebViewClient
        }
        // The page is loaded again on every resume, not only when the activity is first created.
        redirect_webview.loadUrl(url)
        redirect_webview.settings.apply {
            javaScriptEnabled = true
        }
    }

    override fun onPause() {
        super.onPause()
        // Because the client is cleared here, the next onResume must reattach it when the redirect
        // flag is set.
        redirect_webview.webViewClient = null
    }

    override fun getLayoutId(): Int = R.layout.activity_redirect_webview

    override fun getNavigationMenuSelectionId(): Int {
        return ApplicationNavigationItem.HOME
    }

    companion object {

        private const val EXTRA_URL = "url"
        private const val EXTRA_WITH_REDIRECT = "extra_with_redirect"

        @JvmStatic
        fun buildIntent(context: Context, url: String?, withRedirect: Boolean): Intent {
            return Intent(context, RedirectWebViewActivity::class.java).apply {
                putExtra(EXTRA_URL, url)
                putExtra(EXTRA_WITH_REDIRECT, withRedirect)
            }
        }
    }
}
