package com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios

import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.BasketIDType
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.CouponValueBuilder
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.EmpathyObjectValueBuilder
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.ProductValueBuilder
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.Scenario

/**
 * Analytics scenario for items added to the cart.
 *
 * @property event Which add to cart event this is
 * @property componentName Where the add was started
 * @property pageName The page it was started on
 * @property products The products added
 * @property basketID The basket they were added to
 * @property search Whether they came from a search
 * @property filter Whether they came from filtered results
 * @property postOrder Whether they were added to a placed order
 * @property coupons The coupons that go with the products
 * @property index The position of the item used, when it is one of a list
 * @property frequentClick The name of the button used, when it is reported
 * @property empathyObject The search facts for the search provider, when it came from a search
 */
data class AddToCartScenario @JvmOverloads constructor(
    val event: AddToCartEvent,
    val componentName: AddToCartComponentName,
    val pageName: AnalyticsPageName,
    val products: List<ProductValueBuilder.AddToCartProduct>,
    val basketID: BasketIDType,
    val search: AddToCartSearch,
    val filter: AddToCartFilter,
    val postOrder: AddToCartPostOrder,
    val coupons: List<CouponValueBuilder.AddToCartCoupon>? = null,
    val index: Int? = null,
    val frequentClick: String? = null,
    val empathyObject: EmpathyObjectValueBuilder? = null
) : Scenario
