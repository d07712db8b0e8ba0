/*
 * Registers the e-mail redirect host with a single wildcard path segment directly on the matcher,
 * using index 0. Any routed intent opens its whole data string in the redirect web view with
 * redirect enabled. No query parsing or fallback happens, and the router is always visible.
 */
package com.taltelin.mobile.deeplink.moderndeeplink.routers

import android.content.Intent

import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.deeplink.moderndeeplink.view.RedirectWebViewActivity
import com.taltelin.mobile.ui.navigation.Navigation

import javax.inject.Inject

/**
 * Router for e-mail redirect links, opened in a web view.
 *
 */
class RedirectWebviewRouter @Inject constructor(
    taltelinContext: TaltelinContext,
    navigation: Navigation
) : TaltelinDeepLinkRouter(taltelinContext = taltelinContext, navigation = navigation) {

    override val isFeatureVisible: Boolean get() {
        return true
    }

    override fun loadMatcher() {
        SURIMatcher.addURI("click.e.shopmail.example", "/*", 0)
    }
    override fun getRoute(intent: Intent): Intent {
        return RedirectWebViewActivity
            .buildIntent(mTaltelinContext.applicationContext, url = intent.dataString, withRedirect = true)
    }
}
