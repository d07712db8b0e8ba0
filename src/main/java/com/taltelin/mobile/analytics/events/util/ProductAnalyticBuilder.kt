/*
 * Builds analytics value objects for product events from an EnrichedProduct, CartProduct or
 * CartItem, plus the search and filter context a product was reached from. The view-product path
 * starts at buildProductViewAnalyticsInfoForComplements, which pairs a page from getPageName and a
 * component from getComponentName with the single product entry that buildProductValueBuilder
 * fills in, using isMarketPlaceItem for seller data. The special-instructions and display-alert
 * builders ask ProductAnalyticUtil for modality availability, current modality and price.
 * isFavoriteProduct is the only method that does I/O: it reads cached item rows through the app's
 * content resolver. The object keeps no state, so its methods can be called in any order.
 */
package com.taltelin.mobile.analytics.events.util

import com.taltelin.mobile.analytics.ProductViewScenario
import com.taltelin.mobile.analytics.domain.list.SearchInfo
import com.taltelin.mobile.analytics.util.ProductAnalyticUtil
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values.AnalyticsObject
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.LoadCouponProductRecipe
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.ProductMegaEvent
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.ProductRecipe
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.ProductValueBuilder
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.ViewProductProductWeeklyAd
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.AddSpecialInstructionsComponent
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.AddSpecialInstructionsScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.AddToListFilter
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.AddToListSearch
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.AddToListSearchType
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.ViewProductComponent
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.ViewProductScenario
import com.taltelin.mobile.cart.domain.CartItem
import com.taltelin.mobile.commons.domains.CartProduct
import com.taltelin.mobile.commons.domains.EnrichedProduct
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.home.search.SearchType
import com.taltelin.mobile.itemcache.domain.Item
import com.taltelin.mobile.modality.ModalityType

/**
 * A utility to help building analytics objects for product items.
 */
object ProductAnalyticBuilder {

    /**
     * utility method to check a upc if is favorite or not,
     * i.e. whether it is cached as an item from the usuals source.
     */
    @JvmStatic
    fun isFavoriteProduct(upc: String?, taltelinContext: TaltelinContext): Boolean {
        // A null or empty upc returns false without running a query.
        if (upc.isNullOrEmpty()) {
            return false
        }
        // Stays false when the resolver returns no cursor, so a failed query counts as not
        // favorite.
        var isFavoriteProduct = false
        val contentResolver = taltelinContext.applicationContext.contentResolver
        // Selects rows whose itemUPC equals the upc and whose lower-cased itemSource equals
        // "usuals", so the source match ignores case. Both values go in as selection arguments,
        // not as part of the SQL text.
        val searchCursor = contentResolver.query(
            Item.buildUriForItems(), arrayOf("itemUPC", "itemSource"),
            "itemUPC=? AND lower(itemSource)=?", arrayOf(upc, "usuals"), null
        )
        if (searchCursor != null) {
            // moveToFirst is true only if at least one row matched; the number of matching rows
            // does not matter.
            isFavoriteProduct = searchCursor.moveToFirst()
            searchCursor.close()
        }
        return isFavoriteProduct
    }

    /**
     * let's build the objects we have created for the loaded Coupon Product
     */
    @JvmStatic
    fun getLoadCouponProductAnalyticData(
        product: EnrichedProduct,
        currentModality: ModalityType
    ) = ProductValueBuilder.LoadCouponProduct(
        categoryIds = product.categoryIds,
        categoryNames = product.categoryNames,
        deliveryEligibility = ProductAnalyticUtil.isProductEligibleForDelivery(product),
        megaEvent = ProductMegaEvent.IsNotFromMegaEvent,
        productName = product.title,
        pickUpEligibility = ProductAnalyticUtil.isProductEligibleForPickup(product),
        productShipEligibility = ProductAnalyticUtil.isProductEligibleForShip(product),
        upc = product.upc,
        promoPriceAvailable = product.isPromoPriceAvailable(currentModality),
        monetized = ProductAnalyticUtil.isMonetized(product),
        recipe = LoadCouponProductRecipe.IsNotRecipe
    )

