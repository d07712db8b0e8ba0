/*
 * Routes shopping list links to the shopping list tabs screen; these are the /shopping/list web
 * path and the shoppinglists app authority, both registered under index 0. The router is visible
 * only when the lists navigation item is visible. getRoute passes the data uri to
 * buildDeepLinkIntent, which builds the tabs intent without consulting the matcher or reading any
 * parameters.
 */
package com.taltelin.mobile.deeplink.moderndeeplink.routers

import android.content.Intent
import android.net.Uri

import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.fragments.common.menu.ApplicationNavigationItem
import com.taltelin.mobile.shopping_list.ui.ShoppingListTabsActivity
import com.taltelin.mobile.ui.navigation.Navigation

/**
 * Router for deeplinks to deeplink within shoppinglists section of the app.
 *
 */
class ShoppingListRouter(
    taltelinContext: TaltelinContext,
    navigation: Navigation
) : TaltelinDeepLinkRouter(taltelinContext = taltelinContext, navigation = navigation) {

    override val isFeatureVisible: Boolean get() {
        return checkFeatureVisibility(ApplicationNavigationItem.LISTS)
    }

    override fun loadMatcher() {
        addWebUriToLoader(path = SHOPPING_LISTS_WEB_PATH, index = SHOPPING_LISTS_INDEX)
        addAppUriToLoader(authority = SHOPPING_LISTS_APP_AUTHORITY, path = null, index = SHOPPING_LISTS_INDEX)
    }

    override fun getRoute(intent: Intent): Intent {
        return buildDeepLinkIntent(intent.data)
    }

    private fun buildDeepLinkIntent(uri: Uri?): Intent {
        // Every link opens the tabs with fromMenu, fromListModal and isFromPdp all set to false.
        return ShoppingListTabsActivity.buildIntent(
            mTaltelinContext.applicationContext,
            fromMenu = false,
            fromListModal = false,
            isFromPdp = false
        )
    }

    companion object {
        private const val SHOPPING_LISTS_WEB_PATH = "/shopping/list"
        private const val SHOPPING_LISTS_APP_AUTHORITY = "shoppinglists"
        private const val SHOPPING_LISTS_INDEX = 0
    }
}
