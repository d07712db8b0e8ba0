/*
 * Wraps one detailed order (its summary, items, shipments and canceled items) and derives display
 * data, action choices and a receipt from it. The init block copies fields from orderSummary and
 * then builds itemsByPackage. For a canceled order, the canceled quantities are merged into items.
 * Otherwise the list is a canceled section, then shipped packages, then pending packages for
 * quantities not yet in any shipment, each header followed by its items. The action and callout
 * methods read CheckInPreferences and check-in extension properties. writeToParcel and the Parcel
 * constructor must keep the same field order.
 */
package com.taltelin.mobile.mypurchases.common.model

import android.os.Parcel
import android.os.Parcelable
import com.taltelin.bedrock.telemetry.Telemetry
import com.taltelin.bedrock.telemetry.e
import com.taltelin.mobile.R
import com.taltelin.mobile.checkin.utils.CheckInPreferences
import com.taltelin.mobile.checkin.utils.isImHereEnabled
import com.taltelin.mobile.checkin.utils.isOnMyWayEnabled
import com.taltelin.mobile.checkin.utils.shouldShowDayOfImHere
import com.taltelin.mobile.checkin.utils.shouldShowDayOfOnMyWay
import com.taltelin.mobile.checkin.utils.shouldShowImHere
import com.taltelin.mobile.checkin.utils.shouldShowOnMyWay
import com.taltelin.mobile.commons.domains.EnrichedProduct
import com.taltelin.mobile.components.extensions.isLessThan60DaysAgo
import com.taltelin.mobile.mypurchases.actions.model.MyPurchasesAction
import com.taltelin.mobile.mypurchases.details.model.ShipmentPackage
import com.taltelin.mobile.mypurchases.details.view.adapter.MyPurchaseDetailsAdapterItem
import com.taltelin.mobile.store.model.Address
import java.util.HashMap
import org.threeten.bp.LocalDate

