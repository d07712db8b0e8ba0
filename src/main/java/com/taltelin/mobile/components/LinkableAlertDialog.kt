package com.taltelin.mobile.components

import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.util.Linkify
import androidx.appcompat.app.AlertDialog

/**
 * Wraps an alert dialog builder so the web addresses, e-mail addresses and phone numbers in its
 * message become links that can be tapped.
 */
class LinkableAlertDialog(builder: AlertDialog.Builder) : AccessibleAlertDialog(builder) {

    /**
     * Uses [message], with its links made tappable, as the dialog's message.
     */
    override fun setMessage(message: CharSequence, contentDescription: CharSequence): LinkableAlertDialog {
        val linkedMessage = SpannableString(message).also { Linkify.addLinks(it, Linkify.ALL) }
        builder.setView(
            messageView(linkedMessage).apply {
                movementMethod = LinkMovementMethod.getInstance()
                this.contentDescription = contentDescription
            }
        )
        return this
    }

    /**
     * Uses [message], with its links made tappable, as the dialog's message.
     */
    fun setMessage(message: CharSequence): LinkableAlertDialog = setMessage(message, message)
}
