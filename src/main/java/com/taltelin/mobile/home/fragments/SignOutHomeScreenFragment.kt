/*
 * Fills the signed-out home layout with its two child fragments, RewardsTeaserFragment and
 * ShopYourWayFragment, each in its own container.
 */
package com.taltelin.mobile.home.fragments

import android.os.Bundle
import android.view.View
import com.taltelin.mobile.R
import com.taltelin.mobile.fragments.common.AbstractFragment

/**
 * The home screen's content for a signed-out user: the sign-in teasers.
 */
class SignOutHomeScreenFragment : AbstractFragment() {

    override fun getLayoutId() = R.layout.fragment_sign_out_home_screen

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only on first creation, because after recreation the child fragment manager restores
        // both children, and replacing them would drop their saved state.
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction()
                .replace(R.id.rewards_teaser_container, RewardsTeaserFragment())
                .replace(R.id.shop_your_way_container, ShopYourWayFragment())
                .commit()
        }
    }

    companion object {
        const val TAG = "SignOutHomeScreenFragment"
    }
}
