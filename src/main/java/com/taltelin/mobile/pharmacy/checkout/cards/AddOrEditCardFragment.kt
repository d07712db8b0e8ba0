/*
 * Shows a WebView where the user adds or edits a card, acting as a passive view driven by
 * AddOrEditCardContract.Presenter. The builder methods store FROM_PAYMENT and, for edit, CARD_ID;
 * a non-empty card id selects edit mode and with it the analytics page and component. onStart
 * turns on JavaScript and DOM storage and installs a WebViewClient that forwards page-finished,
 * redirect and error events to the presenter, then attaches the view and initializes the
 * presenter. onStop removes the client, and onDestroyView detaches the view. The presenter then
 * drives the screen through the loading, sign-in, page-load, error and navigation methods.
 */
package com.taltelin.mobile.pharmacy.checkout.cards

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.taltelin.mobile.R
import com.taltelin.mobile.analyticsmanager.ErrorMessenger
import com.taltelin.mobile.analyticsmanager.HttpErrorEvent.ErrorEventConstants
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values.AnalyticsObject
import com.taltelin.mobile.checkout.ui.CheckoutAlertDialog
import com.taltelin.mobile.fragments.common.AbstractFragment
import com.taltelin.mobile.ui.dialog.AlertDialogFragment
import com.taltelin.mobile.util.log.Log

import javax.inject.Inject

/**
 * This fragment loads and renders a checkout webView which is responsible for displaying
 * credit card information for a registered plus card.
 */
class AddOrEditCardFragment : AbstractFragment(), AddOrEditCardContract.View {

    companion object Builder {
        const val TAG = "AddOrEditCardFragment"
        const val CARD_ID = "CARD_ID"
        const val FROM_PAYMENT = "FROM_PAYMENT"

        /**
         * No CARD_ID is stored, so getIncomingCardId returns an empty string and the fragment is
         * in add mode.
         */
        fun buildForAdd(fromPayment: Boolean): AddOrEditCardFragment {
            val addCardFragment = AddOrEditCardFragment()

            val bundle = Bundle()
            bundle.putBoolean(FROM_PAYMENT, fromPayment)
            addCardFragment.arguments = bundle
            return addCardFragment
        }

        /**
         * An empty cardId still produces add mode, because isEditMode only checks that the id is
         * non-empty.
         */
        fun buildForEdit(cardId: String, fromPayment: Boolean): AddOrEditCardFragment {
            val editCardFragment = AddOrEditCardFragment()

            val bundle = Bundle()
            bundle.putString(CARD_ID, cardId)
            bundle.putBoolean(FROM_PAYMENT, fromPayment)
            editCardFragment.arguments = bundle
            return editCardFragment
        }
    }

    init {
        // The fragment instance, with its injected presenter and launchedFromPayment, is kept when
        // the activity is recreated on a configuration change.
        retainInstance = true
    }

    @Inject
    lateinit var presenter: AddOrEditCardContract.Presenter

    private val logTag = AddOrEditCardFragment::class.java.simpleName

    /**
     * The dialog listener in showErrorNavigateBack acts only on clicks that carry this code.
     */
    private val requestCodeGoBack = 1

