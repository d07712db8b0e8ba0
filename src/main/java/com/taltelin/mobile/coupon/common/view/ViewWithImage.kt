package com.taltelin.mobile.coupon.common.view

/**
 * Implemented by views that show an image loaded from a URL.
 */
interface ViewWithImage {
    var imageUrl: String?
}
