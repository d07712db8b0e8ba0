/*
 * Shows the link options. Its buttons call into the activity-scoped view model, whose navigation
 * events ChooseDestinyActivity turns into fragment changes.
 */
package com.taltelin.mobile.chooseDestiny.ui

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.taltelin.mobile.R
import com.taltelin.mobile.fragments.common.AbstractFragment
import javax.inject.Inject

/**
 * The link options: link the loyalty card the customer has, or create a virtual one.
 */
class ChooseDestinyFragment : AbstractFragment() {

    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    override fun getLayoutId(): Int = R.layout.fragment_choose_destiny

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireActivity scope returns the view model the activity observes. A fragment-scoped
        // one would be a separate instance whose navigation events nobody observes.
        val viewModel = ViewModelProviders.of(requireActivity(), viewModelFactory)[ChooseDestinyViewModel::class.java]
        val programName = getTaltelinContext().banner.loyaltyCardProgramName
        // The header string is formatted with the banner's loyalty program name.
        view.findViewById<TextView>(R.id.choose_destiny_header).text = getString(R.string.choose_destiny_header, programName)
        view.findViewById<Button>(R.id.link_existing_card_button).setOnClickListener { viewModel.showPhysicalCardLink() }
        view.findViewById<Button>(R.id.create_virtual_card_button).setOnClickListener { viewModel.showCreateVirtualCard() }
    }
}
