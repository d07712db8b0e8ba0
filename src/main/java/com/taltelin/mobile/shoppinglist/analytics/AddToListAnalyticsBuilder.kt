package com.taltelin.mobile.shoppinglist.analytics

import javax.inject.Inject

/**
 * Builds the analytics of adding products to the shopping list, for the search analytics.
 */
class AddToListAnalyticsBuilder @Inject constructor()
