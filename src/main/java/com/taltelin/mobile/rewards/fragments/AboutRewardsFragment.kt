package com.taltelin.mobile.rewards.fragments

import com.taltelin.mobile.R
import com.taltelin.mobile.fragments.common.AbstractFragment

/**
 * How the rewards program works: earning points with purchases and using them at the pump.
 */
class AboutRewardsFragment : AbstractFragment() {

    override fun getLayoutId(): Int = R.layout.rewards_about_fragment

    override fun updateActionBar() {
        updateSupportActionBar(getString(R.string.rewards_about_title))
    }
}
