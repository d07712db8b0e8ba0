package com.taltelin.mobile.shoppinglist.action

/**
 * Coupon work that goes with shopping list changes.
 */
interface CouponAction
