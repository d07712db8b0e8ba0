/*
 * Shows the load error and a retry button. The button reloads the order for the token that
 * newInstance stored in the arguments, through the activity's shared view model.
 */
package com.taltelin.mobile.substitutions.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.taltelin.mobile.R
import com.taltelin.mobile.fragments.common.AbstractFragment
import com.taltelin.mobile.substitutions.viewmodels.SubstitutionsViewModel
import javax.inject.Inject

/**
 * The order of the link could not be had: try again, or leave.
 */
class SubstitutionsGetOrderErrorFragment : AbstractFragment() {

    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    private val viewModel by lazy {
        ViewModelProviders.of(requireActivity(), viewModelFactory).get(SubstitutionsViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_substitutions_get_order_error, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.substitutions_try_again_button).setOnClickListener {
            // load goes on only while no page is set or the error page is showing. A missing or
            // blank token puts the error page back at once; otherwise the page turns to loading
            // and the order is fetched again.
            viewModel.load(arguments?.getString(EXTRA_TOKEN))
        }
    }

    companion object {
        private const val EXTRA_TOKEN = "EXTRA_TOKEN"

        fun newInstance(token: String?) = SubstitutionsGetOrderErrorFragment().apply {
            arguments = Bundle().apply { putString(EXTRA_TOKEN, token) }
        }
    }
}
