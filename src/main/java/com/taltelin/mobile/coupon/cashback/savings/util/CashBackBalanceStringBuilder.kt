package com.taltelin.mobile.coupon.cashback.savings.util

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan

import com.taltelin.mobile.R

import java.text.NumberFormat
import java.util.Currency

import javax.inject.Inject

/**
 * Utilities for building the title text for the Cash Back balance.
 *
 */
class CashBackBalanceStringBuilder @Inject constructor(
    private val applicationContext: Context
) {

    /**
     * Builds a title string containing the balance.
     *
     * @param currency the currency of the balance
     * @param total the value of the current balance
     * @return the styled balance string.
     */
    public fun buildBalanceString(currency: Currency, total: Double): CharSequence {
        // Layout is the label, a space, then the amount. Only the amount is bold, and
        // EXCLUSIVE_EXCLUSIVE keeps text appended later from inheriting the bold span.
        return SpannableStringBuilder()
            .append(applicationContext.getString(R.string.coupon_cash_back_balance))
            .append(" ")
            .append(
                total.toCurrencyString(currency),
                StyleSpan(Typeface.BOLD),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
    }

    /**
     * Util to convert a double into a string of a specific currency type.
     *
     * @param currency the currency to be used in number format
     */
    private fun Double.toCurrencyString(currency: Currency): String =
        NumberFormat.getCurrencyInstance().apply {
            // Fixed at two digits, so 3.0 shows as 3.00 and 2.456 rounds to 2.46.
            minimumFractionDigits = 2
            maximumFractionDigits = 2
            // The currency symbol comes from this argument, but separators and grouping follow the
            // device's default locale. A new formatter is built per call because NumberFormat is
            // not thread-safe.
            setCurrency(currency)
        }.format(this)

}
