package com.taltelin.mobile.customerfeedback

import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView

import com.taltelin.mobile.R
import com.taltelin.mobile.context.TaltelinContextProvider
import com.taltelin.mobile.ui.BaseFragment
import com.taltelin.mobile.util.LayoutTypeSpecifications
import com.taltelin.mobile.util.app.NetworkUtil

/**
 * This is the Fragment that contains the WebView for displaying
 * Qualtrics feedback for app feedback page.
 */
class AppFeedbackFragment : BaseFragment(R.layout.app_feedback) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a network the form cannot load, so the WebView shows a local message and
        // setupWebView is skipped.
        if (NetworkUtil.isConnected(requireContext())) {
            setupWebView()
        } else {
            requireView().findViewById<WebView>(R.id.app_feedback_webview)
                .loadData(
                    getString(R.string.web_view_no_active_network),
                    "text/html; charset=UTF-8",
                    null
                )
        }
    }

    /**
     * Sets up the WebView with the given functionality
     */
    private fun setupWebView() {
        val appFeedBackWebView = requireView().findViewById<WebView>(R.id.app_feedback_webview)
        // Enables JavaScript plus DOM, database and app cache storage under the app's private data
        // directory. The app cache is capped at 1024 * 1024 * 8 = 8,388,608 bytes (8 MB).
        appFeedBackWebView.settings.apply {
            this.domStorageEnabled = true
            this.databaseEnabled = true
            this.databasePath = "/data/data/" + requireContext().packageName + "/databases/"
            this.setAppCacheMaxSize(1024 * 1024 * 8)
            this.setAppCachePath("/data/data/" + requireContext().packageName + "/cache/")
            this.setAppCacheEnabled(true)
            this.javaScriptEnabled = true
        }
        // Passing true also removes cached disk files, so each visit fetches the form again
        // instead of reusing a stored copy.
        requireView().findViewById<WebView>(R.id.app_feedback_webview).clearCache(true)
        appFeedBackWebView.webChromeClient = WebChromeClient()
        // The hosting activity must implement QualtricsFeedbackFragmentHost, or this cast throws
        // ClassCastException.
        appFeedBackWebView.webViewClient = AppFeedbackWebViewClient(
            requireContext(),
            requireContext() as QualtricsFeedbackFragmentHost
        )
        requireView().findViewById<WebView>(R.id.app_feedback_webview).loadUrl(buildUrl())
    }

    /**
     * No feedback text is set, so this always builds the app feedback form URL, with the side-nav
     * referrer.
     */
    private fun buildUrl(): String {
        return FeedbackUrlBuilder((requireContext().applicationContext as TaltelinContextProvider).taltelinContext)
            .withIsFormFactorSmall(LayoutTypeSpecifications.isThisDeviceSmall(activity))
            .withReferrer(resources.getString(R.string.faq_referrer_side_nav))
            .build()
    }

    /**
     * @return true if the WebView went back in its history, false otherwise.
     */
    fun onBackPressed(): Boolean {
        if (requireView().findViewById<WebView>(R.id.app_feedback_webview).canGoBack()) {
            requireView().findViewById<WebView>(R.id.app_feedback_webview).goBack()
            return true
        }
        return false
    }

    /**
     * This interface is for the hosting Activities to implement.  It allows the host to perform
     * dialing tasks, which may or may not generate a Dialog instance.
     */
    interface QualtricsFeedbackFragmentHost {

        /**
         * Trigger the phone dial activity to start and make a call.
         *
         * @param hasTelephony
         * true if the device has the telephony feature
         * @param phoneNum
         * the phone number to be called
         */
        fun startDialIntent(hasTelephony: Boolean, phoneNum: String)

        /**
         * Trigger the show of the add phone contact dialog
         *
         * @param phoneNumber
         * phone number to be added to the contact list
         */
        fun startDialog(phoneNumber: String)
    }
}
