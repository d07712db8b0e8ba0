package com.taltelin.mobile.coupon.common.view

/** Implemented by views that show more when expanded. */
interface ExpandableView {
    var isExpanded: Boolean
}
