package com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios

import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.EventName

/**
 * Represents the add to cart events, including the two add all to cart events.
 */
sealed class AddToCartEvent(val value: EventName) {
    object AddToCart : AddToCartEvent(EventName.AddToCart)
    /**
     * Only the first add-all event carries the eligible and ineligible item counts; the second
     * carries none.
     */
    data class AddAllToCart1(val listToCartEligible: Int, val listToCartIneligible: Int) : AddToCartEvent(EventName.AddAllToCart1)
    object AddAllToCart2 : AddToCartEvent(EventName.AddAllToCart2)
}
