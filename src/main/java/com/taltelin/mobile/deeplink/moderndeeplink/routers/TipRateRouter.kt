/*
 * Maps order links to the native TipRate screen and falls back to opening the same link in a
 * browser through a new WebViewRouter when no order id or screen intent is available.
 */
package com.taltelin.mobile.deeplink.moderndeeplink.routers

import android.content.Intent
import com.taltelin.mobile.FeatureSet
import com.taltelin.mobile.analyticsmanager.AnalyticsManager
import com.taltelin.mobile.configuration.ConfigurationComponent
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.tiprate.view.TipRateActivity
import com.taltelin.mobile.ui.navigation.Navigation

/**
 * Routes deeplink requests for TipRate, after order is completed.
 *
 * @see TaltelinDeepLinkRouter
 */
class TipRateRouter(
    configuration: ConfigurationComponent,
    val navigation: Navigation,
    kontext: TaltelinContext,
    val analyticsManager: AnalyticsManager
) : TaltelinDeepLinkRouter(kontext, navigation) {
    /**
     * Read once at construction from the feature toggle, so a later toggle change does not affect
     * this instance.
     */
    override val isFeatureVisible: Boolean = configuration.isFeatureToggleEnabled(
        FeatureSet.FeatureToggle.FEATURE_TOGGLE_INSTACART_TIP_RATE
    )

    override fun loadMatcher() {
        addWebUriToLoader("delivery-services/order/*", tipRate)
    }

    override fun getRoute(intent: Intent): Intent {
        val uri = intent.data
        // For a link ending in delivery-services/order/abc123 this yields abc123; a missing data
        // Uri gives null and goes straight to the web fallback.
        val orderId = uri?.lastPathSegment

        if (orderId != null) {
            TipRateActivity.buildIntent(taltelinContext.applicationContext, orderId)?.let { return it }
        }

        // fallback to web-view
        return WebViewRouter(taltelinContext, navigation, analyticsManager).getRoute(intent)
    }

    companion object {
        private const val tipRate = 91
    }
}
