package com.taltelin.mobile.checkout.domain

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Request for vendor shipping quotes: where to ship, the products with their package data, and
 * what is in the cart.
 */
data class ShippingQuoteRequest(
    @Expose
    @SerializedName("locale")
    val locale: LocaleWrapper,
    @Expose
    @SerializedName("products")
    val productList: List<ShippingQuoteItem>,
    @Expose
    @SerializedName("cartItems")
    val productsInCart: List<ShippingProductInCart>
)
