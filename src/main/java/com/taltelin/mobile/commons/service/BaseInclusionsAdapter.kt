package com.taltelin.mobile.commons.service

import javax.inject.Inject

/**
 * Completes the list of inclusions (extra product data, e.g. "mostRelevantCoupon") a product
 * request asks the catalog for.
 */
open class BaseInclusionsAdapter @Inject constructor() {

    /**
     * [inclusions] followed by the inclusions every request carries, each once.
     */
    open fun getAppendedInclusions(inclusions: List<String>): List<String> =
        (inclusions + BASE_INCLUSIONS).distinct()

    companion object {
        /**
         * Asked for by every product request.
         */
        val BASE_INCLUSIONS = listOf("mostRelevantCoupon")
    }
}
