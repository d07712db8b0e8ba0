package com.taltelin.mobile.checkout.payment

import com.google.gson.annotations.SerializedName
import com.taltelin.mobile.checkout.payment.data.PaymentCard

/**
 * The cards of a wallet, with the pages where a card is added or edited.
 */
data class CardResponse(
    @SerializedName("cards")
    val cards: List<PaymentCard>,
    @SerializedName("addUrl")
    val addUrl: String?,
    @SerializedName("editUrl")
    val editUrl: String?
)
