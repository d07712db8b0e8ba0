/*
 * Sends usage-analytics events for the recent items page: page load, product detail opens, add to
 * cart, add to list and coupon actions. Each event method builds a scenario from the product and
 * its list position and hands it to Telemetry or to an injected analytics helper. The active
 * modality is read once when the instance is built, while the cart basket id is looked up again on
 * every add-to-cart event. Page load, product detail and the two add methods catch any exception
 * and log it, so a failure while building or recording an event does not reach the caller; the
 * coupon method has no such guard.
 */
package com.taltelin.mobile.recentitems.utility

import com.taltelin.bedrock.telemetry.Telemetry
import com.taltelin.bedrock.telemetry.e
import com.taltelin.mobile.analytics.EngageModalityDrawerAnalyticsWrapper
import com.taltelin.mobile.analytics.events.transforms.addToCartCouponsFromProduct
import com.taltelin.mobile.analytics.events.transforms.toAnalyticsAddToListProduct
import com.taltelin.mobile.analytics.events.transforms.getAnalyticsAddToListCoupons
import com.taltelin.mobile.analytics.events.transforms.viewProductAnalyticProduct
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values.AnalyticsObject
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.BasketIDType
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.ProductMegaEvent
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.ProductRecipe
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
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.ViewProductComponent
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.ViewProductScenario
import com.taltelin.mobile.cart.BasketType
import com.taltelin.mobile.cart.repository.CartHelper
import com.taltelin.mobile.commons.domains.EnrichedProduct
import com.taltelin.mobile.coupon.list.model.CouponPage
import com.taltelin.mobile.digitalcoupons.utils.ProductCouponAnalyticAction
import com.taltelin.mobile.digitalcoupons.utils.ProductCouponAnalyticActionManager
import com.taltelin.mobile.modality.ModalityType
import com.taltelin.mobile.modality.data.UserModalityManager
import com.taltelin.mobile.mypurchases.common.utility.addToCartAnalyticPostOrder
import com.taltelin.mobile.mypurchases.common.utility.getActiveModalityType
import com.taltelin.mobile.productcatalog.domain.ProductAnalytic
import javax.inject.Inject

/**
 * Analytics for recent items.
 */
