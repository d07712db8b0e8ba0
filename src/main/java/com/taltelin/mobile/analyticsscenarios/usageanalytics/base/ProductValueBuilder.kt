/*
 * Defines one immutable data class per scenario, each listing the product fields that scenario
 * reports, and the subtype chosen tells which scenario the product belongs to. Availability is
 * given either as plain Booleans or as DeliveryEligibility, PickupEligibility and ShipEligibility,
 * whose value holds the retail price when eligible and false when not. Classes marked
 * @JvmOverloads let Java callers leave out trailing defaulted parameters, such as marketplaceItem,
 * which falls back to IsNotMarketplaceItem.
 */
package com.taltelin.mobile.analyticsscenarios.usageanalytics.base

import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values.AnalyticsObject

/**
 * The reported facts about one product in a scenario. Each kind of scenario has its own builder.
 */
sealed class ProductValueBuilder {

    /**
     * Has the same four fields as PharmacyProductValueBuilder.AddAScriptProduct but is a distinct
     * type, so a value of one cannot be passed where the other is expected.
     */
    data class AddAScriptProduct(
        val scenarioFulfillmentType: AnalyticsObject.FulfillmentType,
        val quantity: Int,
        val prescription: PharmacyPrescriptionType,
        val refillable: Boolean
    ) : ProductValueBuilder()

    /**
     * Reports availability as plain Booleans, and its fields match DisplayAlertProduct exactly and
     * ContinueCheckoutProduct under other names, in the same order and types.
     */
    data class AddSpecialInstructionsProduct(
        val categoryIds: List<String>,
        val categoryNames: List<String>,
        val deliveryEligibility: Boolean,
        val productName: String,
        val quantity: Int,
        val pickUpEligibility: Boolean,
        val modality: AnalyticsObject.ProductModality,
        val productPricePerUnit: Double,
        val productShipEligibility: Boolean,
        val upc: String
    ) : ProductValueBuilder()

    data class AddToCartProduct @JvmOverloads constructor(
        val categoryId: List<String>,
        val categoryName: List<String>,
        val deliveryEligibility: DeliveryEligibility,
        val digitalCoupon: Boolean,
        val initialAdd: Boolean,
        val megaEventInfo: ProductMegaEvent,
        val minimumQuantity: Int,
        val modalityPriceDiff: ProductModalityPrice,
        val productDescription: String,
        val quantity: Int,
        val pickupEligibility: PickupEligibility,
        val shipEligibility: ShipEligibility,
        val upc: String,
        val unitOfPricePromo: Boolean,
        val recipeInfo: ProductRecipe,
        val monetizationDetails: ProductKPM,
        val trackingCode: String? = null,
        val categoryPickerSelections: String? = null,
        val pznTag: String? = null,
        val marketplaceItem: AnalyticsObject.MarketplaceItem = AnalyticsObject.MarketplaceItem.IsNotMarketplaceItem
    ) : ProductValueBuilder()

    /**
     * Wraps an AddToListInput, so the detailed list facts live in AddToListInput.Product while
     * productIdentifiers and the recipe flag sit beside it.
     */
    data class AddToListProduct(
        val productIdentifiers: String,
        val product: AddToListInput,
        val isRecipeEvent: ProductRecipe
    ) : ProductValueBuilder()

    /**
     * marketplaceFlag has no default here, so every caller must state the marketplace status of
     * the item.
     */
    data class CompleteFlowProduct(
        val exchangeMethod: AnalyticsObject.ExchangeMethod,
        val reason: String,
        val status: AnalyticsObject.ExchangeStatus,
        val description: String,
        val quantity: Int,
        val saleAmount: Double,
        val sku: String,
        val marketplaceFlag: AnalyticsObject.MarketplaceItem
    ) : ProductValueBuilder()

    /**
     * Availability is plain Booleans, so no retail price travels with this product, unlike
     * builders that use the eligibility types.
     */
    data class ContinueCheckoutProduct(
        val categoryIds: List<String>,
        val categoryNames: List<String>,
        val deliveryAvailable: Boolean,
        val productName: String,
        val quantity: Int,
        val pickupAvailable: Boolean,
        val fulfillmentMethod: AnalyticsObject.ProductModality,
        val unitPrice: Double,
        val shipAvailable: Boolean,
        val upc: String
    ) : ProductValueBuilder()

