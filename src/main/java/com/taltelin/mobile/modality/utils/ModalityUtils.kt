/*
 * Builds `Modality` records from a store, a division-store string or a delivery address. Each
 * record gets a fresh random UUID id and the current time as `createdDate`.
 * `buildTempModalityForModify` picks the path by type: `DELIVERY` uses the address-based builder
 * with the store's `facilityId` as fallback, and every other type uses the store-based builder.
 * The store and div-store paths both go through the private `buildModality`, which puts the
 * div-store id in both fallback fields. No state is shared, so calls can come in any order.
 */
package com.taltelin.mobile.modality.utils

import com.taltelin.mobile.addressdomain.Location
import com.taltelin.mobile.modality.ModalityType
import com.taltelin.mobile.modality.domain.Address
import com.taltelin.mobile.modality.domain.Destination
import com.taltelin.mobile.modality.domain.Modality
import com.taltelin.mobile.modality.domain.StoreDetails
import com.taltelin.mobile.store.model.TaltelinStore
import java.util.UUID

/**
 * Common Utils related to Modality.
 * Including builders to create a [Modality] for the current [ModalityType]
 */
object ModalityUtils {

    fun buildTempModalityForModify(
        store: TaltelinStore,
        type: ModalityType,
        deliveryAddress: Address,
        location: Location?
    ): Modality {
        // Only `DELIVERY` is address-based here; for example, `SHIP` falls to the else branch and
        // builds from the store, ignoring `deliveryAddress` and `location`.
        when (type) {
            ModalityType.DELIVERY -> {
                return buildModalityForDelivery(deliveryAddress, store.facilityId, type, location)
            }
            else -> {
                return buildTempModalityFromStore(store, type)
            }
        }
    }

    /**
     * Used to build temporary modality from a store
     */
    fun buildTempModalityFromStore(
        taltelinStore: TaltelinStore,
        modalityType: ModalityType
    ): Modality {
        // This one id serves as the store details' `locationId`, the destination's `locationId`
        // and both fallback fields.
        val divStoreId: String = taltelinStore.divisionAndStoreNumber
        val address = taltelinStore.address
        // `listOfNotNull` drops a missing street or second line, so a store with only
        // `streetAddress` yields a one-element list; the address name is the store's vanity name.
        val address1 = Address(
            addressLines = listOfNotNull(address.streetAddress, address.addressLine2),
            cityTown = address.city,
            name = taltelinStore.vanityName,
            postalCode = address.postalCode,
            stateProvince = address.state,
            false,
            countryCode = address.countryCode
        )

        // `banner` and `brand` both take `bannerKey`, and `storeType` is stored as the enum's name
        // string.
        val storeDetails = StoreDetails(
            locationId = divStoreId,
            banner = taltelinStore.bannerKey,
            brand = taltelinStore.bannerKey,
            address = address1,
            divisionNumber = taltelinStore.divisionNumber,
            storeNumber = taltelinStore.storeNumber,
            vanityName = taltelinStore.vanityName,
            location = Location(
                lat = taltelinStore.latitude,
                lng = taltelinStore.longitude
            ),
            storeType = taltelinStore.storeType.name
        )

        // The destination carries no coordinates; the store's lat/lng live only in `storeDetails`.
        return buildModality(
            modalityType = modalityType,
            destination = Destination(
                locationId = divStoreId,
                address = address1,
                location = null
            ),
            divStoreNumber = divStoreId,
            storeDetails = storeDetails
        )
    }

    /**
     * Builds the minimal form, where only the div-store string identifies the destination, with no
     * address or store details.
     */
    fun buildModalityFromDivStore(divStore: String, modalityType: ModalityType) =
        buildModality(
            modalityType = modalityType,
            destination = Destination(locationId = divStore, address = null, location = null),
            divStoreNumber = divStore,
            storeDetails = null
        )

    fun buildModalityForDelivery(
        address: Address,
        storeID: String,
        modalityType: ModalityType,
        location: Location? = null
    ): Modality {
        // Any type other than `DELIVERY` or `SHIP` throws; `buildTempModalityForModify` passes
        // only `DELIVERY`, so it never reaches this throw.
        if (modalityType != ModalityType.DELIVERY &&
            modalityType != ModalityType.SHIP
        ) {
            throw IllegalStateException("Use Only For Ship Or Delivery")
        }
        // The destination is identified by address and optional coordinates instead of a
        // `locationId`, and `storeID` fills both fallback fields.
        return Modality(
            id = UUID.randomUUID().toString(),
            createdDate = System.currentTimeMillis(),
            modalityType = modalityType,
            destination = Destination(locationId = null, address = address, location = location),
            fallbackFulfillment = storeID,
            fallbackDestination = storeID,
            0.0,
            storeDetails = null,
            isPrimaryModality = false,
            isActiveModality = false,
            false
        )
    }

    /**
     * No caller in this object overrides `isActive` or `isPrimary`, so every modality built here
     * starts inactive and non-primary.
     */
    private fun buildModality(
        modalityType: ModalityType,
        destination: Destination,
        divStoreNumber: String,
        storeDetails: StoreDetails?,
        isActive: Boolean = false,
        isPrimary: Boolean = false
    ) = Modality(
        id = UUID.randomUUID().toString(),
        createdDate = System.currentTimeMillis(),
        modalityType = modalityType,
        destination = destination,
        fallbackFulfillment = divStoreNumber,
        fallbackDestination = divStoreNumber,
        0.0,
        storeDetails = storeDetails,
        isPrimaryModality = isPrimary,
        isActiveModality = isActive,
        false
    )
}
