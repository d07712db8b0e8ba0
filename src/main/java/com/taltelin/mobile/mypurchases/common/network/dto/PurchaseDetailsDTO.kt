/*
 * Turns a purchase-details response into the domain PurchaseDetails model. The DTO holds the raw
 * response fields, many of them nullable. toPurchaseDetails first packs the order-level fields
 * into an OrderDetailedSummary. It then builds PurchaseDetails from that summary and the remaining
 * fields, replacing missing values with empty collections, empty strings or false. storeDetails is
 * a var, so a value assigned to it before the conversion is the one copied into the summary.
 */
package com.taltelin.mobile.mypurchases.common.network.dto

import com.taltelin.mobile.checkout.domain.ContactInformation
import com.taltelin.mobile.commons.domains.EnrichedProduct
import com.taltelin.mobile.mypurchases.common.model.DeliverySubStatus
import com.taltelin.mobile.mypurchases.common.model.OrderDetailedSummary
import com.taltelin.mobile.mypurchases.common.model.OrderItem
import com.taltelin.mobile.mypurchases.common.model.OrderStatus
import com.taltelin.mobile.mypurchases.common.model.PurchaseDetails
import com.taltelin.mobile.mypurchases.common.model.PurchaseType
import com.taltelin.mobile.mypurchases.common.model.Shipment
import com.taltelin.mobile.mypurchases.common.model.ShippingInfo
import com.taltelin.mobile.mypurchases.common.model.StoreFeatures
import com.taltelin.mobile.store.model.Address

/**
 * Data Transfer object for [PurchaseDetails].
 */
@Suppress("ComplexMethod")
class PurchaseDetailsDTO(
    val orderNo: String,
    val status: OrderStatus,
    val creationDate: String,
    val purchaseType: PurchaseType,
    val grandTotal: Double,
    val itemsCount: Int,
    val lineSubTotal: Double,
    val serviceCharge: Double,
    val discountedServiceCharge: Double,
    val discount: Double,
    val items: ArrayList<OrderItem>?,
    val products: Map<String, EnrichedProduct>?,
    val storeId: String?,
    val pickupDate: String?,
    val pickupBeginTime: String?,
    val pickupEndTime: String?,
    val zuluBeginDateTime: String?,
    val zuluEndDateTime: String?,
    val modifiableUntil: String?,
    var storeDetails: Address?,
    val deliveryAddress: Address?,
    val contactInfo: ContactInformation?,
    val version: String,
    val kcpOrderId: String,
    val taxTotal: Double,
    val isInstacartOrder: Boolean,
    val hasPendingRefund: Boolean,
    val productAmountToBeRefunded: Double,
    val taxAmountToBeRefunded: Double,
    val modifiable: Boolean?,
    val isModifiable: Boolean?,
    val hasEbtPaymentMethod: Boolean?,
    val cancelable: Boolean?,
    val substitutionAllowedForAllItems: Boolean?,
    val divisionNumber: String?,
    val storeNumber: String?,
    val banner: String?,
    val shippingInfo: ShippingInfo?,
    val shipmentsList: List<Shipment>?,
    val cancelledItems: List<OrderItem>?,
    val subStatus: DeliverySubStatus?,
    val storeFeatures: StoreFeatures?
) {

    /**
     * Converts [PurchaseDetailsDTO] to [PurchaseDetails] in domain layer.
     * @return [PurchaseDetails]
     */
    @Suppress("LongMethod")
    fun toPurchaseDetails(): PurchaseDetails {
        // The arguments are positional, so their order must match the OrderDetailedSummary
        // constructor. Swapping neighbours of the same type, such as pickupDate and
        // pickupBeginTime (both String?), would compile but silently exchange their values.
        val mOrderDetailedSummary = OrderDetailedSummary(
            orderNo,
            status,
            creationDate,
            purchaseType,
            pickupDate,
            pickupBeginTime,
            pickupEndTime,
            zuluBeginDateTime,
            zuluEndDateTime,
            grandTotal,
            storeId,
            storeDetails,
            deliveryAddress,
            contactInfo,
            itemsCount,
            lineSubTotal,
            serviceCharge,
            discountedServiceCharge,
            modifiableUntil,
            discount,
            version,
            kcpOrderId,
            taxTotal,
            isInstacartOrder,
            hasPendingRefund
        )
        // Modifiable is true when either flag is true, and null counts as false: (null, true)
        // gives true, while (false, null) gives false. Null items and cancelledItems become new
        // empty ArrayLists, null strings become empty strings, null booleans become false, and
        // null products or shipments become empty collections. shippingInfo, deliverySubStatus and
        // storeFeatures stay nullable. The positional arguments before the two named ones must
        // keep the PurchaseDetails parameter order.
        return PurchaseDetails(
            mOrderDetailedSummary,
            modifiable == true || isModifiable == true,
            cancelable ?: false,
            items ?: ArrayList(),
            divisionNumber ?: "",
            storeNumber ?: "",
            banner ?: "",
            substitutionAllowedForAllItems ?: false,
            products ?: emptyMap(),
            shippingInfo,
            shipmentsList ?: emptyList(),
            productAmountToBeRefunded,
            taxAmountToBeRefunded,
            cancelledItems ?: ArrayList(),
            hasEbtPaymentMethod ?: false,
            deliverySubStatus = subStatus,
            storeFeatures = storeFeatures
        )
    }
}
