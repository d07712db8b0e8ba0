/*
 * Turns a product deep link into a screen intent: loadMatcher registers the products app path
 * under one index, and getRoute hands the intent's data uri to buildDeeplinkIntent. A match whose
 * upc query value passes the UPC check opens product details for that code. A missing or failing
 * upc, or any uri that does not match, opens the base search screen instead.
 */
package com.taltelin.mobile.deeplink.moderndeeplink.routers

import android.content.Intent
import android.net.Uri

import com.taltelin.mobile.commons.domains.UPC
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.home.search.BaseSearchActivity
import com.taltelin.mobile.productcatalog.productdetails.ui.ProductDetailFragmentActivity
import com.taltelin.mobile.ui.navigation.Navigation

/**
 * Deep Link router for product. Deep link follows path /products and receives added query param
 * "upc" which is the unique identifier for the product.
 */
class ProductDetailsRouter(
    taltelinContext: TaltelinContext,
    navigation: Navigation
) : TaltelinDeepLinkRouter(taltelinContext = taltelinContext, navigation = navigation) {

    /**
     * The getter always returns true, so no feature check applies to this router.
     */
    override val isFeatureVisible: Boolean get() = true

    override fun loadMatcher() {
        addAppUriToLoader(PRODUCT_APP_PATH, null, PRODUCT_DETAILS_INDEX)
    }

    override fun getRoute(intent: Intent): Intent {
        return buildDeeplinkIntent(intent.data)
    }

    /**
     * Depending on the uri, it constructs the appropriate intent.
     */
    private fun buildDeeplinkIntent(uri: Uri?): Intent {
        return when (SURIMatcher.match(uri)) {
            PRODUCT_DETAILS_INDEX -> {
                val upcString = uri?.getQueryParameter(PRODUCT_UPC_PARAM)
                // A missing parameter passes null to the UPC check. The product screen is built
                // only when that check reports valid; otherwise search opens.
                if (upcValid(upcString)) {
                    ProductDetailFragmentActivity.buildIntentForProductFromDeepLink(taltelinContext.applicationContext, upcString, null)
                } else {
                    buildHomeSearchActivity()
                }
            }
            else -> buildHomeSearchActivity()
        }
    }

    private fun buildHomeSearchActivity(): Intent {
        return BaseSearchActivity.Args().intent(taltelinContext.applicationContext)
    }

    private fun upcValid(upc: String?): Boolean {
        return UPC(upc).isValid
    }

    companion object {
        private const val PRODUCT_APP_PATH = "products"
        private const val PRODUCT_UPC_PARAM = "upc"
        private const val PRODUCT_DETAILS_INDEX = 0
    }
}
