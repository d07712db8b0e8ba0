package com.taltelin.mobile.shoppinglist.action

import javax.inject.Inject

/**
 * The [CouponAnalyticAction] handed to the shopping list.
 */
class CouponAnalyticActionExecutor @Inject constructor() : CouponAnalyticAction
