/*
 * Turns actions on the item-resolution screen into analytics scenarios and hands each one to the
 * injected AnalyticsManager. Those actions are finding replacements, loading the page, searching,
 * adding a replacement to the cart and hitting quantity limits. Each public method builds one
 * scenario inside the lambda passed to sendScenarioAnalyticsOrLogError. A Boolean flag picks
 * between the suggestions and search variants of page name, component name and add-to-cart
 * component through small private helpers. That lets both replacement lists share the same
 * methods. No state is kept beyond the manager, so the methods need no particular call order.
 */
package com.taltelin.mobile.checkout.ui.itemresolution

import com.taltelin.mobile.analytics.isDeliveryAvailable
import com.taltelin.mobile.analytics.isPickupAvailable
import com.taltelin.mobile.analytics.isShipAvailable
import com.taltelin.mobile.analytics.toAnalyticsModality
import com.taltelin.mobile.analytics.events.transforms.addToCartAnalyticProduct
import com.taltelin.mobile.analytics.events.transforms.getFalloutPageName
import com.taltelin.mobile.analytics.events.util.ProductAnalyticBuilder
import com.taltelin.mobile.analyticsmanager.AnalyticsManager
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values.AnalyticsObject
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.BasketIDType
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.ProductMegaEvent
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.ProductRecipe
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.ProductValueBuilder
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.Scenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.AddToCartComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.AddToCartEvent
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.AddToCartFilter
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.AddToCartPostOrder
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.AddToCartScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.AddToCartSearch
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.AddToCartSearchType
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.DisplayAlertMessage
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.DisplayAlertScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.FindNewItemScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.InitAppScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.InternalSearchComponent
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.InternalSearchScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.InternalSearchType
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.InternalSearchUsage
import com.taltelin.mobile.checkout.domain.ReferenceItem
import com.taltelin.mobile.checkout.extensions.sendScenarioAnalyticsOrLogError
import com.taltelin.mobile.commons.domains.CartProduct
import com.taltelin.mobile.commons.domains.EnrichedProduct
import com.taltelin.mobile.modality.ModalityType

import javax.inject.Inject

/**
 * Holds only the injected AnalyticsManager; every event is built fresh from its arguments.
 */
class ItemResolutionAnalyticsManager @Inject constructor(private val analyticsManager: AnalyticsManager) {
    /**
     * Reports the replacements offered for one reference item. resultsCount is the full size of
     * replacementItems, and every mapped product carries the replaced item's UPC as originalUpc.
     * For example, three replacements give resultsCount 3 and three products, all tied to the same
     * original UPC.
     */
    fun fireFindNewItemEvent(
        modalityType: ModalityType,
        referenceItem: ReferenceItem,
        replacementItems: List<EnrichedProduct>,
        basketId: String
    ) {
        // The scenario is built inside the lambda rather than before the call, so constructing it
        // happens within sendScenarioAnalyticsOrLogError.
        analyticsManager.sendScenarioAnalyticsOrLogError {
            FindNewItemScenario(
                falloutPageName = getFalloutPageName(modalityType),
                position = referenceItem.position,
                products = buildFindNewItemsList(modalityType, referenceItem.cartItem.upc, replacementItems),
                resultsCount = replacementItems.size,
                basketId = BasketIDType.Cart(basketId),
            )
        }
    }

    /**
     * Always reports the suggestions page, because getPageName receives true; no page-load event
     * for the search page is sent here.
     */
    fun firePageLoadedEvent() {
        analyticsManager.sendScenarioAnalyticsOrLogError {
            InitAppScenario(pageName = getPageName(true))
        }
    }

    /**
     * Reports a replacement search on the search page. positionInModule is fixed at 0, the removed
     * product is the reference item's UPC and the search type is always natural.
     */
    fun fireSearchEvent(
        searchId: String,
        referenceItem: ReferenceItem,
        numberOfResults: Int,
        searchTerm: String
    ) {
        analyticsManager.sendScenarioAnalyticsOrLogError {
            InternalSearchScenario(
                internalSearchComponent = InternalSearchComponent.ReplacementItemSearch(
                    componentId = searchId,
                    positionInModule = 0,
                    removalProductUpc = referenceItem.cartItem.upc
                ),
                searchType = InternalSearchUsage.Search,
                pageName = getPageName(false),
                foundCount = numberOfResults,
                searchTerm = searchTerm,
                internalSearchType = InternalSearchType.Natural
            )
        }
    }

