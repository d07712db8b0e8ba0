/*
 * Converts enriched products into cart products on the IO dispatcher. It then passes the converted
 * list to ProductConverter's list-quantity and cart-quantity calls, using the injected context and
 * cart helper. updateCartAndListData runs the same quantity calls on results that are already
 * converted, and skips the cart call when the cart is disabled.
 */
package com.taltelin.mobile.home.search

import com.taltelin.mobile.cart.BasketType
import com.taltelin.mobile.cart.repository.CartHelper
import com.taltelin.mobile.commons.domains.CartProduct
import com.taltelin.mobile.commons.domains.EnrichedProduct
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.productcatalog.util.ProductConverter
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ProductConverterCoInteractor @Inject constructor(
    val kontext: TaltelinContext,
    private val cartHelper: CartHelper
) {

    suspend fun <T : EnrichedProduct> run(products: List<T>, basketType: BasketType): List<CartProduct> =
        withContext(Dispatchers.IO) {
            // Empty input returns early without calling the converter.
            if (products.isEmpty()) return@withContext emptyList<CartProduct>()
            // also returns the converted list itself; the return values of the quantity calls are
            // ignored.
            ProductConverter.convertToCartProducts(kontext, products).also {
                ProductConverter.getListQuantity(kontext, it)
                ProductConverter.getCartQuantity(kontext, it, basketType, cartHelper)
            }
        }

    fun updateCartAndListData(
        searchResults: List<CartProduct>,
        isCartEnabled: Boolean,
        basketType: BasketType
    ) {
        if (isCartEnabled) {
            ProductConverter.getCartQuantity(kontext, searchResults, basketType, cartHelper)
        }
        ProductConverter.getListQuantity(kontext, searchResults)
    }
}
