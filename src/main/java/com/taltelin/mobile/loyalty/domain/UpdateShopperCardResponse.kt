package com.taltelin.mobile.loyalty.domain

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Response back from a request to edit the shopper's card.
 */
data class UpdateShopperCardResponse(@SerializedName("cardNumber")
                                     @Expose
                                     var cardNumber: String)
