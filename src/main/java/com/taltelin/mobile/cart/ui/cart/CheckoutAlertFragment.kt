/*
 * Shows a checkout alert whose message and optional link come from the CHECKOUT_ALERT bootstrap
 * feature, read through CheckoutAlertUtil. checkoutAlertBuilder stores two flags in the fragment
 * arguments. onCreate reads them back and, when a close button is wanted, binds the parent
 * fragment, or the activity if there is none, as the close callback. onViewCreated hides the whole
 * container when the feature is off or the message is blank. Otherwise it fills in the message,
 * shows the link button only for a valid URL, and reveals the divider and close button according
 * to the flags.
 */
package com.taltelin.mobile.cart.ui.cart

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.view.View
import android.webkit.URLUtil
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.taltelin.mobile.R
import com.taltelin.mobile.banner.BannerizeHelper
import com.taltelin.mobile.context.TaltelinContextProvider
import com.taltelin.mobile.fragments.common.AbstractFragment
import kotlin.jvm.JvmStatic

/**
 * Checkout Alert Fragment that displays an alert message.
 * The information comes from bootstrap.
 */
class CheckoutAlertFragment : AbstractFragment(), TaltelinContextProvider {


    /**
     * Both flags default to false and are set only from the arguments in onCreate.
     */
    private var withDivider: Boolean = false
    private var withCloseButton: Boolean = false

    /**
     * Listener attached to the parent of this fragment, notified when the alert is closed
     */
    private lateinit var listener: CheckoutAlertCallback


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            withDivider = it.getBoolean(WITH_DIVIDER, false)
            withCloseButton = it.getBoolean(WITH_CLOSE_BUTTON, false)
        }

        // The listener is bound only when the close button is requested; the cast at the call site
        // throws ClassCastException if the host does not implement CheckoutAlertCallback.
        if(withCloseButton){
                parentFragment?.also {
                    onAttachToParent(it as CheckoutAlertCallback)
                } ?: activity?.also {
                    onAttachToParent(it as CheckoutAlertCallback)
                }
        }
    }


    private fun onAttachToParent(parent: CheckoutAlertCallback) {
        try {
            listener = parent
        } catch (e: ClassCastException) {
            throw ClassCastException("$parent must implement CheckoutAlertFragment")
        }


    }


    override fun getLayoutId(): Int {
        return R.layout.fragment_checkout_alert
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (CheckoutAlertUtil.isCheckoutAlertToggleEnabled(taltelinContext)) {
            if (CheckoutAlertUtil.getCheckoutAlertInfo(taltelinContext).isNotBlank()) {
                // This click handler is attached whenever the message is non-blank, but the close
                // button is made visible further down only when withCloseButton is set.
                requireView().findViewById<ImageButton>(R.id.checkout_alert_close_button).setOnClickListener {
                    listener.onCheckoutAlertClose()
                }

                val originalURL = CheckoutAlertUtil.getCheckoutAlertURL(taltelinContext)
                // The configured URL is passed through BannerizeHelper.bannerize first, and the
                // resulting string is what gets validated and opened.
                val url = BannerizeHelper.bannerize(originalURL, taltelinContext)

                // An empty or malformed URL hides the link button.
                if (URLUtil.isValidUrl(url)) {
                    requireView().findViewById<Button>(R.id.checkout_alert_button).apply {
                        visibility = View.VISIBLE
                    }
                    requireView().findViewById<Button>(R.id.checkout_alert_button).apply {
                        setOnClickListener {
                            // Opens the URL with an ACTION_VIEW intent, handled by whichever app
                            // claims it.
                            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                        }
                    }
                } else {
                    requireView().findViewById<Button>(R.id.checkout_alert_button).apply {
                        visibility = View.GONE
                    }
                }
                requireView().findViewById<TextView>(R.id.checkout_alert_message).apply {
                    // The message text is parsed as HTML, so markup in the bootstrap value is
                    // rendered.
                    text = Html.fromHtml(CheckoutAlertUtil.getCheckoutAlertInfo(taltelinContext))
                }
                // The divider and close button are only ever made visible here, never hidden, so
                // their hidden state must come from the layout.
                if (withDivider) {
                    requireView().findViewById<View>(R.id.checkout_alert_divider).apply {
                        visibility = View.VISIBLE
                    }
                }
                if (withCloseButton) {
                    requireView().findViewById<ImageButton>(R.id.checkout_alert_close_button).apply {
                        visibility = View.VISIBLE
                    }
                }
            } else {
                // A blank message hides the entire alert container.
                requireView().findViewById<ConstraintLayout>(R.id.checkout_alert_container).apply {
                    visibility = View.GONE
                }
            }
        } else {
            // A disabled feature toggle hides the container without reading the message.
            requireView().findViewById<ConstraintLayout>(R.id.checkout_alert_container).apply {
                visibility = View.GONE
            }
        }

    }

    /**
     * Implemented by the host fragment or activity to react when the user closes the alert.
     */
    interface CheckoutAlertCallback{
        fun onCheckoutAlertClose()
    }



    companion object {
        const val CHECKOUT_ALERT_TAG = "CHECKOUT_ALERT_TAG"
        /**
         * These keys are shared between checkoutAlertBuilder and onCreate.
         */
        const val WITH_DIVIDER = "withDivider"
        const val WITH_CLOSE_BUTTON = "withCloseButton"
        const val EXTRA_SHOW_CHECKOUT_ALERT = "EXTRA_SHOW_CHECKOUT_ALERT"

        @JvmStatic
        fun checkoutAlertBuilder(withDivider: Boolean, withCloseButton: Boolean): CheckoutAlertFragment {
            val fragment = CheckoutAlertFragment()
            val bundle = Bundle()
            bundle.putBoolean(WITH_DIVIDER, withDivider)
            bundle.putBoolean(WITH_CLOSE_BUTTON, withCloseButton)
            fragment.arguments = bundle

            return fragment
        }
    }




}
