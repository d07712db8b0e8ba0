package com.taltelin.mobile.productcatalog.util

import android.annotation.SuppressLint
import com.taltelin.mobile.cart.BasketType
import com.taltelin.mobile.cart.repository.CartHelper
import com.taltelin.mobile.cart.repository.setCartQuantitiesForProducts
import com.taltelin.mobile.commons.domains.CartProduct
import com.taltelin.mobile.commons.domains.EnrichedProduct
import com.taltelin.mobile.commons.domains.ProductQuantity
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.itemcache.domain.Item
import com.taltelin.mobile.shoppinglist.action.CouponActionExecutor
import com.taltelin.mobile.shoppinglist.data.local.sql.dao.ShoppingListDAO
import com.taltelin.mobile.shoppinglist.data.local.sql.dao.ShoppingListItemDAO
import com.taltelin.mobile.shoppinglist.data.repository.ShoppingListRepositoryImpl
import com.taltelin.mobile.shoppinglist.util.ShoppingListProductUtil
import java.util.Objects
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Converts a generic product model into a Cart Product
 */
object ProductConverter {
    /**
     * Converts a general [EnrichedProduct] to a [CartProduct]
     * @param taltelinContext - The Taltelin context
     * @param products - The products to convert
     * @return The list of converted [CartProduct]s
     */
    @SuppressLint("FlowOperatorInvokeDetector")
    fun <T : EnrichedProduct> convert(
        taltelinContext: TaltelinContext,
        products: List<T>
    ): List<CartProduct> {
        // Invalid products are logged and dropped, not thrown, so the result can be shorter than
        // the input while keeping input order. For example, 5 products with 1 invalid give 4 cart
        // products. A null list from a Java caller throws NullPointerException here.
        return Objects.requireNonNull(products)
            .fold(ArrayList(products.size)) { carry, product ->
                if (product.productIsValid()) {
                    carry.add(CartProduct(product))
                } else {
                    MalformedProductRejectedEvent.logMalformedProduct(
                        taltelinContext,
                        product.title,
                        product.upc
                    )
                }
                // fold needs the same accumulator back on every step, whether or not the product
                // was added.
                carry
            }
    }

    /**
     * Converts a general product to a cart product and performs the operation on the IO dispatcher
     * @param taltelinContext - The Taltelin context
     * @param products - The products to convert
     * @return The list of converted [CartProduct]s
     */
    suspend fun convertToCartProductsAsync(
        taltelinContext: TaltelinContext,
        products: List<EnrichedProduct>
    ): List<CartProduct> {
        // Conversion runs on the IO dispatcher so list processing and logging stay off the
        // caller's thread.
        return withContext(Dispatchers.IO) {
            convertToCartProducts(taltelinContext, products)
        }
    }

    /**
     * Converts a general [EnrichedProduct] to a [CartProduct]
     * @param taltelinContext - The Taltelin context
     * @param products - The products to convert
     * @return The list of converted [CartProduct]s
     */
    @SuppressLint("FlowOperatorInvokeDetector")
    fun convertToCartProducts(
        taltelinContext: TaltelinContext,
        products: List<EnrichedProduct>
    ): List<CartProduct> {
        return Objects.requireNonNull(products)
            .fold(ArrayList(products.size)) { carry, product ->
                if (product.productIsValid()) {
                    val cartProduct = CartProduct(product)
                    // convert() does not set these two fields. Use this variant when coupon and
                    // monetization data must reach the cart product.
                    cartProduct.couponDetails = product.couponDetails
                    cartProduct.monetizationDetails = product.monetizationDetails
                    carry.add(
                        cartProduct
                    )
                } else {
                    MalformedProductRejectedEvent.logMalformedProduct(
                        taltelinContext,
                        product.title,
                        product.upc
                    )
                }
                carry
            }
    }

    /**
     * Performs the cart quantity operation on the IO dispatcher
     * @param taltelinContext - The Taltelin context
     * @param cartProducts - The products in the cart
     * @param basketType - The basket type
     * @param cartHelper - The cart repository helper
     */
    suspend fun getCartQuantityAsync(
        taltelinContext: TaltelinContext,
        cartProducts: List<CartProduct>,
        basketType: BasketType,
        cartHelper: CartHelper
    ) {
        return withContext(Dispatchers.IO) {
            getCartQuantity(taltelinContext, cartProducts, basketType, cartHelper)
        }
    }

    /**
     * Gets the quantity in the cart for a series of products
     * @param taltelinContext - The Taltelin context
     * @param cartProducts - The products in the cart
     * @param basketType - The basket type
     * @param cartHelper - The cart repository helper
     */
    fun getCartQuantity(
        taltelinContext: TaltelinContext,
        cartProducts: List<CartProduct>,
        basketType: BasketType,
        cartHelper: CartHelper
    ) {
        // The cache is built synchronously, so callers on the main thread should use
        // getCartQuantityAsync instead.
        val cartCache = cartHelper
            .buildCartCacheSynchronous(basketType)
        // Quantities are written into the given CartProduct instances in place, and nothing is
        // returned.
        cartProducts.setCartQuantitiesForProducts(cartCache)
    }

    /**
     * Gets the quantity in a shopping list for a series of products on the IO dispatcher
     * @param taltelinContext - The Taltelin context
     * @param cartProducts - The products in the cart
     */
    suspend fun getListQuantityAsync(
        taltelinContext: TaltelinContext,
        cartProducts: List<CartProduct>
    ) {
        return withContext(Dispatchers.IO) {
            getListQuantity(taltelinContext, cartProducts)
        }
    }

    /**
     * Gets the quantity in a shopping list for a series of products
     * @param taltelinContext - The Taltelin context
     * @param cartProducts - The products in the cart
     */
    fun getListQuantity(taltelinContext: TaltelinContext, cartProducts: List<CartProduct>) {
        // A new repository and DAOs are built on every call.
        val repo = ShoppingListRepositoryImpl(
            taltelinContext,
            ShoppingListDAO(taltelinContext),
            ShoppingListItemDAO(taltelinContext),
            CouponActionExecutor()
        )

        // Quantities come only from items in the active shopping list and are written into
        // cartProducts in place.
        ShoppingListProductUtil.getQuantitiesForCartProductsOnList(
            taltelinContext,
            cartProducts,
            repo.fetchAllItemsInActiveList()
        )
    }

    /**
     * Wraps a free-form [Item] in a [CartProduct]
     */
    fun convertFreeFormToCartProduct(item: Item): CartProduct {
        // The cast selects the ProductQuantity constructor. An item that is not a ProductQuantity
        // fails with ClassCastException.
        return CartProduct(item as ProductQuantity)
    }
}
