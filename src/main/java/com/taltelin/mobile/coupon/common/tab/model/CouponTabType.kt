/*
 * Defines the tabs of the coupon list in declaration order. Each tab pairs a title string resource
 * with an analytics page scope and the analytics action for navigating to it. Only Browse names a
 * toggle; every other tab takes the null default.
 */
package com.taltelin.mobile.coupon.common.tab.model

import androidx.annotation.StringRes
import com.taltelin.mobile.R
import com.taltelin.mobile.coupon.analytics.model.AnalyticsAction
import com.taltelin.mobile.coupon.analytics.model.CouponAnalyticsAction
import com.taltelin.mobile.coupon.list.model.AnalyticsPageScope
import com.taltelin.mobile.coupon.list.model.CouponPage
import com.taltelin.mobile.toggle.Toggle

/**
 * Enumeration of the possible tabs shown in Coupon List
 */
enum class CouponTabType(
	@StringRes
	val baseTitle: Int,
	val scope: AnalyticsPageScope,
	val navigationAction: AnalyticsAction,
	val toggle: Toggle? = null
) {
	/**
	 * Entries are matched by name, for example AllCoupons pairs CouponPage.AllCouponList with
	 * NavigateToAllCouponsTab.
	 */
	AllCoupons(R.string.coupons_tab_all_coupons, CouponPage.AllCouponList, CouponAnalyticsAction.NavigateToAllCouponsTab),
	Browse(R.string.coupons_browse, CouponPage.BrowseCategoryList, CouponAnalyticsAction.NavigateToBrowseTab, Toggle.CouponsBrowse),
	MyCoupons(R.string.coupons_tab_clipped, CouponPage.MyCouponList, CouponAnalyticsAction.NavigateToMyCouponsTab),
	AllDeals(R.string.coupon_cash_back_tab_all_deals, CouponPage.AllDealsList, CouponAnalyticsAction.NavigateToAllDealsTab),
	LoadedDeals(R.string.coupon_cash_back_tab_loaded_deals, CouponPage.LoadedDealsList, CouponAnalyticsAction.NavigateToLoadedDealsTab)
}
