/*
 * Routes cart deep links to the cart screen. The matcher gets a web path and an app path, both
 * under the single code CART. getRoute always returns the same CartActivity intent, built from the
 * application context, whichever of those forms arrived. The feature is always visible, and no
 * customer profile repository is given to the base router.
 */
package com.taltelin.mobile.deeplink.moderndeeplink.routers

import android.content.Intent
import android.net.Uri
import com.taltelin.mobile.configuration.ConfigurationComponent
import com.taltelin.mobile.context.TaltelinBanner
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.newcart.ui.CartActivity
import com.taltelin.mobile.ui.navigation.Navigation

/**
 * Handles deep links that have a URI path of `/cart` or
 * an app path of `cart`
 */
public class CartRouter(
    configuration: ConfigurationComponent,
    navigation: Navigation,
    taltelinContext: TaltelinContext,
    banner: TaltelinBanner
) : TaltelinDeepLinkRouter(
    customerProfileRepository = null,
    configurationComponent = configuration,
    navigation = navigation,
    taltelinContext = taltelinContext,
    banner = banner
) {

    override val isFeatureVisible: Boolean
        get() = true

    /**
     * Both patterns share code CART, so a match code never tells the two forms apart.
     */
    override fun loadMatcher() {
        addWebUriToLoader("/cart", CART)
        addAppUriToLoader("cart", "cart", CART)
    }

    override fun getRoute(intent: Intent): Intent = buildDeeplinkIntent(intent.data)

    /**
     * The match result is discarded, so the returned intent is the same for every URI, including
     * null.
     */
    private fun buildDeeplinkIntent(uri: Uri?): Intent {
        sURIMatcher.match(uri)
        mTaltelinContext.applicationContext.run { return CartActivity.buildIntent(this) }
    }

    public companion object {
        private const val CART = 0
    }
}
