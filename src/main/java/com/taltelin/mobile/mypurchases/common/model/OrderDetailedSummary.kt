/*
 * Holds the full details of one order as a Parcelable record, with a few values worked out once
 * from the constructor fields. The pickup and window fields arrive as strings. orderWindow turns
 * them into date and time objects, but only for pickup or delivery orders. toOrderSummary copies
 * the shared fields into the lighter OrderSummary. The body properties are not constructor
 * parameters, so they are computed again from the constructor values whenever an instance is
 * built.
 */
package com.taltelin.mobile.mypurchases.common.model

import android.os.Parcelable
import com.taltelin.mobile.checkout.domain.ContactInformation
import com.taltelin.mobile.store.model.Address
import kotlinx.android.parcel.Parcelize
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalTime
import org.threeten.bp.ZonedDateTime

@Parcelize
data class OrderDetailedSummary(
    val orderNo: String,
    val status: OrderStatus,
    val creationDate: String,
    val purchaseType: PurchaseType,
    val pickupDate: String?,
    val pickupBeginTime: String?,
    val pickupEndTime: String?,
    val zuluBeginDateTime: String?,
    val zuluEndDateTime: String?,
    val grandTotal: Double,
    val storeId: String?,
    var address: Address?,
    val deliveryAddress: Address?,
    val contactInfo: ContactInformation?,
    val itemsCount: Int,
    val lineSubTotal: Double,
    val serviceCharge: Double,
    val discountedServiceCharge: Double,
    val modifiableUntil: String?,
    val discount: Double,
    val version: String,
    val kcpOrderId: String,
    val taxTotal: Double,
    val isInstacartOrder: Boolean,
    val hasPendingRefund: Boolean
) : Parcelable {
    val isPending = status.isPending()

    /**
     * Only a strictly positive amount counts as a discount, so 0.0 or a negative value gives
     * false.
     */
    val hasServiceChargeDiscount = discountedServiceCharge > 0

    /** Only pickup and delivery orders with a complete set of window times get a window. */
    val orderWindow = when {
        purchaseType.isPickup() || purchaseType.isDelivery() -> {
            // All five strings must be present; if any one is null there is no window at all,
            // never a partial one.
            if (pickupDate != null && pickupBeginTime != null && pickupEndTime != null &&
                zuluBeginDateTime != null && zuluEndDateTime != null
            ) {
                // Each parse uses the default ISO-8601 format and throws on malformed text, and
                // that exception escapes the constructor.
                OrderWindow(
                    date = LocalDate.parse(pickupDate),
                    beginTime = LocalTime.parse(pickupBeginTime),
                    endTime = LocalTime.parse(pickupEndTime),
                    zuluBeginDateTime = ZonedDateTime.parse(zuluBeginDateTime),
                    zuluEndDateTime = ZonedDateTime.parse(zuluEndDateTime)
                )
            } else {
                null
            }
        }
        else -> {
            null
        }
    }

    /**
     * Missing window strings become empty strings, and the last two arguments are always null.
     */
    fun toOrderSummary(): OrderSummary {
        return OrderSummary(
            orderNo,
            status,
            creationDate,
            purchaseType,
            pickupDate ?: "",
            pickupBeginTime ?: "",
            pickupEndTime ?: "",
            zuluBeginDateTime ?: "",
            zuluEndDateTime ?: "",
            grandTotal,
            storeId,
            null,
            null
        )
    }
}
