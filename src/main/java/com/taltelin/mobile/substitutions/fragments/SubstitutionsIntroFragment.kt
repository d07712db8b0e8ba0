/*
 * Fills the intro page from the order held by the shared view model: how many items await an
 * answer and by when, the store and pickup time, and a review button that moves the view model to
 * the action page.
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
 * The first page: which order needs the customer's answer, its pickup, and by when to answer.
 */
class SubstitutionsIntroFragment : AbstractFragment() {

    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    private val viewModel by lazy {
        ViewModelProviders.of(requireActivity(), viewModelFactory).get(SubstitutionsViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_substitutions_intro, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no order loaded, the texts stay as inflated and the review button gets no listener.
        val order = viewModel.order ?: return
        view.findViewById<TextView>(R.id.substitutions_intro_message).text = getString(
            R.string.substitutions_intro_message,
            viewModel.actionableItems().size,
            order.formattedResponseTimeout.orEmpty()
        )
        view.findViewById<TextView>(R.id.substitutions_intro_pickup).text = getString(
            R.string.substitutions_intro_pickup,
            order.vanityName ?: order.facilityName.orEmpty(),
            order.formattedPickupTime.orEmpty()
        )
        view.findViewById<View>(R.id.substitutions_review_button).setOnClickListener { viewModel.review() }
    }
}
