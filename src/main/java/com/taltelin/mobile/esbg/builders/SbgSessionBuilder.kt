/*
 * Builds the confirmation model shown after an in-store pay-now payment by combining the payment
 * response, the selected card and the current clock. createPreferences is the entry point. The two
 * formatters are internal helpers, exposed for tests, that render the date and time with fixed US
 * patterns.
 */
package com.taltelin.mobile.esbg.builders

import android.content.Context
import androidx.annotation.VisibleForTesting
import com.taltelin.mobile.R
import com.taltelin.mobile.checkout.domain.InStorePosPayNowResponse
import com.taltelin.mobile.checkout.payment.data.PaymentCard
import com.taltelin.mobile.esbg.model.data.SbgCurrentSessionConfirmInfoModel
import com.taltelin.mobile.util.time.DateTimeUtil
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject

class SbgSessionBuilder @Inject constructor(
    private val context: Context
) {
    fun createPreferences(selectedCard: PaymentCard?, paymentResponse: InStorePosPayNowResponse): SbgCurrentSessionConfirmInfoModel {
        // selectedCard is nullable, so its name and masked number may reach the string resource as
        // null arguments.
        val maskedCardNumber = context.getString(
            R.string.sbg_receipt_masked_number,
            selectedCard?.extendedDetails?.name,
            selectedCard?.maskedCardNumber
        )

        // Counts entries in orderedItems, not the units inside each entry.
        val itemsInCartCount = paymentResponse.orderedItems.size
        val totalOrderAmount = paymentResponse.totalOrderAmount
        val transactionNumber = paymentResponse.transactionNumber
        val terminalId = paymentResponse.terminalId
        val payNowId = paymentResponse.payNowId
        // The millisecond stamp and currentDate come from two separate calls, so they can differ
        // by the time that passes between them.
        val milliSecond = DateTimeUtil.getCurrentTimeInMillis()
        val sessionId = paymentResponse.sessionId
        val currentDate = DateTimeUtil.getCurrentDate()

        return SbgCurrentSessionConfirmInfoModel(
            itemsInCartCount = itemsInCartCount,
            totalPrice = totalOrderAmount,
            transactionDate = formatDate(currentDate),
            transactionTime = formatTime(currentDate),
            transactionNumber = transactionNumber,
            maskedCardNumber = maskedCardNumber,
            terminalId = terminalId,
            payNowId = payNowId,
            milliSecond = milliSecond,
            sessionId = sessionId
        )
    }

    @VisibleForTesting
    internal fun formatDate(date: Date): String {
        // A new SimpleDateFormat is made on every call, so no instance of that non-thread-safe
        // class is shared. Locale.US keeps weekday and month names in English whatever the device
        // locale, while the device's default time zone still applies.
        return SimpleDateFormat("EEEE, MMM d, yyyy", Locale.US).format(date)
    }

    @VisibleForTesting
    internal fun formatTime(milliSecond: Date): String {
        // The h:mm a pattern gives a 12-hour clock with no leading zero on the hour, for example
        // 9:05 PM.
        return SimpleDateFormat("h:mm a", Locale.US).format(milliSecond)
    }
}
