/*
 * Shows the message from a refused link or card request in an alert with a single OK button, which
 * only dismisses it.
 */
package com.taltelin.mobile.chooseDestiny.ui

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.taltelin.mobile.R

/**
 * Tells why a loyalty card could not be linked or created.
 */
class LoyaltyLinkErrorFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.choose_destiny_error_title)
            .setMessage(arguments?.getString(ARG_MESSAGE))
            .setPositiveButton(android.R.string.ok, null)
            .create()

    companion object {
        private const val ARG_MESSAGE = "message"

        fun buildFragment(errorMessage: String) = LoyaltyLinkErrorFragment().apply {
            arguments = Bundle().apply { putString(ARG_MESSAGE, errorMessage) }
        }
    }
}
