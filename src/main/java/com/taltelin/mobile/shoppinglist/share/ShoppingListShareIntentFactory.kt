/*
 * Wraps a caller-supplied share intent in the system chooser and reports a share-list analytics
 * scenario carrying the item count.
 */
package com.taltelin.mobile.shoppinglist.share

import android.content.Context
import android.content.Intent
import com.taltelin.mobile.analyticsmanager.AnalyticsManager
import com.taltelin.mobile.shoppinglist.analytics.ShoppingListScenario
import com.taltelin.mobile.shoppinglist.domain.ShoppingListItem

/**
 * The chooser for sharing a list; reports the share with its item count.
 */
class ShoppingListShareIntentFactory(
    @Suppress("unused") private val context: Context,
    private val shareIntent: Intent,
    private val title: String,
    private val items: List<ShoppingListItem>,
    private val analyticsManager: AnalyticsManager
) {
    fun createShareIntent(): Intent {
        // Sent whenever the chooser is built, before a target is picked, so a cancelled share is
        // counted too.
        analyticsManager.sendScenarioAnalytics(ShoppingListScenario("share list", mapOf("itemCount" to items.size)))
        return Intent.createChooser(shareIntent, title)
    }
}
