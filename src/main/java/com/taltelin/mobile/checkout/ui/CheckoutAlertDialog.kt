package com.taltelin.mobile.checkout.ui

import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import com.taltelin.mobile.R
import com.taltelin.mobile.ui.dialog.AlertDialogFragment

/**
 * The alert shown when a checkout call fails: the service's title and message when it gave them
 * (the message may hold simple HTML such as line breaks), else a general error. Its one button
 * reports [requestCode] to the listener.
 */
object CheckoutAlertDialog {

    @JvmStatic
    fun createAlertDialog(
        fragment: Fragment,
        requestCode: Int,
        message: String?,
        title: String?,
        listener: AlertDialogFragment.AlertDialogClickListener?
    ): AlertDialogFragment {
        val text = message?.let {
            HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_LEGACY).toString()
        } ?: fragment.getString(R.string.checkout_alert_generic_message)
        return AlertDialogFragment.alertDialogFragment(fragment.getString(R.string.checkout_alert_ok), text)
            .withTitle(title ?: fragment.getString(R.string.checkout_alert_generic_title))
            .withClickListener(listener, requestCode)
            .build()
    }
}
