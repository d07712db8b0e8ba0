/*
 * Holds one order parsed from the API and exposes values derived from it: a sort key, drawable,
 * colour-attribute and string resource ids, division and store numbers cut from storeId, and a
 * pickup or delivery window. Purchase details arrive separately and live in a MutableLiveData that
 * is created lazily. The setter and observeDetails share that holder, so observers registered
 * before or after a set see the same stream. Properties declared in the class body are not
 * parcelled by Parcelize, and they take no part in the data-class equals or copy.
 */
package com.taltelin.mobile.mypurchases.common.model

import android.os.Parcelable
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.taltelin.mobile.R
import com.taltelin.mobile.components.extensions.isLessThan1DayAgo
import kotlinx.android.parcel.Parcelize
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalTime
import org.threeten.bp.ZonedDateTime

/**
 * Data class to hold the various data extracted from the api json, to be consumed by the receiving code
 * without needing to know the inner workings of how the json was structured.
 */
@Parcelize
data class OrderSummary(
    val orderNo: String,
    val status: OrderStatus,
    val creationDate: String?,
    val purchaseType: PurchaseType,
    val pickupDate: String?,
    val pickupBeginTime: String?,
    val pickupEndTime: String?,
    val zuluBeginDateTime: String?,
    val zuluEndDateTime: String?,
    val grandTotal: Double,
    val storeId: String?,
    val receiptSummaryInfo: ReceiptSummaryInfo?,
    val storeFeatures: StoreFeatures? = null
) : Parcelable {

    /**
     * Shipped orders sort by creationDate. Other orders prefer zuluBeginDateTime and fall back to
     * creationDate. If both are null the key is "", for example for an in-store order with no
     * dates.
     */
    fun getSortDate(): String {
        return when {
            isShip() -> creationDate
            zuluBeginDateTime != null -> zuluBeginDateTime
            else -> creationDate
        } ?: ""
    }

    /**
     * Because it lives in the class body, this flag resets to false after parcelling or copy.
     */
    var detailsUnavailable: Boolean = false

    /**
     * Created by whichever of the details setter or observeDetails runs first, so both always use
     * one holder.
     */
    private var observableDetails: MutableLiveData<PurchaseDetails>? = null

    var details: PurchaseDetails?
        get() = observableDetails?.value
        set(value) {
            if (observableDetails == null) {
                observableDetails = MutableLiveData()
            }
            // postValue delivers on the main thread later, so reading details right after setting
            // can still return the previous value.
            observableDetails?.postValue(value)
        }

    /**
     * Creating the holder here lets a screen subscribe before any details are set. LiveData ties
     * the observer to the owner's lifecycle.
     */
    fun observeDetails(owner: LifecycleOwner, onChanged: (PurchaseDetails?) -> Unit) {
        if (observableDetails == null) {
            observableDetails = MutableLiveData()
        }
        observableDetails?.observe(owner, Observer { onChanged.invoke(it) })
    }

    fun isDelivery() = purchaseType.isDelivery()

    fun isInstacart() = purchaseType.isInstacart()

    fun isPickup() = purchaseType.isPickup()

    fun isShip() = purchaseType.isShip()

    fun isInStore() = purchaseType.isInStore()

    fun isFuel() = purchaseType.isFuel()

    fun isEComm(): Boolean = isPickup() || isDelivery() || isShip()

    fun isPending(): Boolean =
        status.isPending()

    /**
     * Checks delivery, ship, in-store and fuel in that order. Every other type falls through to
     * the pickup icon.
     */
    val pastIconRes
        get() = when (isDelivery()) {
            true -> R.drawable.kds_icons_delivery
            false -> when (isShip()) {
                true -> R.drawable.kds_icons_ship
                false -> when (isInStore()) {
                    true -> R.drawable.kds_icons_shop_in_store
                    false -> when (isFuel()) {
                        true -> R.drawable.kds_icons_fuel_pump
                        else -> R.drawable.kds_icons_pickup
                    }
                }
            }
        }

    /**
     * Same order of checks as pastIconRes, using the accent drawables from the mypurchases
     * module's resources.
     */
    val pendingIconRes
        get() = when (isDelivery()) {
            true -> com.taltelin.mobile.mypurchases.R.drawable.kds_icons_accent_delivery
            false -> when (isShip()) {
                true -> com.taltelin.mobile.mypurchases.R.drawable.kds_icons_accent_ship
                false -> when (isInStore()) {
                    true -> com.taltelin.mobile.mypurchases.R.drawable.kds_icons_accent_shop_in_store
                    false -> when (isFuel()) {
                        true -> com.taltelin.mobile.mypurchases.R.drawable.kds_icons_accent_fuel_pump
                        else -> com.taltelin.mobile.mypurchases.R.drawable.kds_icons_accent_pickup
                    }
                }
            }
        }

    /**
     * Only pickup, delivery and ship orders are coloured by status. Every other type, and
     * IN_PROGRESS or INVALID statuses, gets the subdued ink.
     */
    val pastStatusTextColorRes
        get() = when {
            isPickup() || isDelivery() || isShip() -> {
                when (status) {
                    OrderStatus.COMPLETE -> R.attr.inkPositive
                    OrderStatus.CANCELED -> R.attr.inkNegative
                    else -> com.taltelin.mobile.mypurchases.R.attr.inkSubdued
                }
            }
            else -> com.taltelin.mobile.mypurchases.R.attr.inkSubdued
        }

    val purchaseTypeDisplayRes
        get() = if (shouldShowDeliveryCallout) {
            R.string.purchase_type_delivery_callout
        } else {
            purchaseType.displayTextRes
        }

    /**
     * A null creationDate yields false. A non-null value is parsed as an ISO date such as
     * "2020-03-04", so a malformed value throws here.
     */
    val shouldShowDeliveryCallout
        get() = isDelivery() &&
            isPending() &&
            creationDate?.let { LocalDate.parse(it).isLessThan1DayAgo() } ?: false

    /**
     * substring(0..2) is inclusive and takes three characters. For example, "01400352" gives
     * "014", and a null id or one shorter than three characters gives "invalid".
     */
    val divisionNumber: String
        get() = try {
            storeId?.substring(0..2) ?: "invalid"
        } catch (e: IndexOutOfBoundsException) {
            "invalid"
        }

    /**
     * Takes the five characters at indices 3 to 7, so the id needs at least eight characters.
     * "01400352" gives "00352"; any characters beyond the eighth are ignored.
     */
    val storeNumber: String
        get() = try {
            storeId?.substring(3..7) ?: "invalid"
        } catch (e: IndexOutOfBoundsException) {
            "invalid"
        }

    /**
     * Use to get the order window for an order that we can parse date and time constraints from.
     * @return - the OrderWindow for this order, or null if not applicable or any date/time value is missing.
     */
    fun getOrderWindow(): OrderWindow? {
        // Only pickup and delivery orders have a window.
        if (!isPickup() && !isDelivery()) {
            return null
        }
        if (pickupDate == null ||
            pickupBeginTime == null ||
            pickupEndTime == null ||
            zuluBeginDateTime == null ||
            zuluEndDateTime == null
        ) {
            return null
        }
        // Malformed date or time text makes these parse calls throw, and the exception propagates
        // to the caller.
        return OrderWindow(
            date = LocalDate.parse(pickupDate),
            beginTime = LocalTime.parse(pickupBeginTime),
            endTime = LocalTime.parse(pickupEndTime),
            zuluBeginDateTime = ZonedDateTime.parse(zuluBeginDateTime),
            zuluEndDateTime = ZonedDateTime.parse(zuluEndDateTime)
        )
    }
}
