/*
 * Sends the list page's analytics. Each public method maps one customer action to a name and a few
 * detail pairs, and send wraps them in a ShoppingListScenario for the analytics manager. Coupon
 * events are the exception: they go through the product coupon manager with the shopping list page
 * instead.
 */
package com.taltelin.mobile.shoppinglist.analytics

import com.taltelin.mobile.analyticsmanager.AnalyticsManager
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.Scenario
import com.taltelin.mobile.commons.domains.CartProduct
import com.taltelin.mobile.coupon.list.model.CouponPage
import com.taltelin.mobile.digitalcoupons.utils.ProductCouponAnalyticAction
import com.taltelin.mobile.digitalcoupons.utils.ProductCouponAnalyticActionManager
import com.taltelin.mobile.modality.ModalityType
import com.taltelin.mobile.modality.data.UserModalityManager
import com.taltelin.mobile.shoppinglist.NavigatingFrom
import com.taltelin.mobile.shoppinglist.domain.ProductShoppingListItem
import com.taltelin.mobile.shoppinglist.domain.ShoppingListItem
import com.taltelin.mobile.shoppinglist.domain.ShoppingListSort
import javax.inject.Inject

/**
 * A shopping list event: what the customer did on the list page, with its details.
 */
data class ShoppingListScenario(
    val action: String,
    val details: Map<String, Any?> = emptyMap()
) : Scenario {
    /**
     * Declared in the body, so the page name is not part of the data class's equals, hashCode,
     * copy or toString.
     */
    val pageName: String = "cart and list: list"
}

/**
 * Reports what the customer does on the shopping list page.
 */
class ShoppingListAnalytics @Inject constructor(
    private val analyticsManager: AnalyticsManager,
    private val productCouponAnalyticActionManager: ProductCouponAnalyticActionManager
) {

    /**
     * mapOf keeps the pairs in order; a repeated key keeps the last value.
     */
    private fun send(action: String, vararg details: Pair<String, Any?>) =
        analyticsManager.sendScenarioAnalytics(ShoppingListScenario(action, mapOf(*details)))

    /**
     * True gives "open sort", false gives "open list".
     */
    fun sendInitAppScenarioAnalytics(fromSortPage: Boolean) =
        send(if (fromSortPage) "open sort" else "open list")

    /**
     * Only the size of items is sent, as itemCount.
     */
    fun sendViewListAnalytics(
        items: List<ShoppingListItem>,
        listCount: Int,
        modalityType: ModalityType,
        isDefaultList: Boolean,
        navigatingFrom: NavigatingFrom
    ) = send("view list", "itemCount" to items.size, "listCount" to listCount,
        "modality" to modalityType.name, "defaultList" to isDefaultList, "from" to navigatingFrom.value)

    fun sendCreateListScenarioAnalytics() = send("create list")

    /**
     * Sends one event either way, and its name says whether the list was completed or reused;
     * lastItemChecked is false unless given.
     */
    fun sendCompleteReuseAnalytics(isComplete: Boolean, isLastItemChecked: Boolean = false) =
        send(if (isComplete) "complete list" else "reuse list", "lastItemChecked" to isLastItemChecked)

    fun onUncheckAllItems() = send("uncheck all")

    /**
     * Sends the item's name with the position given, not the item itself.
     */
    fun sendCheckedActionScenarioAnalytics(position: Int, item: ShoppingListItem) =
        send("check item", "position" to position, "item" to item.name)

    fun sendPrintListScenarioAnalytics() = send("print list")

    fun sendSortListScenarioAnalytics(menuItemTitle: String) = send("sort list", "menu" to menuItemTitle)

    fun sendSortSelectedAnalytics(sort: ShoppingListSort) = send("sort selected", "sort" to sort.name)

    /**
     * Modality is null when no active modality is found, and it is then sent as null rather than
     * skipped.
     */
    fun sendItemActionScenarioAnalytics(item: ShoppingListItem, quantity: Int, modalityManager: UserModalityManager) =
        send("change quantity", "item" to item.name, "quantity" to quantity,
            "modality" to modalityManager.getActiveModality()?.modalityType?.name)

    fun sendAddSimilarItemToListScenarioAnalytics(item: ShoppingListItem, replacedName: String, position: Int) =
        send("add similar item", "item" to item.name, "replaces" to replacedName, "position" to position)

    fun sendFindItemsForAnalytics(items: List<CartProduct>, itemName: String) =
        send("find items", "item" to itemName, "found" to items.size)

    /**
     * Not a ShoppingListScenario: the coupon manager gets the item's product, its position and the
     * action.
     */
    fun sendCouponAnalyticsEvent(item: ProductShoppingListItem, position: Int, action: ProductCouponAnalyticAction) =
        productCouponAnalyticActionManager.sendAnalyticEvent(
            pageName = CouponPage.ShoppingListPage,
            action = action,
            product = item.product,
            itemPosition = position
        )
}
