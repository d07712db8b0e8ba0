/*
 * Holds the fields sent for each search event as immutable data classes, and the subtype chosen
 * names the event. All three share the same eleven leading fields, searchTerm through vertical,
 * and sessionGuid is the only nullable one.
 */
package com.taltelin.mobile.analyticsscenarios.usageanalytics.base

/**
 * The search facts reported to the search provider with a search, a click or an add to cart.
 */
sealed class EmpathyObjectValueBuilder {

    /**
     * A search itself reports resultCount in place of the item fields that a click or add carries.
     */
    data class Query(
        val searchTerm: String,
        val locationHurid: String,
        val brandName: String,
        val divisionId: String,
        val userGuid: String,
        val pageName: String,
        val sessionGuid: String?,
        val userUrl: String,
        val deviceType: String,
        val modality: Boolean,
        val vertical: Boolean,
        val resultCount: Int
    ) : EmpathyObjectValueBuilder()

    /**
     * Has exactly the same fields as Click, so only the type separates them, and the generated
     * equals checks the class, so equal values of the two never compare equal.
     */
    data class Add2Cart(
        val searchTerm: String,
        val locationHurid: String,
        val brandName: String,
        val divisionId: String,
        val userGuid: String,
        val pageName: String,
        val sessionGuid: String?,
        val userUrl: String,
        val deviceType: String,
        val modality: Boolean,
        val vertical: Boolean,
        val contentType: String,
        val itemName: String,
        val itemId: String,
        val index: Int
    ) : EmpathyObjectValueBuilder()

    /**
     * index, itemId and itemName identify the result acted on, as in Add2Cart.
     */
    data class Click(
        val searchTerm: String,
        val locationHurid: String,
        val brandName: String,
        val divisionId: String,
        val userGuid: String,
        val pageName: String,
        val sessionGuid: String?,
        val userUrl: String,
        val deviceType: String,
        val modality: Boolean,
        val vertical: Boolean,
        val contentType: String,
        val itemName: String,
        val itemId: String,
        val index: Int
    ) : EmpathyObjectValueBuilder()
}