data class PurchaseDetails
@JvmOverloads
constructor(

    val orderSummary: OrderDetailedSummary,

    val modifiable: Boolean,

    val cancelable: Boolean,

    var items: List<OrderItem>,

    val divisionNumber: String,

    val storeNumber: String,

    val banner: String,
    val substitutionAllowedForAllItems: Boolean,

    var products: Map<String, EnrichedProduct>,

    val shippingInfo: ShippingInfo?,

    val shipmentsList: List<Shipment>,

    val refundSubtotalAmount: Double,

    val refundTaxAmount: Double,

    val canceledItems: List<OrderItem>,

    val hasEbtPaymentMethod: Boolean = false,

    val terminalNumber: String = "",

    val deliverySubStatus: DeliverySubStatus? = null,

    val storeFeatures: StoreFeatures? = null
) : Parcelable {
    val orderNo: String
    val modifiableUntilTime: String?
    val hasPendingRefund: Boolean

    /**
     * Returns the purchase type.
     */
    val purchaseType: PurchaseType

    /**
     * True if the purchase type is delivery.
     */
    val isDelivery: Boolean

    /**
     * True if the order is an Instacart order.
     */
    val isInstacart: Boolean

    /**
     * True if the purchase type is ship.
     */
    val isShip: Boolean

    /**
     * True if purchase type is pickup.
     */
    val isPickup: Boolean

    /**
     * True if purchase type is fuel.
     */
    val isFuel: Boolean

    /**
     * True if purchase type is inStore.
     */
    val isInStore: Boolean

    /**
     * Returns the order status.
     */
    val status: OrderStatus

    /**
     * The items in this order, grouped by shipment package.
     */
    val itemsByPackage: List<MyPurchaseDetailsAdapterItem>

    // This block runs after the constructor properties are set. status must be assigned before
    // itemsByPackage, because the branch below reads it.
    init {
        orderNo = orderSummary.orderNo
        modifiableUntilTime = orderSummary.modifiableUntil
        hasPendingRefund = orderSummary.hasPendingRefund
        purchaseType = orderSummary.purchaseType
        isDelivery = purchaseType.isDelivery()
        isInstacart = orderSummary.isInstacartOrder
        isShip = purchaseType.isShip()
        isPickup = purchaseType.isPickup()
        isFuel = purchaseType.isFuel()
        isInStore = purchaseType.isInStore()
        status = orderSummary.status

        // For a canceled order the result holds only OrderItem rows with no package headers.
        // Building it also reassigns items.
        itemsByPackage = if (status.isCanceled()) {
            mergeCanceledItemsIntoItems()
        } else {
            val canceledItemsForAdapter: List<MyPurchaseDetailsAdapterItem> = getCanceledItemsForAdapter()
            // If matching shipments or computing pending quantities throws, the error is logged
            // through Telemetry and no packages are shown. Construction does not fail, so only the
            // canceled section, if any, remains.
            val itemsInShipment = kotlin.runCatching { getItemsInShipment() }
                .mapCatching { createListForAdapter(it) }
                .onFailure { Telemetry.e(PurchaseDetails::class.java.name, "Error initialising itemsByPackage: ${it.message}", it) }
                .getOrElse { emptyList() }
            // The canceled section always comes first. It is not part of the sort that
            // organiseAdapterList applies.
            canceledItemsForAdapter + organiseAdapterList(itemsInShipment)
        }
    }

    // Reads fields in exactly the order writeToParcel writes them. A missing orderSummary throws
    // on the !!, null lists become empty and null strings become "". terminalNumber,
    // deliverySubStatus and storeFeatures take their defaults.
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(OrderDetailedSummary::class.java.classLoader)!!,
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte(),
        parcel.createTypedArrayList(OrderItem.CREATOR) ?: mutableListOf(),
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readByte() != 0.toByte(),
        getProductMap(parcel),
        parcel.readParcelable(ShippingInfo::class.java.classLoader),
        parcel.createTypedArrayList(Shipment.CREATOR) ?: ArrayList(),
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.createTypedArrayList(OrderItem.CREATOR) ?: ArrayList(),
        parcel.readByte() != 0.toByte()
    ) {
    }

    // Returns a string resource id for the canceled-order label. Delivery, including Instacart, is
    // checked before ship; 0 means no label.
    val canceledDeliveryActionRes: Int
        get() {
            if (isDelivery) {
                return R.string.fulfillment_delivering_to
            } else if (isShip) {
                return R.string.fulfillment_ships_to
            }
            return 0
        }

    // The label depends on whether the shipping address has at least one line. For delivery, no
    // lines gives "delivered from"; for ship, no lines gives 0, and any other type also gives 0.
    val completedDeliveryActionRes: Int
        get() {
            if (isDelivery) {
                return if ((shippingInfo?.shippingAddress?.addressLines?.size ?: 0) > 0) {
                    com.taltelin.mobile.mypurchases.R.string.fulfillment_delivered_to
                } else {
                    com.taltelin.mobile.mypurchases.R.string.fulfillment_delivered_from
                }
            } else if (isShip) {
                return if ((shippingInfo?.shippingAddress?.addressLines?.size ?: 0) > 0) {
                    com.taltelin.mobile.mypurchases.R.string.fulfillment_shipped_to
                } else {
                    0
                }
            }
            return 0
        }

    /**
     * If there is no pending refund, the order status is COMPLETED, there are items available to be refunded, and
     * the order was made less than 60 days prior to today then refunds should be enabled.
     *
     * @return whether refund is enabled.
     */
    val refundEnabled: Boolean
        get() {
            // Only quantityRefundable is checked, so an order whose items are all fully refunded
            // counts as having nothing left to refund.
            val hasItems = items.any { it.quantityRefundable > 0 }

            // Parsed on every access. creationDate must be an ISO yyyy-MM-dd date, or
            // LocalDate.parse throws.
            val isLessThan60DaysAgo = LocalDate.parse(orderSummary.creationDate).isLessThan60DaysAgo()
            return !hasPendingRefund &&
                status.isComplete() &&
                hasItems &&
                isLessThan60DaysAgo
        }

    /**
     * @return locally formatted address
     */
    val address: String
        get() = when {
            // Ship orders need at least one address line, since addressLines[0] is read directly.
            // The result is that line, a newline, then the city/state/postcode.
            isShip -> shippingInfo?.shippingAddress?.run { addressLines[0] + "\n" + cityStatePostCode }
            // Prefers deliveryAddress and falls back to the store address. A null result in any
            // branch becomes "" through orEmpty().
            isDelivery -> formatAddress(orderSummary.deliveryAddress ?: orderSummary.address)
            else -> formatAddress(orderSummary.address)
        }.orEmpty()

    // When there are no canceled items this returns an empty list, so no CANCELED header is shown.
    private fun getCanceledItemsForAdapter(): List<MyPurchaseDetailsAdapterItem> =
        if (canceledItems.isNotEmpty()) listOf(ShipmentPackage(ShipmentStatus.CANCELED)) + canceledItems else emptyList()

    // Adds each canceled quantity to the item with the same id, then appends canceled items whose
    // id is not in items. Example: items A×2 with canceled A×1 and B×3 gives A×3 and B×3. Because
    // items is reassigned, toString, toReceipt and refundEnabled later see the merged list.
    private fun mergeCanceledItemsIntoItems(): List<OrderItem> {
        val updatedItems = items.map { orderItem ->
            var updatedOrderItem = orderItem
            val canceledItemIds = canceledItems.map { it.id }
            if (canceledItemIds.contains(orderItem.id)) {
                // With duplicate ids, find picks the first canceled entry.
                val canceledItem = canceledItems.find { it.id == orderItem.id }
                updatedOrderItem = OrderItem(
                    orderItem,
                    orderItem.quantity + (canceledItem?.quantity ?: 0)
                )
            }
            return@map updatedOrderItem
        }
        val uniqueItems = canceledItems.filter { canceledItem ->
            val itemIds = items.map { it.id }
            return@filter !itemIds.contains(canceledItem.id)
        }
        items = ArrayList(updatedItems + uniqueItems)
        return items
    }

    // Each shipment content line is matched to an order item by lineItemReference and copied with
    // the shipment's quantity. Content with no matching item is dropped, and shipments left empty
    // are removed. The shipping method comes from the first item's marketplace, else shippingInfo,
    // else the shipment itself.
    private fun getItemsInShipment() = shipmentsList
        .map { shipment ->
            val shipmentItems = shipment.contents.map { shipmentItem ->
                val orderItem = items.find { it.lineItemReference == shipmentItem.lineItemReference }
                orderItem?.run { OrderItem(this, shipmentItem.quantity) }
            }.filterNotNull()
                .toMutableList()
            shipment to shipmentItems
        }
        .filter { (_, items) -> items.isNotEmpty() }
        .map { (shipment, items) ->
            val shippingMethod = items[0].marketplace?.shippingMethod
                ?: shippingInfo?.shippingMethod
                ?: shipment.shippingMethod
            ShipmentPackage.fromShipment(shipment, shippingMethod) to items
        }

    // Pending quantity is the ordered quantity minus the total shipped for the same
    // lineItemReference across all shipments. Example: ordered 5 and shipped 2 + 1 leaves 2
    // pending. Results of zero or below are dropped; if nothing is pending, the input is returned
    // unchanged.
    private fun createListForAdapter(itemsInShipment: List<Pair<ShipmentPackage, List<OrderItem>>>): List<Pair<ShipmentPackage, List<OrderItem>>> {
        val proceededItems = itemsInShipment.flatMap { (_, items) -> items }
        val pendingOrderItems = items.map { orderItem ->
            val totalQuantity = proceededItems
                .filter { it.lineItemReference == orderItem.lineItemReference }
                .sumOf { it.quantity }
            orderItem to totalQuantity
        }
            .mapNotNull { (orderItem, quantity) ->
                val pendingOrderItem = OrderItem(orderItem, orderItem.quantity - quantity)
                if (pendingOrderItem.quantity > 0) pendingOrderItem else null
            }
        return if (pendingOrderItems.isNotEmpty()) {
            itemsInShipment + separatePendingItemsByShipment(pendingOrderItems)
        } else {
            itemsInShipment
        }
    }

    // Items without a marketplace share one pending package, using shippingInfo's method or an
    // empty string. Marketplace items get one pending package per distinct shipping method.
    private fun separatePendingItemsByShipment(pendingItems: List<OrderItem>): List<Pair<ShipmentPackage, List<OrderItem>>> {
        val pendingItemsPickup = pendingItems.filter { it.marketplace == null }
        val pendingItemsShipped = pendingItems.filter { it.marketplace != null }

        val shipmentList = mutableListOf<Pair<ShipmentPackage, List<OrderItem>>>()
        if (pendingItemsPickup.isNotEmpty()) {
            val shippingMethod = this.shippingInfo?.shippingMethod ?: String()
            val pendingPickupPackage = ShipmentPackage.getPending(shippingMethod)
            shipmentList.add(pendingPickupPackage to pendingItemsPickup)
        }
        if (pendingItemsShipped.isNotEmpty()) {
            // Grouping below needs equal methods to sit next to each other, which this sort
            // guarantees. Example: Ground, Air, Ground becomes Air (1 item) then Ground (2 items).
            val sortedItems = pendingItemsShipped.sortedBy { it.marketplace!!.shippingMethod }
            var shippingMethod = sortedItems[0].marketplace!!.shippingMethod
            var items = mutableListOf<OrderItem>()
            sortedItems.forEach { orderItem ->
                if (orderItem.marketplace?.shippingMethod != shippingMethod) {
                    val pendingShippedPackage = ShipmentPackage.getPending(shippingMethod)
                    shipmentList.add(pendingShippedPackage to items.toList())
                    shippingMethod = orderItem.marketplace!!.shippingMethod
                    items = mutableListOf()
                }
                items.add(orderItem)
            }
            // The last group is never flushed inside the loop, so it is added here.
            val pendingShippedPackage = ShipmentPackage.getPending(shippingMethod)
            shipmentList.add(pendingShippedPackage to items.toList())
        }

        return shipmentList
    }

    // Packages are sorted by status, then processedDate; sortedWith is stable, so ties keep their
    // input order. The number is the position in the sorted list, counted from 1 over every
    // package. Pending and canceled packages are counted but not numbered, so shown numbers can
    // skip.
    private fun organiseAdapterList(itemsForAdapter: List<Pair<ShipmentPackage, List<OrderItem>>>): List<MyPurchaseDetailsAdapterItem> {
        return itemsForAdapter
            .sortedWith(
                compareBy(
                    { (shipmentPackage, _) -> shipmentPackage.status },
                    { (shipmentPackage, _) -> shipmentPackage.processedDate }
                )
            )
            .mapIndexed { index, (shipmentPackage, orderItems) ->
                val packageNumber = index + 1
                if (!shipmentPackage.pendingOrCanceled) {
                    shipmentPackage.setPackageNumber(packageNumber)
                }
                mutableListOf<MyPurchaseDetailsAdapterItem>(shipmentPackage) + orderItems
            }
            .flatten()
    }

    // An empty banner matches any key. Otherwise the comparison ignores case.
    private fun isSameBanner(bannerKey: String) = if (banner.isEmpty()) true else banner.equals(bannerKey, true)

    fun isModifiableInBanner(bannerKey: String): Boolean {
        return modifiable && isSameBanner(bannerKey)
    }

    // Replaces the data-class toString with a short item count and store id.
    override fun toString(): String {
        return "${items.size} item(s) from store $divisionNumber:$storeNumber"
    }

    // Each product is looked up by item id, and the item itself is used when no product is found.
    // The store address is fixed to "Distribution Center" plus the shipping method.
    fun toReceipt(): Receipt {
        val receiptItems = ArrayList<ReceiptItem>()
        for (item in items) {
            val product = products[item.id] ?: item
            receiptItems.add(ReceiptItem(product, item))
        }
        return Receipt(
            orderSummary.creationDate,
            purchaseType.toReceiptPurchaseType(),
            StoreAddress("Distribution Center", "Via " + (shippingInfo?.shippingMethod ?: "")),
            StoreAddress(
                shippingInfo?.shippingAddress?.addressLines?.get(0) ?: "",
                shippingInfo?.shippingAddress?.cityStatePostCode ?: ""
            ),
            orderSummary.itemsCount,
            orderSummary.grandTotal,
            orderSummary.lineSubTotal,
            orderSummary.taxTotal,
            orderSummary.discount,
            orderSummary.serviceCharge,
            storeNumber,
            divisionNumber,
            "",
            receiptItems,
            false,
            products,
            shipmentsList,
            orderSummary.version,
            orderSummary.orderNo,
            orderSummary.kcpOrderId,
            orderSummary.hasPendingRefund,
            refundSubtotalAmount,
            refundTaxAmount,
            orderSummary.discountedServiceCharge
        )
    }

    // The order here must match the Parcel constructor. products is written as a count followed by
    // key/value pairs, which getProductMap reads back.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(orderSummary, flags)
        parcel.writeByte(if (modifiable) 1 else 0)
        parcel.writeByte(if (cancelable) 1 else 0)
        parcel.writeTypedList(items)
        parcel.writeString(divisionNumber)
        parcel.writeString(storeNumber)
        parcel.writeString(banner)
        parcel.writeByte(if (substitutionAllowedForAllItems) 1 else 0)
        parcel.writeInt(products.size)
        for ((key, value) in products) {
            parcel.writeString(key)
            parcel.writeParcelable(value, flags)
        }
        parcel.writeParcelable(shippingInfo, flags)
        parcel.writeTypedList(shipmentsList)
        parcel.writeDouble(refundSubtotalAmount)
        parcel.writeDouble(refundTaxAmount)
        parcel.writeTypedList(canceledItems)
        parcel.writeByte(if (hasEbtPaymentMethod) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    // When addressLine2 is present it replaces the "city, state postcode" line rather than adding
    // to it.
    private fun formatAddress(address: Address?) =
        address?.run { streetAddress + '\n' + (addressLine2 ?: "$city, $state $postalCode") }

    // The first matching branch wins, and being checked in overrides everything else. Inside this
    // method isInStore means the parameter, which hides the property of the same name.
    fun getPrimaryAction(checkInPrefs: CheckInPreferences, isInStore: Boolean): MyPurchasesAction? {
        return when {
            checkInPrefs.isAlreadyCheckedIn(orderNo) -> MyPurchasesAction.ImHereChangeSpot
            status.isPending() && !isShip && modifiable -> MyPurchasesAction.ModifyEnabled
            shouldShowImHere -> MyPurchasesAction.ImHere
            shouldShowDayOfImHere -> MyPurchasesAction.ImHereDisabled
            isImHereEnabled() || !shouldShowDayOfOnMyWay ->
                when {
                    // This fallback offers ModifyDisabled for pending, unmodifiable, non-ship
                    // orders. It offers AddAllToCart for non-pending orders unless they are fuel
                    // or the caller passes isInStore.
                    status.isPending() && !isShip && !modifiable -> MyPurchasesAction.ModifyDisabled
                    !status.isPending() && !isFuel && !isInStore -> MyPurchasesAction.AddAllToCart
                    else -> null
                }
            else -> null
        }
    }

    // Mirrors getPrimaryAction. Being checked in hides the secondary action, and already being on
    // the way shows OnMyWayDisabled.
    fun getSecondaryAction(checkInPrefs: CheckInPreferences): MyPurchasesAction? {
        return when {
            checkInPrefs.isAlreadyCheckedIn(orderNo) -> null
            checkInPrefs.isAlreadyOnMyWay(orderNo) -> MyPurchasesAction.OnMyWayDisabled
            status.isPending() && !isShip && modifiable ->
                if (cancelable) {
                    MyPurchasesAction.CancelEnabled
                } else {
                    MyPurchasesAction.CancelDisabled
                }
            shouldShowOnMyWay -> MyPurchasesAction.OnMyWay
            shouldShowDayOfOnMyWay -> MyPurchasesAction.OnMyWayDisabled
            isOnMyWayEnabled() || !shouldShowDayOfImHere ->
                when {
                    status.isPending() && !isShip && cancelable -> MyPurchasesAction.CancelEnabled
                    status.isPending() && !isShip && !cancelable -> MyPurchasesAction.CancelDisabled
                    // For completed ship orders, a pending refund is checked before refundEnabled.
                    // refundEnabled is false whenever a refund is pending, so the order only
                    // matters for the pending case.
                    status.isComplete() && isShip && hasPendingRefund -> MyPurchasesAction.RefundPending
                    status.isComplete() && isShip && refundEnabled -> MyPurchasesAction.RefundEnabled
                    else -> null
                }
            else -> null
        }
    }

    // Both actions are computed from the same preferences, and the branches are tried in order. A
    // ready check-in callout therefore takes precedence over the "already checked in" and "begins
    // at" callouts.
    fun getCalloutMessageRes(checkInPrefs: CheckInPreferences, isInStore: Boolean): Int? {
        val primaryAction = getPrimaryAction(checkInPrefs, isInStore)
        val secondaryAction = getSecondaryAction(checkInPrefs)
        return when {
            primaryAction == MyPurchasesAction.ImHere ||
                secondaryAction == MyPurchasesAction.OnMyWay -> com.taltelin.mobile.mypurchases.R.string.my_purchases_check_in_ready_callout
            primaryAction == MyPurchasesAction.ImHereChangeSpot -> com.taltelin.mobile.mypurchases.R.string.my_purchases_already_checked_in
            primaryAction == MyPurchasesAction.ImHereDisabled ||
                secondaryAction == MyPurchasesAction.OnMyWayDisabled -> com.taltelin.mobile.mypurchases.R.string.my_purchases_check_in_begins_at_callout
            primaryAction == MyPurchasesAction.ModifyDisabled -> com.taltelin.mobile.mypurchases.R.string.my_purchases_cannot_modify_callout
            primaryAction == MyPurchasesAction.AddAllToCart -> com.taltelin.mobile.mypurchases.R.string.my_purchases_price_availability_callout
            else -> null
        }
    }

    // Only the change-spot action has an extra, which is the stored check-in spot for this order.
    fun getCalloutExtra(checkInPrefs: CheckInPreferences, isInStore: Boolean): String? {
        return when (getPrimaryAction(checkInPrefs, isInStore)) {
            MyPurchasesAction.ImHereChangeSpot -> checkInPrefs.getCheckInSpot(orderNo)
            else -> null
        }
    }

    // The Parcelable creator that Android uses to rebuild instances through the Parcel
    // constructor.
    companion object CREATOR : Parcelable.Creator<PurchaseDetails> {
        override fun createFromParcel(parcel: Parcel): PurchaseDetails {
            return PurchaseDetails(parcel)
        }

        override fun newArray(size: Int): Array<PurchaseDetails?> {
            return arrayOfNulls(size)
        }
    }
}

/**
 * Reads a count and then that many key/value pairs. Pairs with a null key or value are skipped; a
 * count of 0 reads nothing.
 */
private fun getProductMap(parcel: Parcel): Map<String, EnrichedProduct> {
    val size = parcel.readInt()
    val map = HashMap<String, EnrichedProduct>(size)
    for (i in 1..size) {
        val key = parcel.readString()
        val value = parcel.readParcelable<EnrichedProduct>(EnrichedProduct::class.java
            .classLoader)
        if (key != null && value != null) {
            map[key] = value
        }
    }

    return map
}
