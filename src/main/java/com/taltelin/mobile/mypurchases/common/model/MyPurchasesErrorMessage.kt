/*
 * Models error dialogs as a sealed set of title and message string resources, each able to show
 * itself through display. The base display hands both resource ids to the openAlertDialog
 * extension. CancelFailed overrides it to put a phone number into its message. The title falls
 * back to the technical-difficulties string unless a case passes its own.
 */
package com.taltelin.mobile.mypurchases.common.model

import android.content.Context
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import com.taltelin.mobile.mypurchases.R
import com.taltelin.mobile.ui.extensions.openAlertDialog
import com.taltelin.mobile.ui.extensions.setLinkableMessage
import com.taltelin.mobile.ui.extensions.setPositiveButton

/**
 * Class representing an error dialog
 */
sealed class MyPurchasesErrorMessage(
    @StringRes
    val title: Int = R.string.common_technical_difficulties,
    @StringRes
    val message: Int
) {
    /**
     * Open so a case can replace how the dialog is built while keeping the same call from callers.
     */
    open fun display(context: Context) {
        context.openAlertDialog(title, message)
    }

    object Generic : MyPurchasesErrorMessage(
        message = R.string.common_generic_error_message
    )

    object InvalidModality : MyPurchasesErrorMessage(
        message = R.string.my_purchases_no_active_modality_message
    )

    data class CancelFailed(val phoneNumber: String) : MyPurchasesErrorMessage(
        message = R.string.my_purchases_cancel_order_error_message
    ) {
        override fun display(context: Context) {
            // The phone number fills the format argument of the message resource, and this local
            // string shadows the message resource id property.
            val message = context.getString(message, phoneNumber)
            // Built by hand instead of through openAlertDialog, so the formatted text can go
            // through setLinkableMessage with an OK button and a cancelable dialog.
            AlertDialog.Builder(context)
                .setTitle(title)
                .setLinkableMessage(message)
                .setPositiveButton(R.string.common_ok)
                .setCancelable(true)
                .create()
                .show()
        }
    }

    object RefundPending : MyPurchasesErrorMessage(
        title = R.string.my_purchases_refund_pending_title,
        message = R.string.my_purchases_refund_pending_message
    )

    object ProductUnavailable : MyPurchasesErrorMessage(
        title = R.string.my_purchases_no_product,
        message = R.string.my_purchases_no_product_message
    )
}
