package com.taltelin.mobile.checkin.utils

import com.taltelin.mobile.mypurchases.common.model.OrderDetailedSummary
import com.taltelin.mobile.mypurchases.common.model.OrderSummary
import com.taltelin.mobile.mypurchases.common.model.PurchaseDetails

/**
 * A missing order window gives false, not null, through the equality check against true.
 */
fun OrderDetailedSummary.isOrderWindowReady(): Boolean =
    isPending && orderWindow?.isInWindow() == true

fun OrderDetailedSummary.isDayOfOrder(): Boolean =
    isPending && orderWindow?.isDayOfOrder() == true

/**
 * OrderSummary exposes pending state and its window through methods rather than properties.
 */
fun OrderSummary.isOrderWindowReady(): Boolean =
    isPending() && getOrderWindow()?.isInWindow() == true

fun OrderSummary.isDayOfOrder(): Boolean =
    isPending() && getOrderWindow()?.isDayOfOrder() == true

/**
 * A null storeFeatures or flag counts as disabled.
 */
fun PurchaseDetails.isImHereEnabled() = storeFeatures?.checkInEnabled == true

val PurchaseDetails.shouldShowImHere: Boolean
    get() = isImHereEnabled() && orderSummary.isOrderWindowReady()

val PurchaseDetails.shouldShowDayOfImHere: Boolean
    get() = isImHereEnabled() && orderSummary.isDayOfOrder()

/**
 * Repeats the flag check inline instead of going through PurchaseDetails.
 */
val OrderSummary.shouldShowImHere: Boolean
    get() = storeFeatures?.checkInEnabled == true &&
        isOrderWindowReady()

val OrderSummary.shouldShowDayOfImHere: Boolean
    get() = storeFeatures?.checkInEnabled == true &&
        isDayOfOrder()

fun PurchaseDetails.isOnMyWayEnabled() = storeFeatures?.onMyWayEnabled == true

/**
 * The on-my-way checks follow the check-in ones, only reading onMyWayEnabled instead of
 * checkInEnabled.
 */
val PurchaseDetails.shouldShowOnMyWay: Boolean
    get() = isOnMyWayEnabled() && orderSummary.isOrderWindowReady()

val PurchaseDetails.shouldShowDayOfOnMyWay: Boolean
    get() = isOnMyWayEnabled() && orderSummary.isDayOfOrder()

val OrderSummary.shouldShowOnMyWay: Boolean
    get() = storeFeatures?.onMyWayEnabled == true &&
        isOrderWindowReady()

val OrderSummary.shouldShowDayOfOnMyWay: Boolean
    get() = storeFeatures?.onMyWayEnabled == true &&
        isDayOfOrder()
