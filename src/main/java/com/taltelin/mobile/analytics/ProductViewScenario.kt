package com.taltelin.mobile.analytics

/**
 * Where a product was viewed, for its view analytics: the page's reported name, the component's
 * reported name, the product's zero-based position in it and, for a sponsored product, how it
 * was monetized.
 */
data class ProductViewScenario(
    val analyticPageName: String,
    val component: String,
    val position: Int,
    val monetizationAnalyticsDetails: MonetizationAnalyticsDetails? = null
) {

    /**
     * The sponsorship of a viewed product: whether it was shown as a paid placement, the ad
     * impression or placement it filled and the payload to report with it.
     */
    data class MonetizationAnalyticsDetails(
        val isMonetized: Boolean,
        val impressionId: String? = null,
        val placementId: String? = null,
        val monetizationPayload: String? = null
    )
}
