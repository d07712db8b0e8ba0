/*
 * Routes home links to HomeActivity: the bare banner web hosts with no path, and <scheme>://home
 * with no path. getRoute ignores the incoming data and always returns the home intent, and the
 * router always reports itself visible.
 */
package com.taltelin.mobile.deeplink.moderndeeplink.routers

import android.content.Intent

import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.home.HomeActivity
import com.taltelin.mobile.ui.navigation.Navigation

class HomeRouter(
    taltelinContext: TaltelinContext,
    navigation: Navigation
) : TaltelinDeepLinkRouter(taltelinContext, navigation) {
    override val isFeatureVisible: Boolean = true
    override fun loadMatcher() {
        addWebUriToLoader(null, MATCH)
        addAppUriToLoader("home", null, MATCH)
    }

    override fun getRoute(intent: Intent): Intent {
        return HomeActivity.buildHomeActivityIntent(mTaltelinContext.applicationContext)
    }

    companion object {
        private const val MATCH = 1
    }
}