    /**
     * Same fields, names and order as AddSpecialInstructionsProduct, yet a separate type, so the
     * scenario is told apart by class alone.
     */
    data class DisplayAlertProduct(
        val categoryIds: List<String>,
        val categoryNames: List<String>,
        val deliveryEligibility: Boolean,
        val productName: String,
        val quantity: Int,
        val pickUpEligibility: Boolean,
        val modality: AnalyticsObject.ProductModality,
        val productPricePerUnit: Double,
        val productShipEligibility: Boolean,
        val upc: String
    ) : ProductValueBuilder()

    /**
     * Carries two product codes, originalUpc and upc, and has no quantity field.
     */
    data class FindNewItemProduct(
        val categoryIds: List<String>,
        val categoryNames: List<String>,
        val deliveryAvail: Boolean,
        val originalUpc: String,
        val productName: String,
        val pickupAvail: Boolean,
        val productAvailability: AnalyticsObject.ProductModality,
        val productUnitPrice: Double,
        val shipAvail: Boolean,
        val upc: String
    ) : ProductValueBuilder()

    /**
     * Same fields as ViewCouponProduct except recipe, which is a LoadCouponProductRecipe. The two
     * IsNotRecipe objects both report "not recipe" but are different types.
     */
    data class LoadCouponProduct(
        val categoryIds: List<String>,
        val categoryNames: List<String>,
        val deliveryEligibility: DeliveryEligibility,
        val megaEvent: ProductMegaEvent,
        val productName: String,
        val pickUpEligibility: PickupEligibility,
        val productShipEligibility: ShipEligibility,
        val upc: String,
        val promoPriceAvailable: Boolean,
        val monetized: ProductKPM,
        val recipe: LoadCouponProductRecipe
    ) : ProductValueBuilder()

    /**
     * Holds both price and salePrice beside promoAvailable, and specialInstructions is its only
     * nullable field.
     */
    data class ModifyOrderProduct(
        val deliveryAvailable: DeliveryEligibility,
        val value: String,
        val description: String,
        val quantity: Int,
        val price: Double,
        val pickupAvailable: PickupEligibility,
        val modality: AnalyticsObject.ProductModality,
        val salePrice: Double,
        val shipAvailable: ShipEligibility,
        val productId: String,
        val promoAvailable: Boolean,
        val substitutable: Boolean,
        val specialInstructions: String?
    ) : ProductValueBuilder()

    /**
     * With isBossAvailable set to PickupEligibility.IsEligible(1.5), value reports 1.5, and
     * IsNotEligible reports false. earliestFulfillmentOption takes a ProductModality.
     */
    data class RemoveItProduct(
        val categoryIds: List<String>,
        val categoryNames: List<String>,
        val isDeliveryAvailable: DeliveryEligibility,
        val productIdentifiers: String,
        val quantity: Int,
        val isBossAvailable: PickupEligibility,
        val earliestFulfillmentOption: AnalyticsObject.ProductModality,
        val price: Double,
        val isShipAvailable: ShipEligibility,
        val upcs: String,
        val isCurrentlyOnPromo: Boolean
    ) : ProductValueBuilder()

    /**
     * A kpm of IsMonetized(null) reports value null rather than the false of IsNotMonetized, so
     * the two stay distinguishable through value.
     */
    data class ScanItemProduct(
        val couponCount: Int,
        val categoryIds: List<String>,
        val categoryNames: List<String>,
        val deliveryAvailability: DeliveryEligibility,
        val isEpoProduct: Boolean,
        val megaEvent: ProductMegaEvent,
        val productName: String,
        val pickupAvailability: PickupEligibility,
        val shipAvailability: ShipEligibility,
        val upc: String,
        val isOnSale: Boolean,
        val kpm: ProductKPM
    ) : ProductValueBuilder()

    /**
     * Holds the modality before and after the choice as originModality and selectedModality, both
     * of type ProductModality.
     */
    data class SelectProductModalityProduct(
        val categoryIds: List<String>,
        val categoryNames: List<String>,
        val originModality: AnalyticsObject.ProductModality,
        val isDeliveryAvailable: DeliveryEligibility,
        val productIdentifiers: String,
        val selectedModality: AnalyticsObject.ProductModality,
        val quantity: Int,
        val isBossAvailable: PickupEligibility,
        val price: Double,
        val isShipAvailable: ShipEligibility,
        val upcs: String
    ) : ProductValueBuilder()

