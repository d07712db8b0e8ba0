/*
 * Sends the rewards app link to the loyalty rewards screen, with visibility tied to the rewards
 * navigation item. buildDeeplinkIntent still runs the matcher, but both of its branches call
 * getRewardsIntent, so matched and unmatched uris lead to the same screen.
 */
package com.taltelin.mobile.deeplink.moderndeeplink.routers

import android.content.Intent
import android.net.Uri

import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.fragments.common.menu.ApplicationNavigationItem
import com.taltelin.mobile.rewards.LoyaltyRewardsActivity
import com.taltelin.mobile.ui.navigation.Navigation

/**
 * Deep Link Router for Rewards.
 */
class RewardsRouter(
    taltelinContext: TaltelinContext,
    navigation: Navigation
) : TaltelinDeepLinkRouter(taltelinContext = taltelinContext, navigation = navigation) {

    override val isFeatureVisible: Boolean get() = checkFeatureVisibility(ApplicationNavigationItem.REWARDS)

    override fun loadMatcher() {
        addAppUriToLoader(authority = "rewards", path = "rewards", index = REWARDS)
    }

    override fun getRoute(intent: Intent): Intent {
        return buildDeeplinkIntent(intent.data)
    }

    /**
     * Builds the rewards route, whether or not the uri matches.
     */
    private fun buildDeeplinkIntent(uri: Uri?): Intent {
        return when (SURIMatcher.match(uri)) {
            REWARDS -> getRewardsIntent()
            else -> getRewardsIntent()
        }
    }

    /**
     * An explicit intent for the rewards activity, built on the application context and carrying
     * no extras from the link.
     */
    private fun getRewardsIntent() = Intent(mTaltelinContext.applicationContext, LoyaltyRewardsActivity::class.java)

    companion object {
        private const val REWARDS = 1
    }
}
