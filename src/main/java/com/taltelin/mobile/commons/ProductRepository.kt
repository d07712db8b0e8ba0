package com.taltelin.mobile.commons

import com.taltelin.mobile.commons.data.ProductRequest
import com.taltelin.mobile.commons.domains.EnrichedProduct
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The product details the app has seen, per store. A store's products are kept under the store's
 * key, its division number followed by its store number, e.g. "01400512".
 */
@Singleton
class ProductRepository @Inject constructor() {

    private val productsByStore = HashMap<String, MutableMap<String, EnrichedProduct>>()

    /**
     * Keeps [products] as the latest details of those products at the store of [storeKey].
     * Products without a UPC are left out.
     */
    @Synchronized
    fun updateProductDetails(products: List<EnrichedProduct>, storeKey: String) {
        val store = productsByStore.getOrPut(storeKey) { LinkedHashMap() }
        products.forEach { product -> product.upc?.let { store[it] = product } }
    }

    /**
     * The kept details of the requested products, in the order of the request's UPCs; UPCs whose
     * details are not kept are left out.
     */
    @Synchronized
    fun getProducts(request: ProductRequest): List<EnrichedProduct> {
        val store = productsByStore[request.divisionNumber + request.storeNumber] ?: return emptyList()
        return request.upcs.mapNotNull { store[it] }
    }
}
