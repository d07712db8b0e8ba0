package com.taltelin.mobile.commons.contract

import com.taltelin.mobile.commons.domains.EnrichedProduct
import com.taltelin.mobile.util.app.ApplicationException

/**
 * Fetches one set of products (e.g. the Yellow Tag items) for a store.
 */
interface ProductRetriever {
    /**
     * The products of store [storeNumber] in division [divisionNumber] of [banner]. Blocks; throws
     * when they can't be fetched.
     */
    @Throws(ApplicationException::class)
    fun retrieveProducts(banner: String, divisionNumber: String, storeNumber: String): List<EnrichedProduct>
}
