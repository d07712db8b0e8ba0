package com.taltelin.mobile.store.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * A postal address, e.g. a store's, or one of the customer's address-book entries (with its
 * label, delivery notes, type and the server's id).
 *
 * @property countryCode The ISO country code, e.g. "US"
 */
@Parcelize
data class Address @JvmOverloads constructor(
    var streetAddress: String,
    val addressLine2: String?,
    var city: String,
    var state: String,
    var postalCode: String,
    val countryCode: String = "US",
    val label: String? = null,
    val notes: String? = null,
    val addressType: Type? = null,
    val addressId: String? = null,
    var location: GpsCoordinates? = null
) : Parcelable {

    /** HOME is the customer's mailing address; DELIVERY any other address of the address book. */
    enum class Type {
        HOME,
        DELIVERY
    }

    /** Builds an address field by field, as a form reads it. */
    class Builder {
        private var streetAddress = ""
        private var addressLine2 = ""
        private var city = ""
        private var state = ""
        private var postalCode = ""
        private var countryCode = "US"
        private var label: String? = null
        private var notes: String? = null
        private var addressType: Type? = null
        private var addressId: String? = null
        private var location: GpsCoordinates? = null

        fun setStreetAddress(value: String) = apply { streetAddress = value }
        fun setAddressLine2(value: String) = apply { addressLine2 = value }
        fun setCity(value: String) = apply { city = value }
        fun setState(value: String) = apply { state = value }
        fun setPostalCode(value: String) = apply { postalCode = value }
        fun setCountryCode(value: String) = apply { countryCode = value }
        fun setLabel(value: String?) = apply { label = value }
        fun setNotes(value: String?) = apply { notes = value }
        fun setAddressType(value: Type?) = apply { addressType = value }
        fun setAdddressId(value: String?) = apply { addressId = value }
        fun setLocation(value: GpsCoordinates?) = apply { location = value }

        fun build() = Address(
            streetAddress, addressLine2, city, state, postalCode, countryCode,
            label, notes, addressType, addressId, location
        )
    }
}