    /**
     * method to build the event for View Coupon Product.
     */
    @JvmStatic
    fun getViewCouponProductAnalyticData(
        product: EnrichedProduct,
        currentModality: ModalityType
    ) = ProductValueBuilder.ViewCouponProduct(
        categoryIds = product.categoryIds,
        categoryNames = product.categoryNames,
        deliveryEligibility = ProductAnalyticUtil.isProductEligibleForDelivery(product),
        megaEvent = ProductMegaEvent.IsNotFromMegaEvent,
        productName = product.title,
        pickUpEligibility = ProductAnalyticUtil.isProductEligibleForPickup(product),
        productShipEligibility = ProductAnalyticUtil.isProductEligibleForShip(product),
        upc = product.upc,
        promoPriceAvailable = product.isPromoPriceAvailable(currentModality),
        monetized = ProductAnalyticUtil.isMonetized(product),
        recipe = ProductRecipe.IsNotRecipe
    )

    /**
     * Utility method that tries to extract any product search related analytics
     * information from incoming product search information object.
     */
    @JvmStatic
    fun buildProductSearchAnalyticInfoForProductDetail(searchInfo: SearchInfo?): AddToListSearch =
        if (searchInfo != null) {
            // This when is used as a value and has no else branch, so it must cover every
            // SearchType; a new SearchType value needs a branch here before this compiles.
            when (searchInfo.searchType) {
                // Filter, deep and category searches are all reported as a natural search that
                // carries the term and the product search id.
                SearchType.FILTER_SEARCH, SearchType.DEEP_SEARCH, SearchType.CATEGORY_SEARCH -> AddToListSearch.IsFromSearch(
                    AddToListSearchType.Natural(searchInfo.searchTerm, searchInfo.productSearchId)
                )
                // A previous search is reported as historical, with the same term and id.
                SearchType.PREVIOUS_SEARCH -> AddToListSearch.IsFromSearch(
                    AddToListSearchType.Historical(
                        searchInfo.searchTerm,
                        searchInfo.productSearchId
                    )
                )
                // An ESPOT search is reported as a marketing-attribute search.
                SearchType.ESPOT_SEARCH -> AddToListSearch.IsFromSearch(
                    AddToListSearchType.MktgAttribute(
                        searchInfo.searchTerm,
                        searchInfo.productSearchId
                    )
                )
                // A predictive search is reported as predictive, still carrying the term and id.
                SearchType.PREDICTIVE_SEARCH -> AddToListSearch.IsFromSearch(
                    AddToListSearchType.Predictive(
                        searchInfo.searchTerm,
                        searchInfo.productSearchId
                    )
                )
                // A scan is reported with no term or search id.
                SearchType.SCAN_SEARCH -> AddToListSearch.IsFromSearch(AddToListSearchType.Scan)
                // A coupon search is reported the same way as a filter, deep or category search.
                SearchType.COUPON_SEARCH -> AddToListSearch.IsFromSearch(
                    AddToListSearchType.Natural(searchInfo.searchTerm, searchInfo.productSearchId)
                )
            }
        } else {
            // With no search info, the product is reported as not reached through search.
            AddToListSearch.IsNotFromSearch
        }

    /**
     * Reports filter context only when searchInfo and its filterDataResult are both non-null;
     * otherwise it returns IsNotFromFilter.
     */
    @JvmStatic
    fun buildProductAnalyticInfoForFilterOptionsAndFilterChoices(searchInfo: SearchInfo?): AddToListFilter =
        if (searchInfo?.filterDataResult != null) {
            // Each list holds one element: the whole choices string first, then the whole options
            // string. Neither string is split into entries.
            AddToListFilter.IsFromFilter(
                listOf(searchInfo.filterDataResult.filterChoicesAsString),
                listOf(searchInfo.filterDataResult.filterOptionsAsString)
            )
        } else {
            AddToListFilter.IsNotFromFilter
        }