class RecentItemsAnalytics @Inject constructor(
    private val cartHelper: CartHelper,
    private val modalityDrawerAnalyticsWrapper: EngageModalityDrawerAnalyticsWrapper,
    private val productCouponAnalyticActionManager: ProductCouponAnalyticActionManager,
    modalityManager: UserModalityManager
) {

    /**
     * Holds only the log tag, shared by all instances.
     */
    companion object {
        /**
         * simpleName is nullable, so orEmpty makes sure Telemetry.e always gets a non-null tag.
         */
        private val TAG = RecentItemsAnalytics::class.simpleName.orEmpty()
    }

    /**
     * Read once at construction, so this instance keeps using the modality that was active then.
     * Only pdp uses it; the add methods take the modality as a parameter.
     */
    private val modalityType = modalityManager.getActiveModalityType()

    /**
     * A getter rather than a stored value, so each add-to-cart event asks CartHelper for the
     * current fulfillable basket id. A null id is replaced by an empty string, so Cart always gets
     * a non-null value.
     */
    private val basketIDType
        get() = BasketIDType.Cart(cartHelper.getBasketId(BasketType.FULFILLABLE) ?: "")

    /**
     * Tracks when the page is revealed on the viewpager.
     */
    fun recentItemsPageLoaded() {
        // Only records the scenario; it does not check whether the page was already reported.
        Telemetry.record(InitAppScenario(AnalyticsPageName.OrderHistory.RecentItems))
    }

    /**
     * Tracks the pdp launch.
     *
     * @param item Product that the item was clicked on.
     * @param position Position of the product card in the list.
     */
    fun pdp(item: EnrichedProduct, position: Int) {
        // One guard covers both the view event and the modality drawer event, so an exception in
        // the first means the second is not sent.
        try {
            // The product is always reported as not yellow-tagged, not from a mega event and not a
            // recipe, and the position is passed through unchanged.
            Telemetry.record(
                ViewProductScenario(
                    products = listOf(
                        item.viewProductAnalyticProduct(
                            yellowTag = false,
                            megaEventInfo = ProductMegaEvent.IsNotFromMegaEvent,
                            recipeInfo = ProductRecipe.IsNotRecipe
                        )
                    ),
                    pageName = AnalyticsPageName.OrderHistory.RecentItems,
                    component = ViewProductComponent.RecentItems(position)
                )
            )

            // Copied to a local so the null check and the contains call below read the same value.
            val fulfillmentOptions = item.fulfillmentOptions
            // The drawer event is sent when the product lists no fulfillment options, or when its
            // options do not include the active modality's value, as in a product that cannot be
            // fulfilled the way the user currently shops.
            if (fulfillmentOptions == null || !fulfillmentOptions.contains(modalityType.value)) {
                // Sent after the product view event, with the same page name and position.
                modalityDrawerAnalyticsWrapper.sendExpandModalityAnalytics(
                    AnalyticsPageName.OrderHistory.RecentItems,
                    item,
                    position,
                    ComponentName.RecentItems
                )
            }
        } catch (e: Exception) {
            // Logged and dropped so that analytics never interrupts opening the product page.
            Telemetry.e(TAG, "Error during PDP launch analytics", e)
        }
    }

    /**
     * Provides a ProductAnalytic, used for coupon analytics.
     * @param position The position of the item.
     */
    fun productAnalytic(position: Int): ProductAnalytic {
        // Uses the position as given, with no one-based shift, and always the fulfillable basket
        // type, the same basket the add-to-cart events take their id from.
        return ProductAnalytic.Builder()
            .withItemPosition(position)
            .withBasketType(BasketType.FULFILLABLE)
            .build()
    }

    /**
     * Event to track when an item is added to the cart.
     */
    fun addToCart(
        updatedProduct: EnrichedProduct,
        initialAdd: Boolean,
        modality: ModalityType,
        quantity: Int,
        position: Int
    ) {
        // Any exception from building the product or coupon data, or from recording, is caught
        // below.
        try {
            // Search, filter and post-order flags are fixed to "not from", and the index is
            // one-based: position 0 is reported as 1. The product entry uses the modality passed
            // in, not the stored modalityType.
            Telemetry.record(
                AddToCartScenario(
                    event = AddToCartEvent.AddToCart,
                    componentName = AddToCartComponentName.RecentItems,
                    pageName = AnalyticsPageName.OrderHistory.RecentItems,
                    products = listOf(
                        updatedProduct.addToCartAnalyticPostOrder(
                            initialAdd,
                            modality,
                            quantity
                        )
                    ),
                    basketID = basketIDType,
                    search = AddToCartSearch.IsNotFromSearch,
                    filter = AddToCartFilter.IsNotFromFilter,
                    postOrder = AddToCartPostOrder.IsNotFromPostOrder,
                    coupons = updatedProduct.addToCartCouponsFromProduct(),
                    index = position.plus(1)
                )
            )
        } catch (e: Exception) {
            // Logged only; the cart change itself does not depend on this event.
            Telemetry.e(TAG, "Error during Add Item To Cart analytics - ", e)
        }
    }

    /**
     * Event to track when an item is added to a list.
     */
    fun addToList(
        item: EnrichedProduct,
        initialAdd: Boolean,
        modality: ModalityType,
        position: Int
    ) {
        // Same guard pattern as addToCart, so a failed list event is logged and not rethrown.
        try {
            // The index is one-based here too. Position 4 is reported as 5.
            Telemetry.record(
                AddToListScenario(
                    event = AddToListEvent.AddToList,
                    componentName = AddToListComponentName.RecentItems,
                    pageName = AnalyticsPageName.OrderHistory.RecentItems,
                    products = listOf(
                        item.toAnalyticsAddToListProduct(
                            initialAdd,
                            modality
                        )
                    ),
                    search = AddToListSearch.IsNotFromSearch,
                    filter = AddToListFilter.IsNotFromFilter,
                    postOrder = AddToListPostOrder.IsNotFromPostOrder,
                    weeklyAd = AddToListWeeklyAd.IsNotFromWeeklyAd,
                    offerIds = item.getAnalyticsAddToListCoupons(),
                    index = position.plus(1)
                )
            )
        } catch (e: Exception) {
            // Logged and dropped, as in the other event methods.
            Telemetry.e(TAG, "Error during Add Item to List analytics", e)
        }
    }

    /**
     * Coupon analytic
     * @param action Coupon action ie. opening the coupon page or clicking the
     * coupons that you headed here for card.
     * @param position The position of the item.
     * @param product Enriched product object.
     */
    fun couponAnalytic(
        action: ProductCouponAnalyticAction,
        position: Int,
        product: EnrichedProduct
    ) {
        // Passes the raw position both inside the ProductAnalytic and as itemPosition, so coupon
        // events use a zero-based position, unlike the one-based index in the add events.
        productCouponAnalyticActionManager.sendAnalyticEvent(
            pageName = CouponPage.RecentItemsPage,
            action = action,
            product = product,
            productAnalytic = productAnalytic(position),
            itemPosition = position
        )
    }
}
