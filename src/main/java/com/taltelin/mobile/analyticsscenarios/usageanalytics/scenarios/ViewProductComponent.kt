/*
 * Lists the places a product can be viewed from, each mapped to the ComponentName of the same
 * name. The data classes carry what ViewProductScenario needs to locate the item: a list position,
 * a search, or both. The singleton objects carry nothing beyond the component.
 */
package com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios

import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName

/** Where a product was viewed, with its position there. */
sealed class ViewProductComponent(val value: ComponentName) {
    /**
     * Most places with a position carry a single index; because they are data classes, two views
     * at the same index compare equal.
     */
    data class RecentItems(val index: Int) : ViewProductComponent(ComponentName.RecentItems)
    /**
     * Scanned items carry the search they came from but no position.
     */
    data class ScannedItems(val viewProductSearch: ViewProductSearch) : ViewProductComponent(ComponentName.ScannedItems)
    data class CheckoutStep2(val index: Int) : ViewProductComponent(ComponentName.CheckoutStep2)
    data class BrowseProducts(val index: Int) : ViewProductComponent(ComponentName.BrowseProducts)
    /**
     * Carries the item's position in the order and an orderId that may be null.
     */
    data class OrderDetails(val itemPosition: Int, val orderId: String?) : ViewProductComponent(ComponentName.OrderDetails)
    /**
     * The three cart places and ListDetails report no position at all.
     */
    object PickupCart : ViewProductComponent(ComponentName.PickupCart)
    object DeliveryCart : ViewProductComponent(ComponentName.DeliveryCart)
    object ShipCart : ViewProductComponent(ComponentName.ShipCart)
    data class RecommendedItemCarousel(val index: Int) : ViewProductComponent(ComponentName.RecommendedItemCarousel)
    data class Regulars(val index: Int) : ViewProductComponent(ComponentName.Regulars)
    data class StartMyList(val index: Int) : ViewProductComponent(ComponentName.StartMyList)
    object ListDetails : ViewProductComponent(ComponentName.ListDetails)
    data class ListSearch(val index: Int) : ViewProductComponent(ComponentName.ListSearch)
    data class SimilarItemCarousel(val index: Int) : ViewProductComponent(ComponentName.SimilarItemCarousel)
    /**
     * Search results carry both the position and the search they came from; the search's type
     * tells how that search was made.
     */
    data class InternalSearch(val currentPosition: Int, val viewProductSearch: ViewProductSearch) : ViewProductComponent(ComponentName.InternalSearch)
    data class PredictiveSearch(val currentPosition: Int, val viewProductSearch: ViewProductSearch) : ViewProductComponent(ComponentName.PredictiveSearch)
}
