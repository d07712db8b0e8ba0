package com.taltelin.mobile.deeplink.moderndeeplink.routers

import android.content.Intent

import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.mypurchases.MyPurchasesActivity
import com.taltelin.mobile.ui.navigation.Navigation

/**
 * Deep link router to handle "My Purchases" deep links, e.g https://www.<banner-url>/mypurchases
 */
public class MyPurchasesRouter(
    private val kontext: TaltelinContext,
    navigation: Navigation
) : TaltelinDeepLinkRouter(kontext, navigation) {

    override val isFeatureVisible: Boolean = true

    /**
     * App and web links share one code, and getRoute ignores the URI, so both open the same
     * screen.
     */
    override fun loadMatcher() {
        // App links, e.g. <scheme>://mypurchases
        addAppUriToLoader("mypurchases", null, MY_PURCHASES)

        // Web links, e.g. https://www.<banner-url>/mypurchases
        addWebUriToLoader("mypurchases", MY_PURCHASES)
    }

    override fun getRoute(intent: Intent): Intent {
        return MyPurchasesActivity.buildIntent(kontext.applicationContext)
    }

    companion object {
        /**
         * Codes only need to be unique within this router's own matcher and differ from
         * UriMatcher.NO_MATCH (-1).
         */
        private const val MY_PURCHASES = 42
    }
}
