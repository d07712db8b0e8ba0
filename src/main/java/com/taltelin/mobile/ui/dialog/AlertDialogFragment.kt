package com.taltelin.mobile.ui.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import com.taltelin.mobile.fragments.common.AbstractDialogFragment

/**
 * An alert with a message, an okay button and, optionally, a title and a cancel button. Button
 * taps go to the [AlertDialogClickListener] with the request code given to the builder and
 * [DialogInterface.BUTTON_POSITIVE] (okay) or [DialogInterface.BUTTON_NEGATIVE] (cancel); the
 * alert closes either way.
 */
class AlertDialogFragment : AbstractDialogFragment() {

    /**
     * Receives the button taps of the alert.
     */
    fun interface AlertDialogClickListener {
        fun onClick(requestCode: Int, which: Int)
    }

    /**
     * Kept only on this instance: an alert recreated by the system has no listener, and its
     * buttons only close it.
     */
    private var listener: AlertDialogClickListener? = null

    /**
     * Replaces the listener given to the builder.
     */
    fun setOnClickListener(listener: AlertDialogClickListener?) {
        this.listener = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        val requestCode = args.getInt(EXTRA_REQUEST_CODE)
        val onClick = DialogInterface.OnClickListener { _, which ->
            listener?.onClick(requestCode, which)
        }
        return AlertDialog.Builder(requireContext())
            .setMessage(args.getString(EXTRA_MESSAGE))
            .setPositiveButton(args.getString(EXTRA_OKAY_BUTTON), onClick)
            .apply {
                args.getString(EXTRA_TITLE)?.let { setTitle(it) }
                args.getString(EXTRA_CANCEL_BUTTON)?.let { setNegativeButton(it, onClick) }
            }
            .create()
    }

    /**
     * Shows the alert over [activity].
     */
    fun showIn(activity: FragmentActivity) {
        show(activity.supportFragmentManager, TAG)
    }

    /**
     * Collects the alert's texts, listener and request code; [build] makes the fragment.
     */
    class Builder internal constructor(
        private val okayButtonText: String,
        private val message: String
    ) {
        private var title: String? = null
        private var cancelButtonText: String? = null
        private var listener: AlertDialogClickListener? = null
        private var requestCode = 0
        private var cancelable = true

        fun withTitle(title: String) = apply { this.title = title }

        fun withCancelButton(cancelButtonText: String) = apply { this.cancelButtonText = cancelButtonText }

        /**
         * A null listener leaves the buttons only closing the alert.
         */
        fun withClickListener(listener: AlertDialogClickListener?, requestCode: Int) = apply {
            this.listener = listener
            this.requestCode = requestCode
        }

        /**
         * Whether back or a tap outside closes the alert; it does unless told otherwise.
         */
        fun withCancelable(cancelable: Boolean) = apply { this.cancelable = cancelable }

        fun build(): AlertDialogFragment = AlertDialogFragment().also { fragment ->
            fragment.arguments = Bundle().apply {
                putString(EXTRA_OKAY_BUTTON, okayButtonText)
                putString(EXTRA_MESSAGE, message)
                putString(EXTRA_TITLE, title)
                putString(EXTRA_CANCEL_BUTTON, cancelButtonText)
                putInt(EXTRA_REQUEST_CODE, requestCode)
            }
            fragment.listener = listener
            fragment.isCancelable = cancelable
        }
    }

    companion object {
        private const val EXTRA_OKAY_BUTTON = "OKAY_BUTTON"
        private const val EXTRA_MESSAGE = "MESSAGE"
        private const val EXTRA_TITLE = "TITLE"
        private const val EXTRA_CANCEL_BUTTON = "CANCEL_BUTTON"
        private const val EXTRA_REQUEST_CODE = "REQUEST_CODE"
        private const val TAG = "AlertDialogFragment"

        /**
         * Starts an alert with the okay button's text and the message.
         */
        @JvmStatic
        fun alertDialogFragment(okayButtonText: String, message: String) = Builder(okayButtonText, message)
    }
}
