package com.taltelin.mobile.home.search

import com.taltelin.mobile.cart.BasketType
import com.taltelin.mobile.cart.repository.CartHelper
import com.taltelin.mobile.commons.domains.CartProduct
import com.taltelin.mobile.commons.domains.EnrichedProduct
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.productcatalog.util.ProductConverter
import com.taltelin.mobile.service.PostExecutionThread
import java.util.concurrent.Executor
import javax.inject.Inject

/**
 * Turns search results into cart products with their list and cart quantities, on the executor,
 * and hands them to the listener on the main thread. [ProductConverterCoInteractor] does the same
 * with coroutines.
 */
class ProductConverterInteractor @Inject constructor(
    private val executor: Executor,
    private val postExecutionThread: PostExecutionThread,
    private val taltelinContext: TaltelinContext,
    private val cartHelper: CartHelper
) {

    interface Listener {
        fun update(list: MutableList<CartProduct>)
    }

    fun execute(products: List<EnrichedProduct>, basketType: BasketType, listener: Listener) {
        executor.execute {
            val cartProducts = ProductConverter.convertToCartProducts(taltelinContext, products).toMutableList()
            ProductConverter.getListQuantity(taltelinContext, cartProducts)
            ProductConverter.getCartQuantity(taltelinContext, cartProducts, basketType, cartHelper)
            postExecutionThread.post(Runnable { listener.update(cartProducts) })
        }
    }
}
