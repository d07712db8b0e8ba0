package com.taltelin.mobile.esbg.model.data

import com.google.gson.annotations.SerializedName

/**
 * The receipt of the last Scan, Bag & Go payment, kept on the device so it can be shown again
 * within the hour: what the receipt screen prints, and when the payment was confirmed
 * ([sbgConfirmationTime], the [milliSecond] stamp of the confirmation).
 */
class SbgCurrentSessionConfirmInfoModel(
    itemsInCartCount: Int,
    totalPrice: Double,
    transactionDate: String,
    transactionTime: String,
    transactionNumber: String?,
    maskedCardNumber: String?,
    terminalId: String?,
    payNowId: String?,
    milliSecond: Long,
    sessionId: String?
) {
    @SerializedName("itemsInCartCount")
    val sbgReceiptItemCount: Int = itemsInCartCount

    @SerializedName("totalPrice")
    val sbgReceiptTotalPrice: Double = totalPrice

    @SerializedName("transactionDate")
    val sbgReceiptDate: String = transactionDate

    @SerializedName("transactionTime")
    val sbgReceiptTime: String = transactionTime

    @SerializedName("transactionNumber")
    val sbgReceiptTransactionNumber: String? = transactionNumber

    @SerializedName("maskedCardNumber")
    val sbgReceiptCardUsed: String? = maskedCardNumber

    @SerializedName("terminalId")
    val sbgReceiptTerminal: String? = terminalId

    @SerializedName("payNowId")
    val sbgPayNowId: String? = payNowId

    @SerializedName("milliSecond")
    val sbgConfirmationTime: Long = milliSecond

    @SerializedName("sessionId")
    val sbgSessionId: String? = sessionId
}
