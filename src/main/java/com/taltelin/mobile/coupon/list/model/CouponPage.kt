package com.taltelin.mobile.coupon.list.model

import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName

/**
 * [AnalyticsPageScope] of a page that shows products with their most relevant coupon, for the
 * view and load coupon analytics.
 */
interface AnalyticsScopeWithStandardCoupons : AnalyticsPageScope

/**
 * The pages coupons are shown on, each with the page and component its coupon analytics are
 * reported for.
 */
sealed class CouponPage(
    override val pageName: AnalyticsPageName,
    override val componentName: ComponentName
) : AnalyticsPageScope {

    object HomeCoupons : CouponPage(AnalyticsPageName.HomePages.Home, ComponentName.HomeCoupons)

    object AllCouponList : CouponPage(AnalyticsPageName.Savings.Coupons, ComponentName.AvailableCoupons)

    object BrowseCategoryList : CouponPage(AnalyticsPageName.Savings.Coupons, ComponentName.BrowseCoupons)

    object MyCouponList : CouponPage(AnalyticsPageName.Savings.Coupons, ComponentName.MyCoupons)

    object AllDealsList : CouponPage(AnalyticsPageName.Savings.CashBackDeals, ComponentName.Custom("all deals"))

    object LoadedDealsList : CouponPage(AnalyticsPageName.Savings.CashBackDeals, ComponentName.Custom("loaded deals"))

    /** Category search results across all departments; [categoryName] is the category searched. */
    data class AllDepartmentSearch(val categoryName: String) :
        CouponPage(AnalyticsPageName.Search.ProductSearchResults, ComponentName.AllDepartmentSearch),
        AnalyticsScopeWithStandardCoupons

    /** Category search results within one category. */
    data class CategorySearch(val categoryName: String) :
        CouponPage(AnalyticsPageName.Search.ProductSearchResults, ComponentName.BrowseProducts),
        AnalyticsScopeWithStandardCoupons

    object ProductInternalSearch :
        CouponPage(AnalyticsPageName.Search.ProductSearchResults, ComponentName.InternalSearch),
        AnalyticsScopeWithStandardCoupons

    object ProductSearchRegulars :
        CouponPage(AnalyticsPageName.Search.RegularsSearch, ComponentName.RegularsSearch),
        AnalyticsScopeWithStandardCoupons

    object RecentItemsPage :
        CouponPage(AnalyticsPageName.OrderHistory.RecentItems, ComponentName.RecentItems),
        AnalyticsScopeWithStandardCoupons

    object ShoppingListPage :
        CouponPage(AnalyticsPageName.CartAndList.List, ComponentName.ListDetails),
        AnalyticsScopeWithStandardCoupons

    object SbgBagProductCouponPage :
        CouponPage(AnalyticsPageName.ScanBagGo.WeighItems, ComponentName.ScannedItems),
        AnalyticsScopeWithStandardCoupons

    object SbgScannerProductCouponPage :
        CouponPage(AnalyticsPageName.Search.Scanner, ComponentName.ScanCode),
        AnalyticsScopeWithStandardCoupons
}
