/*
 * Models the cash back balance shown on screen, either still loading or loaded with its display
 * text and button settings. Unless set otherwise, the button uses the primary style and a fixed
 * width. The loaded form can also read a number back out of its display text.
 */
package com.taltelin.mobile.coupon.cashback.savings.model

import androidx.annotation.DimenRes

import com.taltelin.design.components.KdsButtonStyle
import com.taltelin.mobile.R
import com.taltelin.mobile.savings.balance.model.SavingsBalance

import kotlin.text.Regex

sealed class CashBackDisplayBalance {
    abstract val balance: SavingsBalance

    object Loading : CashBackDisplayBalance() {
        override val balance: SavingsBalance.Loading = SavingsBalance.Loading
    }

    data class Loaded(
        override val balance: SavingsBalance,
        val text: CharSequence,
        val buttonText: CharSequence,
        val buttonStyle: KdsButtonStyle = KdsButtonStyle.PRIMARY,
        @DimenRes val buttonWidthRes: Int = R.dimen.kds_size_96,
        val buttonIndicatorMode: Boolean = false,
        val buttonLoading: Boolean = false
    ) : CashBackDisplayBalance() {
        /**
         * Returns the double value from the balance text
         */
        fun toDouble(): Double = toDoubleOrNull() ?: 0.0

        /**
         * Returns the double value or null from the balance text
         */
        fun toDoubleOrNull(): Double? {
            val regex = Regex("[^0-9.]")
            return regex.replace(text, "").toDoubleOrNull()
        }
    }
}
