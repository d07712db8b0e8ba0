package com.taltelin.mobile.checkout.createorder

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

/**
 * The price an order item was shown at: the promotion price when a promotion applies, and the
 * regular price.
 */
data class CheckoutPriceInfo(
    @Expose
    @SerializedName("promotionPrice")
    val promotionPrice: BigDecimal?,
    @Expose
    @SerializedName("regularPrice")
    val regularPrice: BigDecimal?
)
