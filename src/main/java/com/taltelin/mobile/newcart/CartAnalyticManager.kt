/*
 * Turns cart-screen actions into usage-analytics scenarios and hands each one to AnalyticsManager
 * through sendScenarioAnalyticsOrLogError. The scenario is built inside the lambda passed to that
 * call. Each public fire method maps a CartTabType to a page and component name through private
 * extension mappers, and turns CartItem, UnresolvedCartItem or EnrichedProduct values into
 * ProductValueBuilder entries. The class keeps no state beyond the injected AnalyticsManager, so
 * the methods can be called in any order. Several mappers throw IllegalStateException for tabs
 * they don't cover, and that throw happens while the scenario is being built inside the lambda.
 */
package com.taltelin.mobile.newcart

import com.taltelin.mobile.analytics.events.transforms.addToCartAnalyticProduct
import com.taltelin.mobile.analytics.events.transforms.viewProductAnalyticProduct
import com.taltelin.mobile.analytics.deliveryEligibility
import com.taltelin.mobile.analytics.isDeliveryAvailable
import com.taltelin.mobile.analytics.isPickupAvailable
import com.taltelin.mobile.analytics.pickupEligibility
import com.taltelin.mobile.analytics.isShipAvailable
import com.taltelin.mobile.analytics.minimumQuantity
import com.taltelin.mobile.analytics.shipEligibility
import com.taltelin.mobile.analyticsmanager.AnalyticsManager
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.UsageContext
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values.AnalyticsObject
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.AddToListInput
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.BasketIDType
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.DeliveryEligibility
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.PickupEligibility
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.ProductKPM
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.ProductMegaEvent
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.ProductRecipe
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.ProductValueBuilder
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.ShipEligibility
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
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.ItemType
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.RemoveItComponent
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.RemoveItScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.SelectProductModalityComponent
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.SelectProductModalityScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.ShareItemsComponent
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.ShareItemsScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.StartNavigateExitApp
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.StartNavigateScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.UpdateItemAvailabilityComponent
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.UpdateItemAvailabilityScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.ViewCartComponent
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.ViewCartScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.ViewLeftoversComponent
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.ViewLeftoversScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.ViewProductComponent
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.ViewProductScenario
import com.taltelin.mobile.cart.domain.CartItem
import com.taltelin.mobile.cart.domain.UnresolvedCartItem
import com.taltelin.mobile.checkout.domain.FulfillmentType
import com.taltelin.mobile.checkout.extensions.sendScenarioAnalyticsOrLogError
import com.taltelin.mobile.commons.domains.EnrichedProduct
import com.taltelin.mobile.modality.ModalityType
import com.taltelin.mobile.newcart.ui.tabs.CartTabType

import javax.inject.Inject

/**
 * Built by dependency injection and given only the AnalyticsManager. Every event leaves through
 * that manager.
 */