    private var launchedFromPayment = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Defaults to false when there are no arguments or the key is absent.
        launchedFromPayment = arguments?.getBoolean(FROM_PAYMENT) ?: false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The layout must contain webview_loading_group, webview_web_group and webview_view,
        // because later methods look them up by id without null checks.
        return inflater.inflate(R.layout.webview_loading_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val actionBar = (requireActivity() as AppCompatActivity).supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)
        val closeIcon = ContextCompat.getDrawable(requireContext(), R.drawable.ic_baseline_close_24px)
        // Fails when either the icon or the action bar is missing
        closeIcon?.run {
            setTint(ContextCompat.getColor(requireContext(), R.color.kds_ink_color_default_100))
            (requireActivity() as AppCompatActivity).supportActionBar?.setHomeAsUpIndicator(this)
        } ?: throw IllegalStateException("Unable to load close icon")
    }

    /**
     * Edit mode maps to EditCard and add mode to AddCard. Here the result is used only for the
     * error dialog's analytics.
     */
    private fun getAnalyticsPageNamesObject(): AnalyticsPageName {
        return if (isEditMode()) {
            AnalyticsPageName.Account.EditCard
        } else {
            AnalyticsPageName.Account.AddCard
        }
    }

    /**
     * Paired with getAnalyticsPageNamesObject so that page and component always come from the same
     * mode.
     */
    private fun getComponentName(): ComponentName {
        return if (isEditMode()) {
            ComponentName.CashOutShoppersCard
        } else {
            ComponentName.AddPlusCard
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onStart() {
        super.onStart()

        // JavaScript must be on for the evaluateJavascript call in signInToWebView to run the auth
        // script.
        requireView().findViewById<WebView>(R.id.webview_view).settings.domStorageEnabled = true
        requireView().findViewById<WebView>(R.id.webview_view).settings.javaScriptEnabled = true

        // A new client is installed on each start to replace the one cleared in onStop.
        requireView().findViewById<WebView>(R.id.webview_view).webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                Log.d(logTag, "onPageFinished: Incoming URL: $url")
                presenter.onPageLoaded(url)
            }

            // The presenter's answer is returned directly: true stops the WebView from loading the
            // URL itself, and false lets it load.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                Log.d(logTag, "shouldOverrideUrlLoading: Incoming URL: $url")
                return presenter.onRedirect(url)
            }

            // Only the failing URL and description are logged; the presenter is told that an error
            // happened, without any details.
            override fun onReceivedError(
                view: WebView?,
                errorCode: Int,
                description: String?,
                failingUrl: String?
            ) {
                Log.d(logTag, "onReceivedError:  **** $description Incoming URL: $failingUrl")
                presenter.onWebViewError()
            }
        }

        // The view is attached before initialize, so any view calls the presenter makes while
        // initializing reach this fragment.
        presenter.attachView(this)
        presenter.initialize(getIncomingCardId(), launchedFromPayment)
    }

    override fun onStop() {
        // Clearing the client stops page events from reaching the presenter while the fragment is
        // stopped.
        requireView().findViewById<WebView>(R.id.webview_view).webViewClient = null
        super.onStop()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.detachView()
    }

    override fun showLoading() {
        requireView().findViewById<LinearLayout>(R.id.webview_loading_group).visibility = View.VISIBLE
        requireView().findViewById<FrameLayout>(R.id.webview_web_group).visibility = View.GONE
    }

    override fun loadPage(url: String) {
        Log.d(tag, "Webview loading: $url")
        val webView = requireView().findViewById<WebView>(R.id.webview_view)
        webView?.loadUrl(url)
    }

    override fun signInToWebView(authJs: String) {
        Log.d(tag, "Signing in to webview")
        // The card page URL is requested from the presenter and loaded only in the completion
        // callback, so the auth script has run first.
        requireView().findViewById<WebView>(R.id.webview_view).evaluateJavascript(authJs) {
            loadPage(presenter.getAddOrEditCardUrl())
        }
    }

    override fun showWebView() {
        requireView().findViewById<LinearLayout>(R.id.webview_loading_group).visibility = View.GONE
        requireView().findViewById<FrameLayout>(R.id.webview_web_group).visibility = View.VISIBLE
        requireView().findViewById<WebView>(R.id.webview_view).visibility = View.VISIBLE
    }

    /**
     * All three content views are hidden, so only the alert dialog is visible.
     */
    override fun showErrorNavigateBack() {
        requireView().findViewById<LinearLayout>(R.id.webview_loading_group).visibility = View.GONE
        requireView().findViewById<FrameLayout>(R.id.webview_web_group).visibility = View.GONE
        requireView().findViewById<WebView>(R.id.webview_view).visibility = View.GONE

        CheckoutAlertDialog.createAlertDialog(
            this@AddOrEditCardFragment,
            requestCodeGoBack,
            null,
            null,
            object : AlertDialogFragment.AlertDialogClickListener {
                override fun onClick(requestCode: Int, resultCode: Int) {
                    // resultCode is ignored, so any button on this dialog leads to
                    // presenter.onNavigateBack.
                    if (requestCode == requestCodeGoBack) {
                        presenter.onNavigateBack()
                    }
                }
            }
        ).let {
            // The dialog is shown with the generic login error text, and the page and component
            // are chosen by add or edit mode.
            ErrorMessenger.from(taltelinContext).showAlertDialog(
                dialogFragment = it,
                manager = requireFragmentManager(),
                tag = "AlertDialogWithListener",
                userFacingMessage = getString(R.string.checkout_login_generic_error),
                componentName = getComponentName(),
                pageName = getAnalyticsPageNamesObject(),
                errorArea = ErrorEventConstants.NO_SERVICE,
                errorCategory = AnalyticsObject.ErrorCategory.Checkout
            )
        }
    }

    override fun navigateBack() {
        requireActivity().onBackPressed()
    }

    override fun navigateBackFinishActivity(cardId: String?) {
        // The host activity must implement CardOperationsHost; otherwise error() throws an
        // IllegalStateException. cardId may be null and is passed through unchanged.
        if (activity !is CardOperationsHost) error("Fragment must be called from CardOperationsHost activity")
        (activity as CardOperationsHost).onNavigateBackFinishActivity(cardId)
    }

    /**
     * Returns an empty string when there are no arguments or no CARD_ID, which is how add mode is
     * recognised.
     */
    private fun getIncomingCardId() = arguments?.getString(CARD_ID) ?: ""

    fun isEditMode(): Boolean {
        return getIncomingCardId().isNotEmpty()
    }
}
