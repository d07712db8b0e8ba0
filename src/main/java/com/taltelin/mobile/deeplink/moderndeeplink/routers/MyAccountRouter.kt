/*
 * Sends <scheme>://myaccount links with no path to MyAccountActivity. getRoute ignores the URI and
 * builds the intent from the base taltelinContext, which holds the same reference as
 * mTaltelinContext.
 */
package com.taltelin.mobile.deeplink.moderndeeplink.routers

import android.content.Intent

import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.myaccount.ui.MyAccountActivity
import com.taltelin.mobile.ui.navigation.Navigation

/**
 * Deep link router to handle "My Account deep links.
 */
public class MyAccountRouter(
    taltelinContext: TaltelinContext,
    navigation: Navigation
) : TaltelinDeepLinkRouter(taltelinContext, navigation) {

    override val isFeatureVisible: Boolean = true

    /**
     * Only an app link is registered, so web URLs on the banner host never match this router.
     */
    override fun loadMatcher() {
        // App links, e.g. <scheme>://myaccount
        addAppUriToLoader("myaccount", null, MY_ACCOUNT_ID)
    }

    override fun getRoute(intent: Intent): Intent {
        return Intent(taltelinContext.applicationContext, MyAccountActivity::class.java)
    }

    companion object {
        const val MY_ACCOUNT_ID: Int = 0
    }
}
