/*
 * Fills the name, description and points available of the program that the shared rewards view
 * model marks as selected.
 */
package com.taltelin.mobile.rewards.fragments

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.taltelin.mobile.R
import com.taltelin.mobile.fragments.common.AbstractFragment
import com.taltelin.mobile.rewards.viewmodel.LoyaltyRewardsViewModel
import javax.inject.Inject

/**
 * The chosen rewards program: its name, how its points are earned and the points available now.
 */
class DetailRewardsFragment : AbstractFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    override fun getLayoutId(): Int = R.layout.rewards_detail_fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to the activity, so this is the instance MainRewardsFragment uses and its
        // selection is visible here; with no program selected the return leaves the layout's own
        // text in place.
        val program = ViewModelProviders.of(requireActivity(), viewModelFactory)
            .get(LoyaltyRewardsViewModel::class.java).selectedProgram ?: return
        view.findViewById<TextView>(R.id.rewards_detail_name).text = program.programName
        view.findViewById<TextView>(R.id.rewards_detail_description).text = program.programDescription
        // The points go through a format string resource rather than being shown bare.
        view.findViewById<TextView>(R.id.rewards_detail_points).text =
            getString(R.string.rewards_points_available, program.totalPointsAvailable)
    }
}
