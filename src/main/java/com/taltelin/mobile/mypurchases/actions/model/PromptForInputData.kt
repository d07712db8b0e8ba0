/*
 * Holds the string resources and cancelable flag for an alert dialog, and shows it through
 * openAlertDialog. The caller's callback runs when the positive button is pressed.
 */
package com.taltelin.mobile.mypurchases.actions.model

import android.content.Context
import androidx.annotation.StringRes
import com.taltelin.mobile.mypurchases.R
import com.taltelin.mobile.ui.extensions.openAlertDialog

data class PromptForInputData(
    @StringRes val titleID: Int,
    @StringRes val messageID: Int,
    @StringRes val positiveTextID: Int = R.string.common_ok,
    @StringRes val negativeTextID: Int? = null,
    val cancelable: Boolean = true
) {
    /**
     * Adapts the dialog's two-argument click listener to the no-argument positiveAction. A null
     * negativeTextID is passed through unchanged.
     */
    fun display(context: Context, positiveAction: () -> Unit) {
        context.openAlertDialog(
            titleID = titleID,
            messageID = messageID,
            positiveTextID = positiveTextID,
            positiveAction = { _, _ -> positiveAction() },
            negativeTextID = negativeTextID,
            cancelable = cancelable
        )
    }
}
