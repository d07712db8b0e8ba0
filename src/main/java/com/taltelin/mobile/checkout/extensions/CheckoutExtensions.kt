package com.taltelin.mobile.checkout.extensions

import com.taltelin.mobile.checkout.domain.FulfillmentType
import com.taltelin.mobile.modality.ModalityType
import com.taltelin.mobile.modality.domain.StoreDetails

/**
 * How an order of this modality is fulfilled at checkout: pickup (and in-store) is curbside,
 * delivery is home delivery and ship is ship to home.
 */
fun ModalityType.convertToCheckoutFulfillmentType(): FulfillmentType = when (this) {
    ModalityType.PICKUP, ModalityType.IN_STORE -> FulfillmentType.CURBSIDE
    ModalityType.DELIVERY -> FulfillmentType.HOME_DELIVERY
    ModalityType.SHIP -> FulfillmentType.SHIP_TO_HOME
}

/**
 * The store as an address block: its name, its street lines, then "City, ST 12345". Missing parts
 * are left out.
 */
fun StoreDetails.toMultiLineFormat(): String {
    val cityLine = listOfNotNull(
        address?.cityTown,
        listOfNotNull(address?.stateProvince, address?.postalCode).joinToString(" ").ifBlank { null }
    ).joinToString(", ")
    return (listOfNotNull(vanityName) + address?.addressLines.orEmpty() + cityLine)
        .filter { it.isNotBlank() }
        .joinToString("\n")
}
