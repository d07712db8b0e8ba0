package com.taltelin.mobile.customerfeedback

import android.content.Context
import android.content.pm.PackageManager
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import com.taltelin.mobile.util.LayoutTypeSpecifications
import com.taltelin.mobile.util.StringUtil

/**
 * This class is the WebViewClient for the app feedback WebView.
 *
 * @param context
 * the context used to check the device size and features
 * @param host
 * activities must implement the host interface for handling tel: links
 */
class AppFeedbackWebViewClient constructor(
    val context: Context,
    val host: AppFeedbackFragment.QualtricsFeedbackFragmentHost
) : WebViewClient() {

    /**
     * Both overloads share one check, so tel: links are caught through either the request-based or
     * the string-based callback.
     */
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        return shouldOverrideUrlLoading(request.url.toString())
    }

    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        return shouldOverrideUrlLoading(url)
    }

    @Suppress("ReturnCount")
    private fun shouldOverrideUrlLoading(url: String): Boolean {
        // Every tel: URL returns true, so the WebView never tries to load it as a page. Other URLs
        // return false and load normally.
        if (url.startsWith("tel:")) {
            // Small devices dial directly. Larger ones show the add-to-contact dialog.
            if (LayoutTypeSpecifications.isThisDeviceSmall(context)) {

                // Strips the 4-character "tel:" prefix, so "tel:123" gives "123".
                val phone = url.substring(4)
                // An empty number, or a URL with no digit at all, is consumed without dialing.
                if (!StringUtil.isNotEmpty(phone) || !"\\d".toRegex().containsMatchIn(url)) {
                    return true
                }

                host.startDialIntent(
                    context.packageManager.hasSystemFeature(
                        PackageManager.FEATURE_TELEPHONY
                    ),
                    url.substring(4)
                )
            } else {
                host.startDialog(url.substring(4))
            }
            return true
        }
        return false
    }
}
