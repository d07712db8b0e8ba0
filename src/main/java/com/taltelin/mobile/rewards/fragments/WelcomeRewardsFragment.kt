package com.taltelin.mobile.rewards.fragments

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.taltelin.mobile.R
import com.taltelin.mobile.fragments.common.AbstractFragment
import com.taltelin.mobile.rewards.viewmodel.LoyaltyRewardsViewModel
import javax.inject.Inject

/**
 * The rewards screen's welcome page, shown on the customer's first visit: what the rewards are;
 * continuing goes on to the customer's programs.
 */
class WelcomeRewardsFragment : AbstractFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    override fun getLayoutId(): Int = R.layout.rewards_welcome_fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val viewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(LoyaltyRewardsViewModel::class.java)
        view.findViewById<View>(R.id.rewards_welcome_continue).setOnClickListener { viewModel.onWelcomeContinue() }
    }

    override fun updateActionBar() {
        updateSupportActionBar(getString(R.string.rewards_welcome_title))
    }
}
