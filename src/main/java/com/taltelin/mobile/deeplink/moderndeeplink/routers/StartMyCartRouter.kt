/*
 * Sends start-my-cart links to the favorites screen built with back navigation; these are the
 * startmycart app authority and the /products/start-my-cart web path, both registered under index
 * 0. The router is always visible. The matcher result does not change the destination: matched and
 * unmatched uris both get the same favorites intent, with false as its flag argument.
 */
package com.taltelin.mobile.deeplink.moderndeeplink.routers

import android.content.Intent
import android.net.Uri

import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.favorites.view.controller.FavoritesActivity
import com.taltelin.mobile.ui.navigation.Navigation

/**
 * Router for Start My Cart
 *
 */

class StartMyCartRouter(
    taltelinContext: TaltelinContext,
    navigation: Navigation
) : TaltelinDeepLinkRouter(taltelinContext = taltelinContext, navigation = navigation) {

    override fun loadMatcher() {
        addAppUriToLoader(authority = "startmycart", path = null, index = START_MY_CART_INDEX)
        addWebUriToLoader(path = "/products/start-my-cart", index = START_MY_CART_INDEX)
    }

    override val isFeatureVisible: Boolean get() = true

    override fun getRoute(intent: Intent): Intent {
        return buildDeeplinkIntent(intent.data)
    }

    private fun buildDeeplinkIntent(uri: Uri?): Intent {
        return when (SURIMatcher.match(uri)) {
            START_MY_CART_INDEX -> {
                FavoritesActivity
                    .buildIntentWithBackNavigation(mTaltelinContext.applicationContext, false)
            }
            else -> {
                FavoritesActivity
                    .buildIntentWithBackNavigation(mTaltelinContext.applicationContext, false)
            }
        }
    }

    companion object {
        /**
         * The shared index for both registered forms of the link.
         */
        private const val START_MY_CART_INDEX = 0
    }
}
