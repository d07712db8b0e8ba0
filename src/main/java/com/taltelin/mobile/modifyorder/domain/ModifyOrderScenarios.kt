/*
 * Records analytics for the modify-order flow. Each public method except getProductAnalytic builds
 * one scenario object with fixed page, component and context values and hands it to the injected
 * telemeter in a single record call. getProductAnalytic returns a ProductAnalytic instead of
 * recording anything. The two order-level events do more work. sendOrderCompleteAnalytic matches
 * cart items against the original order by id to decide which products it reports.
 * fireThirdPartyFalloutEvent turns unresolved fallout wrappers into item-availability products and
 * counts. The only state shared between methods is the two companion constants and the telemeter
 * itself.
 */
package com.taltelin.mobile.modifyorder.domain

import com.taltelin.bedrock.telemetry.Telemeter
import com.taltelin.mobile.analytics.isDeliveryAvailable
import com.taltelin.mobile.analytics.isPickupAvailable
import com.taltelin.mobile.analytics.isShipAvailable
import com.taltelin.mobile.analytics.toAnalyticsModality
import com.taltelin.mobile.analytics.events.transforms.addToCartAnalyticProduct
import com.taltelin.mobile.analytics.events.transforms.addToCartCouponsFromProduct
import com.taltelin.mobile.analytics.events.transforms.modifyOrderAnalyticProduct
import com.taltelin.mobile.analytics.events.transforms.toModifyOrderFulfillment
import com.taltelin.mobile.analytics.events.transforms.viewProductAnalyticProduct
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.UsageContext
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.objects.ErrorObject
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values.AnalyticsObject
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.BasketIDType
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.ProductMegaEvent
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.ProductRecipe
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.ProductValueBuilder
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.AddToCartComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.AddToCartEvent
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.AddToCartFilter
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.AddToCartPostOrder
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.AddToCartScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.AddToCartSearch
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.AllowSubstitutionsScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.CustomerFacingServiceErrorScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.DisplayAlertMessage
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.DisplayAlertScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.InitAppScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.ModifyOrderScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.StartNavigateExitApp
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.StartNavigateScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.UpdateItemAvailabilityComponent
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.UpdateItemAvailabilityScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.ViewProductComponent
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.ViewProductScenario
import com.taltelin.mobile.cart.BasketType
import com.taltelin.mobile.cart.domain.CartItem
import com.taltelin.mobile.commons.domains.EnrichedProduct
import com.taltelin.mobile.modality.ModalityType
import com.taltelin.mobile.modifyorder.datamodel.ModifyFalloutItemWrapper
import com.taltelin.mobile.mypurchases.common.model.OrderItem
import com.taltelin.mobile.mypurchases.common.model.PurchaseDetails
import com.taltelin.mobile.productcatalog.domain.ProductAnalytic
import com.taltelin.mobile.util.app.DetailItem
import javax.inject.Inject

/**
 * Module wrapper for the [Telemeter]
 */
class ModifyOrderScenarios
/**
 * The telemeter is supplied by injection and is the only sink for every recorded event here, so
 * tests can pass a recording double to check the emitted scenarios.
 */
