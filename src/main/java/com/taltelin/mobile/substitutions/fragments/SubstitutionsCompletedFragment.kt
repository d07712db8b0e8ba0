/*
 * Shows the closing message for an order that takes no more answers. newInstance puts the expired
 * flag in the arguments, and onViewCreated reads it back to pick the expired or the completed
 * text. Both texts get the support phone number from the shared view model.
 */
package com.taltelin.mobile.substitutions.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.taltelin.mobile.R
import com.taltelin.mobile.fragments.common.AbstractFragment
import com.taltelin.mobile.substitutions.viewmodels.SubstitutionsViewModel
import javax.inject.Inject

/**
 * An order that can't be answered any more: answered already, or its time to answer has passed.
 */
class SubstitutionsCompletedFragment : AbstractFragment() {

    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    private val viewModel by lazy {
        ViewModelProviders.of(requireActivity(), viewModelFactory).get(SubstitutionsViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_substitutions_completed, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without arguments, as when the fragment is made without newInstance, the page shows the
        // completed text.
        val expired = arguments?.getBoolean(EXTRA_EXPIRED) ?: false
        view.findViewById<TextView>(R.id.substitutions_completed_message).text = getString(
            if (expired) R.string.substitutions_expired_message else R.string.substitutions_completed_message,
            viewModel.order?.supportPhoneNumber.orEmpty()
        )
    }

    companion object {
        private const val EXTRA_EXPIRED = "EXTRA_EXPIRED"

        /** The page for an order already answered, or for one whose time has passed when [expired]. */
        fun newInstance(expired: Boolean) = SubstitutionsCompletedFragment().apply {
            // The flag goes in the arguments, which the framework keeps when it re-creates the
            // fragment.
            arguments = Bundle().apply { putBoolean(EXTRA_EXPIRED, expired) }
        }
    }
}
