package com.taltelin.mobile.productcatalog.util

import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.util.log.Log

/**
 * Reports a product that the catalogue sent without what the app needs to show it (see
 * EnrichedProduct.productIsValid), so it is left out of a result list.
 */
object MalformedProductRejectedEvent {
    private const val LOG_TAG = "MalformedProduct"

    @JvmStatic
    fun logMalformedProduct(taltelinContext: TaltelinContext, title: String?, upc: String?) {
        Log.w(LOG_TAG, "Rejected malformed product '$title' (UPC $upc) for banner ${taltelinContext.banner.bannerKey}")
    }
}
