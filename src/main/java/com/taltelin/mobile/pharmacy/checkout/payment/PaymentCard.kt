package com.taltelin.mobile.pharmacy.checkout.payment

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * A payment card of the pharmacy user. Only the last digits of its number are known here; a card
 * without a billing address can't pay until the address is added.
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
    val billingAddress: BillingAddress?,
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

    /** Its brand as shown ("Visa"), its type and the name given to it. */
    @Parcelize
    data class ExtendedDetails(
        @SerializedName("brand")
        val brand: String?,
        @SerializedName("type")
        val type: PaymentCardType?,
        @SerializedName("name")
        val name: String?
    ) : Parcelable
}
