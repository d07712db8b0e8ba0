package com.taltelin.mobile.components

import android.util.TypedValue
import android.widget.TextView
import androidx.appcompat.app.AlertDialog

/**
 * Wraps an alert dialog builder so its message can carry its own spoken description, read by
 * screen readers in place of the shown text.
 */
open class AccessibleAlertDialog(protected val builder: AlertDialog.Builder) {

    /**
     * Uses [message] as the dialog's message, read out as [contentDescription].
     */
    open fun setMessage(message: CharSequence, contentDescription: CharSequence = message): AccessibleAlertDialog {
        builder.setView(messageView(message).apply { this.contentDescription = contentDescription })
        return this
    }

    /**
     * Builds and shows the dialog.
     */
    fun show(): AlertDialog = builder.show()

    protected fun messageView(message: CharSequence): TextView {
        val context = builder.context
        val padding = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, MESSAGE_PADDING_DP, context.resources.displayMetrics
        ).toInt()
        return TextView(context).apply {
            text = message
            setPadding(padding, padding, padding, 0)
        }
    }

    private companion object {
        const val MESSAGE_PADDING_DP = 24f
    }
}