    /**
     * quantity is read from the product for modalityType, so the cart quantity must be set on the
     * product before this call. itemReference carries the replaced item's UPC, not
     * searchTerm.
     */
    fun fireAddToCartEvent(
        product: CartProduct,
        isSuggestions: Boolean,
        basketId: String,
        searchId: String?,
        searchTerm: String = "",
        initialAdd: Boolean,
        modalityType: ModalityType,
        referenceItem: ReferenceItem,
        position: Int
    ) {
        // numberOfUnits is read from the product for modalityType, and the same modality is passed
        // as both productModality and activeModality. With isSuggestions true, both component and
        // page are the suggestions variants. With a null searchId, the event is marked
        // not-from-search and searchTerm is dropped. index is the caller's list position.
        analyticsManager.sendScenarioAnalyticsOrLogError {
            AddToCartScenario(
                event = AddToCartEvent.AddToCart,
                componentName = getAddToCartComponentName(isSuggestions),
                pageName = getPageName(isSuggestions),
                products = listOf(
                    product.addToCartAnalyticProduct(
                        initialAdd = initialAdd,
                        megaEventInfo = ProductMegaEvent.IsNotFromMegaEvent,
                        productModality = modalityType,
                        activeModality = modalityType,
                        numberOfUnits = product.getCartQuantity(modalityType),
                        recipeInfo = ProductRecipe.IsNotRecipe,
                        itemReference = referenceItem.cartItem.upc
                    )
                ),
                basketID = BasketIDType.Cart(basketId),
                search = getAddToCartSearch(searchId, searchTerm),
                filter = AddToCartFilter.IsNotFromFilter,
                postOrder = AddToCartPostOrder.IsNotFromPostOrder,
                index = position
            )
        }
    }

    /**
     * The search id alone decides the branch. searchTerm only reaches the event when
     * productSearchId is non-null; for example, an id plus the term "milk" gives IsFromSearch with
     * Natural("milk").
     */
    private fun getAddToCartSearch(productSearchId: String?, searchTerm: String): AddToCartSearch {
        return if (productSearchId != null) {
            AddToCartSearch.IsFromSearch(
                searchId = productSearchId,
                searchType = AddToCartSearchType.Natural(term = searchTerm)
            )
        } else {
            AddToCartSearch.IsNotFromSearch
        }
    }

    /**
     * Maps to the add-to-cart component type, which is a separate type from the ComponentName used
     * by the alert events.
     */
    private fun getAddToCartComponentName(isSuggestions: Boolean): AddToCartComponentName {
        return if (isSuggestions) {
            AddToCartComponentName.ReplacementItemSuggestions
        } else {
            AddToCartComponentName.ReplacementItemSearch
        }
    }

    /**
     * Builds the affected product for modalityType first. It then sends a max-order-quantity alert
     * that lists that product as its single impacted product. Component and page follow
     * isSuggestions.
     */
    fun sendSubcomLimitAnalytics(
        isSuggestions: Boolean,
        product: CartProduct,
        modalityType: ModalityType
    ) {
        val displayAlertProduct = ProductAnalyticBuilder.buildDisplayAlertProductAnalytic(
            product = product,
            modalityType = modalityType
        )
        analyticsManager.sendScenarioAnalyticsOrLogError {
            DisplayAlertScenario(
                componentName = getComponentName(isSuggestions),
                pageName = getPageName(isSuggestions),
                message = DisplayAlertMessage.Message(
                    text = "limited item more information"
                ),
                alertType = AnalyticsObject.AlertType.MaxOrderQuantity(
                    impactedProducts = listOf(displayAlertProduct)
                )
            )
        }
    }

    /**
     * Same alert type as sendSubcomLimitAnalytics but with no impacted products and a different
     * message text, so it needs only the list flag.
     */
    fun sendMaxQuantityReachedAnalytics(isSuggestions: Boolean) {
        analyticsManager.sendScenarioAnalyticsOrLogError {
            DisplayAlertScenario(
                componentName = getComponentName(isSuggestions),
                pageName = getPageName(isSuggestions),
                message = DisplayAlertMessage.Message(
                    text = "item limit reached"
                ),
                alertType = AnalyticsObject.AlertType.MaxOrderQuantity()
            )
        }
    }

    /**
     * Produces one entry per result in the same order; an empty result list gives an empty list.
     * Availability flags are read per product, while productAvailability is the current modality
     * and is identical for every entry. The unit price comes from
     * getPromoUnitPriceOrRegularUnitPrice for that modality, converted to Double.
     */
    private fun buildFindNewItemsList(
        modality: ModalityType,
        originalUpc: String,
        resultProducts: List<EnrichedProduct>
    ): List<ProductValueBuilder.FindNewItemProduct> {
        return resultProducts.map { product ->
            ProductValueBuilder.FindNewItemProduct(
                categoryIds = product.categoryIds,
                categoryNames = product.categoryNames,
                deliveryAvail = product.isDeliveryAvailable(),
                originalUpc = originalUpc,
                productName = product.title,
                pickupAvail = product.isPickupAvailable(),
                productAvailability = modality.toAnalyticsModality(),
                productUnitPrice = product.getPromoUnitPriceOrRegularUnitPrice(modality)
                    .toDouble(),
                shipAvail = product.isShipAvailable(),
                upc = product.upc
            )
        }
    }

    /**
     * true selects the suggestions page and false the search page. Every event uses this except
     * the find-new-item event.
     */
    private fun getPageName(suggestions: Boolean) =
        if (suggestions) {
            AnalyticsPageName.Checkout.ReplacementItemSuggestions
        } else {
            AnalyticsPageName.Checkout.ReplacementItemSearch
        }

    /**
     * Used only by the two alert events; add-to-cart uses getAddToCartComponentName, so a change
     * to the flag's meaning must be made in both helpers.
     */
    private fun getComponentName(suggestions: Boolean) =
        if (suggestions) {
            ComponentName.ReplacementItemsSuggestions
        } else {
            ComponentName.ReplacementItemSearch
        }
}
