package com.taltelin.mobile.deeplink.moderndeeplink.routers

import android.content.Intent
import android.net.Uri
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.fragments.common.menu.ApplicationNavigationItem
import com.taltelin.mobile.storelocator.StoreLocatorFragmentActivity
import com.taltelin.mobile.ui.navigation.Navigation

/**
 * Routes deeplink requests for the new Store Locator Activity. Consists of web and app deeplinks.
 */
public class StoreLocatorRouter(
    taltelinContext: TaltelinContext,
    navigation: Navigation
) : TaltelinDeepLinkRouter(taltelinContext, navigation) {

    /**
     * Checks feature flag to see if the request should be handled for the given uri
     * @return true if the feature is visible, otherwise false.
     */
    override val isFeatureVisible: Boolean
        get() = checkFeatureVisibility(ApplicationNavigationItem.STORES)

    /**
     * Loads in the matchers to evaluate incoming deeplinks
     */
    override fun loadMatcher() {
        // The web pattern and the app pattern both resolve to STORELOCATOR, so either link form
        // opens the same screen.
        addWebUriToLoader("storelocator", STORELOCATOR)
        addAppUriToLoader("storelocator", "storelocator", STORELOCATOR)
    }

    override fun getRoute(intent: Intent): Intent {
        return buildDeeplinkIntent(intent.data)
    }

    private fun buildDeeplinkIntent(uri: Uri?): Intent {
        // Every match result, including no match, builds the same StoreLocatorFragmentActivity
        // intent with no extras taken from the uri.
        return when (sURIMatcher.match(uri)) {
            STORELOCATOR -> Intent(
                mTaltelinContext.applicationContext,
                StoreLocatorFragmentActivity::class.java
            )
            else -> Intent(mTaltelinContext.applicationContext, StoreLocatorFragmentActivity::class.java)
        }
    }

    public companion object {
        private const val STORELOCATOR = 0
    }
}
