package com.taltelin.mobile.customer.profile.model

import android.os.Parcelable
import com.taltelin.mobile.store.model.Address
import java.util.Date
import kotlinx.android.parcel.Parcelize

/**
 * The signed-in customer's profile.
 *
 * @property profileId The customer's id
 * @property loyaltyCardNumber The number of the customer's loyalty (shopper) card, if linked
 * @property alternateId The alternate id (e.g. a phone number) that also finds the loyalty card
 * @property mobilePhoneVerifiedDate When the mobile number was last verified; null if never
 * @property preferredDivisionNumber The division of the customer's preferred store, if any
 * @property preferredStoreNumber The number of the customer's preferred store within its division
 * @property homePhoneNumber The customer's home phone number, if given
 * @property isRelevantAdsOptIn Whether the customer takes ads based on what they buy
 */
@Parcelize
data class CustomerProfile @JvmOverloads constructor(
    val profileId: String?,
    var emailAddress: String?,
    val firstName: String?,
    val lastName: String?,
    val mobilePhoneNumber: String? = null,
    val mobilePhoneVerifiedDate: Date? = null,
    val loyaltyCardNumber: String? = null,
    val alternateId: String? = null,
    val preferredDivisionNumber: String? = null,
    val preferredStoreNumber: String? = null,
    val homePhoneNumber: String? = null,
    /** The customer's address book (their mailing address is the one of type HOME). */
    val addresses: List<Address>? = null,
    var isRelevantAdsOptIn: Boolean = false
) : Parcelable {
    /** The customer's mailing address: the address book's HOME address, if any. */
    val homeAddress: Address?
        get() = addresses?.firstOrNull { it.addressType == Address.Type.HOME }

    fun isMobilePhoneVerified(): Boolean = mobilePhoneVerifiedDate != null

    /**
     * Whether the customer has a loyalty (shopper) card linked.
     */
    val authenticatedWithShopperCard: Boolean
        get() = !loyaltyCardNumber.isNullOrBlank()

    fun mobilePhoneVerificationDate(): Date? = mobilePhoneVerifiedDate

    /**
     * The customer's user id (a GUID such as "{ab-12}"), which is the profile id.
     */
    val userId: String?
        get() = profileId
}
