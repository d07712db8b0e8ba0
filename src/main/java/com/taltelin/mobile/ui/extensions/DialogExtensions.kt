package com.taltelin.mobile.ui.extensions

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.util.Linkify
import android.util.TypedValue
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * Shows an alert with [titleID] and [messageID], a positive button that runs [positiveAction]
 * (then closes), and a negative button [negativeTextID] that only closes, when one is given.
 */
fun Context.openAlertDialog(
    @StringRes titleID: Int,
    @StringRes messageID: Int,
    @StringRes positiveTextID: Int = android.R.string.ok,
    positiveAction: ((DialogInterface, Int) -> Unit)? = null,
    @StringRes negativeTextID: Int? = null,
    cancelable: Boolean = true
) {
    AlertDialog.Builder(this)
        .setTitle(titleID)
        .setMessage(messageID)
        .setPositiveButton(positiveTextID) { dialog, which -> positiveAction?.invoke(dialog, which) }
        .apply { negativeTextID?.let { setNegativeButton(it) } }
        .setCancelable(cancelable)
        .show()
}

/**
 * Shows an alert from the activity, with an optional [icon]; the positive button runs
 * [onPositiveButtonClick] and closes the alert.
 */
fun Activity.openAlertDialog(
    @StringRes title: Int,
    @StringRes message: Int,
    @StringRes positiveButtonText: Int = android.R.string.ok,
    onPositiveButtonClick: ((DialogInterface, Int) -> Unit)? = null,
    @DrawableRes icon: Int? = null,
    cancelable: Boolean = true
) {
    AlertDialog.Builder(this)
        .setTitle(title)
        .setMessage(message)
        .setPositiveButton(positiveButtonText) { dialog, which -> onPositiveButtonClick?.invoke(dialog, which) }
        .apply { icon?.let { setIcon(it) } }
        .setCancelable(cancelable)
        .show()
}

/**
 * Shows an alert from the activity whose positive button runs [callback] and closes the alert.
 */
fun FragmentActivity.openAlertDialog(
    @StringRes title: Int,
    @StringRes message: Int,
    @StringRes positiveButtonText: Int,
    callback: (DialogInterface, Int) -> Unit
) {
    openAlertDialog(title, message, positiveButtonText, onPositiveButtonClick = callback)
}

/**
 * Shows an alert from the fragment's context with a single button that closes it.
 */
fun Fragment.openAlertDialog(
    @StringRes title: Int,
    @StringRes message: Int,
    @StringRes positiveButtonText: Int = android.R.string.ok
) {
    requireContext().openAlertDialog(title, message, positiveButtonText)
}

/**
 * Adds a button [textId] that just closes the dialog.
 */
fun AlertDialog.Builder.setNegativeButton(@StringRes textId: Int): AlertDialog.Builder =
    setNegativeButton(textId, null)

/**
 * Adds a positive button [textId] that just closes the dialog.
 */
fun AlertDialog.Builder.setPositiveButton(@StringRes textId: Int): AlertDialog.Builder =
    setPositiveButton(textId, null)

/**
 * Uses [message] as the dialog's message, with its web addresses, e-mail addresses and phone
 * numbers made into links that can be tapped.
 */
fun AlertDialog.Builder.setLinkableMessage(message: String): AlertDialog.Builder {
    val padding = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, LINKABLE_MESSAGE_PADDING_DP, context.resources.displayMetrics
    ).toInt()
    val messageView = TextView(context).apply {
        text = SpannableString(message).also { Linkify.addLinks(it, Linkify.ALL) }
        movementMethod = LinkMovementMethod.getInstance()
        setPadding(padding, padding, padding, 0)
    }
    return setView(messageView)
}

private const val LINKABLE_MESSAGE_PADDING_DP = 24f