    /**
     * let's try to create product value builder for a viewed product.
     */
    fun buildProductValueBuilder(
        cartItem: EnrichedProduct,
        productScenario: ProductViewScenario
    ): List<ProductValueBuilder.ViewProductProduct> {
        // The three eligibility flags come from the isProductEligibleFor* checks, not from
        // isAvailableForModality as in the special-instructions and display-alert builders.
        val productDeliveryEligibility = ProductAnalyticUtil.isProductEligibleForDelivery(cartItem)
        val productPickUpEligibility = ProductAnalyticUtil.isProductEligibleForPickup(cartItem)
        val productShipEligibility = ProductAnalyticUtil.isProductEligibleForShip(cartItem)
        val productMegaEvent = ProductMegaEvent.IsNotFromMegaEvent
        // Monetization is decided by the view scenario, not by the product. The coupon builders
        // above call isMonetized on the product instead.
        val productIsMonetized = ProductAnalyticUtil.isMonetizedFromProductViewScenario(productScenario)
        val categoryIds = cartItem.categoryIds
        val categoryNames = cartItem.categoryNames
        // Uses displayTitle, whereas the coupon builders report title.
        val productName = cartItem.displayTitle
        val couponDetails = cartItem.couponDetails
        // -1 marks an unknown count. It is used when couponDetails is null or when its
        // associatedCouponCount is null; for example, a product with no coupon details reports -1,
        // not 0.
        val associatedOffersCount = couponDetails?.associatedCouponCount ?: -1
        val upc = cartItem.upc
        val isNotRecipe = ProductRecipe.IsNotRecipe

        // Arguments are positional, so their order must match IsNotFromWeeklyAd's parameter list.
        // That includes the two literal false values, whose parameter names are not visible here.
        val viewProductProductWeeklyAd = ViewProductProductWeeklyAd.IsNotFromWeeklyAd(
            associatedOffersCount,
            productDeliveryEligibility,
            false,
            productMegaEvent,
            productPickUpEligibility,
            productShipEligibility,
            upc,
            false,
            productIsMonetized
        )
        // Marketplace status depends only on whether seller info is present; see
        // isMarketPlaceItem.
        val marketplaceItem = isMarketPlaceItem(cartItem)

        // The result is always a one-element list, since only one product is viewed per event.
        return listOf(
            ProductValueBuilder.ViewProductProduct(
                categoryIds,
                categoryNames,
                productName,
                viewProductProductWeeklyAd,
                isNotRecipe,
                marketplaceItem = marketplaceItem
            )
        )
    }

    /**
     * A product with seller info counts as a marketplace item. A null seller name is reported as
     * an empty string rather than turning the item into a non-marketplace one.
     */
    @JvmStatic
    fun isMarketPlaceItem(product: EnrichedProduct): AnalyticsObject.MarketplaceItem {
        val sellerInfo = product.sellerInfo
        return if (sellerInfo != null) {
            AnalyticsObject.MarketplaceItem.IsMarketplaceItem(sellerInfo.name.orEmpty())
        } else {
            AnalyticsObject.MarketplaceItem.IsNotMarketplaceItem
        }
    }

    /**
     * let's try to build product related view analytics,
     * that's the first level of analytics data we plan to send.
     */
    @JvmStatic
    fun buildProductViewAnalyticsInfoForComplements(
        productScenario: ProductViewScenario,
        cartItem: EnrichedProduct
    ): ViewProductScenario {
        // Page, component and product entry are each derived independently from the same scenario,
        // and cartItem only feeds the product entry.
        return ViewProductScenario(
            pageName = getPageName(productScenario),
            component = getComponentName(productScenario),
            products = buildProductValueBuilder(cartItem, productScenario)
        )
    }

