/*
 * Contract for a view that can show or hide a deal-loaded indicator.
 */
package com.taltelin.mobile.coupon.common.view

interface ViewWithDealLoaded {
    var isDealLoadedVisible: Boolean
}
