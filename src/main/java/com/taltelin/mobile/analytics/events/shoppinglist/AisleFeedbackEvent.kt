/*
 * Sends a "shopping list" / "aisle feedback" legacy event for one product; the context is passed
 * to send rather than held, so the event object keeps only the reason and the product.
 */
package com.taltelin.mobile.analytics.events.shoppinglist

import com.taltelin.mobile.analyticsmanager.AnalyticsManager
import com.taltelin.mobile.commons.domains.EnrichedProduct
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.usageanalytics.LegacyEvent

/**
 * Reports why the shopper could not find [product] in the store: [cannotFindReason] is the reason
 * as the shopper chose it.
 */
class AisleFeedbackEvent(
    private val cannotFindReason: String,
    private val product: EnrichedProduct
) {

    /**
     * A missing UPC or title is sent as "", so the context data always holds all three keys; e.g.
     * upc null and title "Milk" give upc "", productName "Milk" and pageName "app:aisle location
     * feedback".
     */
    fun send(taltelinContext: TaltelinContext) {
        taltelinContext.getComponent(AnalyticsManager::class.java).sendAnalyticEvent(
            LegacyEvent(
                eventCategory = EVENT_CATEGORY,
                eventName = EVENT_NAME,
                componentName = COMPONENT_NAME,
                usageContext = cannotFindReason,
                contextData = mapOf(
                    KEY_PAGE_NAME to PAGE_NAME,
                    KEY_UPC to (product.upc ?: ""),
                    KEY_PRODUCT_NAME to (product.title ?: "")
                )
            )
        )
    }

    /**
     * The page name is fixed, whatever screen sends the event.
     */
    private companion object {
        const val EVENT_CATEGORY = "shopping list"
        const val EVENT_NAME = "aisle feedback"
        const val COMPONENT_NAME = "list details"
        const val KEY_PAGE_NAME = "pageName"
        const val PAGE_NAME = "app:aisle location feedback"
        const val KEY_UPC = "upc"
        const val KEY_PRODUCT_NAME = "productName"
    }
}
