package com.taltelin.mobile.shoppinglist.action

import javax.inject.Inject

/**
 * The [CouponAction] handed to the shopping list store.
 */
class CouponActionExecutor @Inject constructor() : CouponAction
