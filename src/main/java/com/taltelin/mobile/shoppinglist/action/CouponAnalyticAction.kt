package com.taltelin.mobile.shoppinglist.action

/**
 * Coupon analytics that go with shopping list changes.
 */
interface CouponAnalyticAction