    /**
     * let's try to get the component name here.
     */
    fun getComponentName(productScenario: ProductViewScenario): ViewProductComponent =
        when (productScenario.component) {
            // Matches by building a candidate component at the scenario's position and comparing
            // its toString to the stored component string, so a match depends on that string form.
            // On a match the component is rebuilt with position + 1; for example, a stored
            // RecommendedItemCarousel at position 2 is reported at 3.
            ViewProductComponent.RecommendedItemCarousel(productScenario.position).toString() ->
                ViewProductComponent.RecommendedItemCarousel(productScenario.position + 1)
            ViewProductComponent.Regulars(productScenario.position).toString() ->
                ViewProductComponent.Regulars(productScenario.position + 1)
            ViewProductComponent.StartMyList(productScenario.position).toString() ->
                ViewProductComponent.StartMyList(productScenario.position + 1)
            // ListDetails takes no position, so it is compared and returned as is.
            ViewProductComponent.ListDetails.toString() ->
                ViewProductComponent.ListDetails
            ViewProductComponent.ListSearch(productScenario.position).toString() ->
                ViewProductComponent.ListSearch(productScenario.position + 1)
            // Any unmatched string falls through to a recommended-item carousel, still at position
            // + 1.
            ViewProductComponent.SimilarItemCarousel(productScenario.position).toString() ->
                ViewProductComponent.SimilarItemCarousel(productScenario.position + 1)
            else -> ViewProductComponent.RecommendedItemCarousel(productScenario.position + 1)
        }

    /**
     * let's try to get the page name here.
     */
    fun getPageName(productScenario: ProductViewScenario): AnalyticsPageName =
        when (productScenario.analyticPageName) {
            // Maps the stored page-name string back to its page object. Any unrecognized name
            // falls back to ItemDetails, the same page as the first branch.
            AnalyticsPageName.Products.ItemDetails.pageName -> AnalyticsPageName.Products.ItemDetails
            AnalyticsPageName.HomePages.Regulars.pageName -> AnalyticsPageName.HomePages.Regulars
            AnalyticsPageName.Search.RegularsSearch.pageName -> AnalyticsPageName.Search.RegularsSearch
            AnalyticsPageName.Search.Scanner.pageName -> AnalyticsPageName.Search.Scanner
            AnalyticsPageName.CartAndList.List.pageName -> AnalyticsPageName.CartAndList.List
            else -> AnalyticsPageName.Products.ItemDetails
        }

    /**
     * let's build the analytics objects for any special instruction.
     */
    @JvmStatic
    fun buildAddSpecialInstructionsScenarioAnalyticsEvent(
        product: EnrichedProduct,
        quantity: Int,
        currentModality: ModalityType
    ): AddSpecialInstructionsScenario {
        // Special instructions are always reported from the ProductDetails component on the
        // ItemDetails page, whatever screen calls this.
        return AddSpecialInstructionsScenario(
            component = AddSpecialInstructionsComponent.ProductDetails,
            pageName = AnalyticsPageName.Products.ItemDetails,
            products = buildProductValueBuilderForSpecialInstructions(
                cartItem = product,
                quantity = quantity,
                currentModality = currentModality
            )
        )
    }

    /**
     * Generate generic Product Value Builder for special instructions.
     */
    private fun buildProductValueBuilderForSpecialInstructions(
        cartItem: EnrichedProduct,
        quantity: Int,
        currentModality: ModalityType
    ): ProductValueBuilder.AddSpecialInstructionsProduct {
        val categoryIds = cartItem.categoryIds
        val categoryNames = cartItem.categoryNames
        // Each of the three availability flags is checked against a fixed modality, so all three
        // are reported regardless of currentModality.
        val isDeliveryModalityAvailable =
            ProductAnalyticUtil.isAvailableForModality(
                cartItem,
                ModalityType.DELIVERY
            )
        val productName = cartItem.displayTitle
        val isPickupModalityAvailable =
            ProductAnalyticUtil.isAvailableForModality(
                cartItem,
                ModalityType.PICKUP
            )
        // Only the modality field and the unit price depend on currentModality.
        val productModality = ProductAnalyticUtil.getCurrentModality(currentModality)
        // The unit price is the sale price for the current modality, as computed by
        // ProductAnalyticUtil.
        val productPricePerUnit = ProductAnalyticUtil.getSalePrice(cartItem, currentModality)
        val isShipModalityAvailable =
            ProductAnalyticUtil.isAvailableForModality(
                cartItem,
                ModalityType.SHIP
            )
        val upc = cartItem.upc
        // Named and positional arguments are mixed here, so the unnamed ones must stay in the
        // constructor's parameter order.
        return ProductValueBuilder.AddSpecialInstructionsProduct(
            categoryIds, categoryNames, deliveryEligibility = isDeliveryModalityAvailable, productName, quantity,
            pickUpEligibility = isPickupModalityAvailable,
            modality = productModality,
            productPricePerUnit, productShipEligibility = isShipModalityAvailable, upc
        )
    }

