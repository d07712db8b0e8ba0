package com.taltelin.mobile.checkout.payment.data

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.taltelin.mobile.checkout.payment.PaymentCardType
import kotlinx.android.parcel.Parcelize

/**
 * A card in the customer's wallet (also the pharmacy's). Only the last digits of its number are
 * known here; a card without a billing address can't pay a pharmacy order until the address is added.
 */
@Parcelize
data class PaymentCard(
    @SerializedName("id")
    val id: String,
    @SerializedName("default")
    val isDefault: Boolean = false,
    @SerializedName("maskedCardNumber")
    val maskedCardNumber: String?,
    @SerializedName("expirationMonth")
    val cardExpirationMonth: String?,
    @SerializedName("expirationYear")
    val cardExpirationYear: String?,
    @SerializedName("expired")
    val isExpired: Boolean = false,
    @SerializedName("billingAddress")
    val billingAddress: BillingAddress? = null,
    @SerializedName("extendedDetails")
    val extendedDetails: ExtendedDetails
) : Parcelable {

    /** The card's billing address. */
    @Parcelize
    data class BillingAddress(
        @SerializedName("addressLine1")
        val addressLine1: String?,
        @SerializedName("city")
        val city: String?,
        @SerializedName("state")
        val state: String?,
        @SerializedName("zip")
        val zip: String?
    ) : Parcelable

    /**
     * What kind of card it is: its brand as shown ("Visa"), its wallet type and the name on it.
     */
    @Parcelize
    data class ExtendedDetails(
        @SerializedName("brand")
        val brand: String?,
        @SerializedName("type")
        val type: PaymentCardType,
        @SerializedName("name")
        val name: String?
    ) : Parcelable
}
