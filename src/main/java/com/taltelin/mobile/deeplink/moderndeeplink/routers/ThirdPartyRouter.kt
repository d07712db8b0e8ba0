package com.taltelin.mobile.deeplink.moderndeeplink.routers

import android.content.Intent
import android.net.Uri
import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper
import com.taltelin.mobile.configuration.ConfigurationClient
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.home.HomeActivity
import com.taltelin.mobile.thirdpartyintegration.walgreens.ui.WalgreensOnboardingActivity
import com.taltelin.mobile.ui.navigation.Navigation
import java.util.Locale

/**
 * Routes deeplink requests for third-party deep-links.
 */
class ThirdPartyRouter(
    taltelinContext: TaltelinContext,
    navigation: Navigation
) : TaltelinDeepLinkRouter(taltelinContext, navigation) {

    /**
     * Loads in the matchers to evaluate incoming deeplinks
     */
    override fun loadMatcher() {
        addWebUriToLoader("/welcome-walgreens-customer", WALGREENS)
    }

    /**
     * Checks feature flag to see if the request should be handled for the given uri
     * @return true if the feature is visible, otherwise false.
     */
    override val isFeatureVisible: Boolean
        get() = ConfigurationClient.isBootstrapFeatureEnabled(
            mTaltelinContext,
            BootstrapFeatureWrapper.BootstrapFeature.SHOP_AT_WALGREENS_V2
        )

    /**
     * @return The intent based on the deeplink
     */
    override fun getRoute(intent: Intent): Intent {
        val uri = intent.data ?: Uri.EMPTY
        return buildDeeplinkIntent(uri)
    }

    private fun buildDeeplinkIntent(uri: Uri): Intent {
        // The pattern is all lowercase, so the lowercased copy lets "/Welcome-Walgreens-Customer"
        // match too. Query values are read from the original uri and keep their case.
        return when (sURIMatcher.match(Uri.parse(uri.toString().lowercase(Locale.getDefault())))) {
            WALGREENS -> {
                // getQueryParameter returns null for an absent key, and each null is passed on
                // unchanged.
                WalgreensOnboardingActivity.newInstance(
                    taltelinContext.applicationContext,
                    uri.getQueryParameter("storeId"),
                    uri.getQueryParameter("cid"),
                    uri.getQueryParameter("customerId")
                )
            }
            else -> HomeActivity.buildHomeActivityIntent(mTaltelinContext.applicationContext)
        }
    }

    companion object {
        private const val WALGREENS = 0
    }
}
