/*
 * Routes Yellow Tag deep links to the Yellow Tag items screen. loadMatcher registers one app path
 * under code YELLOWTAG, and getRoute passes the link's Uri to buildDeeplinkIntent. That method
 * returns an intent for YellowTagItemsActivity, and none of the link's data is carried along.
 */
package com.taltelin.mobile.deeplink.moderndeeplink.routers

import android.content.Intent
import android.net.Uri
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.fragments.common.menu.ApplicationNavigationItem
import com.taltelin.mobile.ui.navigation.Navigation
import com.taltelin.mobile.yellowtag.ui.controller.YellowTagItemsActivity

/**
 * Processes Yellow Tag deep links
 */
class YellowTagRouter(
        taltelinContext: TaltelinContext,
        navigation: Navigation,
) : TaltelinDeepLinkRouter(taltelinContext, navigation) {

    companion object {
        private const val YELLOWTAG = (0)
    }

    override val isFeatureVisible: Boolean get() = checkFeatureVisibility(ApplicationNavigationItem.YELLOW_TAG)

    override fun loadMatcher() {
        addAppUriToLoader("yellowtags", "yellowtags", YELLOWTAG)
    }

    override fun getRoute(intent: Intent): Intent {
        return buildDeeplinkIntent(intent.data)
    }

    private fun buildDeeplinkIntent(uri: Uri?): Intent {
        // Both branches build the same intent, so matched and unmatched links open the same
        // screen.
        var intent = when (sURIMatcher.match(uri)) {
            YELLOWTAG -> Intent(
                mTaltelinContext.applicationContext, YellowTagItemsActivity::class.java
            )

            else -> Intent(
                mTaltelinContext.applicationContext, YellowTagItemsActivity::class.java
            )
        }
        return intent
    }
}
