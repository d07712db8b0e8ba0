package com.taltelin.mobile.mypurchases.common.model

import android.os.Parcelable
import com.taltelin.mobile.commons.domains.EnrichedProduct
import kotlinx.android.parcel.Parcelize

/**
 * Model that holds Receipt data.
 *
 * @property transactionDate shows transaction date
 * @property purchaseType type of purchase
 * @property storeDetails store details
 * @property deliveryDetails delivery details
 * @property itemsCount total number of items part of this receipt
 * @property total total amount of the receipt
 * @property subTotal subtotal of the receipt
 * @property totalTax total tax of the receipt
 * @property totalSavings total savings of the receipt
 * @property serviceFee service fees if applicable
 * @property storeNumber store Number
 * @property divisionNumber division Number
 * @property terminalNumber terminal Number
 * @property items list of receipt items
 */
@Parcelize
data class Receipt(
    val transactionDate: String,
    val purchaseType: ReceiptsPurchaseType,
    val storeDetails: StoreAddress,
    val deliveryDetails: StoreAddress?,
    val itemsCount: Int,
    val total: Double,
    val subTotal: Double,
    val totalTax: Double,
    val totalSavings: Double,
    val serviceFee: Double,
    val storeNumber: String,
    val divisionNumber: String,
    val terminalNumber: String,
    var items: ArrayList<ReceiptItem>,
    val enableAddAllToCart: Boolean,
    var products: Map<String, EnrichedProduct>,
    val shipmentsList: List<Shipment> = emptyList(),
    var version: String = "",
    var subOrderId: String = "",
    val kcpOrderId: String = "",
    val hasPendingRefund: Boolean = false,
    val refundSubtotalAmount: Double = 0.0,
    val refundTaxAmount: Double = 0.0,
    val discountedServiceCharge: Double = 0.0
) : Parcelable
