/*
 * Opens the pharmacy home screen for pharmacy web and app links, but only while navigation shows
 * the pharmacy item. Visibility is looked up again on each handlesIntent call, while the matcher
 * is filled once during construction.
 */
package com.taltelin.mobile.deeplink.moderndeeplink.routers

import android.content.Intent
import android.net.Uri

import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.fragments.common.menu.ApplicationNavigationItem
import com.taltelin.mobile.pharmacy.home.PharmacyHomeActivity
import com.taltelin.mobile.ui.navigation.Navigation

/**
 * Deep link router to handle "pharmacy" deep links.
 */
public class PharmacyRouter(
    taltelinContext: TaltelinContext,
    navigation: Navigation
) : TaltelinDeepLinkRouter(taltelinContext, navigation) {

    /**
     * False when navigation has no pharmacy item or its policy hides it, which makes handlesIntent
     * reject even matching links.
     */
    override val isFeatureVisible: Boolean
        get() = checkFeatureVisibility(ApplicationNavigationItem.PHARMACY)

    protected override fun loadMatcher() {
        // Web links, e.g. https://www.<banner-url>/pharmacy
        addWebUriToLoader("pharmacy", PHARMACY)

        // App links, e.g. <scheme>://pharmacy/pharmacy
        addAppUriToLoader("pharmacy", "pharmacy", PHARMACY)
    }

    override fun getRoute(intent: Intent): Intent {
        return buildDeeplinkIntent(intent.data)
    }

    private fun buildDeeplinkIntent(uri: Uri?): Intent {
        // Both branches return the same intent, so the route never depends on the match result,
        // and getRoute itself does not consult isFeatureVisible.
        return when (sURIMatcher.match(uri)) {
            PHARMACY ->
                PharmacyHomeActivity.buildPharmacyHomeActivity(mTaltelinContext.applicationContext)
            else ->
                PharmacyHomeActivity.buildPharmacyHomeActivity(mTaltelinContext.applicationContext)
        }
    }

    companion object {
        private const val PHARMACY = 1
    }
}
