package com.taltelin.mobile.coupon.browse.model

/**
 * A coupon category the shopper can browse, e.g. "frozen-food".
 */
data class BrowseCategory(val id: String)
