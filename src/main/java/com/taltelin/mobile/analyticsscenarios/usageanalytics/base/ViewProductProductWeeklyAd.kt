package com.taltelin.mobile.analyticsscenarios.usageanalytics.base

/**
 * Whether a viewed product came from the weekly ad; a product that did not carries its details.
 */
sealed class ViewProductProductWeeklyAd {

    object IsFromWeeklyAd : ViewProductProductWeeklyAd()

    data class IsNotFromWeeklyAd(
        val associatedCouponCount: Int,
        val deliveryEligibility: DeliveryEligibility,
        val ebtEligible: Boolean,
        val megaEvent: ProductMegaEvent,
        val pickupEligibility: PickupEligibility,
        val shipEligibility: ShipEligibility,
        val upc: String?,
        val editableCart: Boolean,
        val kpm: ProductKPM
    ) : ViewProductProductWeeklyAd()
}
