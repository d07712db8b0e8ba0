/*
 * Records usage-analytics events for the purchases and order-details screens: each public method
 * builds a scenario object and passes it to the telemeter, or hands an alert or modality-drawer
 * event to a wrapper. Two pieces of state are shared by the methods. The fulfillable basket ID is
 * read from the cart helper each time an event needs it, and the active modality is read once at
 * construction. Some methods wrap recording in try/catch and log any exception under TAG with the
 * telemetry error helper; the others let exceptions from recording reach the caller. addAllToCart
 * may emit one or two add-to-cart events, depending on which of its product lists are non-empty.
 */
package com.taltelin.mobile.mypurchases.common.utility

import com.taltelin.bedrock.telemetry.Telemeter
import com.taltelin.bedrock.telemetry.e
import com.taltelin.mobile.analytics.DisplayAlertAnalyticsWrapper
import com.taltelin.mobile.analytics.EngageModalityDrawerAnalyticsWrapper
import com.taltelin.mobile.analytics.events.transforms.addToCartCouponsFromProduct
import com.taltelin.mobile.analytics.events.transforms.getAnalyticsAddToListCoupons
import com.taltelin.mobile.analytics.events.transforms.modifyOrderAnalyticProduct
import com.taltelin.mobile.analytics.events.transforms.toAnalyticsAddToListProduct
import com.taltelin.mobile.analytics.events.transforms.toModifyOrderFulfillment
import com.taltelin.mobile.analytics.events.transforms.viewProductAnalyticProduct
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.UsageContext
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values.AnalyticsObject
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.BasketIDType
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.ProductMegaEvent
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.ProductRecipe
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.ProductValueBuilder
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.AddToCalendarScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.AddToCartComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.AddToCartEvent
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.AddToCartFilter
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.AddToCartPostOrder
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.AddToCartScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.AddToCartSearch
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.AddToListComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.AddToListEvent
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.AddToListFilter
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.AddToListPostOrder
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.AddToListScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.AddToListSearch
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.AddToListWeeklyAd
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.InitAppScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.ModifyOrderScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.ShareItemsScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.StartFlowComponent
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.StartFlowScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.StartNavigateExitApp
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.StartNavigateScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.ViewOrderDetailsComponent
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.ViewOrderDetailsFulfillment
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.ViewOrderDetailsScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.ViewProductComponent
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.ViewProductScenario
import com.taltelin.mobile.cart.BasketType
import com.taltelin.mobile.cart.repository.CartHelper
import com.taltelin.mobile.commons.domains.EnrichedProduct
import com.taltelin.mobile.coupon.list.model.AnalyticsScopeWithViewOrderDetails
import com.taltelin.mobile.modality.ModalityType
import com.taltelin.mobile.modality.data.UserModalityManager
import com.taltelin.mobile.mypurchases.common.model.OrderItem
import com.taltelin.mobile.mypurchases.common.model.OrderStatus
import com.taltelin.mobile.mypurchases.common.model.PurchaseDetails
import com.taltelin.mobile.mypurchases.common.model.PurchaseType
import com.taltelin.mobile.productcatalog.addproduct.usecase.ItemAction
import com.taltelin.mobile.productcatalog.domain.ProductAnalytic

import javax.inject.Inject

/**
 * The modality manager is used only to read the active modality into a field during construction;
 * it is not kept for later calls.
 */
