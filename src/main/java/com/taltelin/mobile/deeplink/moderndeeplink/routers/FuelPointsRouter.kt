/*
 * Sends fuel points deep links to the rewards landing screen. The feature is visible only when
 * checkFeatureVisibility allows the rewards navigation item. The matcher registers one app
 * pattern, but the route ignores which code matched and always builds the loyalty rewards intent
 * from the application context.
 */
package com.taltelin.mobile.deeplink.moderndeeplink.routers

import android.content.Intent
import android.net.Uri
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.fragments.common.menu.ApplicationNavigationItem
import com.taltelin.mobile.rewards.ui.RewardsLandingActivity
import com.taltelin.mobile.ui.navigation.Navigation

/**
 * Responsible for generating rewards intents as a result of fuel point entry points.
 */
public class FuelPointsRouter(
    taltelinContext: TaltelinContext,
    navigation: Navigation
) : TaltelinDeepLinkRouter(
    taltelinContext = taltelinContext,
    navigation = navigation
) {
    /**
     * Visibility is computed on each read rather than stored, so it follows the current rewards
     * navigation setting.
     */
    override val isFeatureVisible: Boolean
        get() = checkFeatureVisibility(ApplicationNavigationItem.REWARDS)

    override fun loadMatcher() {
        addAppUriToLoader("rewards", "fuelpoints", FUEL_POINTS)
    }

    override fun getRoute(intent: Intent): Intent = buildDeeplinkIntent(intent.data)

    /**
     * Both branches give the same intent, so an unmatched or null URI still lands on rewards.
     */
    private fun buildDeeplinkIntent(uri: Uri?) = when (sURIMatcher.match(uri)) {
        FUEL_POINTS -> getFuelPointsIntent()
        else -> getFuelPointsIntent()
    }

    private fun getFuelPointsIntent(): Intent = taltelinContext.applicationContext.run {
        return RewardsLandingActivity.buildIntentForLoyaltyRewards(this)
    }

    public companion object {

        /**
         * Used only in the matcher registration and the when branch.
         */
        private const val FUEL_POINTS = 1
    }
}
