/*
 * Shows the offered substitutes in a list and sends the customer's answers. The list and the
 * submit button both work through the activity's SubstitutionsViewModel. The button calls its
 * submit, and the submitting flag that submit sets drives the button and the progress indicator
 * until the send ends.
 */
package com.taltelin.mobile.substitutions.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.mobile.R
import com.taltelin.mobile.fragments.common.AbstractFragment
import com.taltelin.mobile.substitutions.adapters.ActionItemAdapter
import com.taltelin.mobile.substitutions.viewmodels.SubstitutionsViewModel
import javax.inject.Inject

/**
 * The items with a substitute offered, each accepted until the customer declines it, and the
 * button that sends the answers.
 */
class SubstitutionsActionFragment : AbstractFragment() {

    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Taken from the activity, so the fragments of that activity share one view model and its
     * answers. It is lazy because the lateinit factory is still unset when the fragment is
     * constructed.
     */
    private val viewModel by lazy {
        ViewModelProviders.of(requireActivity(), viewModelFactory).get(SubstitutionsViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_substitutions_action, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<RecyclerView>(R.id.substitutions_items).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = ActionItemAdapter(viewModel)
        }
        val submit = view.findViewById<View>(R.id.substitutions_submit_button)
        submit.setOnClickListener { viewModel.submit() }
        // Observed on the view's lifecycle, so updates stop with the view. A null value counts as
        // not busy: the button is enabled and the progress is hidden.
        viewModel.submitting.observe(viewLifecycleOwner, Observer { busy ->
            submit.isEnabled = busy != true
            view.findViewById<View>(R.id.substitutions_progress).visibility = if (busy == true) View.VISIBLE else View.GONE
        })
    }
}