    /**
     * Build analytic info for display alert product.
     */
    fun buildDisplayAlertProductAnalytic(
        product: CartProduct,
        modalityType: ModalityType
    ): ProductValueBuilder.DisplayAlertProduct {
        // Builds the same field set as the special-instructions product, but from a CartProduct
        // with an explicitly passed modality.
        val categoryIds = product.categoryIds
        val categoryNames = product.categoryNames
        val isDeliveryModalityAvailable =
            ProductAnalyticUtil.isAvailableForModality(
                product,
                ModalityType.DELIVERY
            )
        val productName = product.title
        // The quantity reported is the cart quantity for the given modality, not a total across
        // modalities.
        val cartQuantity = product.getCartQuantity(modalityType)
        val isPickupModalityAvailable =
            ProductAnalyticUtil.isAvailableForModality(
                product,
                ModalityType.PICKUP
            )
        val currentModality = ProductAnalyticUtil.getCurrentModality(modalityType)
        // Uses the promo price when there is one for this modality, else the regular price,
        // converted to Double for the analytics field.
        val productPricePerUnit = product.getPromoPriceOrRegularPrice(modalityType).toDouble()
        val isShipModalityAvailable =
            ProductAnalyticUtil.isAvailableForModality(
                product,
                ModalityType.SHIP
            )
        val upc = product.upc
        return ProductValueBuilder.DisplayAlertProduct(
            categoryIds, categoryNames, deliveryEligibility = isDeliveryModalityAvailable, productName, cartQuantity,
            pickUpEligibility = isPickupModalityAvailable,
            modality = currentModality,
            productPricePerUnit, productShipEligibility = isShipModalityAvailable, upc
        )
    }

    /**
     * Build analytic info for display alert product from Cart Item.
     */
    fun buildDisplayAlertProductAnalyticForCartItem(
        cartItem: CartItem
    ): ProductValueBuilder.DisplayAlertProduct {
        // Same field set as the CartProduct variant, but the modality comes from the item's own
        // fulfillment rather than from a parameter.
        val categoryIds = cartItem.categoryIds
        val categoryNames = cartItem.categoryNames
        val isDeliveryModalityAvailable =
            ProductAnalyticUtil.isAvailableForModality(
                cartItem,
                ModalityType.DELIVERY
            )
        val productName = cartItem.title
        // Uses the item's single cartQuantity, with no per-modality lookup.
        val cartQuantity = cartItem.cartQuantity
        val isPickupModalityAvailable =
            ProductAnalyticUtil.isAvailableForModality(
                cartItem,
                ModalityType.PICKUP
            )
        // Both the reported modality and the price lookup below derive the modality from
        // itemFulfillmentToModalityType.
        val currentModality = ProductAnalyticUtil.getCurrentModality(cartItem.itemFulfillmentToModalityType())
        val productPricePerUnit = cartItem.getPromoPriceOrRegularPrice(
            cartItem.itemFulfillmentToModalityType()
        ).toDouble()
        val isShipModalityAvailable =
            ProductAnalyticUtil.isAvailableForModality(
                cartItem,
                ModalityType.SHIP
            )
        // The upc is passed through unchanged; nothing here checks for null or empty.
        val upc = cartItem.upc
        return ProductValueBuilder.DisplayAlertProduct(
            categoryIds, categoryNames, deliveryEligibility = isDeliveryModalityAvailable, productName, cartQuantity,
            pickUpEligibility = isPickupModalityAvailable,
            modality = currentModality,
            productPricePerUnit, productShipEligibility = isShipModalityAvailable, upc
        )
    }
}
