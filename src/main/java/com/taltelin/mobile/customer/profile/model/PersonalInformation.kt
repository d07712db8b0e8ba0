package com.taltelin.mobile.customer.profile.model

import com.taltelin.mobile.store.model.Address

/**
 * The customer's personal information as the profile service keeps it: name, phone numbers and
 * mailing address. An empty phone number removes the one on the account.
 */
class PersonalInformation private constructor(
    val firstName: String,
    val lastName: String,
    val homePhoneNumber: String,
    val mobilePhoneNumber: String,
    val homeAddress: HomeAddress?
) {

    /** The mailing address in the profile service's older shape. */
    data class HomeAddress(
        val addressLine1: String?,
        val addressLine2: String?,
        val city: String?,
        val state: String?,
        val zipCode: String?
    )

    class Builder {
        private var firstName = ""
        private var lastName = ""
        private var homePhoneNumber = ""
        private var mobilePhoneNumber = ""
        private var homeAddress: HomeAddress? = null

        fun setFirstName(value: String) = apply { firstName = value }
        fun setLastName(value: String) = apply { lastName = value }
        fun setHomePhoneNumber(value: String) = apply { homePhoneNumber = value }
        fun setMobilePhoneNumber(value: String) = apply { mobilePhoneNumber = value }
        fun setHomeAddress(value: HomeAddress?) = apply { homeAddress = value }

        fun build() = PersonalInformation(firstName, lastName, homePhoneNumber, mobilePhoneNumber, homeAddress)
    }

    companion object {
        /**
         * The personal information of [customerProfile] with [mobilePhoneNumber] as its mobile
         * number (an empty one removes it).
         */
        @JvmStatic
        fun from(mobilePhoneNumber: String, customerProfile: CustomerProfile): PersonalInformation =
            Builder()
                .setFirstName(customerProfile.firstName.orEmpty())
                .setLastName(customerProfile.lastName.orEmpty())
                .setHomePhoneNumber(customerProfile.homePhoneNumber.orEmpty())
                .setMobilePhoneNumber(mobilePhoneNumber)
                .setHomeAddress(customerProfile.homeAddress?.toLegacyAddress())
                .build()
    }
}

/** The address in the shape personal information keeps it. */
fun Address.toLegacyAddress(): PersonalInformation.HomeAddress =
    PersonalInformation.HomeAddress(streetAddress, addressLine2, city, state, postalCode)