class MyPurchasesAnalytics @Inject constructor(
    private val cartHelper: CartHelper,
    private val telemeter: Telemeter,
    private val modalityDrawerAnalyticsWrapper: EngageModalityDrawerAnalyticsWrapper,
    modalityManager: UserModalityManager,
    private val displayAlertAnalyticsWrapper: DisplayAlertAnalyticsWrapper
) {

    /**
     * Returns the fulfillable basket ID, or an empty string when the cart helper has none, so
     * callers never see null; getProductAnalytic uses it.
     */
    private fun getBasketID(): String {
        return cartHelper.getBasketId(BasketType.FULFILLABLE).orEmpty()
    }

    /**
     * Read once when the instance is created and reused by every later event. It drives the
     * fulfillment check in navigateToPdp, the product builders in addAllToCart and the
     * subcom-limit alert.
     */
    private val modalityType = modalityManager.getActiveModalityType()

    /**
     * Does the same lookup as getBasketID but wraps the result for scenarios; the cart helper is
     * queried on every call, so each event reports the basket ID at the moment it is recorded.
     */
    private fun getBasketIDType(): BasketIDType.Cart =
        BasketIDType.Cart(cartHelper.getBasketId(BasketType.FULFILLABLE).orEmpty())

    /**
     * The fulfillment value comes from the purchase type together with the number of shipments, so
     * an order with three shipments passes 3 to getAnalyticsValue.
     */
    fun navigateToDetails(
        details: PurchaseDetails, scope: AnalyticsScopeWithViewOrderDetails
    ) {
        // Any exception thrown while building or recording the event is logged rather than thrown,
        // so a malformed PurchaseDetails does not break navigation.
        try {
            telemeter.record(
                ViewOrderDetailsScenario(
                    pageName = scope.pageName,
                    orderDetailsComponent = scope.viewOrderDetailsComponent,
                    orderFulfillment = details.purchaseType.getAnalyticsValue(details.shipmentsList.size),
                    orderStatus = details.status.analyticsValue,
                    isOrderModifiable = details.modifiable
                )
            )
        } catch (e: Exception) {
            e(telemeter, TAG, "Error during Navigate to Details analytics", e)
        }
    }

    /**
     * There is no try/catch here, so an exception from record propagates to the caller.
     */
    fun navigateToRefund() {
        telemeter.record(
            StartFlowScenario(
                AnalyticsPageName.OrderHistory.OrderDetailsWithinPast,
                startFlowComponent = StartFlowComponent.OrderDetails
            )
        )
    }

    /**
     * Always reports a shipped, completed and unmodifiable order; only the package count comes
     * from the caller, so the values do not depend on the real order's state.
     */
    fun returnFromRefund(packageCount: Int) {
        telemeter.record(
            ViewOrderDetailsScenario(
                pageName = AnalyticsPageName.Exchange.RefundDetails,
                orderDetailsComponent = ViewOrderDetailsComponent.ExchangeDetails,
                orderFulfillment = ViewOrderDetailsFulfillment.Ship(packageCount = packageCount),
                orderStatus = OrderStatus.COMPLETE.analyticsValue,
                isOrderModifiable = false
            )
        )
    }

    fun navigateToModifyFromDetails() {
        telemeter.record(
            StartNavigateScenario(
                AnalyticsPageName.OrderHistory.OrderDetailsWithinPending,
                ComponentName.OrderDetails,
                UsageContext.ModifyOrder,
                StartNavigateExitApp.IsNotLeavingApp
            )
        )
    }

    /**
     * Delivery purchase types report the delivery component and every other type reports the
     * pickup component; both use the shared "add items" usage context.
     */
    fun navigateToModifyFromHome(purchaseType: PurchaseType) {
        val name = if (purchaseType.isDelivery()) ComponentName.ModifyOrderDelivery else ComponentName.ModifyOrderPickup
        telemeter.record(
            StartNavigateScenario(
                AnalyticsPageName.HomePages.Home,
                name,
                UsageContext.Custom(ADD_ITEMS_USAGE_CONTEXT),
                StartNavigateExitApp.IsNotLeavingApp
            )
        )
    }

    /**
     * The position is passed through unchanged as the index, whereas navigateToOrders and
     * navigateToRecentItems add one, so position 0 is index 0 here and index 1 there.
     */
    fun navigateToModifyFromList(position: Int) {
        telemeter.record(
            StartNavigateScenario(
                AnalyticsPageName.OrderHistory.SingleViewPurchaseHistory,
                ComponentName.MyPurchases,
                UsageContext.ModifyOrder,
                StartNavigateExitApp.IsNotLeavingApp,
                index = position
            )
        )
    }

    /**
     * Records a view-product event and may also record an expand-modality-drawer event. Both are
     * inside one try block, so if the first record throws, the drawer event is skipped.
     */
    fun navigateToPdp(pageName: AnalyticsPageName, item: EnrichedProduct, position: Int, orderID: String) {
        try {
            telemeter.record(
                ViewProductScenario(
                    pageName,
                    ViewProductComponent.OrderDetails(
                        itemPosition = position, orderId = orderID
                    ),
                    listOf(item.viewProductAnalyticProduct(false, ProductMegaEvent.IsNotFromMegaEvent, ProductRecipe.IsNotRecipe))
                )
            )
            // The != true test sends the drawer event both when fulfillmentOptions is null and
            // when the list lacks the active modality's value. For example, options ["ship"] with
            // an active modality value "pickup" give false, so the event is sent.
            if (item.fulfillmentOptions?.contains(modalityType.value) != true) {
                modalityDrawerAnalyticsWrapper.sendExpandModalityAnalytics(
                    pageName = pageName,
                    product = item,
                    itemPosition = position,
                    componentName = ComponentName.OrderDetails
                )
            }
        } catch (e: Exception) {
            e(telemeter, TAG, "Error during PDP launch analytics", e)
        }
    }

    /**
     * The zero-based position becomes a one-based index: the first row (0) is reported as 1.
     */
    fun navigateToOrders(position: Int) {
        telemeter.record(
            StartNavigateScenario(
                AnalyticsPageName.OrderHistory.RecentItems,
                ComponentName.RecentItems,
                UsageContext.Custom("orders"),
                StartNavigateExitApp.IsNotLeavingApp,
                index = (position + 1)
            )
        )
    }

    /**
     * Uses the same +1 shift as navigateToOrders, but reports from the purchase-history page.
     */
    fun navigateToRecentItems(position: Int) {
        telemeter.record(
            StartNavigateScenario(
                AnalyticsPageName.OrderHistory.SingleViewPurchaseHistory,
                ComponentName.MyPurchases,
                UsageContext.Custom("recent items"),
                StartNavigateExitApp.IsNotLeavingApp,
                index = (position + 1)
            )
        )
    }

    fun navigateToReceiptImage() {
        telemeter.record(
            StartNavigateScenario(
                AnalyticsPageName.OrderHistory.OrderDetailsWithinPast,
                ComponentName.OrderDetails,
                UsageContext.Custom("receipt"),
                StartNavigateExitApp.IsNotLeavingApp
            )
        )
    }

    fun navigateToVendorInbox() {
        telemeter.record(
            StartNavigateScenario(
                AnalyticsPageName.OrderHistory.OrderDetailsWithinPast,
                ComponentName.OrderDetails,
                UsageContext.Custom("view marketplace messages"),
                StartNavigateExitApp.IsNotLeavingApp
            )
        )
    }

    /**
     * countEligibleIneligibleItems is indexed at [0] and [1], so it needs at least two elements; a
     * shorter array throws an index exception, which the catch below logs. addedQuantity is keyed
     * by UPC.
     */
    fun addAllToCart(
        newProducts: List<EnrichedProduct>,
        existingProducts: List<EnrichedProduct>,
        status: OrderStatus,
        addedQuantity: Map<String, Int>,
        countEligibleIneligibleItems: IntArray,
        orderId: String
    ) {
        try {
            // When both lists are non-empty, two events are recorded. With 2 new and 3 existing
            // products, the first event carries eligible = 2 (the new list's size) and ineligible
            // = countEligibleIneligibleItems[1]. The second event covers the 3 existing products.
            if (newProducts.isNotEmpty() && existingProducts.isNotEmpty()) {
                buildAddAllScenario(
                    products = newProducts,
                    addToCartEvent = AddToCartEvent.AddAllToCart1(
                        listToCartEligible = newProducts.size,
                        listToCartIneligible = countEligibleIneligibleItems[1]
                    ),
                    addToCartAnalyticProducts = buildAddToCartAnalyticsList(newProducts, addedQuantity, false),
                    pageName = status.analyticsPageName,
                    orderId
                )
                // Existing products go into a second event of type AddAllToCart2, which has no
                // counts; the builder flag is true for this list and false for the new list above.
                buildAddAllScenario(
                    products = existingProducts,
                    addToCartEvent = AddToCartEvent.AddAllToCart2,
                    addToCartAnalyticProducts = buildAddToCartAnalyticsList(existingProducts, addedQuantity, true),
                    pageName = status.analyticsPageName,
                    orderId
                )
            } else {
                // When either list is empty, one event covers both lists, with new products first,
                // and the counts come straight from the array (eligible at [0], ineligible at
                // [1]).
                buildAddAllScenario(
                    products = newProducts.plus(existingProducts),
                    addToCartEvent = AddToCartEvent.AddAllToCart1(
                        countEligibleIneligibleItems[0],
                        countEligibleIneligibleItems[1]
                    ),
                    addToCartAnalyticProducts = newProducts.plus(existingProducts).map { product ->
                        val isNew = newProducts.contains(product)
                        // A product whose UPC is missing from addedQuantity is reported with
                        // quantity 1.
                        product.addToCartAnalyticPostOrder(isNew, modalityType, addedQuantity[product.upc] ?: 1)
                    },
                    pageName = status.analyticsPageName,
                    orderId = orderId
                )
            }
        } catch (e: Exception) {
            e(telemeter, TAG, "Error during Add All To Cart analytics", e)
        }
    }

    /**
     * Maps each product to an add-to-cart product with the given flag and the stored modality. The
     * quantity is looked up by UPC and defaults to 1 when absent.
     */
    private fun buildAddToCartAnalyticsList(
        products: List<EnrichedProduct>, addedQuantity: Map<String, Int>, isAdding: Boolean
    ): List<ProductValueBuilder.AddToCartProduct> =
        products.map { product ->
            product.addToCartAnalyticPostOrder(
                isAdding, modalityType, addedQuantity[product.upc] ?: 1
            )
        }

    /**
     * Records one post-order add-to-cart event for the order-details component. The basket ID is
     * read at call time.
     */
    private fun buildAddAllScenario(
        products: List<EnrichedProduct>,
        addToCartEvent: AddToCartEvent,
        addToCartAnalyticProducts: List<ProductValueBuilder.AddToCartProduct>,
        pageName: AnalyticsPageName,
        orderId: String
    ) {
        // Coupons from every product are merged into one list; a product whose coupon transform
        // returns null adds nothing. For example, products with [c1] and null give [c1].
        telemeter.record(
            AddToCartScenario(
                event = addToCartEvent,
                componentName = AddToCartComponentName.OrderDetails,
                pageName = pageName,
                products = addToCartAnalyticProducts,
                basketID = getBasketIDType(),
                search = AddToCartSearch.IsNotFromSearch,
                filter = AddToCartFilter.IsNotFromFilter,
                postOrder = AddToCartPostOrder.IsFromPostOrder(orderID = orderId),
                coupons = products.map { it.addToCartCouponsFromProduct().orEmpty() }.flatten()
            )
        )
    }

    /**
     * Logs instead of throwing if the mapping or recording fails.
     */
    fun cancelOrder(details: PurchaseDetails) {
        try {
            // Each item is matched with find by ID in the same list, which returns the first item
            // with that ID, so with duplicate IDs the first entry is passed for all of them. Items
            // for which the transform returns null are dropped by filterNotNull.
            telemeter.record(
                ModifyOrderScenario(
                    AnalyticsPageName.OrderHistory.OrderDetailsWithinPending,
                    details.items.map { item ->
                        item.modifyOrderAnalyticProduct(
                            details,
                            details.items.find { it.id == item.id },
                            true
                        )
                    }.filterNotNull(),
                    AnalyticsObject.OrderModificationType.CancelOrder,
                    details.toModifyOrderFulfillment(),
                    details.orderNo
                )
            )
        } catch (e: Exception) {
            e(telemeter, TAG, "Error during Cancel Order analytics", e)
        }
    }

    /**
     * Routes to the cart or list event by action. quantity is used only for cart increments.
     */
    fun addToCartOrList(
        action: ItemAction,
        pageName: AnalyticsPageName,
        product: EnrichedProduct,
        initialAdd: Boolean,
        modality: ModalityType,
        adjustedPos: Int,
        orderID: String?,
        quantity: Int
    ) {
        when (action) {
            ItemAction.CART_INCREMENT -> addToCart(pageName, product, initialAdd, modality, adjustedPos, orderID, quantity)
            // Any other action records nothing.
            ItemAction.LIST_INCREMENT -> addToList(pageName, product, initialAdd, modality, adjustedPos, orderID)
            else -> {}
        }
    }

    /**
     * Uses the modality passed by the caller rather than the one stored at construction.
     */
    private fun addToCart(
        pageName: AnalyticsPageName,
        updatedProduct: EnrichedProduct,
        initialAdd: Boolean,
        modality: ModalityType,
        position: Int,
        orderID: String?,
        quantity: Int
    ) {
        try {
            telemeter.record(
                AddToCartScenario(
                    AddToCartEvent.AddToCart,
                    AddToCartComponentName.OrderDetails,
                    pageName,
                    listOf(updatedProduct.addToCartAnalyticPostOrder(initialAdd, modality, quantity)),
                    getBasketIDType(),
                    AddToCartSearch.IsNotFromSearch,
                    AddToCartFilter.IsNotFromFilter,
                    orderID?.takeIf { it.isNotBlank() }?.let { AddToCartPostOrder.IsFromPostOrder(it) }
                        ?: AddToCartPostOrder.IsNotFromPostOrder,
                    coupons = updatedProduct.addToCartCouponsFromProduct(),
                    index = position
                )
            )
        } catch (e: Exception) {
            e(telemeter, TAG, "Error during Add Item To Cart analytics", e)
        }
    }

    /**
     * The modalityType parameter shadows the stored field, so list events report the caller's
     * modality. No quantity is sent.
     */
    private fun addToList(
        pageName: AnalyticsPageName,
        item: EnrichedProduct,
        initialAdd: Boolean,
        modalityType: ModalityType,
        position: Int,
        orderID: String?
    ) {
        try {
            telemeter.record(
                AddToListScenario(
                    AddToListEvent.AddToList,
                    AddToListComponentName.OrderDetails,
                    pageName,
                    listOf(item.toAnalyticsAddToListProduct(initialAdd, modalityType)),
                    AddToListSearch.IsNotFromSearch,
                    AddToListFilter.IsNotFromFilter,
                    orderID?.takeIf { it.isNotBlank() }?.let { AddToListPostOrder.IsFromProstOrder(it) }
                        ?: AddToListPostOrder.IsNotFromPostOrder,
                    AddToListWeeklyAd.IsNotFromWeeklyAd,
                    offerIds = item.getAnalyticsAddToListCoupons(),
                    index = position
                )
            )
        } catch (e: Exception) {
            e(telemeter, TAG, "Error during Add Item to List analytics", e)
        }
    }

    fun calendarClick() {
        // The page name is always the in-progress status page, whatever the order's actual status;
        // there is no try/catch, so recording errors propagate.
        telemeter.record(AddToCalendarScenario(ComponentName.OrderDetails, OrderStatus.IN_PROGRESS.analyticsPageName))
    }

    /**
     * The page name follows the order's status, so the same click is reported against different
     * pages for different statuses.
     */
    fun storeAddressClick(status: OrderStatus) {
        try {
            telemeter.record(
                StartNavigateScenario(
                    status.analyticsPageName,
                    ComponentName.OrderDetails,
                    UsageContext.Custom("directions to store"),
                    StartNavigateExitApp.IsNotLeavingApp
                )
            )
        } catch (e: Exception) {
            e(telemeter, TAG, "Error during On Store Address Click analytics", e)
        }
    }

    /**
     * Records nothing. It only builds a ProductAnalytic with the position, the current fulfillable
     * basket ID (empty if none), the fulfillable basket type and the possibly null order ID.
     */
    fun getProductAnalytic(position: Int, orderID: String?): ProductAnalytic {
        return ProductAnalytic.Builder().withItemPosition(position).withBasketId(getBasketID())
            .withBasketType(BasketType.FULFILLABLE).withOrderId(orderID).build()
    }

    /**
     * Page-load event for the purchase-history page; it has no error guard.
     */
    fun ordersPageLoaded() {
        telemeter.record(
            InitAppScenario(
                AnalyticsPageName.OrderHistory.SingleViewPurchaseHistory
            )
        )
    }

    /**
     * Page-load event for the receipt page; it has no error guard.
     */
    fun receiptImagePageLoaded() {
        telemeter.record(
            InitAppScenario(
                AnalyticsPageName.OrderHistory.Receipt
            )
        )
    }

    /**
     * Reports the share as an item-type share from the receipt page.
     */
    fun receiptImageShared() {
        telemeter.record(ShareItemsScenario(shareEventType = AnalyticsObject.ShareEventType.Item, pageName = AnalyticsPageName.OrderHistory.Receipt))
    }

    /**
     * Passes the modality stored at construction to the wrapper; any exception from the wrapper
     * reaches the caller.
     */
    fun sendSubcomLimitAnalytics(analyticsPageName: AnalyticsPageName.OrderHistory, orderItem: OrderItem) =
        displayAlertAnalyticsWrapper.sendSubcomLimitAnalytics(
            ComponentName.OrderDetails,
            analyticsPageName,
            orderItem,
            modalityType
        )

    /**
     * Delegates with the order-details component fixed; the page name comes from the caller.
     */
    fun sendMaxQuantityReachedAnalytics(analyticsPageName: AnalyticsPageName.OrderHistory) =
        displayAlertAnalyticsWrapper.sendMaxQuantityReachedAnalytics(ComponentName.OrderDetails, analyticsPageName)

    companion object {
        // Public so other code can use the same usage-context text that navigateToModifyFromHome
        // reports.
        const val ADD_ITEMS_USAGE_CONTEXT = "add items"
        // simpleName is nullable, so orEmpty makes sure the log tag is always a non-null string.
        private val TAG = MyPurchasesAnalytics::class.simpleName.orEmpty()
    }
}