    /**
     * modality is a StartCheckoutProductModality rather than AnalyticsObject.ProductModality, and
     * there are no availability fields.
     */
    data class StartCheckoutProduct(
        val categoryIds: List<String>,
        val categoryNames: List<String>,
        val primaryCategoryName: String,
        val quantityOfProduct: Int,
        val modality: StartCheckoutProductModality,
        val productPrice: Double,
        val upc: String
    ) : ProductValueBuilder()

    /**
     * Availability is plain Booleans while megaEventId still takes ProductMegaEvent, and revenue
     * and unitPrices are separate Doubles.
     */
    data class SubmitOrderProduct(
        val deliveryAvailable: Boolean,
        val ebt: Boolean,
        val megaEventId: ProductMegaEvent,
        val productCategory: String,
        val quantity: Int,
        val revenue: Double,
        val pickupAvailable: Boolean,
        val submitOrderProductModality: SubmitOrderProductModality,
        val unitPrices: Double,
        val shipAvailable: Boolean,
        val productName: String,
        val promoUnitPriceAvailability: Boolean
    ) : ProductValueBuilder()

    /**
     * Same fields as ViewCartProduct without isMarketplaceItem, with isBossAvailable where
     * ViewCartProduct says isBoss.
     */
    data class UpdateItemAvailabilityProduct(
        val categoryIds: List<String>,
        val categoryNames: List<String>,
        val isDeliveryAvailable: DeliveryEligibility,
        val productIdentifiers: String,
        val quantity: Int,
        val isBossAvailable: PickupEligibility,
        val modality: AnalyticsObject.ProductModality,
        val price: Double,
        val isShipAvailable: ShipEligibility,
        val upcs: String
    ) : ProductValueBuilder()

    data class ViewCartProduct @JvmOverloads constructor(
        val categoryIds: List<String>,
        val categoryNames: List<String>,
        val isDeliveryAvailable: DeliveryEligibility,
        val productIdentifiers: String,
        val quantity: Int,
        val isBoss: PickupEligibility,
        val modality: AnalyticsObject.ProductModality,
        val price: Double,
        val isShipAvailable: ShipEligibility,
        val upcs: String,
        val isMarketplaceItem: AnalyticsObject.MarketplaceItem = AnalyticsObject.MarketplaceItem.IsNotMarketplaceItem
    ) : ProductValueBuilder()

    /**
     * monetized takes a ProductKPM, so a product in a paid placement reports its impression id
     * through value.
     */
    data class ViewCouponProduct(
        val categoryIds: List<String>,
        val categoryNames: List<String>,
        val deliveryEligibility: DeliveryEligibility,
        val megaEvent: ProductMegaEvent,
        val productName: String,
        val pickUpEligibility: PickupEligibility,
        val productShipEligibility: ShipEligibility,
        val upc: String,
        val promoPriceAvailable: Boolean,
        val monetized: ProductKPM,
        val recipe: ProductRecipe
    ) : ProductValueBuilder()

    data class ViewLeftoversProduct(
        val categoryIds: List<String>,
        val categoryNames: List<String>,
        val isDeliveryAvailable: DeliveryEligibility,
        val productIdentifiers: String,
        val quantity: Int,
        val isBoss: PickupEligibility,
        val price: Double,
        val isShipAvailable: ShipEligibility,
        val upcs: String
    ) : ProductValueBuilder()

    data class ViewProductProduct @JvmOverloads constructor(
        val categoryIds: List<String>,
        val categoryNames: List<String>,
        val name: String,
        val additionalDetails: ViewProductProductWeeklyAd,
        val productRecipe: ProductRecipe,
        val adRefCode: String? = null,
        val browseCategory: String? = null,
        val yellowAdType: String? = null,
        val marketplaceItem: AnalyticsObject.MarketplaceItem = AnalyticsObject.MarketplaceItem.IsNotMarketplaceItem
    ) : ProductValueBuilder()
}
