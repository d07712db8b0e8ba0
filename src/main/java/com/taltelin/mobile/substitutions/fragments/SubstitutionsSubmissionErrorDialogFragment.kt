/*
 * Dialog shown after sending the answers failed. newInstance stores the message in the arguments.
 * onCreateDialog shows it, or the generic text when it is null or blank, with a retry that sends
 * the answers again through the shared view model.
 */
package com.taltelin.mobile.substitutions.fragments

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.taltelin.mobile.R
import com.taltelin.mobile.fragments.common.AbstractDialogFragment
import com.taltelin.mobile.substitutions.viewmodels.SubstitutionsViewModel
import javax.inject.Inject

/**
 * Sending the answers failed: the reason (the service's, or a generic one), and a retry.
 */
class SubstitutionsSubmissionErrorDialogFragment : AbstractDialogFragment() {

    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    private val viewModel by lazy {
        ViewModelProviders.of(requireActivity(), viewModelFactory).get(SubstitutionsViewModel::class.java)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Blank counts as missing. So an empty message, which the view model sets when the request
        // fails to go through or the error body holds no readable message, still shows the generic
        // text.
        val message = arguments?.getString(EXTRA_MESSAGE).takeUnless { it.isNullOrBlank() }
            ?: getString(R.string.substitutions_submission_error)
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.substitutions_submission_error_title)
            .setMessage(message)
            .setPositiveButton(R.string.substitutions_try_again) { _, _ -> viewModel.submit() }
            .setNegativeButton(R.string.substitutions_cancel, null)
            .create()
    }

    companion object {
        const val TAG = "SubstitutionsSubmissionErrorDialogFragment"
        private const val EXTRA_MESSAGE = "EXTRA_MESSAGE"

        fun newInstance(message: String?) = SubstitutionsSubmissionErrorDialogFragment().apply {
            arguments = Bundle().apply { putString(EXTRA_MESSAGE, message) }
        }
    }
}
