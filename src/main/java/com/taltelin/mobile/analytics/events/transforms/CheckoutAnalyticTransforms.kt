package com.taltelin.mobile.analytics.events.transforms

import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.modality.ModalityType

/**
 * The checkout page on which an item fell out of the order (and a replacement is looked for): the
 * order review of [modalityType]. In-store orders have no review of their own and report as
 * pickup, as they do in the other checkout transforms.
 */
fun getFalloutPageName(modalityType: ModalityType): AnalyticsPageName = when (modalityType) {
    ModalityType.DELIVERY -> AnalyticsPageName.Checkout.ReviewDeliveryOrder
    ModalityType.SHIP -> AnalyticsPageName.Checkout.ReviewShipOrder
    ModalityType.PICKUP, ModalityType.IN_STORE -> AnalyticsPageName.Checkout.ReviewPickupOrder
}
