package com.taltelin.mobile.components

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle

import androidx.fragment.app.DialogFragment

import com.taltelin.mobile.R
import com.taltelin.mobile.common.util.alert.AlertModal

/**
 * Custom dialog to display when the price disclaimer modal is to appear
 * so that it may be attached to a fragment manager
 */
class PriceDisclaimerDialog : DialogFragment() {
    interface PriceDisclaimerDialogListener {
        fun onOkGotItClick(dialog: DialogFragment)
        fun onViewFaqsClick(dialog: DialogFragment)
    }

    companion object {
        const val TAG = "PriceDisclaimerTagID"
    }

    // Use this instance of the interface to help inform containing activity
    // when events occur
    var mListener: PriceDisclaimerDialogListener? = null

    /**
     * The host context must implement PriceDisclaimerDialogListener to receive clicks. Otherwise
     * mListener stays null and the dialog handles OK itself.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // Instantiate the PriceDisclaimerDialogListener interface so we can
            // send events back to host
            mListener = context as PriceDisclaimerDialogListener
        } catch (e: ClassCastException) {
            // Fails silently when the host does not implement the listener interface
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Uses the attached context, so this must run after onAttach.
        return AlertModal.buildAlertDialogWithPositiveCallback(
            context,
            R.string.common_estimated_price_disclaimer_title,
            R.string.common_estimated_price_disclaimer_text,
            R.string.common_ok_got_it,
            object : DialogInterface.OnClickListener {
                override fun onClick(di: DialogInterface?, i: Int) = onOkClicked()
            }
        ).create()
    }

    private fun onOkClicked() {
        // onOkGotItClick returns Unit, never null, so dismiss only runs when there is no listener.
        // With a listener, the listener must dismiss the dialog itself.
        mListener?.onOkGotItClick(this) ?: dismiss()
    }
}
