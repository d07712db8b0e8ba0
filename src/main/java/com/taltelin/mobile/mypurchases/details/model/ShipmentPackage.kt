/*
 * Wraps one shipment's status, processed date, tracking URL and method as an adapter item for the
 * purchase details screen. It derives visibility flags once, at construction, from the status and
 * those values. The title starts as the status text and is replaced when setPackageNumber is
 * called. The companion builders create one from a Shipment or as a pending placeholder.
 */
package com.taltelin.mobile.mypurchases.details.model

import com.taltelin.mobile.components.extensions.formatLong
import com.taltelin.mobile.mypurchases.common.model.Shipment
import com.taltelin.mobile.mypurchases.common.model.ShipmentStatus
import com.taltelin.mobile.mypurchases.details.view.adapter.MyPurchaseDetailsAdapterItem
import org.threeten.bp.LocalDate

/**
 * A Shipment Package represents one individual package in a delivery that will be rendered
 * on the purchase details screen.
 */
data class ShipmentPackage(
    val status: ShipmentStatus,
    val processedDate: LocalDate? = null,
    val trackingUrl: String? = null,
    val shipmentMethod: String = ""
) : MyPurchaseDetailsAdapterItem {

    val isPending = status.isPending()
    val isCanceled = status.isCanceled()
    val pendingOrCanceled = isPending || isCanceled

    /**
     * This is formatted once, on first read. A null date gives an empty string, so
     * formattedStatusDate then ends with a trailing space.
     */
    private val firstProcessedDateString by lazy {
        processedDate?.formatLong().orEmpty()
    }

    val formattedStatusDate: String
        get() = "${status.displayString} $firstProcessedDateString"

    /**
     * Declared in the body, so it is left out of equals, hashCode and copy, and copy() resets it
     * to the status text.
     */
    var title = status.displayString

    val shouldShowIcon = !isCanceled

    val shouldShowSubHeader = !isPending

    /**
     * An empty tracking URL still passes, because only null hides tracking.
     */
    val shouldShowTracking = !pendingOrCanceled && trackingUrl != null

    val shouldShowShipmentMethod = !isCanceled && shipmentMethod.isNotBlank()

    fun setPackageNumber(packageNumber: Int) {
        // For example, setPackageNumber(2) replaces the status text with "Package 2".
        title = "Package $packageNumber"
    }

    companion object {
        fun fromShipment(shipment: Shipment, shipmentMethod: String) =
            ShipmentPackage(
                shipment.status,
                shipment.dateAsLocalDate(),
                shipment.trackingUrl,
                shipmentMethod
            )

        /**
         * Has no date or tracking URL, so tracking stays hidden and the status date text has
         * nothing after the status.
         */
        fun getPending(shipmentMethod: String) =
            ShipmentPackage(
                status = ShipmentStatus.PENDING,
                shipmentMethod = shipmentMethod
            )
    }
}