@Inject constructor(val telemeter: Telemeter) {

    /**
     * Call this method right before we leave current screen to enter the order summary screen
     */
    fun orderSummaryNavigate() {
        // This is the only navigation event that sets orderSummarySection, and it always passes
        // orderSummaryIndex, which is 1.
        telemeter.record(
            StartNavigateScenario(
                pageName = AnalyticsPageName.ModifyOrder.Review,
                component = ComponentName.ModifyOrder,
                usageContext = UsageContext.Custom("order summary"),
                exitApp = StartNavigateExitApp.IsNotLeavingApp,
                orderSummarySection = orderSummaryIndex
            )
        )
    }

    /**
     * Call this method right before we leave current screen to go back to the add items to order screen
     */
    fun addItemsToOrderNavigate() {
        // This uses the same page and component as orderSummaryNavigate but leaves
        // orderSummarySection unset, so the two exits are told apart by usage context and section.
        telemeter.record(
            StartNavigateScenario(
                pageName = AnalyticsPageName.ModifyOrder.Review,
                component = ComponentName.ModifyOrder,
                usageContext = UsageContext.Custom("add items to order"),
                exitApp = StartNavigateExitApp.IsNotLeavingApp
            )
        )
    }

    /**
     * Call this method when the Add Items to Order screen loads
     */
    fun addItemsToOrderScreenLoad() {
        // Only the page name is sent, so this event carries no product or basket data.
        telemeter.record(
            InitAppScenario(pageName = AnalyticsPageName.ModifyOrder.AddItemsToOrder)
        )
    }

    /**
     * Call this method every time an item gets added to modify cart
     */
    fun addToModifyOrder(
        product: EnrichedProduct,
        modalityType: ModalityType,
        basketId: String,
        orderId: String,
        index: Int,
        initialAdd: Boolean,
        componentName: AddToCartComponentName,
        pageName: AnalyticsPageName
    ) {
        // The category argument is left at its default, so the product's aisle position is always
        // null on this path. The position on the page becomes index plus incrementAmount, so an
        // index of 0 is reported as position 1.
        telemeter.record(
            buildAddToModifyCartScenario(
                component = componentName,
                page = pageName,
                product = product,
                modalityType = modalityType,
                basketId = basketId,
                orderId = orderId,
                index = index,
                initialAdd = initialAdd
            )
        )
    }

    /**
     * Call this method every time an item gets viewed
     */
    fun viewProduct(product: EnrichedProduct, category: String, component: ViewProductComponent) {
        // The single viewed product is wrapped in a one-element list. onSale is always false, and
        // the caller's category string is reported as the aisle location.
        telemeter.record(
            ViewProductScenario(
                pageName = AnalyticsPageName.ModifyOrder.AddItemsToOrder,
                component = component,
                products = listOf(
                    product.viewProductAnalyticProduct(
                        onSale = false,
                        isRecipe = ProductMegaEvent.IsNotFromMegaEvent,
                        coupon = ProductRecipe.IsNotRecipe,
                        aisleLocation = category
                    )
                )
            )
        )
    }

    /**
     * Call this method when user performs search action
     */
    fun goToSearch() {
        // The component is fixed to AddItemsToOrder and the usage context to Search, whichever
        // screen element started the search.
        telemeter.record(
            StartNavigateScenario(
                pageName = AnalyticsPageName.ModifyOrder.AddItemsToOrder,
                component = ComponentName.AddItemsToOrder,
                usageContext = UsageContext.Search,
                exitApp = StartNavigateExitApp.IsNotLeavingApp
            )
        )
    }

    /**
     * Call this method when an error is shown to the user
     */
    fun displayError(errorMessage: String, endpoint: String, responseCode: String, componentName: ComponentName) {
        // The page is always AddItemsToOrder and the error category is always OrderHistory. Only
        // the component and the three error strings vary per call, and each call reports exactly
        // one error object.
        telemeter.record(
            CustomerFacingServiceErrorScenario(
                component = componentName,
                pageName = AnalyticsPageName.ModifyOrder.AddItemsToOrder,
                error = listOf(
                    ErrorObject.CustomerFacingError(
                        category = AnalyticsObject.ErrorCategory.OrderHistory,
                        message = errorMessage,
                        endpoint = endpoint,
                        responseCode = responseCode
                    )
                )
            )
        )
    }

    /**
     * Call this from an error screen that allows users to retry
     */
    fun refreshOnError(componentName: ComponentName) {
        // The retry is reported as a navigation from AddItemsToOrder with a custom "refresh"
        // context, credited to the component that showed the error.
        telemeter.record(
            StartNavigateScenario(
                pageName = AnalyticsPageName.ModifyOrder.AddItemsToOrder,
                component = componentName,
                usageContext = UsageContext.Custom("refresh"),
                exitApp = StartNavigateExitApp.IsNotLeavingApp
            )
        )
    }

    /**
     * Sends the order complete analytics event
     */
    fun sendOrderCompleteAnalytic(
        pageName: AnalyticsPageName,
        items: List<CartItem>,
        basketId: String,
        details: PurchaseDetails
    ) {
        // Cart items are wrapped as OrderItem so that their ids can be compared directly with the
        // ids of the original order's items.
        val cartItems = items.map { OrderItem(cartItem = it) }

        // Each item of the original order is paired with the cart item that has the same id, or
        // null if none matches. Entries for which modifyOrderAnalyticProduct returns null are
        // dropped. Each lookup scans the whole cart list.
        val productWithQty = details.items.mapNotNull {
            val orderItem = cartItems.find { cartItem -> cartItem.id == it.id }
            it.modifyOrderAnalyticProduct(
                orderDetail = details,
                cartItem = orderItem
            )
        }

        // Cart items that are not part of the original order are reported as new items
        val deletedItems = cartItems.filter { items ->
            details.items.none { orderItem -> items.id == orderItem.id }
        }.mapNotNull {
            // No original-order counterpart exists for these items, so cartItem is null and
            // isNewItem is set to true.
            it.modifyOrderAnalyticProduct(
                orderDetail = details,
                cartItem = null,
                isNewItem = true
            )
        }

        // Original-order products come first, then cart-only products. For an order with A and B
        // and a cart with B and C, the list is A (no cart item), B (with its cart item), then C
        // marked new. The basket id goes into UpdateOrder, and the order id comes from the order
        // summary.
        telemeter.record(
            ModifyOrderScenario(
                pageName = pageName,
                products = productWithQty + deletedItems,
                orderModificationType = AnalyticsObject.OrderModificationType.UpdateOrder(basketId),
                fulfillmentSourceAcid = details.toModifyOrderFulfillment(),
                orderId = details.orderSummary.orderNo
            )
        )
    }

    /**
     * Sends display alert event
     */
    fun sendDisplayAlertAnalytics(detail: DetailItem) {
        // The alert text joins the cart title and cart message with a single space. It is always
        // tagged as a product alert on the ConfirmChanges page.
        telemeter.record(
            DisplayAlertScenario(
                component = ComponentName.ModifyOrder,
                pageName = AnalyticsPageName.ModifyOrder.ConfirmChanges,
                alert = DisplayAlertMessage.Message(detail.cartTitle + " " + detail.cartMessage),
                alertType = AnalyticsObject.AlertType.Products
            )
        )
    }

    // This is recorded from the Review page with the ConfirmModification context. confirmChanges,
    // by contrast, is recorded from AddItemsToOrder with a custom context.
    fun confirmModification() {
        telemeter.record(
            StartNavigateScenario(
                pageName = AnalyticsPageName.ModifyOrder.Review,
                component = ComponentName.ModifyOrder,
                usageContext = UsageContext.ConfirmModification,
                exitApp = StartNavigateExitApp.IsNotLeavingApp
            )
        )
    }

    // This marks leaving the add-items page to confirm changes. It shares the ModifyOrder
    // component with the Review-page events but uses a different page name.
    fun confirmChanges() {
        telemeter.record(
            StartNavigateScenario(
                pageName = AnalyticsPageName.ModifyOrder.AddItemsToOrder,
                component = ComponentName.ModifyOrder,
                usageContext = UsageContext.Custom("confirm changes"),
                exitApp = StartNavigateExitApp.IsNotLeavingApp
            )
        )
    }

    // The chosen toggle state is reported as is, always against the Review page and the
    // ModifyOrder component.
    fun toggleAllowAllSubs(allow: Boolean) {
        telemeter.record(
            AllowSubstitutionsScenario(
                component = ComponentName.ModifyOrder,
                pageName = AnalyticsPageName.ModifyOrder.Review,
                allowSubstitute = allow
            )
        )
    }

    // region helper methods

    private fun buildAddToModifyCartScenario(
        component: AddToCartComponentName,
        page: AnalyticsPageName,
        product: EnrichedProduct,
        modalityType: ModalityType,
        basketId: String,
        orderId: String,
        index: Int,
        initialAdd: Boolean = false,
        category: String? = null
    ): AddToCartScenario = AddToCartScenario(
        AddToCartEvent.AddToCart,
        component = component,
        pageName = page,
        addToCartProducts = listOf(toModifyAddToCartAnalyticsItem(product, modalityType, initialAdd, category)),
        basketIdType = BasketIDType.Cart(basketId),
        isSearch = AddToCartSearch.IsNotFromSearch,
        isFilter = AddToCartFilter.IsNotFromFilter,
        isPostOrder = AddToCartPostOrder.IsFromPostOrder(orderId),
        coupons = product.addToCartCouponsFromProduct(),
        positionOnPage = index + incrementAmount
    )

    // The same modality is sent as both the shopping and the fulfilling modality. The quantity is
    // always incrementAmount (1), because each call reports a single add. initialAdd is reported
    // as the in-list autofill flag.
    private fun toModifyAddToCartAnalyticsItem(
        enrichedProduct: EnrichedProduct,
        modality: ModalityType,
        initialAdd: Boolean = false,
        category: String? = null
    ): ProductValueBuilder.AddToCartProduct =
        enrichedProduct.addToCartAnalyticProduct(
            isInListAutofill = initialAdd,
            isRecipe = ProductMegaEvent.IsNotFromMegaEvent,
            modalityType = modality,
            fulfillingModalityType = modality,
            quantity = incrementAmount,
            coupon = ProductRecipe.IsNotRecipe,
            aislePosition = category
        )

    // Nothing is recorded here; the built ProductAnalytic is returned to the caller. The basket
    // type is always MODIFIABLE, and selectedCategory stays null unless the caller supplies one.
    fun getProductAnalytic(adapterPos: Int, basketId: String, orderNo: String, selectedCategory: String? = null): ProductAnalytic {
        // Inside with, each call acts on the new builder, and build() as the last expression
        // becomes the return value. The with-calls discard their results, so they take effect only
        // through changes to the builder itself.
        return with(ProductAnalytic.Builder()) {
            withItemPosition(adapterPos)
            withBasketId(basketId)
            withBasketType(BasketType.MODIFIABLE)
            withOrderId(orderNo)
            withSelectedCategory(selectedCategory)
            build()
        }
    }

    // Unavailable products are counted from the unresolved list, and confirmed products are the
    // total minus that count. For example, a total of 10 with 3 unresolved wrappers gives 3
    // unavailable and 7 confirmed.
    fun fireThirdPartyFalloutEvent(
        unresolvedItemWrapperList: List<ModifyFalloutItemWrapper>,
        totalItemCount: Int,
        basketId: String,
        modalityType: ModalityType
    ) {
        // The page name depends on the modality, while the component is always ItemFallout. The
        // basket id is passed as a plain string rather than wrapped in a BasketIDType as the
        // add-to-cart event does.
        telemeter.record(
            UpdateItemAvailabilityScenario(
                pageName = getModifyFalloutPageName(modalityType),
                component = UpdateItemAvailabilityComponent.ItemFallout,
                itemAvailabilityProducts = toItemAvailabilityProducts(
                    unresolvedItemWrapperList,
                    modalityType
                ),
                basketIDType = basketId,
                numberOfUnavailableProducts = unresolvedItemWrapperList.size,
                numberOfTotalProducts = totalItemCount,
                numberOfConfirmedProducts = totalItemCount - unresolvedItemWrapperList.size
            )
        )
    }

    // PICKUP, DELIVERY and SHIP each map to their own fallout page. Any other modality falls back
    // to the pickup fallout page, so the page name is never missing.
    private fun getModifyFalloutPageName(modalityType: ModalityType): AnalyticsPageName {
        return when (modalityType) {
            ModalityType.PICKUP -> AnalyticsPageName.ModifyOrder.ItemFalloutPickup
            ModalityType.DELIVERY -> AnalyticsPageName.ModifyOrder.ItemFalloutDelivery
            ModalityType.SHIP -> AnalyticsPageName.ModifyOrder.ItemFalloutShip
            else -> AnalyticsPageName.ModifyOrder.ItemFalloutPickup
        }
    }

    // Builds one availability product per unresolved wrapper, keeping the list order.
    private fun toItemAvailabilityProducts(
        unresolvedItemWrapperList: List<ModifyFalloutItemWrapper>,
        modalityType: ModalityType
    ): List<ProductValueBuilder.UpdateItemAvailabilityProduct> {
        // Most fields come from the wrapper's cart item, but the upc is read from the wrapper
        // itself. Availability for all three modalities is reported for every item, while modality
        // is the single value passed in for the whole list.
        return unresolvedItemWrapperList.map {
            // The promotional unit price is used when present, otherwise the regular unit price.
            // It is converted to Double for the analytics payload.
            ProductValueBuilder.UpdateItemAvailabilityProduct(
                categoryId = it.cartItem.categoryIds,
                categoryName = it.cartItem.categoryNames,
                deliveryAvailability = it.cartItem.isDeliveryAvailable(),
                description = it.cartItem.title,
                quantity = it.cartItem.cartQuantity,
                pickupAvailability = it.cartItem.isPickupAvailable(),
                modality = modalityType.toAnalyticsModality(),
                price = it.cartItem.promoUnitPriceOrRegularUnitPrice.toDouble(),
                shipAvailability = it.cartItem.isShipAvailable(),
                upc = it.upc
            )
        }
    }

    // endregion

    private companion object {
        /**
         * Used only by orderSummaryNavigate as the order summary section value.
         */
        const val orderSummaryIndex = 1
        /**
         * Serves two purposes: the quantity reported for every add, and the offset that turns a
         * zero-based index into a one-based page position.
         */
        const val incrementAmount = 1
    }
}
