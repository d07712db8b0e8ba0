package com.taltelin.mobile.checkout.domain

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import java.text.NumberFormat
import java.util.Locale

/**
 * A tip choice for a delivery order: an amount in dollars, the percent of the subtotal it stands
 * for (0 for an amount typed in), and whether it is selected, typed in by the customer, or the
 * "no tip" choice.
 */
@Parcelize
data class TipAmountItem(
    val amount: Double,
    val percent: Int,
    val selected: Boolean,
    val custom: Boolean,
    val noTip: Boolean
) : Parcelable {

    /** The amount as currency, e.g. "$4.50". */
    fun dispAmount(): String = NumberFormat.getCurrencyInstance(Locale.US).format(amount)

    /** The percent as shown, e.g. "15%". */
    fun dispPercent(): String = "$percent%"
}
