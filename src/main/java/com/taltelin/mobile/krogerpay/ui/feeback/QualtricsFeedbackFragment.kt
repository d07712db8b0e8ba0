/*
 * Shows a feedback form in a web view. In onCreate it copies the navigation arguments and the
 * device size into the view model and builds the address. Once the view exists, it loads that
 * address with JavaScript enabled. Because the address is built in onCreate, before any view is
 * created, it is ready when onViewCreated reads it.
 */
package com.taltelin.mobile.krogerpay.ui.feeback

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.navArgs
import com.taltelin.mobile.R
import com.taltelin.mobile.fragments.common.AbstractFragment
import com.taltelin.mobile.util.LayoutTypeSpecifications
import javax.inject.Inject

class QualtricsFeedbackFragment : AbstractFragment() {
    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Lazy, so the factory is read only on first access in onCreate and not when the fragment is
     * constructed.
     */
    private val viewModel by lazy {
        ViewModelProviders
            .of(this, viewModelFactory)
            .get(FeedbackViewModel::class.java)
    }
    private val args: QualtricsFeedbackFragmentArgs by navArgs()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        buildUrl()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_qualtrics_feedback, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        addWebView()
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun addWebView() {
        requireView().findViewById<WebView>(R.id.feedback_webview).loadUrl(viewModel.getTaltelinPayFeedbackURL())
        requireView().findViewById<WebView>(R.id.feedback_webview).webViewClient = WebViewClient()
        requireView().findViewById<WebView>(R.id.feedback_webview).settings.javaScriptEnabled = true
    }

    private fun buildUrl() {
        viewModel.referredText = args.referredText
        // Feedback is copied only when present, so a null argument leaves the view model's current
        // value unchanged.
        args.feedback?.let { viewModel.feedback = it }
        viewModel.isThisDeviceSmall = LayoutTypeSpecifications.isThisDeviceSmall(requireActivity())
        viewModel.buildUrl()
    }
}