class CartAnalyticManager @Inject constructor(
    private val analyticsManager: AnalyticsManager
) {
    /**
     * Reports a cart page load as an InitAppScenario named after the tab. It works for all four
     * tabs because getPageName covers every CartTabType.
     */
    fun fireCartPageLoadedEvent(cartTabType: CartTabType) {
        analyticsManager.sendScenarioAnalyticsOrLogError {
            InitAppScenario(pageName = cartTabType.getPageName())
        }
    }

    /**
     * Page and component come from the tab being left. The destination tab's title is sent as a
     * custom usage context. For example, moving from PICKUP to DELIVERY reports the PickupCart
     * page and component with the delivery tab's title as the context.
     */
    fun fireSwitchCartTabEvent(currentCartTab: CartTabType, newCartTab: CartTabType) {
        analyticsManager.sendScenarioAnalyticsOrLogError {
            StartNavigateScenario(
                pageName = currentCartTab.getPageName(),
                componentName = currentCartTab.getComponentName(),
                usageContext = UsageContext.Custom(name = newCartTab.title),
                isLeavingApp = StartNavigateExitApp.IsNotLeavingApp
            )
        }
    }

    /**
     * Same navigation shape as a tab switch, but the usage context is the fixed Search value
     * rather than a custom name.
     */
    fun fireNavigateToSearchEvent(cartTabType: CartTabType) {
        analyticsManager.sendScenarioAnalyticsOrLogError {
            StartNavigateScenario(
                pageName = cartTabType.getPageName(),
                componentName = cartTabType.getComponentName(),
                usageContext = UsageContext.Search,
                isLeavingApp = StartNavigateExitApp.IsNotLeavingApp
            )
        }
    }

    /**
     * The tapped link's text is sent as the custom usage context. Any tab is accepted because
     * getComponentName and getPageName cover all four.
     */
    fun fireMoveItemsSelected(cartTabType: CartTabType, linkText: String) {
        analyticsManager.sendScenarioAnalyticsOrLogError {
            StartNavigateScenario(
                pageName = cartTabType.getPageName(),
                componentName = cartTabType.getComponentName(),
                usageContext = UsageContext.Custom(name = linkText),
                isLeavingApp = StartNavigateExitApp.IsNotLeavingApp
            )
        }
    }

    /**
     * Sends up to two events for one move: a modality selection for the moved items, then an
     * availability update for the items left behind. getSelectProductComponentName throws for SHIP
     * and UNRESOLVED, so only PICKUP and DELIVERY tabs get through.
     */
    fun fireMoveItemsCompleted(
        cartTabType: CartTabType,
        basketId: String,
        itemsMoved: List<CartItem>,
        itemsLeft: List<CartItem>
    ) {
        analyticsManager.sendScenarioAnalyticsOrLogError {
            // quantityMoved counts list entries, not units. Moving three lines with cartQuantity 2
            // each reports 3, not 6.
            SelectProductModalityScenario(
                pageName = cartTabType.getPageName(),
                componentName = cartTabType.getSelectProductComponentName(),
                basketID = BasketIDType.Cart(cartId = basketId),
                products = itemsMoved.getMoveProducts(cartTabType),
                quantityMoved = itemsMoved.size
            )
        }

        // The availability event is skipped when every item moved. When items do remain, the
        // counts are derived from the two lists: 3 moved and 2 left give unavailableItems 2,
        // totalItems 5 and availableItems 3.
        if (itemsLeft.isNotEmpty()) {
            analyticsManager.sendScenarioAnalyticsOrLogError {
                UpdateItemAvailabilityScenario(
                    pageName = cartTabType.getPageName(),
                    componentName = cartTabType.getUpdateAvailabilityComponentName(),
                    products = itemsLeft.getUpdateAvailabilityProducts(cartTabType),
                    basketId = BasketIDType.Cart(cartId = basketId),
                    unavailableItems = itemsLeft.size,
                    totalItems = itemsMoved.size + itemsLeft.size,
                    availableItems = itemsMoved.size
                )
            }
        }
    }

    /**
     * An item update is reported as an AddToCartScenario holding a single product.
     * getCartComponentName throws for UNRESOLVED, so leftover items can't be reported this way.
     */
    fun fireUpdateItemAnalytic(
        cartTabType: CartTabType,
        cartItem: CartItem,
        basketId: String,
        currentModalityType: ModalityType
    ) {
        analyticsManager.sendScenarioAnalyticsOrLogError {
            // Search, filter and post-order flags are always the "not from" values here, because
            // the update starts inside the cart.
            AddToCartScenario(
                event = AddToCartEvent.AddToCart,
                componentName = cartTabType.getCartComponentName(),
                pageName = cartTabType.getPageName(),
                products = cartItem.getAddToCartProduct(currentModalityType).let(::listOf),
                basketID = BasketIDType.Cart(cartId = basketId),
                search = AddToCartSearch.IsNotFromSearch,
                filter = AddToCartFilter.IsNotFromFilter,
                postOrder = AddToCartPostOrder.IsNotFromPostOrder
            )
        }
    }

    /**
     * The share event carries only the tab's share component and page, and cartItems is not read.
     * getShareItemsComponent throws for UNRESOLVED.
     */
    fun fireShareCartAnalytic(
        cartTabType: CartTabType,
        cartItems: List<CartItem>
    ) {
        analyticsManager.sendScenarioAnalyticsOrLogError {
            ShareItemsScenario(
                shareEventType = AnalyticsObject.ShareEventType.Cart(cartTabType.getShareItemsComponent()),
                pageName = cartTabType.getPageName()
            )
        }
    }

    /**
     * Reports clearing a tab. The leftovers tab is reported as ItemType.Leftovers with no product
     * details. Every other tab lists each product through getRemoveItems, priced for the given
     * modalityType.
     */
    fun fireDeleteAllAnalytic(
        cartTabType: CartTabType,
        modalityType: ModalityType,
        cartItems: List<EnrichedProduct>
    ) {
        analyticsManager.sendScenarioAnalyticsOrLogError {
            RemoveItScenario(
                pageName = cartTabType.getPageName(),
                componentName = getRemoveComponent(cartTabType),
                itemType = when (cartTabType) {
                    // UNRESOLVED is matched before getRemoveItems runs, so cartItems and
                    // modalityType aren't read for the leftovers tab.
                    CartTabType.UNRESOLVED -> ItemType.Leftovers
                    else -> ItemType.CartItem(
                        products = getRemoveItems(cartItems, modalityType)
                    )
                }
            )
        }
    }

    /**
     * Adding a leftover to a list is always reported under the leftovers page and component, with
     * exactly one product. offerIds and index are sent as null.
     */
    fun fireAddToListAnalytic(
        unresolvedCartItem: UnresolvedCartItem,
        modalityType: ModalityType
    ) {
        analyticsManager.sendScenarioAnalyticsOrLogError {
            AddToListScenario(
                event = AddToListEvent.AddToList,
                componentName = AddToListComponentName.Leftovers,
                pageName = AnalyticsPageName.CartAndList.Leftovers,
                products = listOf(unresolvedCartItem.getAddToListProduct(modalityType)),
                search = AddToListSearch.IsNotFromSearch,
                filter = AddToListFilter.IsNotFromFilter,
                postOrder = AddToListPostOrder.IsNotFromPostOrder,
                weeklyAd = AddToListWeeklyAd.IsNotFromWeeklyAd,
                offerIds = null,
                index = null
            )
        }
    }

    /**
     * Product detail view for one cart item. getViewProductComponent throws for UNRESOLVED, so
     * only the three fulfillment tabs can report it.
     */
    fun fireViewPdpAnalytic(
        cartTabType: CartTabType,
        cartItem: CartItem
    ) {
        analyticsManager.sendScenarioAnalyticsOrLogError {
            ViewProductScenario(
                pageName = cartTabType.getPageName(),
                component = cartTabType.getViewProductComponent(),
                products = cartItem.viewProductAnalyticProduct(
                    ProductMegaEvent.IsNotFromMegaEvent,
                    ProductRecipe.IsNotRecipe
                )
                    .let(::listOf)
            )
        }
    }

    /**
     * The modality-selection button's text is sent as the custom usage context, in the same shape
     * as the other navigation events.
     */
    fun fireNavigateToModalitySelectionEvent(cartTabType: CartTabType, buttonText: String) {
        analyticsManager.sendScenarioAnalyticsOrLogError {
            StartNavigateScenario(
                pageName = cartTabType.getPageName(),
                componentName = cartTabType.getComponentName(),
                usageContext = UsageContext.Custom(name = buttonText),
                isLeavingApp = StartNavigateExitApp.IsNotLeavingApp
            )
        }
    }

    /**
     * Used when leftovers are shown at launch. The caller supplies the page and component directly
     * instead of deriving them from a tab, so this path has no tab restriction.
     */
    fun fireViewLeftoversOnLaunch(
        pageName: AnalyticsPageName,
        viewLeftoversComponent: ViewLeftoversComponent,
        unresolvedCartItems: List<UnresolvedCartItem>
    ) {
        analyticsManager.sendScenarioAnalyticsOrLogError {
            ViewLeftoversScenario(
                pageName = pageName,
                componentName = viewLeftoversComponent,
                products = getViewLeftoverProducts(unresolvedCartItems)
            )
        }
    }

    /**
     * Page and component are derived from the tab the user came from. getViewLeftoversComponent
     * throws when that tab is UNRESOLVED itself.
     */
    fun fireViewLeftoversFromCart(
        comingFromTab: CartTabType,
        unresolvedCartItems: List<UnresolvedCartItem>
    ) {
        analyticsManager.sendScenarioAnalyticsOrLogError {
            ViewLeftoversScenario(
                pageName = comingFromTab.getPageName(),
                componentName = comingFromTab.getViewLeftoversComponent(),
                products = getViewLeftoverProducts(unresolvedCartItems)
            )
        }
    }

    /**
     * Maps only the three fulfillment tabs. Any other tab throws.
     */
    private fun CartTabType.getViewLeftoversComponent() =
        when (this) {
            CartTabType.PICKUP -> ViewLeftoversComponent.PickupCart
            CartTabType.DELIVERY -> ViewLeftoversComponent.DeliveryCart
            CartTabType.SHIP -> ViewLeftoversComponent.ShipCart
            else -> throw IllegalStateException("Can't view leftovers from leftovers...")
        }

    /**
     * Moves a single leftover into a fulfillment tab. The page is always the leftovers page, and
     * quantityMoved is fixed at 1 whatever the item's quantity is. moveToTab must not be
     * UNRESOLVED, because getProductModality throws for it.
     */
    fun fireSelectProductModality(
        basketId: String,
        unresolvedCartItem: UnresolvedCartItem,
        moveToTab: CartTabType
    ) {
        analyticsManager.sendScenarioAnalyticsOrLogError {
            SelectProductModalityScenario(
                pageName = CartTabType.UNRESOLVED.getPageName(),
                componentName = SelectProductModalityComponent.Leftovers,
                basketID = BasketIDType.Cart(cartId = basketId),
                products = unresolvedCartItem.getSelectProductModalityProduct(moveToTab).let(::listOf),
                quantityMoved = 1
            )
        }
    }

    /**
     * The caller chooses the page and component, and products are built by getViewCartProducts.
     */
    fun fireViewCart(
        pageName: AnalyticsPageName,
        viewCartComponent: ViewCartComponent,
        cartItems: List<CartItem>,
        basketId: String
    ) {
        analyticsManager.sendScenarioAnalyticsOrLogError {
            ViewCartScenario(
                pageName = pageName,
                componentName = viewCartComponent,
                products = getViewCartProducts(cartItems),
                basketIdType = BasketIDType.Cart(cartId = basketId)
            )
        }
    }

    /**
     * Same event as fireViewCart, but the component is fixed to Leftovers and the page comes from
     * the target cart tab.
     */
    fun fireViewCartFromLeftovers(
        cartTabType: CartTabType,
        cartItems: List<CartItem>,
        basketId: String
    ) {
        analyticsManager.sendScenarioAnalyticsOrLogError {
            ViewCartScenario(
                pageName = cartTabType.getPageName(),
                componentName = ViewCartComponent.Leftovers,
                products = getViewCartProducts(cartItems),
                basketIdType = BasketIDType.Cart(cartId = basketId)
            )
        }
    }

    /**
     * A seasonal item is removed as an EmptyProduct identified only by its UPC, with no price or
     * eligibility. All four tabs map, so this never throws on the tab.
     */
    fun fireRemoveSeasonalItem(
        seasonalItem: CartItem,
        cartTabType: CartTabType
    ) {
        analyticsManager.sendScenarioAnalyticsOrLogError {
            RemoveItScenario(
                pageName = cartTabType.getPageName(),
                componentName = cartTabType.getRemoveIdComponentName(),
                itemType = ItemType.EmptyProduct(
                    identifiers = listOf(seasonalItem.upc)
                )
            )
        }
    }

    /**
     * Covers every CartTabType without an else branch, so adding a tab value is a compile error
     * here. It gives the same mapping as getRemoveComponent.
     */
    private fun CartTabType.getRemoveIdComponentName() = when (this) {
        CartTabType.PICKUP -> RemoveItComponent.PickupCart
        CartTabType.DELIVERY -> RemoveItComponent.DeliveryCart
        CartTabType.SHIP -> RemoveItComponent.ShipCart
        CartTabType.UNRESOLVED -> RemoveItComponent.Leftovers
    }

    /**
     * One ViewCartProduct per cart item, with price taken from promoUnitPriceOrRegularUnitPrice.
     * Modality comes from the item's own fulfillment through getProductModality, so an item whose
     * fulfillment doesn't map to delivery, pickup or ship makes this throw. An empty list yields
     * an empty product list.
     */
    private fun getViewCartProducts(cartItems: List<CartItem>) = cartItems.map { cartItem ->
        ProductValueBuilder.ViewCartProduct(
            categoryIds = cartItem.categoryIds,
            categoryNames = cartItem.categoryNames,
            isDeliveryAvailable = cartItem.deliveryEligibility(),
            productIdentifiers = cartItem.displayTitle,
            quantity = cartItem.cartQuantity,
            isBoss = cartItem.pickupEligibility(),
            modality = cartItem.getProductModality(),
            price = cartItem.promoUnitPriceOrRegularUnitPrice.toDouble(),
            isShipAvailable = cartItem.shipEligibility(),
            upcs = cartItem.upc,
            isMarketplaceItem = getSellerInfo(cartItem)
        )
    }

    /**
     * A missing sellerInfo marks the item as not a marketplace item. A present sellerInfo whose
     * name is null still counts as a marketplace item, and its name becomes an empty string.
     */
    private fun getSellerInfo(cartItem: CartItem): AnalyticsObject.MarketplaceItem {
        val sellerInfo = cartItem.sellerInfo
        return if (sellerInfo != null) {
            AnalyticsObject.MarketplaceItem.IsMarketplaceItem(sellerInfo.name.orEmpty())
        } else {
            AnalyticsObject.MarketplaceItem.IsNotMarketplaceItem
        }
    }

    /**
     * Leftover products carry the same eligibility and price fields as cart products. They have no
     * modality or seller field, and quantity comes from quantity rather than cartQuantity.
     */
    private fun getViewLeftoverProducts(unresolvedCartItem: List<UnresolvedCartItem>) =
        unresolvedCartItem.map { item ->
            ProductValueBuilder.ViewLeftoversProduct(
                categoryIds = item.categoryIds,
                categoryNames = item.categoryNames,
                isDeliveryAvailable = item.deliveryEligibility(),
                productIdentifiers = item.displayTitle,
                quantity = item.quantity,
                isBoss = item.pickupEligibility(),
                price = item.promoUnitPriceOrRegularUnitPrice.toDouble(),
                isShipAvailable = item.shipEligibility(),
                upcs = item.upc
            )
        }

    /**
     * itemFulfillmentToModalityType can give null (getAddToCartProduct falls back with ?:). Null
     * and any value other than the three fulfillment modalities reach the else branch and throw.
     */
    private fun CartItem.getProductModality(): AnalyticsObject.ProductModality {
        val modalityType = this.itemFulfillmentToModalityType()
        return when (modalityType) {
            ModalityType.DELIVERY -> AnalyticsObject.ProductModality.Delivery
            ModalityType.PICKUP -> AnalyticsObject.ProductModality.Pickup
            ModalityType.SHIP -> AnalyticsObject.ProductModality.Ship
            else -> throw IllegalStateException("Can not have a itemFulfillment of $itemFulfillment in cart")
        }
    }

    /**
     * Only fulfillment tabs can receive item updates. UNRESOLVED hits the else branch and throws.
     */
    private fun CartTabType.getCartComponentName() = when (this) {
        CartTabType.PICKUP -> AddToCartComponentName.PickupCart
        CartTabType.DELIVERY -> AddToCartComponentName.DeliveryCart
        CartTabType.SHIP -> AddToCartComponentName.ShipCart
        else -> throw IllegalStateException("Can not make item updates on $this")
    }

    /**
     * Builds one RemoveItProduct per product. Each eligibility field carries that modality's promo
     * price and falls back to 0.0 when it is null. For example, a delivery-eligible item with no
     * delivery promo price gives IsEligible with retailPrice 0.0. earliestFulfillmentOption comes
     * from modalityType and throws unless it is PICKUP, DELIVERY or SHIP.
     */
    private fun getRemoveItems(
        cartItems: List<EnrichedProduct>,
        modalityType: ModalityType
    ): List<ProductValueBuilder.RemoveItProduct> {
        return cartItems.map { cartItem ->
            ProductValueBuilder.RemoveItProduct(
                categoryIds = cartItem.categoryIds,
                categoryNames = cartItem.categoryNames,
                isDeliveryAvailable = if (cartItem.isDeliveryAvailable()) {
                    // Price is looked up for DELIVERY specifically, not for the modalityType
                    // passed in.
                    DeliveryEligibility.IsEligible(
                        retailPrice = cartItem.getPromoPriceValue(
                            ModalityType.DELIVERY
                        )?.toDouble() ?: 0.0
                    )
                } else {
                    DeliveryEligibility.IsNotEligible
                },
                productIdentifiers = cartItem.titleWithSize,
                quantity = cartItem.getEnrichedProductCartQuantity(),
                isBossAvailable = if (cartItem.isPickupAvailable()) {
                    // Pickup eligibility is sent as the isBossAvailable field, priced for PICKUP.
                    PickupEligibility.IsEligible(
                        cartItem.getPromoPriceValue(ModalityType.PICKUP)?.toDouble() ?: 0.0
                    )
                } else {
                    PickupEligibility.IsNotEligible
                },
                earliestFulfillmentOption = modalityType.getProductModality(),
                price = cartItem.getPromoPriceValue(modalityType).toDouble(),
                isShipAvailable = if (cartItem.isShipAvailable()) {
                    ShipEligibility.IsEligible(
                        retailPrice = cartItem.getPromoPriceValue(
                            ModalityType.SHIP
                        )?.toDouble() ?: 0.0
                    )
                } else {
                    ShipEligibility.IsNotEligible
                },
                upcs = cartItem.upc,
                isCurrentlyOnPromo = cartItem.isPromoPriceAvailable(modalityType)
            )
        }.toList()
    }

    /**
     * Picks the quantity field by runtime subtype: quantity for UnresolvedCartItem, cartQuantity
     * for CartItem. Any other EnrichedProduct reports 0.
     */
    private fun EnrichedProduct.getEnrichedProductCartQuantity() = when (this) {
        is UnresolvedCartItem -> this.quantity
        is CartItem -> this.cartQuantity
        else -> 0
    }

    /**
     * The item's own fulfillment is used when it maps to a modality. Otherwise the current
     * modality fills both modality arguments. For example, an item with no fulfillment while
     * PICKUP is current passes PICKUP twice.
     */
    private fun CartItem.getAddToCartProduct(currentModalityType: ModalityType) =
        this.addToCartAnalyticProduct(
            false,
            ProductMegaEvent.IsNotFromMegaEvent,
            this.itemFulfillmentToModalityType() ?: currentModalityType,
            currentModalityType,
            this.cartQuantity,
            ProductRecipe.IsNotRecipe
        )

    /**
     * Only the three fulfillment tabs can open a product detail view from the cart. UNRESOLVED
     * throws.
     */
    private fun CartTabType.getViewProductComponent(): ViewProductComponent {
        return when (this) {
            CartTabType.PICKUP -> ViewProductComponent.PickupCart
            CartTabType.DELIVERY -> ViewProductComponent.DeliveryCart
            CartTabType.SHIP -> ViewProductComponent.ShipCart
            else -> throw IllegalStateException("Can not view PDP for $this")
        }
    }

    /**
     * Products for the items left behind by a move. Modality comes from the tab, not from each
     * item. Price uses promoPriceValue, not the unit-or-regular price used by getViewCartProducts.
     */
    private fun List<CartItem>.getUpdateAvailabilityProducts(
        cartTabType: CartTabType
    ): List<ProductValueBuilder.UpdateItemAvailabilityProduct> {
        return this.map { cartItem ->
            ProductValueBuilder.UpdateItemAvailabilityProduct(
                categoryIds = cartItem.categoryIds,
                categoryNames = cartItem.categoryNames,
                isDeliveryAvailable = cartItem.deliveryEligibility(),
                productIdentifiers = cartItem.displayTitle,
                quantity = cartItem.cartQuantity,
                isBossAvailable = cartItem.pickupEligibility(),
                modality = cartTabType.getProductModality(),
                price = cartItem.promoPriceValue.toDouble(),
                isShipAvailable = cartItem.shipEligibility(),
                upcs = cartItem.upc
            )
        }
    }

    /**
     * Origin modality is the current tab, and the selected modality is where the move sends items
     * per getMoveToProductModality. For example, items moved out of PICKUP report origin Pickup
     * and selected Delivery.
     */
    private fun List<CartItem>.getMoveProducts(
        cartTabType: CartTabType
    ): List<ProductValueBuilder.SelectProductModalityProduct> {
        return this.map { cartItem ->
            ProductValueBuilder.SelectProductModalityProduct(
                categoryIds = cartItem.categoryIds,
                categoryNames = cartItem.categoryNames,
                originModality = cartTabType.getProductModality(),
                isDeliveryAvailable = cartItem.deliveryEligibility(),
                productIdentifiers = cartItem.displayTitle,
                selectedModality = cartTabType.getMoveToProductModality(),
                quantity = cartItem.cartQuantity,
                isBossAvailable = cartItem.pickupEligibility(),
                price = cartItem.promoPriceValue.toDouble(),
                isShipAvailable = cartItem.shipEligibility(),
                upcs = cartItem.upc
            )
        }
    }

    /**
     * A leftover has no current fulfillment, so its origin is always Unavailable. The selected
     * modality is the target tab's, and getProductModality throws if the target is UNRESOLVED.
     */
    private fun UnresolvedCartItem.getSelectProductModalityProduct(
        moveToTab: CartTabType
    ): ProductValueBuilder.SelectProductModalityProduct {
        return ProductValueBuilder.SelectProductModalityProduct(
            categoryIds = this.categoryIds,
            categoryNames = this.categoryNames,
            originModality = AnalyticsObject.ProductModality.Unavailable,
            isDeliveryAvailable = this.deliveryEligibility(),
            productIdentifiers = this.displayTitle,
            selectedModality = moveToTab.getProductModality(),
            quantity = this.quantity,
            isBossAvailable = this.pickupEligibility(),
            price = this.promoPriceValue.toDouble(),
            isShipAvailable = this.shipEligibility(),
            upcs = this.upc
        )
    }

    /**
     * Eligibility is read from fulfillmentOptions by matching the string form of FulfillmentType
     * values: HOME_DELIVERY means delivery, CURBSIDE means pickup and SHIP means ship. Each
     * eligible modality carries its promo-or-regular unit price, or 0.0 when that is null.
     * keywordRank is filled with the item's minimum quantity for the current modality.
     */
    private fun UnresolvedCartItem.getAddToListProduct(currentModalityType: ModalityType): ProductValueBuilder.AddToListProduct {
        return ProductValueBuilder.AddToListProduct(
            productIdentifiers = this.displayTitle,
            product = AddToListInput.Product(
                categoryIds = this.categoryIds,
                categoryNames = this.categoryNames,
                delivery = if (this.fulfillmentOptions.contains(FulfillmentType.HOME_DELIVERY.toString())) {
                    // Delivery price is looked up for DELIVERY whatever currentModalityType is.
                    DeliveryEligibility.IsEligible(
                        this.getPromoUnitPriceOrRegularUnitPrice(ModalityType.DELIVERY)?.toDouble()
                            ?: 0.0
                    )
                } else {
                    DeliveryEligibility.IsNotEligible
                },
                hasAlternativeRecipe = false,
                isDefaultFulfillment = true,
                isKpmeProduct = ProductKPM.IsNotMonetized,
                isMegaEventEvent = ProductMegaEvent.IsNotFromMegaEvent,
                keywordRank = this.minimumQuantity(currentModalityType),
                quantity = this.quantity,
                isBossAvailable = if (this.fulfillmentOptions.contains(FulfillmentType.CURBSIDE.toString())) {
                    // The CURBSIDE option is what marks pickup (isBossAvailable) as eligible.
                    PickupEligibility.IsEligible(
                        this.getPromoUnitPriceOrRegularUnitPrice(ModalityType.PICKUP)
                            ?.toDouble() ?: 0.0
                    )
                } else {
                    PickupEligibility.IsNotEligible
                },
                price = this.promoPriceValue.toDouble(),
                shipAvailability = if (this.fulfillmentOptions.contains(FulfillmentType.SHIP.toString())) {
                    // An item that can't ship is sent as IsNotEligible with no price.
                    ShipEligibility.IsEligible(
                        this.getPromoUnitPriceOrRegularUnitPrice(ModalityType.SHIP)?.toDouble()
                            ?: 0.0
                    )
                } else {
                    ShipEligibility.IsNotEligible
                },
                upcs = this.upc,
                isCurrentlyOnPromo = this.isPromoPriceAvailable
            ),
            isRecipeEvent = ProductRecipe.IsNotRecipe
        )
    }

    /**
     * Only the three fulfillment modalities map to a ProductModality. Any other ModalityType
     * throws, which matters to getRemoveItems and its earliestFulfillmentOption.
     */
    private fun ModalityType.getProductModality() = when (this) {
        ModalityType.PICKUP -> AnalyticsObject.ProductModality.Pickup
        ModalityType.DELIVERY -> AnalyticsObject.ProductModality.Delivery
        ModalityType.SHIP -> AnalyticsObject.ProductModality.Ship
        else -> throw IllegalStateException("Invalid modality type for cart $this")
    }

    /**
     * Maps a tab to the modality its items belong to. UNRESOLVED throws, so moves and availability
     * reports must start from a fulfillment tab.
     */
    private fun CartTabType.getProductModality() = when (this) {
        CartTabType.PICKUP -> AnalyticsObject.ProductModality.Pickup
        CartTabType.DELIVERY -> AnalyticsObject.ProductModality.Delivery
        CartTabType.SHIP -> AnalyticsObject.ProductModality.Ship
        else -> throw IllegalStateException("Can not perform move for $this")
    }

    /**
     * SHIP maps to itself, and UNRESOLVED throws.
     */
    private fun CartTabType.getMoveToProductModality() = when (this) {
        // Pickup and delivery items are reported as moving to the other of the two
        CartTabType.PICKUP -> AnalyticsObject.ProductModality.Delivery
        CartTabType.DELIVERY -> AnalyticsObject.ProductModality.Pickup
        CartTabType.SHIP -> AnalyticsObject.ProductModality.Ship
        else -> throw IllegalStateException("Can not perform move for $this")
    }

    /**
     * Covers all four tabs, so remove events never fail on the tab.
     */
    private fun getRemoveComponent(cartTabType: CartTabType) = when (cartTabType) {
        CartTabType.PICKUP -> RemoveItComponent.PickupCart
        CartTabType.DELIVERY -> RemoveItComponent.DeliveryCart
        CartTabType.SHIP -> RemoveItComponent.ShipCart
        CartTabType.UNRESOLVED -> RemoveItComponent.Leftovers
    }

    /**
     * Leftovers can't be shared. UNRESOLVED throws.
     */
    private fun CartTabType.getShareItemsComponent(): ShareItemsComponent = when (this) {
        CartTabType.PICKUP -> ShareItemsComponent.PickupCart
        CartTabType.DELIVERY -> ShareItemsComponent.DeliveryCart
        CartTabType.SHIP -> ShareItemsComponent.ShipCart
        else -> throw IllegalStateException("Can not perform share for $this")
    }

    /**
     * Only PICKUP and DELIVERY map. SHIP also throws here, unlike in getProductModality.
     */
    private fun CartTabType.getUpdateAvailabilityComponentName() =
        when (this) {
            CartTabType.PICKUP -> UpdateItemAvailabilityComponent.PickupCart
            CartTabType.DELIVERY -> UpdateItemAvailabilityComponent.DeliveryCart
            else -> throw IllegalStateException("Can not perform move for $this")
        }

    /**
     * Same two-tab limit as getUpdateAvailabilityComponentName. fireMoveItemsCompleted builds its
     * first event with this mapping, so a SHIP tab never reaches the availability event.
     */
    private fun CartTabType.getSelectProductComponentName() =
        when (this) {
            CartTabType.PICKUP -> SelectProductModalityComponent.PickupCart
            CartTabType.DELIVERY -> SelectProductModalityComponent.DeliveryCart
            else -> throw IllegalStateException("Can not perform move for $this")
        }

    /**
     * Covers all four tabs and is used by every navigation event, so those events never fail on
     * the tab.
     */
    private fun CartTabType.getComponentName(): ComponentName = when (this) {
        CartTabType.PICKUP -> ComponentName.PickupCart
        CartTabType.DELIVERY -> ComponentName.DeliveryCart
        CartTabType.SHIP -> ComponentName.ShipCart
        CartTabType.UNRESOLVED -> ComponentName.Leftovers
    }

    /**
     * Covers every CartTabType. Each fire method that takes a tab uses it for the page name, so
     * the page name alone never causes a throw.
     */
    private fun CartTabType.getPageName(): AnalyticsPageName = when (this) {
        CartTabType.PICKUP -> AnalyticsPageName.CartAndList.PickupCart
        CartTabType.DELIVERY -> AnalyticsPageName.CartAndList.DeliveryCart
        CartTabType.SHIP -> AnalyticsPageName.CartAndList.ShipCart
        CartTabType.UNRESOLVED -> AnalyticsPageName.CartAndList.Leftovers
    }
}
